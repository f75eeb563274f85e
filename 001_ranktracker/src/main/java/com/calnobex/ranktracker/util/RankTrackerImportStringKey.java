package com.calnobex.ranktracker.util;

import com.calnobex.commons.localization.util.BundleStorage;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;

/** Key into the text bundle of the import wizards; a key the bundle lacks reads as the key itself. */
public class RankTrackerImportStringKey extends StringKey {
    private static final StringKeyStorage STORAGE = new BundleStorage("ranktrackerimport");

    public RankTrackerImportStringKey(String key) {
        super(STORAGE, key);
    }
}
