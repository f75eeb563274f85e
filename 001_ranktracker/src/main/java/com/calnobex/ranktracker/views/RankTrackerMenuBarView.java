/*
 * Extends the common menu bar with thirteen keyword menu items, built in a loop from a name table
 * and handed out by fixed array index, one getter per index.
 */
package com.calnobex.ranktracker.views;

import com.calnobex.commons.application.views.CommonMenuBarView;
import com.calnobex.commons.gui.locale.LocalizedMenuItem;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import javax.swing.JMenuItem;

/** The older menu bar: the keyword actions the older keywords panel enables and disables. */
public class RankTrackerMenuBarView extends CommonMenuBarView {
    /**
     * The length of 13 drives the loop and must equal the length of the names array; each getter's
     * index must match the position of its name.
     */
    private final JMenuItem[] items = new JMenuItem[13];

    public RankTrackerMenuBarView(Controller controller) {
        super(controller, true, true, true, true, true);
        // Order matters because names[i] fills items[i]: i = 3 gives the key
        // menu.keywords.updateSelectedKei and the second argument updateSelectedKeiMenuItem,
        // returned by getUpdateSelectedKeiMenuItem. A shorter table would throw
        // ArrayIndexOutOfBoundsException in the loop.
        String[] names = {"add", "remove", "suggest", "updateSelectedKei", "updateTableKei", "updateProjectKei", "updateSelectedVisits",
                "updateTableVisits", "updateProjectVisits", "scanSelected", "scanTable", "scanProject", "removeDateRange"};
        for (int i = 0; i < items.length; i++)
            items[i] = new LocalizedMenuItem(new RankTrackerStringKey("menu.keywords." + names[i]), names[i] + "MenuItem");
    }

    public JMenuItem getAddMenuItem() {
        return items[0];
    }

    public JMenuItem getRemoveMenuItem() {
        return items[1];
    }

    public JMenuItem getSuggestMenuItem() {
        return items[2];
    }

    public JMenuItem getUpdateSelectedKeiMenuItem() {
        return items[3];
    }

    public JMenuItem getUpdateTableKeiMenuItem() {
        return items[4];
    }

    public JMenuItem getUpdateProjectKeiMenuItem() {
        return items[5];
    }

    public JMenuItem getUpdateSelectedVisitsMenuItem() {
        return items[6];
    }

    public JMenuItem getUpdateTableVisitsMenuItem() {
        return items[7];
    }

    public JMenuItem getUpdateProjectVisitsMenuItem() {
        return items[8];
    }

    public JMenuItem getScanSelectedMenuItem() {
        return items[9];
    }

    public JMenuItem getScanTableMenuItem() {
        return items[10];
    }

    public JMenuItem getScanProjectMenuItem() {
        return items[11];
    }

    /**
     * Index 12 holds the removeDateRange item, the last name in the table.
     */
    public JMenuItem getRemoveDateRageMenuItem() {
        return items[12];
    }
}
