/*
 * Maps a scope type to its display string key by appending the constant's name to a fixed prefix.
 * A new descriptor is created on each get call.
 */
package com.calnobex.ranktracker.modules.keywordresearch.util;

import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.model.ranking.ScopeType;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

/**
 * The text shown for a scope type in buttons, dialogs and tables.
 */
public class ScopeTypeDescriptor {

    private final ScopeType type;

    private ScopeTypeDescriptor(ScopeType type) {
        this.type = type;
    }

    public static ScopeTypeDescriptor get(ScopeType type) {
        return new ScopeTypeDescriptor(type);
    }

    public StringKey getStringKey() {
        // For a constant X the key is keywordResearch.scopeType.X; a null type only fails here.
        return new RankTrackerStringKey("keywordResearch.scopeType." + type.name());
    }
}
