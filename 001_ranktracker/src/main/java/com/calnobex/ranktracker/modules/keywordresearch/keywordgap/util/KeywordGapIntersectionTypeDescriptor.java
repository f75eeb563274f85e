/*
 * Gives the localized text key and a 16x16 icon for a keyword gap intersection type. Each call to
 * get builds a new descriptor.
 */
package com.calnobex.ranktracker.modules.keywordresearch.keywordgap.util;

import com.calnobex.commons.gui.util.IconPath;
import com.calnobex.commons.gui.util.IconSize;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.model.ranking.IntersectionType;
import com.calnobex.ranktracker.gui.icon.AppIconStore;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import javax.swing.Icon;

/**
 * The text and icon shown for a keyword gap intersection type.
 */
public class KeywordGapIntersectionTypeDescriptor {

    private final IntersectionType type;

    private KeywordGapIntersectionTypeDescriptor(IntersectionType type) {
        this.type = type;
    }

    public static KeywordGapIntersectionTypeDescriptor get(IntersectionType type) {
        return new KeywordGapIntersectionTypeDescriptor(type);
    }

    public StringKey getStringKey() {
        // The key ends with the enum constant's name, e.g. COMMON_KEYWORDS_ALL gives
        // "keywordResearch.intersectionType.COMMON_KEYWORDS_ALL"; a null type throws here.
        return new RankTrackerStringKey("keywordResearch.intersectionType." + type.name());
    }

    public Icon getIcon() {
        // Any type other than the two common-keywords types, including null, gets the
        // unique-keywords icon.
        IconPath path = type == IntersectionType.COMMON_KEYWORDS_ALL ? AppIconStore.KG_COMMON_KEYWORDS_ALL
                : type == IntersectionType.COMMON_KEYWORDS_ANY ? AppIconStore.KG_COMMON_KEYWORDS_ANY : AppIconStore.KG_UNIQUE_KEYWORDS_TARGET;
        return path.getIcon(IconSize._16x16);
    }
}
