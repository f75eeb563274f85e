/*
 * Maps each License tier to a keyword limit and a competitor limit, and answers the framework's
 * generic getLimit lookup with them for the two add operations.
 */
package com.calnobex.ranktracker.controllers;

import com.calnobex.commons.application.controllers.AbstractLicenseType;
import com.calnobex.commons.application.controllers.License;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

/**
 * Licence tier of Rank Tracker: the tier sets how many keywords and competitors a project may hold and
 * whether SERP history is recorded.
 */
public class RankTrackerLicenseType extends AbstractLicenseType {
    public static final Operation ADD_KEYWORDS = new Operation(new RankTrackerStringKey("license.operation.addKeywords"), License.FREE);
    public static final Operation ADD_COMPETITORS = new Operation(new RankTrackerStringKey("license.operation.addCompetitors"), License.FREE);
    public static final Operation RECORD_SERP_HISTORY = new Operation(new RankTrackerStringKey("license.operation.recordSerpHistory"), License.PROFESSIONAL);

    public RankTrackerLicenseType(License type) {
        super(type);
    }

    public int getKeywordsLimit() {
        switch (getType()) {
            case FREE: return 100;
            case STARTUP: return 1000;
            case PROFESSIONAL: return 10000;
            // Tiers other than FREE, STARTUP and PROFESSIONAL get Integer.MAX_VALUE, which in
            // practice means no cap.
            default: return Integer.MAX_VALUE;
        }
    }

    public int getCompetitorsLimit() {
        switch (getType()) {
            // For example, FREE allows 100 keywords and 2 competitors, STARTUP allows 1000 and 5,
            // and PROFESSIONAL allows 10000 and 10.
            case FREE: return 2;
            case STARTUP: return 5;
            case PROFESSIONAL: return 10;
            default: return Integer.MAX_VALUE;
        }
    }

    @Override
    protected int getLimit(Operation operation) {
        // Operations are compared by identity, so only these two constants get the tier limits.
        // Every other operation, including RECORD_SERP_HISTORY, falls back to the base rule.
        return operation == ADD_KEYWORDS ? getKeywordsLimit() : operation == ADD_COMPETITORS ? getCompetitorsLimit() : super.getLimit(operation);
    }

    @Override
    protected AbstractLicenseType create(License type) {
        return new RankTrackerLicenseType(type);
    }
}
