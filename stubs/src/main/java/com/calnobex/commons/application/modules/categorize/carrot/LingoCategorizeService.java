package com.calnobex.commons.application.modules.categorize.carrot;

import com.calnobex.commons.application.modules.categorize.CategorizeService;
import org.carrot2.clustering.Cluster;
import org.carrot2.clustering.Document;
import org.carrot2.clustering.lingo.LingoClusteringAlgorithm;
import org.carrot2.language.LanguageComponents;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.stream.Collectors;

/**
 * Stand-in for the maker's framework: groups texts with Carrot2's Lingo clustering (English). The
 * lexical similarity sets how alike the groups Lingo merges must be; a text may fall into several groups.
 */
public class LingoCategorizeService implements CategorizeService {

	private final LexicalSimilarity lexicalSimilarity;

	public LingoCategorizeService(LexicalSimilarity lexicalSimilarity) {
		this.lexicalSimilarity = lexicalSimilarity;
	}

	@Override
	public Map<String, List<String>> categorize(List<String> texts) throws Exception {
		LingoClusteringAlgorithm algorithm = new LingoClusteringAlgorithm();
		algorithm.clusterBuilder.clusterMergingThreshold.set(new double[] {0.5, 0.7, 0.9}[lexicalSimilarity.ordinal()]);
		LanguageComponents english = LanguageComponents.loader().load().language("English");
		List<Cluster<TextDocument>> clusters = algorithm.cluster(texts.stream().map(TextDocument::new), english);
		Map<String, List<String>> groups = new LinkedHashMap<>();
		for (Cluster<TextDocument> cluster : clusters) {
			groups.computeIfAbsent(String.join(", ", cluster.getLabels()), k -> new ArrayList<>())
					.addAll(cluster.getDocuments().stream().map(d -> d.text).collect(Collectors.toList()));
		}
		return groups;
	}

	private static class TextDocument implements Document {

		private final String text;

		private TextDocument(String text) {
			this.text = text;
		}

		@Override
		public void visitFields(BiConsumer<String, String> fieldConsumer) {
			fieldConsumer.accept("title", text);
		}
	}
}
