package com.calnobex.commons.searchengine.impl;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;

/**
 * Stand-in for the search engines and the web: a local page index. The folder is named by the system
 * property {@code ranktracker.pageindex}, else by the key {@code pageindex} of ~/.ranktracker.properties,
 * else the sample pages shipped in the resources are used. One text file a page: URL line, title line, text.
 */
public final class PageIndex {
	public record Page(String url, String title, String text) {
		String words() {
			return (title + "\n" + text).toLowerCase(Locale.ROOT);
		}
	}

	private static PageIndex instance;
	private static String instanceStamp;
	private final Map<String, Page> pages = new LinkedHashMap<>();

	private static String folder() throws IOException {
		String dir = System.getProperty("ranktracker.pageindex");
		File props = new File(System.getProperty("user.home"), ".ranktracker.properties");
		if (dir == null && props.isFile()) {
			Properties p = new Properties();
			try (InputStream in = new FileInputStream(props)) {
				p.load(in);
			}
			dir = p.getProperty("pageindex");
		}
		return dir;
	}

	/** The folder and its files' names and times: the index is read again when this changes. */
	private static String stamp(String dir) {
		StringBuilder b = new StringBuilder(String.valueOf(dir));
		File[] files = dir == null ? null : new File(dir).listFiles(File::isFile);
		if (files != null)
			for (File f : files)
				b.append('|').append(f.getName()).append(f.lastModified()).append(':').append(f.length());
		return b.toString();
	}

	private PageIndex(String dir) throws IOException {
		if (dir != null) {
			File[] files = new File(dir).listFiles(File::isFile);
			if (files == null)
				throw new IOException("Page index folder not found: " + dir);
			for (File f : files)
				add(Files.readString(f.toPath(), StandardCharsets.UTF_8));
		} else
			try (BufferedReader list = reader("index.txt")) {
				for (String name; (name = list.readLine()) != null; )
					if (!name.isBlank())
						try (BufferedReader r = reader(name.trim())) {
							add(r.lines().reduce((a, b) -> a + "\n" + b).orElse(""));
						}
			}
	}

	private static BufferedReader reader(String name) throws IOException {
		InputStream in = PageIndex.class.getResourceAsStream("/pageindex/" + name);
		if (in == null)
			throw new IOException("Sample page missing: " + name);
		return new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
	}

	private void add(String content) {
		String[] l = content.split("\r?\n", 3);
		if (l.length >= 2)
			pages.put(normalize(l[0].trim()), new Page(l[0].trim(), l[1].trim(), l.length > 2 ? l[2] : ""));
	}

	public static synchronized PageIndex getInstance() throws IOException {
		String dir = folder(), stamp = stamp(dir);
		if (instance == null || !stamp.equals(instanceStamp)) {
			instance = new PageIndex(dir);
			instanceStamp = stamp;
		}
		return instance;
	}

	private static String normalize(String url) {
		return url.toLowerCase(Locale.ROOT).replaceFirst("^https?://(www\\.)?", "").replaceFirst("/$", "");
	}

	/** The page of the URL, or {@code null} when the index has no such page. */
	public Page getPage(String url) {
		return pages.get(normalize(url));
	}

	private static List<String> words(String query) {
		List<String> w = new ArrayList<>();
		for (String s : query.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+"))
			if (!s.isEmpty())
				w.add(s);
		return w;
	}

	private static int count(String text, String word) {
		int n = 0;
		for (String s : text.split("[^\\p{L}\\p{N}]+"))
			if (s.equals(word))
				n++;
		return n;
	}

	/** Pages holding every word of the query, best first by how often they hold them. */
	public List<Page> search(String query) {
		List<String> q = words(query);
		Map<Page, Integer> hits = new LinkedHashMap<>();
		for (Page p : q.isEmpty() ? List.<Page>of() : pages.values()) {
			String t = p.words();
			int total = 0;
			for (String w : q) {
				int c = count(t, w);
				if (c == 0) {
					total = -1;
					break;
				}
				total += c;
			}
			if (total > 0)
				hits.put(p, total);
		}
		List<Page> result = new ArrayList<>(hits.keySet());
		result.sort(Comparator.comparing(hits::get).reversed());
		return result;
	}

	/**
	 * For each of the first ten pages found for any of the queries, the TF-IDF of its words: each time the page holds a word
	 * adds ln((1 + pages of the index) / (1 + pages holding the word)) + 1.
	 */
	public List<Map<String, Double>> tfIdf(List<String> queries) {
		Map<String, Integer> holding = new HashMap<>();
		for (Page p : pages.values())
			new HashSet<>(words(p.words())).forEach(w -> holding.merge(w, 1, Integer::sum));
		Set<Page> top = new LinkedHashSet<>();
		queries.forEach(q -> top.addAll(search(q).stream().limit(10).toList()));
		List<Map<String, Double>> out = new ArrayList<>();
		for (Page p : top) {
			Map<String, Double> weights = new TreeMap<>();
			for (String w : words(p.words()))
				weights.merge(w, Math.log((1.0 + pages.size()) / (1 + holding.get(w))) + 1, Double::sum);
			out.add(weights);
		}
		return out;
	}

	/** Phrases of the matching pages (the sentences or lines) that contain the query. */
	public List<String> phrases(String query) {
		Set<String> out = new LinkedHashSet<>();
		String q = query.toLowerCase(Locale.ROOT).trim();
		for (Page p : search(query))
			for (String s : (p.title() + "\n" + p.text()).split("[\\n.!?;]+")) {
				String ph = s.trim().replaceAll("\\s+", " ");
				if (ph.toLowerCase(Locale.ROOT).contains(q) && !ph.equalsIgnoreCase(q))
					out.add(ph);
			}
		return new ArrayList<>(out);
	}
}
