/*
 * Maps a rank type to its display string key by appending the constant's name to a fixed prefix. A
 * new descriptor is created on each get call.
 */
package com.calnobex.ranktracker.modules.keywordresearch.util;

import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.model.ranking.RankType;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

/**
 * The text shown for a rank type in buttons, dialogs and tables.
 */
public class RankTypeDescriptor {

    private final RankType type;

    private RankTypeDescriptor(RankType type) {
        this.type = type;
    }

    public static RankTypeDescriptor get(RankType type) {
        return new RankTypeDescriptor(type);
    }

    public StringKey getStringKey() {
        // For a constant X the key is keywordResearch.rankType.X; a null type only fails here.
        return new RankTrackerStringKey("keywordResearch.rankType." + type.name());
    }
}
