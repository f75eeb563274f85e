/*
 * Holds the choices a keyword wizard gathers before acting: queries to add, existing tracked
 * keywords, tags, target search engines and, when built for one, the project. Every list starts
 * empty, so a getter returns null only if a setter was given null.
 */
package com.calnobex.ranktracker.data;

import com.calnobex.commons.application.data.WebProject;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.ranktracker.data.api.ITrackedKeyword;

import java.util.ArrayList;
import java.util.List;

/** What a keyword wizard collects: new queries, tracked keywords to work on, their tags and search engines. */
public class ImportKeywordsSettings {
	private List<String> newKeywords = new ArrayList<>();
	private List<ITrackedKeyword> importKeywords = new ArrayList<>();
	private List<SearchEngineType> searchEngines = new ArrayList<>();
	private List<String> tags = new ArrayList<>();
	private WebProject project;

	public ImportKeywordsSettings() {
	}

	/** Settings for a project: its search engines to start with. */
	public ImportKeywordsSettings(WebProject project) {
		// Copies the project's engine list, so editing these settings leaves the project's list
		// unchanged.
		searchEngines = new ArrayList<>(project.getUseSearchEngineList().getList());
		this.project = project;
	}

	public WebProject getProject() {
		return project;
	}

	public List<String> getNewKeywords() {
		return newKeywords;
	}

	public void setNewKeywords(List<String> newKeywords) {
		this.newKeywords = newKeywords;
	}

	public List<ITrackedKeyword> getImportKeywords() {
		return importKeywords;
	}

	public void setImportKeywords(List<? extends ITrackedKeyword> importKeywords) {
		// Copying into a new list lets a list of any ITrackedKeyword subtype be held as
		// List<ITrackedKeyword>; the other setters keep the caller's own list.
		this.importKeywords = new ArrayList<>(importKeywords);
	}

	public List<SearchEngineType> getSearchEngines() {
		return searchEngines;
	}

	public void setSearchEngines(List<SearchEngineType> searchEngines) {
		this.searchEngines = searchEngines;
	}

	public List<String> getTags() {
		return tags;
	}

	public void setTags(List<String> tags) {
		this.tags = tags;
	}
}
