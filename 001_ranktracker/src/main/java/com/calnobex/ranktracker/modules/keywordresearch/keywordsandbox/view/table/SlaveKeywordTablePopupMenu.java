/*
 * Builds the context menu for the slave keyword table: items to add, move, group and tag keywords,
 * a colour submenu, update and remove items, and a copy-to-clipboard submenu. The two copy entries
 * are wired here to table copy actions. All other items stay inert until a caller attaches
 * listeners through the add...Action methods or the remove-tags getter. The constructor ends by
 * letting the table append its own common items. Adding keywords and removing are also bound to
 * the Insert and Delete keys on the table.
 */
package com.calnobex.ranktracker.modules.keywordresearch.keywordsandbox.view.table;

import com.calnobex.commons.application.gui.ctable.action.CopyTableAction;
import com.calnobex.commons.application.gui.ctable.action.CopyTableColumnAction;
import com.calnobex.commons.application.localization.LocalizedPopupMenu;
import com.calnobex.commons.gui.errorproof.ErrorProofAbstractAction;
import com.calnobex.commons.gui.locale.LocalizedMenu;
import com.calnobex.commons.gui.locale.LocalizedMenuItem;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.commons.util.os.Platform;
import com.calnobex.ranktracker.data.HistoricalKeyword;
import com.calnobex.ranktracker.util.RankTrackerStringKey;
import com.calnobex.ranktracker.views.ColorChooserMenu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JComponent;

public class SlaveKeywordTablePopupMenu extends LocalizedPopupMenu {
    private final LocalizedMenuItem addKeywordsMenuItem;
    private final LocalizedMenuItem moveToProjectMenuItem;
    private final LocalizedMenuItem moveToGroupMenuItem;
    private final LocalizedMenuItem unGroupMenuItem;
    private final LocalizedMenuItem addTagsMenuItem;
    private final LocalizedMenuItem removeTagsMenuItem;
    private final ColorChooserMenu assignColorMenuItem;
    private final LocalizedMenuItem updateKeywordDataMenuItem;
    private final LocalizedMenuItem removeMenuItem;
    /**
     * Used both as the source for the copy actions and as the component that receives the Insert
     * and Delete hot keys.
     */
    private final SlaveKeywordTable table;

    public SlaveKeywordTablePopupMenu(SlaveKeywordTable table, Controller controller) {
        this.table = table;
        this.addKeywordsMenuItem = new LocalizedMenuItem(new RankTrackerStringKey("popup.addKeywords.menuItem"), "moveToGroup");
        this.moveToProjectMenuItem = new LocalizedMenuItem(new RankTrackerStringKey("popup.moveKeywordToProject.menuItem"));
        this.moveToGroupMenuItem = new LocalizedMenuItem(new RankTrackerStringKey("popup.moveToGroup.menuItem"), "moveToGroup");
        this.unGroupMenuItem = new LocalizedMenuItem(new RankTrackerStringKey("popup.unGroup.menuItem"), "unGroup");
        this.addTagsMenuItem = new LocalizedMenuItem(new RankTrackerStringKey("menu.edit.addTags"));
        this.removeTagsMenuItem = new LocalizedMenuItem(new RankTrackerStringKey("menu.edit.removeTags"), "addTags");
        // Colour submenu holding an array of preset colour items plus custom and default items,
        // which addAssignColorActions, addCustomColorizeKeywordsAction and
        // addDefaultColorizeKeywordAction wire.
        this.assignColorMenuItem = new ColorChooserMenu();
        this.updateKeywordDataMenuItem = new LocalizedMenuItem(new RankTrackerStringKey("menu.edit.updateKeywords"));
        this.removeMenuItem = new LocalizedMenuItem(new RankTrackerStringKey("popup.removeKeywords.menuItem"));

        LocalizedMenu copyToClipboardMenu = new LocalizedMenu(new RankTrackerStringKey("menu.edit.copyToTxt"));

        LocalizedMenuItem copyKeywordsMenuItem = new LocalizedMenuItem(new CommonsStringKey("menu.edit.copyKeywords"));
        // The keywords-only copy receives HistoricalKeyword::getQuery as the accessor it applies
        // to the table's rows, together with the controller and the table.
        copyKeywordsMenuItem.addActionListener(new CopyTableColumnAction<>(controller, this.table, HistoricalKeyword::getQuery));

        LocalizedMenuItem copyAllMenuItem = new LocalizedMenuItem(new RankTrackerStringKey("menu.edit.copyAllColumns"));
        // The copy-all action is given this popup menu as well as the controller and the table.
        copyAllMenuItem.addActionListener(new CopyTableAction(controller, table, this));

        // Copy all columns is listed first in the submenu and copy keywords second.
        copyToClipboardMenu.add(copyAllMenuItem);
        copyToClipboardMenu.add(copyKeywordsMenuItem);

        UiUtil.addMenuItem(this, addKeywordsMenuItem);
        UiUtil.addMenuItem(this, moveToProjectMenuItem);
        UiUtil.addSeparator(this);
        UiUtil.addMenuItem(this, moveToGroupMenuItem);
        UiUtil.addMenuItem(this, unGroupMenuItem);
        UiUtil.addMenuItem(this, addTagsMenuItem);
        UiUtil.addMenuItem(this, removeTagsMenuItem);
        UiUtil.addMenuItem(this, assignColorMenuItem);
        UiUtil.addSeparator(this);
        UiUtil.addMenuItem(this, updateKeywordDataMenuItem);
        UiUtil.addSeparator(this);
        UiUtil.addMenuItem(this, removeMenuItem);

        UiUtil.addSeparator(this);
        UiUtil.addMenuItem(this, copyToClipboardMenu);
        // Called last, so the table's common items come after the copy submenu.
        table.addCommonsMenuItems(this);
    }

    /**
     * Unlike most other methods here, the menu item receives the wrapping ErrorProofAbstractAction
     * rather than the raw listener. The same action object therefore serves both the click and the
     * Insert key.
     */
    public void addAddKeywordsAction(ActionListener listener) {
        ErrorProofAbstractAction action = new ErrorProofAbstractAction() {
            @Override
            public void actionPerformedProofed(ActionEvent e) {
                listener.actionPerformed(e);
            }
        };
        addKeywordsMenuItem.addActionListener(action);

        // WHEN_IN_FOCUSED_WINDOW lets Insert fire whenever any component in the table's window has
        // focus, not only the table.
        UiUtil.addHotKey(table, action, Platform.getKeyStroke("pressed INSERT"), "insert", JComponent.WHEN_IN_FOCUSED_WINDOW);
    }

    public void addMoveToProjectAction(ActionListener listener) {
        moveToProjectMenuItem.addActionListener(listener);
    }

    public void addMoveToGroupAction(ActionListener listener) {
        moveToGroupMenuItem.addActionListener(listener);
    }

    public void addUngroupAction(ActionListener listener) {
        unGroupMenuItem.addActionListener(listener);
    }

    public void addAddTagsAction(ActionListener listener) {
        addTagsMenuItem.addActionListener(listener);
    }

    public LocalizedMenuItem getRemoveTagsMenuItem() {
        return removeTagsMenuItem;
    }

    /**
     * Pairs listeners with the preset colour items by position: with three listeners, the first
     * goes to item 0, the second to item 1 and the third to item 2. An empty list wires nothing. A
     * shorter list leaves the later items without listeners. A list longer than the array throws
     * ArrayIndexOutOfBoundsException after the earlier items have already been wired.
     */
    public void addAssignColorActions(List<ActionListener> actions) {
        int i = 0;
        LocalizedMenuItem[] colorizeKeywordsMenuItemArray = assignColorMenuItem.getColorizeKeywordsMenuItemArray();
        for (ActionListener action : actions) {
            colorizeKeywordsMenuItemArray[i++].addActionListener(action);
        }
    }

    /**
     * Wires the submenu's custom-colour item, which sits outside the indexed preset array.
     */
    public void addCustomColorizeKeywordsAction(ActionListener listener) {
        assignColorMenuItem.getCustomColorizeKeywordsMenuItem().addActionListener(listener);
    }

    /**
     * Wires the submenu's default-colour item, which is also separate from the preset array.
     */
    public void addDefaultColorizeKeywordAction(ActionListener listener) {
        assignColorMenuItem.getDefaultColorizeKeywordMenuItem().addActionListener(listener);
    }

    public void addUpdateKeywordDataAction(ActionListener listener) {
        updateKeywordDataMenuItem.addActionListener(listener);
    }

    /**
     * The menu item gets the raw listener, while the Delete key gets a wrapper forwarding to it.
     * Each call adds another listener to the remove item.
     */
    public void addRemoveAction(ActionListener listener) {
        removeMenuItem.addActionListener(listener);
        ErrorProofAbstractAction action = new ErrorProofAbstractAction() {
            @Override
            public void actionPerformedProofed(ActionEvent e) {
                listener.actionPerformed(e);
            }
        };

        // The window-wide scope means Delete reaches this listener even when focus is on another
        // component in the same window.
        UiUtil.addHotKey(table, action, Platform.getKeyStroke("pressed DELETE"), "delete", JComponent.WHEN_IN_FOCUSED_WINDOW);
    }

}
