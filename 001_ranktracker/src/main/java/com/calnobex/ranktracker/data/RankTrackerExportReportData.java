/*
 * Carries the inputs a keyword export needs beyond the keyword list: the search engines whose
 * ranks are written, the project's competitors and a source for what ranks are compared against.
 * The two-argument setData reads the competitors from the project service and then hands the
 * keywords to ExportData, so it should be used whenever competitor columns are exported.
 */
package com.calnobex.ranktracker.data;

import com.calnobex.commons.application.modules.export.data.ExportData;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.ranktracker.data.api.ICompareAgainst;
import com.calnobex.ranktracker.data.api.ICompetitor;
import com.calnobex.ranktracker.data.api.ITrackedKeyword;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Supplier;

/**
 * The tracked keywords to export, with the search engines whose ranks are written, the project's
 * competitors and what the ranks are compared against.
 */
public class RankTrackerExportReportData extends ExportData<ITrackedKeyword> {

	private List<SearchEngineType> searchEngines = new ArrayList<>();

	/**
	 * Null until set, and getCompareAgainst then returns null; when set, each read calls get
	 * again, so two reads can yield different values.
	 */
	private Supplier<? extends ICompareAgainst> compareAgainstSupplier;

	private List<? extends ICompetitor> competitors = new ArrayList<>();

	public void setData(RankTrackerProjectService projectService, List<ITrackedKeyword> keywords) {
		competitors = projectService.getCompetitors();
		setData(keywords);
	}

	public List<? extends ICompetitor> getCompetitors() {
		return competitors;
	}

	public List<SearchEngineType> getSearchEngines() {
		return searchEngines;
	}

	public void setSearchEngines(Collection<SearchEngineType> searchEngines) {
		// Copies the given collection, so later changes to the caller's collection do not reach
		// the export.
		this.searchEngines = new ArrayList<>(searchEngines);
	}

	public ICompareAgainst getCompareAgainst() {
		return compareAgainstSupplier == null ? null : compareAgainstSupplier.get();
	}

	public void setCompareAgainstSupplier(Supplier<? extends ICompareAgainst> compareAgainstSupplier) {
		this.compareAgainstSupplier = compareAgainstSupplier;
	}
}
