/*
 * Builds the Swing title components that the task manager shows for Rank Tracker task types. The
 * constructor registers one title builder per task type with the registry inherited from
 * CommonsTaskTitleFactory. Each builder casts the generic ITaskInfo to the info class for its type
 * and resolves localized RankTrackerStringKey texts. It then hands an operation name, the caller's
 * operation target and a description to SimpleTitleComponent.create. Most keyword-based titles
 * describe the keywords the same way: a count when there are two or more, the keyword itself when
 * there is one.
 */
package com.calnobex.ranktracker.modules.taskmanager;

import com.calnobex.commons.application.modules.taskmanager.data.ITaskInfo;
import com.calnobex.commons.application.modules.taskmanager.util.CommonsTaskTitleFactory;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.util.StringURLUtil;
import com.calnobex.ranktracker.data.RankTrackerTaskType;
import com.calnobex.ranktracker.modules.competitorresearch.util.CompetitorSuggesterDescriptor;
import com.calnobex.ranktracker.util.CheckRankingsTaskInfo;
import com.calnobex.ranktracker.util.RankTrackerStringKey;
import com.calnobex.ranktracker.util.SerpAnalysisTaskInfo;
import com.calnobex.ranktracker.util.SuggestCompetitorsTaskInfo;
import com.calnobex.ranktracker.util.SuggestKeywordsTaskInfo;
import com.calnobex.ranktracker.util.SuggestTopPagesTaskInfo;
import com.calnobex.ranktracker.util.UpdateKEITaskInfo;
import com.calnobex.ranktracker.util.UpdateKeywordDataTaskInfo;
import com.calnobex.ranktracker.util.UpdateKeywordListKeywordDifficultyTaskInfo;
import com.calnobex.ranktracker.util.UpdateKeywordListSeoPpcTaskInfo;
import com.calnobex.ranktracker.util.UpdateKeywordResearchKeywordDifficultyTaskInfo;
import com.calnobex.ranktracker.util.UpdateKeywordResearchSeoPpcTaskInfo;
import com.calnobex.ranktracker.util.UpdateSearchConsoleMetricsTaskInfo;
import com.calnobex.ranktracker.views.suggest.KeywordSuggesterDescriptorFactory;

import java.util.EnumSet;
import java.util.List;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Tasks titles factory, which creates task title by {@link RankTrackerTaskType}
 */
public class RankTrackerTaskTitleFactory extends CommonsTaskTitleFactory {
	/**
	 * Written to only by the SEO/PPC group title, when a single setting matches none of the
	 * handled cases.
	 */
	private static final Logger LOG = LoggerFactory.getLogger(RankTrackerTaskTitleFactory.class);

	/**
	 * Each registration pairs a task type with a method reference whose first step is a cast. The
	 * info object passed for a type must therefore be of the matching class, or the cast throws
	 * ClassCastException at render time.
	 */
	public RankTrackerTaskTitleFactory() {
		super();
		registerCreateTitleActionByTaskType(RankTrackerTaskType.CHECK_RANKINGS, this::createCheckRankingTitle);
		registerCreateTitleActionByTaskType(RankTrackerTaskType.UPDATE_KEYWORD_DATA_GROUP, this::createSeoPpcGroupTitle);
		registerCreateTitleActionByTaskType(RankTrackerTaskType.SUGGEST_KEYWORDS, this::createSuggestKeywordsTitle);
		registerCreateTitleActionByTaskType(RankTrackerTaskType.SUGGEST_COMPETITORS, this::createSuggestCompetitorsTitle);
		registerCreateTitleActionByTaskType(RankTrackerTaskType.SUGGEST_TOP_PAGES, this::createSuggestTopPagesTitle);
		registerCreateTitleActionByTaskType(RankTrackerTaskType.UPDATE_FOUND_KEYWORDS_KEI, this::createKIETitle);
		registerCreateTitleActionByTaskType(RankTrackerTaskType.UPDATE_KEYWORD_RESEARCH_SEO_PPC, this::createUpdateKeywordResearchSeoPpcTitle);
		registerCreateTitleActionByTaskType(RankTrackerTaskType.UPDATE_KEYWORD_RESEARCH_KEYWORD_DIFFICULTY, this::createUpdateKeywordResearchKeywordDifficultyTitle);
		registerCreateTitleActionByTaskType(RankTrackerTaskType.UPDATE_KEYWORD_LIST_SEO_PPC, this::createUpdateKeywordListSeoPpcTitle);
		registerCreateTitleActionByTaskType(RankTrackerTaskType.UPDATE_KEYWORD_LIST_KEYWORD_DIFFICULTY, this::createUpdateKeywordListKeywordDifficultyTitle);
		registerCreateTitleActionByTaskType(RankTrackerTaskType.UPDATE_SEARCH_CONSOLE_METRICS, this::createUpdateSearchConsoleMetricsTitle);
		registerCreateTitleActionByTaskType(RankTrackerTaskType.UPDATE_SERP_ANALYSIS, this::createSerpAnalysisTitle);
	}

	/**
	 * For three keywords the description is task.multipleKeywords.text with count 3; for one
	 * keyword it is task.singleKeywords.text filled with that keyword. There is no empty-list
	 * branch here, so the info must carry at least one keyword for get(0) to succeed.
	 */
	@NotNull
	private JComponent createKIETitle(ITaskInfo info, String operationTarget) {
		UpdateKEITaskInfo taskInfo = (UpdateKEITaskInfo) info;
		final List<String> keywords = taskInfo.getKeywords();
		return SimpleTitleComponent.create(new RankTrackerStringKey("task.kei.title.text").getString(), operationTarget,
				keywords.size() > 1 ? new RankTrackerStringKey("task.multipleKeywords.text").createExtension(new StringKeyStorage.Fixed("count", keywords.size())).getString()
						: new RankTrackerStringKey("task.singleKeywords.text").createExtension(new StringKeyStorage.Fixed("keyword", keywords.get(0))).getString());
	}

	/**
	 * Same layout as the KEI title, but under the search-console-metrics title key and with an
	 * explicit empty-list case.
	 */
	private JComponent createUpdateSearchConsoleMetricsTitle(ITaskInfo info, String operationTarget) {
		UpdateSearchConsoleMetricsTaskInfo taskInfo = (UpdateSearchConsoleMetricsTaskInfo) info;
		final List<String> keywords = taskInfo.getKeywords();
		// An empty keyword list still yields a title, with a blank description, and never reaches
		// keywords.get(0).
		if(keywords.isEmpty()) {
			return SimpleTitleComponent.create(new RankTrackerStringKey("task.updateSearchConsoleMetrics.title.text").getString(), operationTarget, "");
		}

		return SimpleTitleComponent.create(new RankTrackerStringKey("task.updateSearchConsoleMetrics.title.text").getString(), operationTarget,
				keywords.size() > 1 ? new RankTrackerStringKey("task.multipleKeywords.text").createExtension(new StringKeyStorage.Fixed("count", keywords.size())).getString()
						: new RankTrackerStringKey("task.singleKeywords.text").createExtension(new StringKeyStorage.Fixed("keyword", keywords.get(0))).getString());
	}

	/**
	 * Keyword-research SEO/PPC variant: the shared pattern of empty gives a blank description, one
	 * gives the keyword, more gives the count.
	 */
	private JComponent createUpdateKeywordResearchSeoPpcTitle(ITaskInfo info, String operationTarget) {
		UpdateKeywordResearchSeoPpcTaskInfo taskInfo = (UpdateKeywordResearchSeoPpcTaskInfo) info;
		final List<String> keywords = taskInfo.getKeywords();
		// Checked before the ternary because the single-keyword arm reads element 0.
		if(keywords.isEmpty()) {
			return SimpleTitleComponent.create(new RankTrackerStringKey("task.updateKeywordResearchSeoPpc.title.text").getString(), operationTarget, "");
		}

		return SimpleTitleComponent.create(new RankTrackerStringKey("task.updateKeywordResearchSeoPpc.title.text").getString(), operationTarget,
				keywords.size() > 1 ? new RankTrackerStringKey("task.multipleKeywords.text").createExtension(new StringKeyStorage.Fixed("count", keywords.size())).getString()
						: new RankTrackerStringKey("task.singleKeywords.text").createExtension(new StringKeyStorage.Fixed("keyword", keywords.get(0))).getString());
	}

	/**
	 * Keyword-list SEO/PPC variant; differs from the keyword-research builder only in its title
	 * key.
	 */
	private JComponent createUpdateKeywordListSeoPpcTitle(ITaskInfo info, String operationTarget) {
		UpdateKeywordListSeoPpcTaskInfo taskInfo = (UpdateKeywordListSeoPpcTaskInfo) info;
		final List<String> keywords = taskInfo.getKeywords();
		if(keywords.isEmpty()) {
			return SimpleTitleComponent.create(new RankTrackerStringKey("task.updateKeywordListSeoPpc.title.text").getString(), operationTarget, "");
		}

		return SimpleTitleComponent.create(new RankTrackerStringKey("task.updateKeywordListSeoPpc.title.text").getString(), operationTarget,
				keywords.size() > 1 ? new RankTrackerStringKey("task.multipleKeywords.text").createExtension(new StringKeyStorage.Fixed("count", keywords.size())).getString()
						: new RankTrackerStringKey("task.singleKeywords.text").createExtension(new StringKeyStorage.Fixed("keyword", keywords.get(0))).getString());
	}

	/**
	 * Keyword-research difficulty variant; same empty, single and multiple handling as the
	 * builders above.
	 */
	private JComponent createUpdateKeywordResearchKeywordDifficultyTitle(ITaskInfo info, String operationTarget) {
		UpdateKeywordResearchKeywordDifficultyTaskInfo taskInfo = (UpdateKeywordResearchKeywordDifficultyTaskInfo) info;
		final List<String> keywords = taskInfo.getKeywords();
		if(keywords.isEmpty()) {
			return SimpleTitleComponent.create(new RankTrackerStringKey("task.updateKeywordResearchKeywordDifficulty.title.text").getString(), operationTarget, "");
		}

		return SimpleTitleComponent.create(new RankTrackerStringKey("task.updateKeywordResearchKeywordDifficulty.title.text").getString(), operationTarget,
				keywords.size() > 1 ? new RankTrackerStringKey("task.multipleKeywords.text").createExtension(new StringKeyStorage.Fixed("count", keywords.size())).getString()
						: new RankTrackerStringKey("task.singleKeywords.text").createExtension(new StringKeyStorage.Fixed("keyword", keywords.get(0))).getString());
	}

	/**
	 * Keyword-list difficulty variant; same empty, single and multiple handling as the builders
	 * above.
	 */
	private JComponent createUpdateKeywordListKeywordDifficultyTitle(ITaskInfo info, String operationTarget) {
		UpdateKeywordListKeywordDifficultyTaskInfo taskInfo = (UpdateKeywordListKeywordDifficultyTaskInfo) info;
		final List<String> keywords = taskInfo.getKeywords();
		if(keywords.isEmpty()) {
			return SimpleTitleComponent.create(new RankTrackerStringKey("task.updateKeywordListKeywordDifficulty.title.text").getString(), operationTarget, "");
		}

		return SimpleTitleComponent.create(new RankTrackerStringKey("task.updateKeywordListKeywordDifficulty.title.text").getString(), operationTarget,
				keywords.size() > 1 ? new RankTrackerStringKey("task.multipleKeywords.text").createExtension(new StringKeyStorage.Fixed("count", keywords.size())).getString()
						: new RankTrackerStringKey("task.singleKeywords.text").createExtension(new StringKeyStorage.Fixed("keyword", keywords.get(0))).getString());
	}

	@NotNull
	private JComponent createSuggestKeywordsTitle(ITaskInfo info, String operationTarget) {
		SuggestKeywordsTaskInfo taskInfo = (SuggestKeywordsTaskInfo) info;
		// The description is the display name of the keyword suggester descriptor, looked up from
		// the type wrapped inside the task's suggestor type.
		return SimpleTitleComponent.create(new RankTrackerStringKey("task.suggest.title.text").getString(), operationTarget, KeywordSuggesterDescriptorFactory.getKeywordSuggestorDescriptor(taskInfo.getSuggestorType().getType()).getName());
	}

	@NotNull
	private JComponent createSuggestCompetitorsTitle(ITaskInfo info, String operationTarget) {
		SuggestCompetitorsTaskInfo taskInfo = (SuggestCompetitorsTaskInfo) info;
		// The description is the localized name of the competitor suggester descriptor for the
		// task's suggester type.
		return SimpleTitleComponent.create(new RankTrackerStringKey("task.suggest.competitors.title.text").getString(), operationTarget, CompetitorSuggesterDescriptor.get(taskInfo.getSuggesterType()).getNameKey().getString());
	}

	@NotNull
	private JComponent createSuggestTopPagesTitle(ITaskInfo info, String operationTarget) {
		SuggestTopPagesTaskInfo taskInfo = (SuggestTopPagesTaskInfo) info;
		// Only the domain part of the target URL is shown, so long page URLs do not widen the
		// title.
		return SimpleTitleComponent.create(new RankTrackerStringKey("task.suggest.topPages.title.text").getString(), operationTarget, StringURLUtil.getDomain(taskInfo.getTargetUrl()));
	}

	@NotNull
	private JComponent createSeoPpcGroupTitle(ITaskInfo info, String operationTarget) {
		UpdateKeywordDataTaskInfo taskInfo = (UpdateKeywordDataTaskInfo) info;

		final List<String> keywords = taskInfo.getKeywords();
		String keyword;
		// Exactly one keyword is named. Any other size, including an empty list, takes the count
		// form, so an empty list reads as a count of 0.
		if(keywords.size() == 1) {
			keyword = new RankTrackerStringKey("task.singleKeywords.text").createExtension(new StringKeyStorage.Fixed("keyword", keywords.get(0))).getString();
		} else {
			keyword = new RankTrackerStringKey("task.multipleKeywords.text").createExtension(new StringKeyStorage.Fixed("count", keywords.size())).getString();
		}
		StringKey checkType;
		// Copying into an EnumSet collapses repeated settings, so size counts distinct settings
		// and the combination checks below see each setting once.
		EnumSet<UpdateKeywordDataTaskInfo.Settings> enumSet = EnumSet.copyOf(taskInfo.getSettings());
		int size = enumSet.size();
		// One setting gets a specific label. The size-2 and size-3 branches recognise two fixed
		// combinations. Everything else gets the generic mixed label with the setting count.
		if(size == 1) {
			UpdateKeywordDataTaskInfo.Settings ppcType = enumSet.stream().findAny().get();
			switch (ppcType) {
				case NUMBER_OF_SEARCHES: {
					checkType = new RankTrackerStringKey("task.seoAndPpc.numberOfSearches.text");
					break;
				}
				case COMPETITION: {
					checkType = new RankTrackerStringKey("task.seoAndPpc.competition.text");
					break;
				}
				case PPC_ANALYSIS: {
					checkType = new RankTrackerStringKey("task.seoAndPpc.ppcAnalysis.text");
					break;
				}
				case KEYWORD_DIFFICULTY: {
					// The difficulty label depends on how many engines the difficulty check
					// covers. With one engine, that engine's name is filled in. With 0 or 3
					// engines, the mixed label is used with count 0 or 3.
					int seSize = taskInfo.getKeywordDifficultySearchEngineTypes().size();
					if(seSize == 1) {
						checkType = new RankTrackerStringKey("task.seoAndPpc.keywordDifficulty.text").createExtension(new StringKeyStorage.Fixed("searchEngine", taskInfo.getKeywordDifficultySearchEngineTypes().get(0).getName()));
					} else {
						checkType = new RankTrackerStringKey("task.seoAndPpc.mixed.text").createExtension(new StringKeyStorage.Fixed("count", seSize));
					}
					break;
				}
				case CALCULATED_TRAFFIC: {
					checkType = new RankTrackerStringKey("task.seoAndPpc.organicTraffic.calculated.text");
					break;
				}
				case GOOGLE_ANALYTICS: {
					checkType = new RankTrackerStringKey("task.seoAndPpc.organicTraffic.googleAnalytics.text");
					break;
				}
				case GOOGLE_SEARCH_CONSOLE: {
					checkType = new RankTrackerStringKey("task.seoAndPpc.searchConsoleMetrics.text");
					break;
				}
				// An unhandled setting is logged and mapped to StringKey.NULL_STRING_KEY, so the
				// title is still built instead of failing.
				default: {
					LOG.error("Unsupported SEO/PPC type:{}", ppcType);
					checkType = StringKey.NULL_STRING_KEY;
				}
			}
		} else if(size == 2 && enumSet.contains(UpdateKeywordDataTaskInfo.Settings.GOOGLE_ANALYTICS) && enumSet.contains(UpdateKeywordDataTaskInfo.Settings.CALCULATED_TRAFFIC)) {
			checkType = new RankTrackerStringKey("task.seoAndPpc.organicTraffic.text");
		} else if(size == 3 && enumSet.contains(UpdateKeywordDataTaskInfo.Settings.NUMBER_OF_SEARCHES)
				&& enumSet.contains(UpdateKeywordDataTaskInfo.Settings.COMPETITION)
				&& enumSet.contains(UpdateKeywordDataTaskInfo.Settings.PPC_ANALYSIS)) {
			checkType = new RankTrackerStringKey("task.seoAndPpc.seoAndPpc.text");
		} else {
			checkType = new RankTrackerStringKey("task.seoAndPpc.mixed.text").createExtension(new StringKeyStorage.Fixed("count", enumSet.size()));
		}

		// The description joins the check label and the keyword text with " | ". For example, a
		// competition check on four keywords reads as the competition text, then " | ", then the
		// four-keyword count text.
		return SimpleTitleComponent.create(new RankTrackerStringKey("task.seoandppc.title.text").getString(), operationTarget, checkType.getString() + " | " + keyword);
	}

	@NotNull
	private JComponent createCheckRankingTitle(ITaskInfo info, String operationTarget) {
		CheckRankingsTaskInfo taskInfo = (CheckRankingsTaskInfo) info;
		final List<SearchEngineType> engineTypeList = taskInfo.getSearchEngineTypes();
		int seCount = engineTypeList.size();
		final List<String> keywords = taskInfo.getKeywords();
		int keywordCount = keywords.size();

		String description;
		// The branches are tried in order, so each later branch assumes the earlier ones failed.
		// Two engines with five keywords take this first branch. Two engines with one keyword take
		// the next. One or zero engines with several keywords take one of the two following
		// branches, depending on whether an engine exists to name.
		if (seCount > 1 && keywordCount > 1) {
			description = new RankTrackerStringKey("task.checkRank.multipleEngineMultipleKeyword.description.text")
					.createExtension(new StringKeyStorage.FixedMap().put("seCount", seCount).put("keywordCount", keywordCount))
					.getString();
		} else if (seCount > 1) {
			// Implied by seCount > 1; asserts are evaluated only when the JVM runs with assertions
			// enabled. This branch still reads keywords.get(0), so it needs at least one keyword.
			assert engineTypeList.size() > 0;
			description = new RankTrackerStringKey("task.checkRank.multipleEngineSingleKeyword.description.text")
					.createExtension(new StringKeyStorage.FixedMap().put("seCount", engineTypeList.size()).put("keyword", keywords.get(0)))
					.getString();
		} else if (keywordCount > 1 && !engineTypeList.isEmpty()) {
			// Here seCount is at most 1, so the first engine's name stands for the single engine.
			description = new RankTrackerStringKey("task.checkRank.singeEngineMultipleKeyword.description.text")
					.createExtension(new StringKeyStorage.FixedMap().put("se", engineTypeList.get(0).getName()).put("keywordCount", keywordCount))
					.getString();
		} else if (keywordCount > 1) {
			// With no engines at all, the same text is filled with an empty engine name rather
			// than skipping the placeholder.
			description = new RankTrackerStringKey("task.checkRank.singeEngineMultipleKeyword.description.text")
					.createExtension(new StringKeyStorage.FixedMap().put("se", "").put("keywordCount", keywordCount))
					.getString();
		} else if (!engineTypeList.isEmpty()) {
			// Here keywordCount is 0 or 1, and keywords.get(0) needs it to be 1. The assert
			// records that expectation but is checked only when assertions are enabled.
			assert keywordCount > 0;
			description = new RankTrackerStringKey("task.checkRank.singeEngineSingleKeyword.description.text")
					.createExtension(new StringKeyStorage.FixedMap().put("se", engineTypeList.get(0).getName()).put("keyword", keywords.get(0)))
					.getString();
		} else {
			// Reached with no engines and at most one keyword. The engine placeholder is blanked,
			// and the keyword is still read from element 0.
			description = new RankTrackerStringKey("task.checkRank.singeEngineSingleKeyword.description.text")
					.createExtension(new StringKeyStorage.FixedMap().put("se", "").put("keyword", keywords.get(0)))
					.getString();
		}

		// Every branch assigns description, so the operation name, target and description are
		// always passed together.
		return SimpleTitleComponent.create(new RankTrackerStringKey("task.checkRank.title.text").getString(), operationTarget, description);
	}

	/**
	 * SERP analysis covers one keyword on one engine, so neither placeholder has a count form.
	 */
	private JComponent createSerpAnalysisTitle(final ITaskInfo taskInfo, final String operationTarget) {
		SerpAnalysisTaskInfo serpAnalysisTaskInfo = (SerpAnalysisTaskInfo) taskInfo;

		String operationName = new RankTrackerStringKey("task.updateSerpAnalysis.title.text")
				.getString();

		// Placeholders are filled through withKey using underscore-prefixed names, unlike the
		// StringKeyStorage extensions used by the other builders.
		String description = new RankTrackerStringKey("task.updateSerpAnalysis.description.text")
				.withKey("_keyword", serpAnalysisTaskInfo.getKeyword())
				.withKey("_se", serpAnalysisTaskInfo.getSearchEngineType().getName())
				.getString();

		return SimpleTitleComponent.create(operationName, operationTarget, description);
	}
}
