/*
 * Builds the right-click menu for the master group table: eight localized items in five sections
 * split by separators. The menu only holds the items. Callers give them behaviour either through
 * the add...Action methods, which register listeners, or by taking an item from a getter and
 * wiring it themselves. Until one of these is done, an item does nothing when clicked. The remove
 * action is also bound to the Delete key on the table passed to the constructor.
 */
package com.calnobex.ranktracker.modules.keywordresearch.keywordsandbox.view.table;

import com.calnobex.commons.gui.errorproof.ErrorProofAbstractAction;
import com.calnobex.commons.gui.locale.LocalizedMenuItem;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.util.os.Platform;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

public class MasterKeywordTablePopupMenu extends JPopupMenu {
    private final LocalizedMenuItem moveToProjectMenuItem;
    private final LocalizedMenuItem renameGroupItem;
    private final LocalizedMenuItem mergeMenuItem;
    private final LocalizedMenuItem regroupMenuItem;
    private final LocalizedMenuItem moveToAnotherMenuItem;
    private final LocalizedMenuItem ungroupMenuItem;
    private final LocalizedMenuItem deleteMenuItem;
    private final LocalizedMenuItem copyMenuItem;
    /**
     * Target component for the Delete hot key that addRemoveAction registers; it is assigned once,
     * in the constructor.
     */
    private MasterGroupTable table;

    public MasterKeywordTablePopupMenu(MasterGroupTable table) {
        this.table = table;
        this.moveToProjectMenuItem = new LocalizedMenuItem(new RankTrackerStringKey("keywordList.master.popup.moveToProject"));
        this.renameGroupItem = new LocalizedMenuItem(new RankTrackerStringKey("keywordResearch.groupList.menu.rename"));
        this.mergeMenuItem = new LocalizedMenuItem(new RankTrackerStringKey("keywordResearch.groupList.popup.merge"));
        this.regroupMenuItem = new LocalizedMenuItem(new RankTrackerStringKey("keywordResearch.groupList.popup.regroup"));
        this.moveToAnotherMenuItem = new LocalizedMenuItem(new RankTrackerStringKey("keywordResearch.groupList.popup.moveToAnother"));
        this.ungroupMenuItem = new LocalizedMenuItem(new RankTrackerStringKey("keywordResearch.groupList.popup.ungroup"));
        this.deleteMenuItem = new LocalizedMenuItem(new RankTrackerStringKey("keywordResearch.groupList.popup.delete"));
        this.copyMenuItem = new LocalizedMenuItem(new RankTrackerStringKey("menu.edit.copyMenu"));
        // The order of these addMenuItem and addSeparator calls is the on-screen order: move to
        // project and rename, then merge and regroup, then move to another and ungroup, then
        // delete, then copy.
        UiUtil.addMenuItem(this, moveToProjectMenuItem);
        UiUtil.addMenuItem(this, renameGroupItem);
        UiUtil.addSeparator(this);
        UiUtil.addMenuItem(this, mergeMenuItem);
        UiUtil.addMenuItem(this, regroupMenuItem);
        UiUtil.addSeparator(this);
        UiUtil.addMenuItem(this, moveToAnotherMenuItem);
        UiUtil.addMenuItem(this, ungroupMenuItem);
        UiUtil.addSeparator(this);
        UiUtil.addMenuItem(this, deleteMenuItem);
        UiUtil.addSeparator(this);
        UiUtil.addMenuItem(this, copyMenuItem);
    }

    public void addMoveToProjectAction(ActionListener listener) {
        moveToProjectMenuItem.addActionListener(listener);
    }

    public void addRenameAction(ActionListener listener) {
        renameGroupItem.addActionListener(listener);
    }

    /**
     * Merge, rename, ungroup and copy are returned as items rather than wired through a listener
     * method, so the caller attaches behaviour to them directly.
     */
    public LocalizedMenuItem getMergeMenuItem() {
        return mergeMenuItem;
    }

    public LocalizedMenuItem getRenameGroupItem() {
        return renameGroupItem;
    }

    public void addRegroupAction(ActionListener listener) {
        regroupMenuItem.addActionListener(listener);
    }

    public void addMoveToAnotherAction(ActionListener listener) {
        moveToAnotherMenuItem.addActionListener(listener);
    }

    public LocalizedMenuItem getUngroupMenuItem() {
        return ungroupMenuItem;
    }

    public LocalizedMenuItem getCopyMenuItem() {
        return copyMenuItem;
    }

    /**
     * Each call adds one more listener to the delete item, so calling this twice runs the listener
     * twice per click. A menu click calls the listener directly, while the Delete key goes through
     * an ErrorProofAbstractAction whose actionPerformedProofed forwards the same event to it.
     */
    public void addRemoveAction(ActionListener listener) {
        deleteMenuItem.addActionListener(listener);
        ErrorProofAbstractAction action = new ErrorProofAbstractAction() {
            @Override
            public void actionPerformedProofed(ActionEvent e) {
                listener.actionPerformed(e);
            }
        };

        // WHEN_FOCUSED makes Delete fire only while the table itself owns keyboard focus, not
        // while another component in the same window does.
        UiUtil.addHotKey(table, action, Platform.getKeyStroke("pressed DELETE"), "delete", JComponent.WHEN_FOCUSED);
    }
}
