/*
 * Panel controller for a filterable list of Integer Yandex region ids. It pairs the region
 * renderer with a comparator and a text converter, and declares IntegerType as the field type.
 */
package com.calnobex.ranktracker.modules.keywordresearch.autocompletetools.controller;

import com.calnobex.commons.application.controllers.FilteredChooseSettingsPanelController;
import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.commons.data.field.types.IntegerType;
import com.calnobex.commons.localization.util.LocalizedStringUtil;
import com.calnobex.commons.searchengine.api.data.yandexregion.YandexAdvancedRegion;
import com.calnobex.ranktracker.modules.keywordresearch.autocompletetools.view.YandexRegionTableCellRenderer;

public class ChooseYandexRegionPanelController extends FilteredChooseSettingsPanelController<Integer> {

    public ChooseYandexRegionPanelController() {
        super(new YandexRegionTableCellRenderer(), Integer.class,  ChooseYandexRegionPanelController::compare,
                ChooseYandexRegionPanelController::toString, (ElementalType) IntegerType.TYPE);
    }

    /**
     * Treats every pair of region ids as equal.
     */
    private static int compare(Integer o1, Integer o2) {
        return 0;
    }

    /**
     * Resolves the id through getNotNullYandexAdvancedRegion. An id that maps to NO_REGION becomes
     * the localized none string; any other id becomes the region's name.
     */
    private static String toString(Integer value) {
        YandexAdvancedRegion region = YandexAdvancedRegion.getNotNullYandexAdvancedRegion(value);
        if (region == YandexAdvancedRegion.NO_REGION) {
            return LocalizedStringUtil.NONE_STRING.getString();
        }
        return region.getRegion();
    }
}
