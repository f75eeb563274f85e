/*
 * Keeps the project's keyword list: a shared list of researched keywords, each with a group, tags,
 * a color and collected data. The list's own settings are read and saved through the inherited get
 * and put. Keywords enter through the add methods, which skip texts already present, and leave
 * through removeKeyword or moveToProject; moveToProject hands them to a TrackedKeywordService.
 * Every change to the list marks the project modified and publishes a
 * KeywordHistoryListUpdatedEvent, while settings changes go to put without an event.
 */
package com.calnobex.ranktracker.data.service;

import com.calnobex.commons.application.modules.categorize.carrot.LexicalSimilarity;
import com.calnobex.commons.application.modules.io.collectors.CompetitionType;
import com.calnobex.commons.application.service.event.EventPublisher;
import com.calnobex.commons.collectors.keyword.api.KeywordCollectorType;
import com.calnobex.commons.collectors.keyword.api.data.CollectedKeyword;
import com.calnobex.commons.data.table.api.IWorkspace;
import com.calnobex.commons.data.table.util.WorkspaceCreator;
import com.calnobex.commons.io.searchengine.searchengines.SearchEngineList;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.suggesters.keyword.api.data.SuggestedKeyword;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.ranktracker.data.HistoricalGroup;
import com.calnobex.ranktracker.data.HistoricalKeyword;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.data.ResearchKeywordsList;
import com.calnobex.ranktracker.data.SearchConsoleMetricsImpl;
import com.calnobex.ranktracker.data.api.IKeywordListSettings;
import com.calnobex.ranktracker.data.api.ITrackedKeyword;
import com.calnobex.ranktracker.data.service.event.KeywordHistoryListUpdatedEvent;
import com.calnobex.ranktracker.data.util.PageDifficultyDataImpl;
import com.google.common.collect.Multimap;

import java.awt.Color;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

/** The project's keyword list: researched keywords kept in groups, with their data, until moved to the tracked keywords. */
public class KeywordHistoryService extends ProjectSettingsService<KeywordHistoryService.KeywordListSettings> {
	/**
	 * Kept here for the list events and for the TrackedKeywordService that each move creates.
	 */
	private final EventPublisher eventPublisher;

	public KeywordHistoryService(RankTrackerProject project, EventPublisher eventPublisher) {
		super(project, eventPublisher, "keywordListSettings");
		this.eventPublisher = eventPublisher;
	}

	private ResearchKeywordsList<HistoricalKeyword> getList() {
		return project.getKeywords().getHistoricalKeywords();
	}

	public List<HistoricalKeyword> getKeywordsList() {
		// A copy, so callers can change it without changing the project's list.
		return new ArrayList<>(getList());
	}

	public int getKeywordsCount() {
		return getList().size();
	}

	/** Adds the keywords not in the list yet, with the tags; returns the added ones. */
	public List<HistoricalKeyword> addKeywords(List<String> queries, List<String> tags) {
		List<HistoricalKeyword> added = new ArrayList<>();
		for (String query : queries) {
			HistoricalKeyword keyword = add(query, null);
			if (keyword != null) {
				// Tags are set only on keywords actually added; a query already in the list keeps
				// its own tags.
				keyword.setTags(tags);
				added.add(keyword);
			}
		}
		// One event is published for the whole batch, even when nothing was added.
		changed();
		return added;
	}

	public List<Long> addSuggestedKeywords(List<SuggestedKeyword> keywords) {
		List<Long> ids = new ArrayList<>();
		for (SuggestedKeyword suggested : keywords) {
			HistoricalKeyword keyword = add(suggested.getKeyword(), null);
			if (keyword != null)
				ids.add(keyword.getId());
		}
		changed();
		return ids;
	}

	/** Adds the keywords under their group names (group name -> keywords). */
	public List<Long> addGroupedKeywords(Multimap<String, SuggestedKeyword> groupedKeywords) {
		List<Long> ids = new ArrayList<>();
		// Groups are walked in the multimap's key order. A keyword already in the list, or met
		// under an earlier group, is skipped and keeps its first group.
		for (String groupName : groupedKeywords.keySet()) {
			for (SuggestedKeyword suggested : groupedKeywords.get(groupName)) {
				HistoricalKeyword keyword = add(suggested.getKeyword(), groupName);
				if (keyword != null)
					ids.add(keyword.getId());
			}
		}
		changed();
		return ids;
	}

	private HistoricalKeyword add(String query, String groupName) {
		// Exact, case-sensitive match over the whole list, so "Shoes" and "shoes" are kept apart;
		// null tells callers the query was already there.
		if (getList().stream().anyMatch(k -> k.getQuery().equals(query)))
			return null;
		HistoricalKeyword keyword = new HistoricalKeyword(getList(), query);
		// The keyword joins the list before setGroup runs, so the group search and the highest-id
		// count below include it.
		getList().add(keyword);
		setGroup(keyword, groupName);
		return keyword;
	}

	/** Puts the keyword in the group of that name, made if new; an empty name ungroups it. */
	private void setGroup(HistoricalKeyword keyword, String groupName) {
		if (StringUtil.isEmpty(groupName)) {
			// Id 0 with an empty name is used for an ungrouped keyword, which is why an id of 0
			// below also means no group of that name was found.
			keyword.setGroup(0, "");
			return;
		}
		long id = 0;
		// The last keyword whose group has this name gives the id, so if two groups share a name,
		// the later one in the list wins.
		for (HistoricalKeyword other : getList()) {
			if (groupName.equals(other.getGroup().getName()))
				id = other.getGroup().getId();
		}
		if (id == 0)
			id = getList().stream().mapToLong(k -> k.getGroup().getId()).max().orElse(0) + 1;
		keyword.setGroup(id, groupName);
	}

	/** Tracks the keyword in the project, in the named group, and takes it off the list. */
	public void moveToProject(HistoricalKeyword keyword, String groupName) {
		TrackedKeywordService trackedKeywordService = new TrackedKeywordService(project, eventPublisher);
		ITrackedKeyword tracked = trackedKeywordService.addKeyword(keyword.getQuery());
		trackedKeywordService.updateGroup(tracked.getId(), groupName);
		if (!keyword.getTags().isEmpty())
			trackedKeywordService.updateTags(tracked.getId(), keyword.getTags());
		// Removed only after the tracked keyword has its group and tags, so an exception while
		// tracking leaves the keyword in the list.
		getList().remove(keyword);
		changed();
	}

	public void removeKeyword(long id) {
		getList().removeIf(k -> k.getId() == id);
		changed();
	}

	public void renameGroup(HistoricalGroup group, String name) {
		// Every keyword with that group id takes the new name and keeps the id; the name is not
		// checked against names already in use.
		update(k -> k.getGroup().getId() == group.getId(), k -> k.setGroup(group.getId(), name));
	}

	public void updateKeywordGroup(long id, String groupName) {
		// Goes through setGroup, so an empty name ungroups the keyword and an unknown name creates
		// a new group.
		update(k -> k.getId() == id, k -> setGroup(k, groupName));
	}

	public void updateColor(long id, Color color) {
		update(k -> k.getId() == id, k -> k.setKeywordColor(color));
	}

	public void updateTags(long id, List<String> tags) {
		update(k -> k.getId() == id, k -> k.setTags(tags));
	}

	public void updateTags(String query, List<String> tags) {
		update(k -> k.getQuery().equals(query), k -> k.setTags(tags));
	}

	/** Records the suggester (and the searched site, if any) that found the keyword. */
	public void updateFoundInfo(Long id, String suggesterType, String searchUrl) {
		update(k -> k.getId() == id, k -> k.addFoundInfo(suggesterType, searchUrl));
	}

	public void updateKeywordDifficulty(String query, SearchEngineType searchEngineType, List<PageDifficultyDataImpl> pages) {
		update(k -> k.getQuery().equals(query), k -> k.setSearchEngineResultsPage(pages));
	}

	public void updateCollectedData(KeywordCollectorType collectorType, CompetitionType competitionType, CollectedKeyword collected) {
		update(k -> k.getQuery().equals(collected.getKeyword()), k -> k.updateCollectedData(competitionType, collected));
	}

	public void updateCompetition(String query, CompetitionType competitionType, Double competition) {
		update(k -> k.getQuery().equals(query), k -> k.updateKei(kei -> kei.setCompetition(competitionType, competition)));
	}

	public void updateSearchConsoleMetrics(String query, SearchConsoleMetricsImpl metrics) {
		update(k -> k.getQuery().equals(query), k -> k.setSearchConsoleMetrics(metrics));
	}

	private void update(Predicate<HistoricalKeyword> filter, Consumer<HistoricalKeyword> change) {
		// The change applies to every match, possibly none, and the event is published either way.
		getList().stream().filter(filter).forEach(change);
		changed();
	}

	private void changed() {
		project.setModified(true);
		eventPublisher.publish(new KeywordHistoryListUpdatedEvent(project.getProjectId()));
	}

	public IWorkspace getKeywordListWorkspace() {
		return (IWorkspace) project.getKeywords().getKeywordListWorkspace();
	}

	public void setKeywordListWorkspace(WorkspaceCreator creator) {
		project.getKeywords().setKeywordListWorkspace(creator);
	}

	public IKeywordListSettings getKeywordListSettings() {
		return get();
	}

	public void setGroupKeywords(boolean value) {
		change(s -> s.groupKeywords = value);
	}

	public void setGroupNewKeywords(boolean value) {
		change(s -> s.groupNewKeywords = value);
	}

	public void setCheckSeoAndPpc(boolean value) {
		change(s -> s.checkSeoAndPpc = value);
	}

	public void setCheckKeywordDifficulty(boolean value) {
		change(s -> s.checkKeywordDifficulty = value);
	}

	public void setSearchEngineType(SearchEngineType type) {
		// Stored as the engine's type string and turned back into a SearchEngineType when read.
		change(s -> s.searchEngineType = type.getType());
	}

	public void setLexicalSimilarity(LexicalSimilarity value) {
		change(s -> s.lexicalSimilarity = value);
	}

	private void change(Consumer<KeywordListSettings> change) {
		// The stored settings object is changed in place and then put back.
		KeywordListSettings settings = get();
		change.accept(settings);
		put(settings, null);
	}

	@Override
	protected KeywordListSettings createDefault() {
		return new KeywordListSettings();
	}

	/** How keywords added to the list are grouped and checked; saved with the project. */
	static class KeywordListSettings implements IKeywordListSettings, Serializable {
		/**
		 * Fields are part of the serialized form, so renaming one or changing its type affects
		 * reading settings that were already saved.
		 */
		private static final long serialVersionUID = 1L;
		/**
		 * Grouping and the SEO and PPC check start on, the difficulty check starts off, and
		 * similarity starts at MEDIUM.
		 */
		private boolean groupKeywords = true;
		private boolean groupNewKeywords = true;
		private boolean checkSeoAndPpc = true;
		private boolean checkKeywordDifficulty;
		private String searchEngineType;
		private LexicalSimilarity lexicalSimilarity = LexicalSimilarity.MEDIUM;

		@Override
		public boolean isGroupKeywords() {
			return groupKeywords;
		}

		@Override
		public boolean isGroupNewKeywords() {
			return groupNewKeywords;
		}

		@Override
		public boolean isCheckSeoAndPpc() {
			return checkSeoAndPpc;
		}

		@Override
		public boolean isCheckKeywordDifficulty() {
			return checkKeywordDifficulty;
		}

		@Override
		public SearchEngineType getSearchEngineType() {
			// A null or unknown stored name falls back to Google, so settings that were never set
			// still return an engine.
			SearchEngineType type = searchEngineType == null ? null : SearchEngineList.getInstance().get(searchEngineType);
			return type == null ? SearchEngineList.GOOGLE : type;
		}

		@Override
		public LexicalSimilarity getLexicalSimilarity() {
			return lexicalSimilarity;
		}
	}
}
