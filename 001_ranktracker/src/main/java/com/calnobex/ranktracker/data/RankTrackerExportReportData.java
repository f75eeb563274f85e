package com.calnobex.ranktracker.data;

import com.calnobex.commons.application.modules.export.data.ExportData;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.ranktracker.data.api.ICompareAgainst;
import com.calnobex.ranktracker.data.api.ITrackedKeyword;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Supplier;

/**
 * The tracked keywords to export, with the search engines whose ranks are written and what the
 * ranks are compared against.
 */
public class RankTrackerExportReportData extends ExportData<ITrackedKeyword> {

	private List<SearchEngineType> searchEngines = new ArrayList<>();

	private Supplier<? extends ICompareAgainst> compareAgainstSupplier;

	public void setData(RankTrackerProjectService projectService, List<ITrackedKeyword> keywords) {
		setData(keywords);
	}

	public List<SearchEngineType> getSearchEngines() {
		return searchEngines;
	}

	public void setSearchEngines(Collection<SearchEngineType> searchEngines) {
		this.searchEngines = new ArrayList<>(searchEngines);
	}

	public ICompareAgainst getCompareAgainst() {
		return compareAgainstSupplier == null ? null : compareAgainstSupplier.get();
	}

	public void setCompareAgainstSupplier(Supplier<? extends ICompareAgainst> compareAgainstSupplier) {
		this.compareAgainstSupplier = compareAgainstSupplier;
	}
}
