package com.calnobex.ranktracker.util;

import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.localization.util.BundleStorage;

/**
 * Key into the program's report text bundle; a key the bundle lacks reads as the key itself.
 */
public class RTReportStringKey extends StringKey {

    private static final StringKeyStorage STORAGE = new BundleStorage("ranktracker_report");

    public RTReportStringKey(String key) {
        super(STORAGE, key);
    }
}
