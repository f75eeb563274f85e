package com.calnobex.ranktracker.util;

import com.calnobex.commons.application.util.AbstractClassMapper;

/**
 * Short stored names of the record classes of the Rank Tracker parameters file.
 */
public class RankTrackerApplicationParametersClassMapper extends AbstractClassMapper {
    public RankTrackerApplicationParametersClassMapper() {
        register("parameters", RankTrackerApplicationParameters.class);
    }
}
