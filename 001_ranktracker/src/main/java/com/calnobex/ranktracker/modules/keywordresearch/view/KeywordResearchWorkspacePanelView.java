/*
 * Builds a keyword research workspace: a toolbar row above a table that fills the remaining
 * height, plus the table's right-click menu. The toolbar, the table and the update-data item come
 * from protected factory methods, and configTablePopup sets the menu layout, so subclasses can
 * swap these parts. The table reports its keyword count through a callback that feeds the
 * toolbar's count label. Controllers wire behaviour afterwards by fetching menu items and buttons
 * through the getters, and by passing quick search, filter and workspace layout items, which are
 * forwarded to the toolbar.
 */
package com.calnobex.ranktracker.modules.keywordresearch.view;

import com.calnobex.commons.application.gui.FixedColumnScrollPane;
import com.calnobex.commons.application.gui.ctable.menu.CopyTableMenuItem;
import com.calnobex.commons.application.modules.workspace.EditColumnButton;
import com.calnobex.commons.application.views.quicksearch.QuickSearchLayoutItem;
import com.calnobex.commons.application.views.viewsets.FilterLayoutItem;
import com.calnobex.commons.application.views.viewsets.WorkspaceLayoutItem;
import com.calnobex.commons.gui.errorproof.ErrorProofAbstractAction;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedMenu;
import com.calnobex.commons.gui.locale.LocalizedMenuItem;
import com.calnobex.commons.gui.locale.LocalizedToolBarButton;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.commons.util.os.Platform;
import com.calnobex.ranktracker.util.RankTrackerStringKey;
import com.calnobex.ranktracker.views.ColorChooserMenu;

import java.util.function.Consumer;

import javax.swing.Action;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;

public class KeywordResearchWorkspacePanelView extends LocalizedForm {
    /**
     * Set by an overridable factory after the LocalizedForm constructor returns but before the
     * constructor body runs, so the toolbar exists when it is added; an override cannot rely on
     * subclass fields, which are not yet assigned then.
     */
    private KeywordResearchWorkspaceToolbarPanelView toolbarPanelView = createToolbarView();
    private AbstractKeywordResearchTable table;
    private JScrollPane tableScrollPane;
    private JPopupMenu tablePopupMenu;
    private LocalizedMenuItem moveToProjectMenuItem;
    private ColorChooserMenu assignColorMenuItem;
    private LocalizedMenuItem addTagsMenuItem;
    private LocalizedMenuItem updateDataMenuItem;
    private LocalizedMenuItem removeMenuItem;
    private LocalizedMenuItem copyKeywordsMenuItem;
    private LocalizedMenuItem updateDifficultyMenuItem;
    private LocalizedMenuItem removeTagsMenuItem;
    private LocalizedMenu copyToClipboardMenu;

    public KeywordResearchWorkspacePanelView(Controller controller) {
        // One growing column; row 1 takes the toolbar's preferred height and row 2 gives the table
        // all remaining space.
        super("f:d:g", "p, f:d:g", false);
        this.add(this.toolbarPanelView, this.cc.xy(1, 1));
        // The method reference sends each count the table reports to the toolbar label, so a count
        // of 42 becomes the toolbar's shown total.
        this.table = this.createTable(controller, this.toolbarPanelView::setKeywordsCount);
        this.tableScrollPane = new FixedColumnScrollPane(this.table);
        this.add(this.tableScrollPane, this.cc.xy(1, 2));
        // Must run after the table exists, because the popup is obtained from the table.
        this.createTablePopup(controller);
    }

    private void createTablePopup(Controller controller) {
        this.tablePopupMenu = this.table.addPopup2Table();
        this.moveToProjectMenuItem = new LocalizedMenuItem(new RankTrackerStringKey("popup.moveKeywordToProject.menuItem"));
        this.addTagsMenuItem = new LocalizedMenuItem(new RankTrackerStringKey("menu.edit.addTags"));
        this.removeTagsMenuItem = new LocalizedMenuItem(new RankTrackerStringKey("menu.edit.removeTags"), "addTags");
        this.assignColorMenuItem = new ColorChooserMenu();
        this.updateDataMenuItem = this.createUpdateDataMenuItem();
        this.updateDifficultyMenuItem = new LocalizedMenuItem(new RankTrackerStringKey("keywordResearch.menu.updateKeywordDifficulty"));
        this.removeMenuItem = new LocalizedMenuItem(new RankTrackerStringKey("popup.removeKeywords.menuItem"));
        this.copyToClipboardMenu = new LocalizedMenu(new RankTrackerStringKey("menu.edit.copyToTxt"));
        this.copyKeywordsMenuItem = new LocalizedMenuItem(new CommonsStringKey("menu.edit.copyKeywords"));
        // The copy-all item receives the table and the popup, and becomes the first entry of the
        // copy submenu, ahead of copy keywords.
        CopyTableMenuItem item = new CopyTableMenuItem(controller, this.table, this.tablePopupMenu, new RankTrackerStringKey("menu.edit.copyAllColumns"), "copyAllMenuItem");
        this.copyToClipboardMenu.add(item);
        this.copyToClipboardMenu.add(this.copyKeywordsMenuItem);
        // Items are created first and placed by configTablePopup, so an override can reorder or
        // drop entries; the table's common items are always appended after them.
        this.configTablePopup();
        this.table.addCommonsMenuItems(this.tablePopupMenu);
    }

    /**
     * Default order: move, add tags, remove tags and the colour submenu; then update data and
     * difficulty; then remove; then the copy submenu. Separators split the groups.
     */
    protected void configTablePopup() {
        UiUtil.addMenuItem(this.tablePopupMenu, this.moveToProjectMenuItem);
        UiUtil.addMenuItem(this.tablePopupMenu, this.addTagsMenuItem);
        UiUtil.addMenuItem(this.tablePopupMenu, this.removeTagsMenuItem);
        UiUtil.addMenuItem(this.tablePopupMenu, this.assignColorMenuItem);
        UiUtil.addSeparator(this.tablePopupMenu);
        UiUtil.addMenuItem(this.tablePopupMenu, this.updateDataMenuItem);
        UiUtil.addMenuItem(this.tablePopupMenu, this.updateDifficultyMenuItem);
        UiUtil.addSeparator(this.tablePopupMenu);
        UiUtil.addMenuItem(this.tablePopupMenu, this.removeMenuItem);
        UiUtil.addSeparator(this.tablePopupMenu);
        UiUtil.addMenuItem(this.tablePopupMenu, this.copyToClipboardMenu);
    }

    protected LocalizedMenuItem createUpdateDataMenuItem() {
        return new LocalizedMenuItem(new RankTrackerStringKey("keywordResearch.menu.updateSeoPpc"));
    }

    protected KeywordResearchWorkspaceToolbarPanelView createToolbarView() {
        return new KeywordResearchWorkspaceToolbarPanelView();
    }

    protected AbstractKeywordResearchTable createTable(Controller controller, Consumer<Integer> countConsumer) {
        return new KeywordResearchTable(controller, countConsumer);
    }

    /**
     * Always false here; a subclass can override it to report group columns.
     */
    public boolean isTableHasGroupColumns() {
        return false;
    }

    public AbstractKeywordResearchTable getTable() {
        return this.table;
    }

    public void addLayoutItemSupplier(QuickSearchLayoutItem item) {
        this.toolbarPanelView.addLayoutItemSupplier(item);
    }

    public void addLayoutItemSupplier(FilterLayoutItem item) {
        this.toolbarPanelView.addLayoutItemSupplier(item);
    }

    public void addLayoutItemSupplier(WorkspaceLayoutItem item) {
        this.toolbarPanelView.addLayoutItemSupplier(item);
    }

    /**
     * One action object backs both the remove menu item and the Delete hot key on the table, so
     * either path runs the same runnable. Each call adds another listener and binding.
     */
    public void addRemoveKeywordsAction(Runnable action) {
        Action removeAction = ErrorProofAbstractAction.newAction(action);
        this.removeMenuItem.addActionListener(removeAction);
        UiUtil.addHotKey(this.getTable(), removeAction, Platform.getKeyStroke("pressed DELETE"), "delete", 2);
    }

    public boolean isCollapsible() {
        return this.toolbarPanelView.isCollapsible();
    }

    public JPopupMenu getTablePopupMenu() {
        return this.tablePopupMenu;
    }

    public LocalizedMenuItem getMoveToProjectMenuItem() {
        return this.moveToProjectMenuItem;
    }

    /**
     * The colour entries live in the ColorChooserMenu, and these three getters pass its items
     * through for wiring.
     */
    public JMenuItem[] getColorizeKeywordsMenuItemArray() {
        return this.assignColorMenuItem.getColorizeKeywordsMenuItemArray();
    }

    public LocalizedMenuItem getDefaultColorizeKeywordMenuItem() {
        return this.assignColorMenuItem.getDefaultColorizeKeywordMenuItem();
    }

    public LocalizedMenuItem getCustomColorizeKeywordsMenuItem() {
        return this.assignColorMenuItem.getCustomColorizeKeywordsMenuItem();
    }

    public LocalizedMenuItem getAddTagsMenuItem() {
        return this.addTagsMenuItem;
    }

    public LocalizedMenuItem getUpdateDataMenuItem() {
        return this.updateDataMenuItem;
    }

    public LocalizedMenuItem getRemoveMenuItem() {
        return this.removeMenuItem;
    }

    public LocalizedMenuItem getCopyKeywordsMenuItem() {
        return this.copyKeywordsMenuItem;
    }

    public LocalizedMenuItem getUpdateDifficultyMenuItem() {
        return this.updateDifficultyMenuItem;
    }

    public LocalizedMenuItem getRemoveTagsMenuItem() {
        return this.removeTagsMenuItem;
    }

    public ColorChooserMenu getAssignColorMenuItem() {
        return this.assignColorMenuItem;
    }

    public LocalizedMenu getCopyToClipboardMenu() {
        return this.copyToClipboardMenu;
    }

    /**
     * Null until a WorkspaceLayoutItem has been passed to addLayoutItemSupplier.
     */
    public EditColumnButton getWorkspaceButton() {
        return this.toolbarPanelView.getWorkspaceButton();
    }

    public LocalizedToolBarButton getExportButton() {
        return this.toolbarPanelView.getExportButton();
    }

    /**
     * Null with the default toolbar, which is built without collapse support.
     */
    public LocalizedButton getExpandButton() {
        return this.toolbarPanelView.getExpandButton();
    }

    public void showHorizontalScroll(boolean show) {
        // 30 = scroll bar as needed, 31 = never
        int scrollBarPolicy = show ? 30 : 31;
        this.tableScrollPane.setHorizontalScrollBarPolicy(scrollBarPolicy);
    }
}
