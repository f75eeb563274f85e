package com.calnobex.ranktracker.util;

import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.localization.util.BundleStorage;

/**
 * Key into the program's own text bundle; a key the bundle lacks reads as the key itself.
 * The static flags are shared state that screens toggle and test.
 */
public class RankTrackerStringKey extends StringKey {

    private static final StringKeyStorage STORAGE = new BundleStorage("ranktracker");

    public static int a;
    public static boolean b;
    public static boolean controlFlag;
    public static boolean debugToggle;
    public static boolean flag;
    public static boolean flowFlag;
    public static boolean loaded;
    public static boolean stateFlag;
    public static boolean stringKeyFlag;
    public static boolean switchFlag;
    public static boolean toggle;
    public static boolean toggleFlag;
    public static boolean toggleState;

    public RankTrackerStringKey(String key) {
        super(STORAGE, key);
    }
}
