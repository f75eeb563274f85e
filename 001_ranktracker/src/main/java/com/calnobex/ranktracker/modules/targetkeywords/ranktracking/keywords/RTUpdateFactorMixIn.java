/*
 * Maps each keyword table header action to one data group update sent to the performer. The SEO
 * and PPC actions share a helper that wraps any number of settings in one settings object. The
 * traffic action sends the organic traffic group with default settings.
 */
package com.calnobex.ranktracker.modules.targetkeywords.ranktracking.keywords;

import com.calnobex.ranktracker.data.util.KeywordDataGroup;
import com.calnobex.ranktracker.data.util.OrganicTrafficDataGroupSettings;
import com.calnobex.ranktracker.data.util.SeoAndPpcAnalysisDataGroupSettings;
import com.calnobex.ranktracker.data.util.SeoAndPpcAnalysisDataGroupSettings.Setting;

/**
 * Header actions of the keyword tables: each updates the data of its column's group through the
 * performer.
 */
public interface RTUpdateFactorMixIn {

    default void updateSearchNum(RTUpdateHeaderActionPerformer performer) {
        updateSeoAndPpc(performer, Setting.NUMBER_OF_SEARCHES);
    }

    default void updateCompetition(RTUpdateHeaderActionPerformer performer) {
        updateSeoAndPpc(performer, Setting.COMPETITION);
    }

    default void updateSearchNumCompetition(RTUpdateHeaderActionPerformer performer) {
        // Both settings travel in one settings object, so one update covers both columns.
        updateSeoAndPpc(performer, Setting.NUMBER_OF_SEARCHES, Setting.COMPETITION);
    }

    default void updatePpsAnalysis(RTUpdateHeaderActionPerformer performer) {
        updateSeoAndPpc(performer, Setting.PPC_ANALYSIS);
    }

    default void updateSearchNumPpsAnalysis(RTUpdateHeaderActionPerformer performer) {
        updateSeoAndPpc(performer, Setting.NUMBER_OF_SEARCHES, Setting.PPC_ANALYSIS);
    }

    default void updateTraffic(RTUpdateHeaderActionPerformer performer) {
        performer.update(KeywordDataGroup.ORGANIC_TRAFFIC, new OrganicTrafficDataGroupSettings());
    }

    /**
     * The varargs become the settings of one SEO and PPC pair. performer.update wraps it in a
     * single-element list.
     */
    private static void updateSeoAndPpc(RTUpdateHeaderActionPerformer performer, Setting... settings) {
        performer.update(KeywordDataGroup.SEO_AND_PPC_ANALYSIS, new SeoAndPpcAnalysisDataGroupSettings(settings));
    }
}
