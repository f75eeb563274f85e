/*
 * Panel controller for a filterable country list keyed by String codes. It uses the country
 * renderer, a comparator that pins two special entries to the top, and name-based display text.
 */
package com.calnobex.ranktracker.modules.keywordresearch.common.controller;

import com.calnobex.commons.application.controllers.FilteredChooseSettingsPanelController;
import com.calnobex.commons.application.gui.renderer.CountryTableCellRenderer;
import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.commons.data.field.types.StringType;
import com.calnobex.commons.localization.stringkey.Country;

public class ChooseCountryPanelController extends FilteredChooseSettingsPanelController<String> {

    public ChooseCountryPanelController() {
        super(new CountryTableCellRenderer(), String.class, ChooseCountryPanelController::compare,
                ChooseCountryPanelController::toString, (ElementalType) StringType.TYPE);
    }

    /**
     * Orders SELECT_COUNTRY first, ANY_COUNTRY second, and all other codes by country name
     * ignoring case. For example, compare("ANY_COUNTRY", "SELECT_COUNTRY") returns 1, placing
     * ANY_COUNTRY after SELECT_COUNTRY. A null o1 throws at equals.
     */
    public static int compare(String o1, String o2) {
        if(o1.equals(o2)) {
            return 0;
        } else {
            if("SELECT_COUNTRY".equals(o1)) {
                return -1;
            } else if("SELECT_COUNTRY".equals(o2)) {
                return 1;
            } else {
                if("ANY_COUNTRY".equals(o1)) {
                    return -1;
                } else if("ANY_COUNTRY".equals(o2)) {
                    return 1;
                } else {
                    return String.CASE_INSENSITIVE_ORDER.compare(Country.getName(o1), Country.getName(o2));
                }
            }
        }
    }

    /**
     * Display text is the name of the Country that getCountry returns for the code.
     */
    public static String toString(String value) {
        return Country.getCountry(value).getName();
    }
}
