package com.calnobex.ranktracker.views;

import com.calnobex.commons.gui.locale.LocalizedMenu;
import com.calnobex.commons.gui.locale.LocalizedMenuItem;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * The "Colorize" menu: one item per predefined colour, then the default colour and a custom colour. The
 * caller attaches the actions; item i stands for PREDEFINED_COLORS[i].
 */
public class ColorChooserMenu extends LocalizedMenu {
    public static final Color[] PREDEFINED_COLORS = UiUtil.PREDEFINED_COLORS;

    private final LocalizedMenuItem[] colorizeKeywordsMenuItemArray = new LocalizedMenuItem[PREDEFINED_COLORS.length];
    private final LocalizedMenuItem defaultColorizeKeywordMenuItem = new LocalizedMenuItem(new RankTrackerStringKey("menu.edit.colorize.default"), "defaultColorize");
    private final LocalizedMenuItem customColorizeKeywordsMenuItem = new LocalizedMenuItem(new RankTrackerStringKey("menu.edit.colorize.custom"), "customColorize");

    public ColorChooserMenu() {
        super(new RankTrackerStringKey("menu.edit.colorize"), "colorizeMenu");
        for (int i = 0; i < PREDEFINED_COLORS.length; i++) {
            colorizeKeywordsMenuItemArray[i] = new LocalizedMenuItem(null);
            colorizeKeywordsMenuItemArray[i].setIcon(new ColorIcon(PREDEFINED_COLORS[i]));
            add(colorizeKeywordsMenuItemArray[i]);
        }
        addSeparator();
        add(defaultColorizeKeywordMenuItem);
        add(customColorizeKeywordsMenuItem);
    }

    public LocalizedMenuItem getDefaultColorizeKeywordMenuItem() {
        return defaultColorizeKeywordMenuItem;
    }

    public LocalizedMenuItem[] getColorizeKeywordsMenuItemArray() {
        return colorizeKeywordsMenuItemArray;
    }

    public LocalizedMenuItem getCustomColorizeKeywordsMenuItem() {
        return customColorizeKeywordsMenuItem;
    }

    private static final class ColorIcon implements Icon {
        private final Color color;

        private ColorIcon(Color color) {
            this.color = color;
        }

        @Override
        public void paintIcon(Component c, Graphics g, int x, int y) {
            g.setColor(color);
            g.fillRect(x, y, getIconWidth(), getIconHeight());
        }

        @Override
        public int getIconWidth() {
            return 40;
        }

        @Override
        public int getIconHeight() {
            return 12;
        }
    }
}
