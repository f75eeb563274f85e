/*
 * The constructor registers, with the base mapper, a fixed short name for each of six project
 * record classes: the project, the keyword container and list, a keyword, the competitors list and
 * a competitor.
 */
package com.calnobex.ranktracker.controllers;

import com.calnobex.commons.application.controllers.AbstractProjectClassMapper;
import com.calnobex.ranktracker.data.Competitor;
import com.calnobex.ranktracker.data.CompetitorsList;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.data.Keywords;
import com.calnobex.ranktracker.data.KeywordsList;
import com.calnobex.ranktracker.data.RankTrackerProject;

/**
 * Short stored names of the record classes of a Rank Tracker project file.
 */
public class RankTrackerClassMapper extends AbstractProjectClassMapper {
    public RankTrackerClassMapper() {
        // Each name pairs with exactly one class. Changing a name string changes what the base
        // mapper associates with that class.
        register("project", RankTrackerProject.class);
        register("keywords", Keywords.class);
        register("keywordsList", KeywordsList.class);
        register("keyword", Keyword.class);
        register("competitors", CompetitorsList.class);
        register("competitor", Competitor.class);
    }
}
