/*
 * Builds the colorize menu: a palette item for each predefined colour, a separator, then the
 * default and custom colour items. The menu holds no actions; callers take the items from the
 * getters and attach them, matching palette items to colours by index.
 */
package com.calnobex.ranktracker.views;

import com.calnobex.commons.gui.SingleColorQuadIcon;
import com.calnobex.commons.gui.locale.LocalizedMenu;
import com.calnobex.commons.gui.locale.LocalizedMenuItem;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.Color;

/**
 * The "Colorize" menu: one item per predefined colour, then the default colour and a custom colour. The
 * caller attaches the actions; item i stands for PREDEFINED_COLORS[i].
 */
public class ColorChooserMenu extends LocalizedMenu {
    /**
     * Refers to the same array as UiUtil, not a copy.
     */
    public static final Color[] PREDEFINED_COLORS = UiUtil.PREDEFINED_COLORS;

    /**
     * Sized to the palette, so index i matches PREDEFINED_COLORS[i].
     */
    private final LocalizedMenuItem[] colorizeKeywordsMenuItemArray = new LocalizedMenuItem[PREDEFINED_COLORS.length];
    private final LocalizedMenuItem defaultColorizeKeywordMenuItem = new LocalizedMenuItem(new RankTrackerStringKey("menu.edit.colorize.default"), "defaultColorize");
    private final LocalizedMenuItem customColorizeKeywordsMenuItem = new LocalizedMenuItem(new RankTrackerStringKey("menu.edit.colorize.custom"), "customColorize");

    public ColorChooserMenu() {
        super(new RankTrackerStringKey("menu.edit.colorize"), "colorizeMenu");
        for (int i = 0; i < PREDEFINED_COLORS.length; i++) {
            // Palette items have no text key and show only an icon of their colour.
            colorizeKeywordsMenuItemArray[i] = new LocalizedMenuItem(null);
            colorizeKeywordsMenuItemArray[i].setIcon(new SingleColorQuadIcon(12, PREDEFINED_COLORS[i]));
            add(colorizeKeywordsMenuItemArray[i]);
        }
        // The separator keeps the palette apart from the two fixed items.
        addSeparator();
        add(defaultColorizeKeywordMenuItem);
        add(customColorizeKeywordsMenuItem);
    }

    public LocalizedMenuItem getDefaultColorizeKeywordMenuItem() {
        return defaultColorizeKeywordMenuItem;
    }

    /**
     * Returns the array itself; callers index it in step with PREDEFINED_COLORS to attach each
     * colour's action.
     */
    public LocalizedMenuItem[] getColorizeKeywordsMenuItemArray() {
        return colorizeKeywordsMenuItemArray;
    }

    public LocalizedMenuItem getCustomColorizeKeywordsMenuItem() {
        return customColorizeKeywordsMenuItem;
    }
}
