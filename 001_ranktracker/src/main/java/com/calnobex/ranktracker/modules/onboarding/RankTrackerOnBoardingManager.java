/*
 * Extends the shared onboarding manager with calls that take the task ids of domain competitors,
 * ranking keywords, keyword gap and rank checks, plus a signal for hand-added keywords.
 */
package com.calnobex.ranktracker.modules.onboarding;

import com.calnobex.commons.application.modules.onboarding.OnBoardingManager;
import com.calnobex.commons.modules.taskmanager.TaskId;

import org.jetbrains.annotations.NotNull;

public interface RankTrackerOnBoardingManager extends OnBoardingManager {

    /**
     * Interface fields are implicitly public static final, so every implementation and caller
     * shares this one object.
     */
    Object REPORT_BUTTON_LOCK_KEY = new Object();

    void registerDomainCompetitorsTaskFinishedListener(@NotNull TaskId taskId);

    void registerRankingKeywordsTaskFinishedListener(@NotNull TaskId taskId);

    void registerKeywordGapTaskFinishedListener(@NotNull TaskId taskId);

    void registerCheckRankingsTaskFinishedListener(@NotNull TaskId taskId);

    void trackedKeywordsManuallyAdded();
}
