/*
 * Creates a new descriptor on each get call and turns its device type into a localized string key
 * named after the enum constant.
 */
package com.calnobex.ranktracker.modules.keywordresearch.util;

import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.model.ranking.DeviceType;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

/**
 * The text shown for a device type in buttons, dialogs and tables.
 */
public class DeviceTypeDescriptor {

    private final DeviceType type;

    private DeviceTypeDescriptor(DeviceType type) {
        this.type = type;
    }

    public static DeviceTypeDescriptor get(DeviceType type) {
        return new DeviceTypeDescriptor(type);
    }

    public StringKey getStringKey() {
        // The key is "keywordResearch.deviceType." plus the constant's name, so a renamed constant
        // needs a matching localization entry.
        return new RankTrackerStringKey("keywordResearch.deviceType." + type.name());
    }
}
