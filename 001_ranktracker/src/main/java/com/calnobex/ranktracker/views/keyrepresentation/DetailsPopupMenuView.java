/*
 * Holds one set of localized menu items for the keyword group views and builds three popup menus
 * from them: keyword map, keyword list and landing page. Each builder makes a new popup but passes
 * the same item fields to it, so a listener attached once through a getter is on that item object
 * wherever the item appears. There is one getter for every item.
 */
package com.calnobex.ranktracker.views.keyrepresentation;

import com.calnobex.commons.application.localization.LocalizedPopupMenu;
import com.calnobex.commons.gui.locale.LocalizedMenuItem;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import javax.swing.JPopupMenu;

public class DetailsPopupMenuView {

    /**
     * Built once per instance and reused by every menu that lists them, rather than recreated for
     * each popup.
     */
    private final LocalizedMenuItem moveToAnotherMenuItem = new LocalizedMenuItem(new RankTrackerStringKey("keywordResearch.groupList.menu.moveToAnother"));
    private final LocalizedMenuItem regroupMenuItem = new LocalizedMenuItem(new RankTrackerStringKey("keywordResearch.groupList.menu.regroup"));
    private final LocalizedMenuItem ungroupMenuItem = new LocalizedMenuItem(new RankTrackerStringKey("keywordResearch.groupList.menu.ungroup"));
    private final LocalizedMenuItem deleteMenuItem = new LocalizedMenuItem(new RankTrackerStringKey("keywordResearch.groupList.menu.delete"));
    private final LocalizedMenuItem assignLandingPageMenuItem = new LocalizedMenuItem(new RankTrackerStringKey("keywordResearch.groupList.menu.assignLandingPage"));
    private final LocalizedMenuItem reassignMenuItem = new LocalizedMenuItem(new RankTrackerStringKey("keywordResearch.groupList.menu.reassign"));
    private final LocalizedMenuItem unassignMenuItem = new LocalizedMenuItem(new RankTrackerStringKey("keywordResearch.groupList.menu.unassign"));
    private final LocalizedMenuItem renameMenuItem = new LocalizedMenuItem(new RankTrackerStringKey("keywordResearch.groupList.menu.rename"));

    /**
     * Keyword map menu: move, assign landing page, regroup and ungroup, with delete set apart
     * below a separator.
     */
    public JPopupMenu createKeywordMapPopupMenu() {
        JPopupMenu popupMenu = new LocalizedPopupMenu();

        UiUtil.addMenuItem(popupMenu, moveToAnotherMenuItem);
        UiUtil.addMenuItem(popupMenu, assignLandingPageMenuItem);
        UiUtil.addMenuItem(popupMenu, regroupMenuItem);
        UiUtil.addMenuItem(popupMenu, ungroupMenuItem);
        popupMenu.addSeparator();
        UiUtil.addMenuItem(popupMenu, deleteMenuItem);

        return popupMenu;
    }

    /**
     * Keyword list menu: the same as the map menu, except that rename comes first and there is no
     * landing page item.
     */
    public JPopupMenu createKeywordListPopupMenu() {
        JPopupMenu popupMenu = new LocalizedPopupMenu();

        UiUtil.addMenuItem(popupMenu, renameMenuItem);
        UiUtil.addMenuItem(popupMenu, moveToAnotherMenuItem);
        UiUtil.addMenuItem(popupMenu, regroupMenuItem);
        UiUtil.addMenuItem(popupMenu, ungroupMenuItem);
        popupMenu.addSeparator();
        UiUtil.addMenuItem(popupMenu, deleteMenuItem);

        return popupMenu;
    }

    /**
     * Landing page menu: only reassign and unassign, with no separator.
     */
    public JPopupMenu createLandingPagePopupMenu() {
        JPopupMenu popupMenu = new LocalizedPopupMenu();

        UiUtil.addMenuItem(popupMenu, reassignMenuItem);
        UiUtil.addMenuItem(popupMenu, unassignMenuItem);

        return popupMenu;
    }

    /**
     * Returns the shared item so a controller can attach its action; this same object is in both
     * the map menu and the list menu.
     */
    public LocalizedMenuItem getMoveToAnotherGroupMenuItem() {
        return moveToAnotherMenuItem;
    }

    /**
     * This item appears only in the keyword map menu.
     */
    public LocalizedMenuItem getAssignLandingPageMenuItem() {
        return assignLandingPageMenuItem;
    }

    public LocalizedMenuItem getRegroupMenuItem() {
        return regroupMenuItem;
    }

    public LocalizedMenuItem getUngroupMenuItem() {
        return ungroupMenuItem;
    }

    public LocalizedMenuItem getDeleteMenuItem() {
        return deleteMenuItem;
    }

    public LocalizedMenuItem getReassignMenuItem() {
        return reassignMenuItem;
    }

    public LocalizedMenuItem getUnassignMenuItem() {
        return unassignMenuItem;
    }

    /**
     * This item appears only in the keyword list menu.
     */
    public LocalizedMenuItem getRenameMenuItem() {
        return renameMenuItem;
    }
}
