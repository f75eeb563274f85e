/*
 * An abstract panel that puts a keyword map table in a scroll pane at its centre, with a
 * subclass-built header above it. It owns the popup menu items and the copy submenu, and it
 * attaches controller-supplied listeners to them through the append methods. Subclasses create the
 * table and the header, fill a popup menu and update a total. Calling setKeywordData replaces the
 * table's rows and then refreshes that total. The delete and Ctrl+C hotkeys are bound on the table
 * itself, so they fire while the table or one of its children has focus.
 */
package com.calnobex.ranktracker.modules.keywordmap.view;

import com.calnobex.commons.application.gui.FixedColumnScrollPane;
import com.calnobex.commons.data.RecordList;
import com.calnobex.commons.gui.locale.LocalizedMenu;
import com.calnobex.commons.gui.locale.LocalizedMenuItem;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.mvc.api.ProviderFinder;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.commons.util.os.Platform;
import com.calnobex.ranktracker.data.AbstractKeyword;
import com.calnobex.ranktracker.data.keyrepresentation.PopupTableActionAppendable;
import com.calnobex.ranktracker.modules.targetkeywords.ranktracking.keywords.RTUpdateHeaderActionPerformer;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

import org.jetbrains.annotations.NotNull;

public abstract class CommonKeywordMapTablePanelView<K extends AbstractKeyword> extends LocalizedPanel implements PopupTableActionAppendable {
    /**
     * Not final because buildTable assigns it through createTable, which may be overridden.
     */
    protected CommonKeywordMapTable<K> table;
    protected final LocalizedMenuItem addMenuItem;
    protected final LocalizedMenuItem removeMenuItem;
    protected final LocalizedMenuItem moveToGroupMenuItem;
    protected final LocalizedMenuItem unGroupMenuItem;
    protected final LocalizedMenuItem addTagsMenuItem;
    protected final LocalizedMenuItem removeTagsMenuItem;
    protected final LocalizedMenu copyToClipboardMenu;
    protected final LocalizedMenuItem selectAll;
    /**
     * These two items are reachable only through copyToClipboardMenu and the copy append methods.
     */
    private final LocalizedMenuItem copyKeywordsMenuItem;
    private final LocalizedMenuItem copyAllMenuItem;

    public CommonKeywordMapTablePanelView(@NotNull Controller controller, RTUpdateHeaderActionPerformer actionPerformer) {
        // buildTable runs before any menu item is assigned and before the subclass's own fields
        // are initialised. An override of createTable or createHeader must not rely on either.
        buildTable(controller, actionPerformer);

        addMenuItem = new LocalizedMenuItem(new RankTrackerStringKey("popup.addKeywords.menuItem"), "moveToGroup");
        moveToGroupMenuItem = new LocalizedMenuItem(new RankTrackerStringKey("popup.moveToGroup.menuItem"), "moveToGroup");
        unGroupMenuItem = new LocalizedMenuItem(new RankTrackerStringKey("popup.unGroup.menuItem"), "unGroup");
        removeMenuItem = new LocalizedMenuItem(new RankTrackerStringKey("popup.removeKeywords.menuItem"), "removeKeywords");
        addTagsMenuItem = new LocalizedMenuItem(new RankTrackerStringKey("menu.edit.addTags"), "addTags");
        removeTagsMenuItem = new LocalizedMenuItem(new RankTrackerStringKey("menu.edit.removeTags"), "addTags");
        copyToClipboardMenu = new LocalizedMenu(new RankTrackerStringKey("menu.edit.copyToTxt"));
        copyKeywordsMenuItem = new LocalizedMenuItem(new CommonsStringKey("menu.edit.copyKeywords"));
        copyAllMenuItem = new LocalizedMenuItem(new RankTrackerStringKey("menu.edit.copyAllColumns"));
        selectAll = new LocalizedMenuItem(new CommonsStringKey("menu.edit.selectAll"));

        copyToClipboardMenu.add(copyKeywordsMenuItem);
        copyToClipboardMenu.add(copyAllMenuItem);

        // The table is read when the item is clicked, not when the listener is added.
        selectAll.addActionListener(e -> getTable().selectAll());
    }

    protected void buildTable(@NotNull Controller controller, RTUpdateHeaderActionPerformer actionPerformer) {
        setLayout(new BorderLayout());
        table = createTable(controller, actionPerformer);

        // The table goes into a FixedColumnScrollPane; the two numbers are passed to it as given.
        var fixedColumnScrollPane = new FixedColumnScrollPane(table, 20, 31);
        this.add(fixedColumnScrollPane, BorderLayout.CENTER);
        // The controller is passed where createHeader expects a ProviderFinder.
        this.add(createHeader(controller), BorderLayout.NORTH);
    }

    protected abstract Component createHeader(ProviderFinder providerFinder);
    public abstract void updateTotal();
    protected abstract void build(JPopupMenu menu);

    @NotNull
    protected abstract CommonKeywordMapTable<K> createTable(@NotNull Controller controller, RTUpdateHeaderActionPerformer actionPerformer);

    public void setKeywordData(RecordList<?, K> keywordData) {
        // The total is updated after setData so it counts the new rows.
        table.getCustomizibleTableModel().setData(keywordData);
        updateTotal();
    }

    /**
     * Returns the raw type, so callers lose the K parameter.
     */
    public CommonKeywordMapTable getTable(){
        return table;
    }

    @Override
    public void appendAddKeywordsAction(ActionListener action) {
        // Each call adds another listener; earlier ones stay, so all of them run on a click.
        addMenuItem.addActionListener(action);
    }

    @Override
    public void appendRemoveAction(ActionListener action) {
        removeMenuItem.addActionListener(action);

        Action act;
        // An ActionListener that is already an Action is bound directly. Any other listener is
        // wrapped in an AbstractAction that forwards the event.
        if (action instanceof Action) {
            act = (Action) action;
        } else {
            act = new AbstractAction() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    action.actionPerformed(e);
                }
            };
        }

        // Delete fires only while the table or one of its descendants has focus.
        // Each call adds another listener to the menu item.
        UiUtil.addHotKey(getTable(), act, Platform.getKeyStroke("pressed DELETE"), "delete",
                JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    }

    @Override
    public void appendMoveToGroupAction(ActionListener action) {
        moveToGroupMenuItem.addActionListener(action);
    }

    public void appendUnGroupAction(ActionListener action) {
        unGroupMenuItem.addActionListener(action);
    }

    @Override
    public void appendAddTagsAction(ActionListener action) {
        addTagsMenuItem.addActionListener(action);
    }

    @Override
    public void appendRemoveTagsAction(ActionListener action) {
        removeTagsMenuItem.addActionListener(action);
    }

    @Override
    public void appendCopyKeywordToClipboard(ActionListener action) {
        copyKeywordsMenuItem.addActionListener(action);
    }

    @Override
    public void appendCopyRowToClipboard(ActionListener action) {
        copyAllMenuItem.addActionListener(action);
        // The copy hotkey is fixed to Ctrl+C through KeyStroke directly, while delete goes through
        // Platform.getKeyStroke. The listener is always wrapped, even when it is already an
        // Action.
        UiUtil.addHotKey(getTable(), new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                action.actionPerformed(e);
            }
        }, KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_DOWN_MASK),
                "copy", JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    }
}
