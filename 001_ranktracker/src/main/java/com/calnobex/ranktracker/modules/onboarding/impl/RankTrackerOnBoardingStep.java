/*
 * Lists the onboarding steps, each naming the controller class of the module where the step takes
 * place and, optionally, a sub-module controller inside it. Most features have a group of steps,
 * such as a pre-run, a finished and an empty-result step, that point to the same pair of
 * controllers. SHARE_OR_SAVE_REPORT is the only constant built with the one-argument constructor,
 * so its sub-module class is null.
 */
package com.calnobex.ranktracker.modules.onboarding.impl;

import com.calnobex.commons.application.modules.onboarding.OnBoardingStep;
import com.calnobex.commons.mvc.controllers.PresentationController;
import com.calnobex.ranktracker.controllers.RankTrackerWidgetReportCardController;
import com.calnobex.ranktracker.modules.competitorresearch.controller.CompetitorResearchTabController;
import com.calnobex.ranktracker.modules.competitorresearch.domaincompetitors.controller.DomainCompetitorsModuleCardController;
import com.calnobex.ranktracker.modules.keywordmap.controller.KeywordMapPanelController;
import com.calnobex.ranktracker.modules.keywordresearch.controller.KeywordResearchTabController;
import com.calnobex.ranktracker.modules.keywordresearch.keywordgap.controller.KeywordGapModuleCardController;
import com.calnobex.ranktracker.modules.keywordresearch.keywordsandbox.controller.KeywordListModulePanelController;
import com.calnobex.ranktracker.modules.keywordresearch.rankingkeywords.controller.RankingKeywordsModuleCardController;
import com.calnobex.ranktracker.modules.targetkeywords.controller.TargetKeywordsTabController;
import com.calnobex.ranktracker.modules.targetkeywords.ranktracking.controller.RankTrackingSplitPaneController;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public enum RankTrackerOnBoardingStep implements OnBoardingStep {

	/**
	 * START and RANK_TRACKING_ADD_KEYWORDS use the target keywords tab with the rank tracking
	 * split pane, the same pair as the later RANK_TRACKING_* steps.
	 */
	START(TargetKeywordsTabController.class, RankTrackingSplitPaneController.class),

	RANK_TRACKING_ADD_KEYWORDS(TargetKeywordsTabController.class, RankTrackingSplitPaneController.class),

	DOMAIN_COMPETITORS_PRE_RUN(CompetitorResearchTabController.class, DomainCompetitorsModuleCardController.class),

	DOMAIN_COMPETITORS_FINISHED(CompetitorResearchTabController.class, DomainCompetitorsModuleCardController.class),

	DOMAIN_COMPETITORS_EMPTY_COMPETITORS(CompetitorResearchTabController.class, DomainCompetitorsModuleCardController.class),

	KEYWORD_GAP_PRE_RUN(KeywordResearchTabController.class, KeywordGapModuleCardController.class),

	KEYWORD_GAP_FINISHED(KeywordResearchTabController.class, KeywordGapModuleCardController.class),

	KEYWORD_GAP_EMPTY_KEYWORDS(KeywordResearchTabController.class, KeywordGapModuleCardController.class),

	/**
	 * The cast through raw Class lets KeywordListModulePanelController.class be passed as Class<?
	 * extends PresentationController>; the conversion is unchecked, so the compiler does not
	 * verify that type.
	 */
	KEYWORD_SANDBOX_SELECT_KEYWORDS(KeywordResearchTabController.class,
			(Class<? extends PresentationController>) (Class) KeywordListModulePanelController.class),

	KEYWORD_SANDBOX_EMPTY_KEYWORDS(KeywordResearchTabController.class,
			(Class<? extends PresentationController>) (Class) KeywordListModulePanelController.class),

	RANK_TRACKING_ADDED_KEYWORDS(TargetKeywordsTabController.class, RankTrackingSplitPaneController.class),

	RANK_TRACKING_EMPTY_KEYWORDS(TargetKeywordsTabController.class, RankTrackingSplitPaneController.class),

	RANK_TRACKING_CHECK_RANKS_PRE_RUN(TargetKeywordsTabController.class, RankTrackingSplitPaneController.class),

	RANK_TRACKING_CHECK_RANKS_FINISHED(TargetKeywordsTabController.class, RankTrackingSplitPaneController.class),

	RANKED_KEYWORDS_PRE_RUN(KeywordResearchTabController.class, RankingKeywordsModuleCardController.class),

	RANKED_KEYWORDS_FINISHED(KeywordResearchTabController.class, RankingKeywordsModuleCardController.class),

	RANKED_KEYWORDS_EMPTY_KEYWORDS(KeywordResearchTabController.class, RankingKeywordsModuleCardController.class),

	/**
	 * The keyword map steps reuse the target keywords tab but name KeywordMapPanelController as
	 * the sub-module.
	 */
	KEYWORD_MAP_CHECK_RANKS_PRE_RUN(TargetKeywordsTabController.class, KeywordMapPanelController.class),

	KEYWORD_MAP_CHECK_RANKS_FINISHED(TargetKeywordsTabController.class, KeywordMapPanelController.class),

	/**
	 * This step uses the one-argument constructor, so getSubModuleClazz returns null for it; its
	 * module class is cast through raw Class in the same unchecked way.
	 */
	SHARE_OR_SAVE_REPORT((Class<? extends PresentationController>) (Class) RankTrackerWidgetReportCardController.class);



	/**
	 * Module controller class for the step; every declared constant passes a non-null value.
	 */
	private final Class<? extends PresentationController> moduleClazz;

	/**
	 * Nested controller within the module, null only for SHARE_OR_SAVE_REPORT.
	 */
	private final Class<? extends PresentationController> subModuleClazz;

	/**
	 * Delegates with a null sub-module, for a step tied to a single controller.
	 */
	RankTrackerOnBoardingStep(Class<? extends PresentationController> moduleClazz) {
		this(moduleClazz, null);
	}

	RankTrackerOnBoardingStep(@NotNull Class<? extends PresentationController> moduleClazz,
							  @Nullable Class<? extends PresentationController> subModuleClazz) {
		this.moduleClazz = moduleClazz;
		this.subModuleClazz = subModuleClazz;
	}

	@NotNull
	public Class<? extends PresentationController> getModuleClazz() {
		return moduleClazz;
	}

	@Nullable
	public Class<? extends PresentationController> getSubModuleClazz() {
		return subModuleClazz;
	}
}
