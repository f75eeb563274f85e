/*
 * Creates a new descriptor on each get call and turns its scope into a localized string key named
 * after the enum constant.
 */
package com.calnobex.ranktracker.modules.keywordresearch.searchconsole.util;

import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.model.searchconsole.GoogleSearchConsoleScope;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

/**
 * The text shown for a Search Console scope.
 */
public class ScopeDescriptor {

    private final GoogleSearchConsoleScope scope;

    private ScopeDescriptor(GoogleSearchConsoleScope scope) {
        this.scope = scope;
    }

    public static ScopeDescriptor get(GoogleSearchConsoleScope scope) {
        return new ScopeDescriptor(scope);
    }

    public StringKey getStringKey() {
        // The key is "keywordResearch.searchConsoleScope." plus the constant's name, so renaming a
        // constant needs a matching localization entry.
        return new RankTrackerStringKey("keywordResearch.searchConsoleScope." + scope.name());
    }
}
