package com.calnobex.ranktracker.modules.targetkeywords.ranktracking.keywords;

import com.calnobex.commons.application.modules.datagroup.data.settings.DataGroupSettings;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.util.Pair;
import com.calnobex.ranktracker.data.util.KeywordDataGroup;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Runs the update a table header asks for: data groups of the keywords in the table, or their rankings on
 * some search engines.
 */
public interface RTUpdateHeaderActionPerformer {
    void update(Collection<Pair<KeywordDataGroup, DataGroupSettings>> dataGroupSettings);

    void updateSE(List<SearchEngineType> searchEngineTypes);

    default void update(KeywordDataGroup dataGroup, DataGroupSettings settings) {
        update(Collections.singletonList(Pair.create(dataGroup, settings)));
    }

    default void updateOneSE(SearchEngineType searchEngineType) {
        updateSE(Collections.singletonList(searchEngineType));
    }
}
