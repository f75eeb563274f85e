package com.calnobex.ranktracker.modules.keywordresearch.util;

import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.model.ranking.FeatureType;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import javax.swing.Icon;

/**
 * The text and icon shown for a feature type in buttons, dialogs and tables.
 */
public class FeatureTypeDescriptor {

    private final FeatureType type;

    private FeatureTypeDescriptor(FeatureType type) {
        this.type = type;
    }

    public static FeatureTypeDescriptor get(FeatureType type) {
        return new FeatureTypeDescriptor(type);
    }

    public StringKey getStringKey() {
        return new RankTrackerStringKey("keywordResearch.featureType." + type.name());
    }

    /** No feature type has an icon of its own. */
    public Icon getIcon() {
        return null;
    }
}
