/*
 * Swing table model that lays out SERP history as a grid with one column per day and one row per
 * ranking position, plus a top row for each day's SERP features. setData fixes the grid shape, and
 * getValueAt and setValueAt read from and change the stored SerpRecord lists. The model also holds
 * the project URLs, competitors grouped by domain, the selected URL and display flags. Renderers
 * query these through the DeepAnalysisTableContext methods to decide colouring and highlighting.
 * Selection and display changes repaint every row on the event dispatch thread.
 */
package com.calnobex.ranktracker.modules.serp.view;

import com.calnobex.commons.gui.util.DateFormatGetter;
import com.calnobex.commons.io.utils.URLCollector;
import com.calnobex.commons.util.StringURLUtil;
import com.calnobex.commons.util.ThreadSafeUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.commons.util.Util;
import com.calnobex.ranktracker.data.Competitor;
import com.calnobex.ranktracker.data.serp.SerpDay;
import com.calnobex.ranktracker.data.serp.SerpRecord;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

import org.jetbrains.annotations.NotNull;

public class SerpDeepAnalysisTableModel extends AbstractTableModel implements DeepAnalysisTableContext {

	private List<SerpDay> data = Collections.emptyList();
	/**
	 * Length of the longest record list among the loaded days; getRowCount adds one for the
	 * features row.
	 */
	private int rowCount = 0;
	private UnicodeURL selectedUrl;
	/**
	 * Keyed by host without protocol or www, so competitors on the same domain with different
	 * paths share one list.
	 */
	private Map<String, List<Competitor>> competitorsColor;

	private Set<UnicodeURL> projectUrls = Collections.emptySet();
	private boolean ignoreProjectWww;
	private boolean showCompetitors;
	/**
	 * When true, selection and isSelected match by domain instead of by exact URL.
	 */
	private boolean showDomain = true;
	private Color projectColor;
	private String projectName;

	public SerpDeepAnalysisTableModel() {
		this.competitorsColor = new HashMap<>();
	}

	public void setCompetitors(Iterable<Competitor> competitors) {
		this.competitorsColor.clear();
		competitors.forEach(competitor -> {
			String key = toDomainId(competitor.getURL());
			List<Competitor> list = competitorsColor.get(key);
			if (list == null) {
				list = new ArrayList<>();
				this.competitorsColor.put(key, list);
			}
			list.add(competitor);
		});
	}

	@NotNull
	private static String toDomainId(@NotNull UnicodeURL url) {
		return StringURLUtil.removeWWW(StringURLUtil.removeProtocolAndSlash(url.getUnicodeHost()));
	}

	/**
	 * Column count and headers depend on the list of days, so the whole structure is refired
	 * rather than just the data.
	 */
	public void setData(List<SerpDay> data) {
		this.data = data;
		// Days with 10, 8 and 12 records give rowCount 12, so 13 rows; an empty list gives 0 and
		// only the features row.
		rowCount = data.isEmpty() ? 0 : data.stream().mapToInt(value -> value.getSerpRecords().size()).max().getAsInt();
		fireTableStructureChanged();
	}

	@Override
	public int getRowCount() {
		return rowCount + 1;
	}

	@Override
	public int getColumnCount() {
		return data.size();
	}

	@Override
	public Class<SerpRecord> getColumnClass(int columnIndex) {
		return SerpRecord.class;
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		// A features cell is editable only when that day has features; a record cell only when
		// that day reaches this position and its record has an active URL.
		if (isSerpFeaturesRow(rowIndex)) {
			return !(data.get(columnIndex).getSerpFeatureRecords().isEmpty());
		}
		int serpRow = rowIndex - 1;
		SerpDay serpDay = data.get(columnIndex);
		List<SerpRecord> serpRecords = serpDay.getSerpRecords();
		return serpRow < serpRecords.size() && serpRecords.get(serpRow).getActiveUrl() != null;
	}

	@Override
	public String getColumnName(int column) {
		Date date = data.get(column).getDate();
		return DateFormatGetter.SHORT_WEEKDAY_FORMAT.format(date) + ", " + DateFormatGetter.DATE_FORMAT.format(date);
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		if (isSerpFeaturesRow(rowIndex)) {
			return data.get(columnIndex).getSerpFeatureRecords();
		}
		int serpRow = rowIndex - 1;
		List<SerpRecord> recordList = data.get(columnIndex).getSerpRecords();
		// Days with fewer records than rowCount leave null cells at the bottom of their column.
		return serpRow < recordList.size() ? recordList.get(serpRow) : null;
	}

	// Row 0 holds the SERP features; SERP records start at row 1
	public boolean isSerpRecordRow(int row) {
		return row != 0;
	}

	public boolean isSerpFeaturesRow(int row) {
		return !isSerpRecordRow(row);
	}

	@Override
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		// The serpRow >= 0 guard skips the features row; the value is applied only if it is one of
		// the record's pack URLs, otherwise the call does nothing.
		int serpRow = rowIndex - 1;
		List<SerpRecord> recordList = data.get(columnIndex).getSerpRecords();
		SerpRecord serpRecord = serpRow >= 0 && serpRow < recordList.size() ? recordList.get(serpRow) : null;
		if (serpRecord != null && Util.contains(serpRecord.getPackUrls(), aValue)) {
			changeActive(serpRecord, (UnicodeURL) aValue);
			ThreadSafeUtil.runInDispatchThread(this::fireTableSelectionUpdated);
		}
	}

	private void fireTableSelectionUpdated() {
		// Rows 0 through rowCount cover all rowCount + 1 rows, since the highlighting can change
		// anywhere.
		fireTableRowsUpdated(0, rowCount);
	}

	@Override
	public void setSelectedUrl(UnicodeURL selectedUrl) {
		// Repaints only when the selection differs under the current domain or exact comparison
		// mode; because isSame treats null as never matching, setting null again still repaints.
		if (!isSame(selectedUrl, this.selectedUrl)) {
			this.selectedUrl = selectedUrl;
			ThreadSafeUtil.runInDispatchThread(this::fireTableSelectionUpdated);
		}
	}

	public SerpDay getDay(int columnIndex) {
		return data.get(columnIndex);
	}

	@Override
	public Competitor getCompetitor(UnicodeURL url) {
		if (url == null) {
			return null;
		}
		// Candidates come from the same domain key, and each must still pass the path-aware scope
		// check using its own www flag.
		List<Competitor> competitors = competitorsColor.get(toDomainId(url));
		if (competitors == null || competitors.isEmpty()) {
			return null;
		}
		if (competitors.size() == 1) {
			Competitor competitor = competitors.get(0);
			return isInScope(competitor.getURL(), url, competitor.getWWW().booleanValue()) ? competitors.get(0) : null;
		} else {
			// With several matches, the longest URL string wins, so a /blog/ competitor beats the
			// bare domain for a blog page. Stream.max keeps the earlier one on equal lengths.
			return competitors.stream().filter(competitor -> isInScope(competitor.getURL(), url, competitor.getWWW().booleanValue()))
					.max((o1, o2) -> Integer.compare(o1.getURL().toUnicodeString().length(), o2.getURL().toUnicodeString().length())).orElse(null);
		}
	}

	public void setProjectColor(Color projectColor) {
		this.projectColor = projectColor;
	}

	@Override
	public Color getProjectColor() {
		return projectColor;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	@Override
	public String getProjectShortName() {
		return projectName;
	}

	@Override
	public boolean isIgnoreProjectWww() {
		return ignoreProjectWww;
	}

	@Override
	public boolean isCompetitorsVisible() {
		return showCompetitors;
	}

	@Override
	public boolean isShowDomain() {
		return showDomain;
	}

	@Override
	public boolean isInScope(UnicodeURL url, boolean alsoSearchSubdomains) {
		// Project scope: true when the URL's host matches any project URL's host, under the
		// current www setting.
		return isInScope(projectUrls, url, ignoreProjectWww, alsoSearchSubdomains);
	}

	@Override
	public boolean isSelected(UnicodeURL url) {
		return isSame(selectedUrl, url);
	}

	private boolean isSame(UnicodeURL url1, UnicodeURL url2) {
		boolean notNull = url1 != null && url2 != null;
		if (isShowDomain()) {
			return notNull && UnicodeURLUtil.isSameDomain(url1, url2, isIgnoreProjectWww());
		} else {
			return notNull && url1.equals(url2);
		}
	}

	public void setShowDomain(boolean showDomain) {
		this.showDomain = showDomain;
		// Repaint is deferred with invokeLater because isSelected now compares differently.
		SwingUtilities.invokeLater(this::fireTableSelectionUpdated);
	}

	public void setIgnoreProjectWww(boolean ignoreProjectWww) {
		this.ignoreProjectWww = ignoreProjectWww;
	}

	public void setProjectUrls(Set<UnicodeURL> projectUrls) {
		this.projectUrls = projectUrls;
		// The set must be non-empty, since its first iterated element becomes the selected URL.
		setSelectedUrl(projectUrls.iterator().next());
	}

	public void setShowCompetitors(boolean showCompetitors) {
		this.showCompetitors = showCompetitors;
	}

	private static boolean isInScope(Collection<UnicodeURL> set, UnicodeURL url, boolean ignoreWww, boolean alsoSearchSubdomains) {
		// A null URL is never in scope, even for an empty set.
		if (url == null) {
			return false;
		}
		return set.stream().anyMatch(url1 -> isInScope(url1, url, ignoreWww, alsoSearchSubdomains));
	}

	private static boolean isInScope(UnicodeURL scope, UnicodeURL target, boolean ignoreWww, boolean alsoSearchSubdomains) {
		String scopeHost = getHost(scope, ignoreWww);
		String targetHost = getHost(target, ignoreWww);
		return scopeHost.equals(targetHost) ||
				((alsoSearchSubdomains && targetHost.endsWith('.' + scopeHost)) && (ignoreWww || !targetHost.equals("www." + scopeHost)));
	}

	public static boolean isInScope(UnicodeURL scope, UnicodeURL target, boolean ignoreWww) {
		// Public variant used for competitors: same domain and, unless the scope is a home page,
		// the target must pass the subfolder check against it.
		return UnicodeURLUtil.isSameDomain(scope, target, ignoreWww) && isSubfolder(scope, target);
	}

	private static boolean isSubfolder(UnicodeURL scope, UnicodeURL target) {
		return UnicodeURLUtil.isHomePage(scope) || URLCollector.URL_TYPE_SUBFOLDER.accept(scope, target, null);
	}

	private static String getHost(UnicodeURL url, boolean www) {
		// The flag means strip a leading www before comparing.
		String host = www ? UnicodeURLUtil.getHostWithoutWWW(url) : url.getUnicodeHost();
		return host.toLowerCase();
	}
}
