/*
 * Builds the keyword ranking panel: a keywords table in a scroll pane at the center, a toolbar
 * along the top with action buttons and a right-aligned search form, and a right-click menu on the
 * table. The constructor creates every component and wires the table and the copy and paste items
 * to the controller. It calls createToolBar last, because that method places the buttons and form
 * built before it. Most buttons and menu items get no listeners here; the getters expose them so
 * other code can attach actions. The extended-tool buttons and the spinner start hidden and are
 * shown or hidden together, and the three add overloads fill reserved cells of the search form.
 */
package com.calnobex.ranktracker.modules.targetkeywords.ranktracking.keywords.view;

import com.calnobex.commons.application.gui.FixedColumnScrollPane;
import com.calnobex.commons.application.gui.MainToolBarView;
import com.calnobex.commons.application.gui.button.ExportToolBarButton;
import com.calnobex.commons.application.gui.ctable.menu.CopyTableMenuItem;
import com.calnobex.commons.application.gui.ctable.menu.PasteClipboardObjectsMenuItem;
import com.calnobex.commons.application.util.datatransfer.TransferableDataRecipient;
import com.calnobex.commons.application.views.quicksearch.QuickSearchLayoutItem;
import com.calnobex.commons.application.views.viewsets.FilterLayoutItem;
import com.calnobex.commons.application.views.viewsets.WorkspaceLayoutItem;
import com.calnobex.commons.gui.PureToolBarView;
import com.calnobex.commons.gui.SchedulerFullButton;
import com.calnobex.commons.gui.event.CellClickListener;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedMenu;
import com.calnobex.commons.gui.locale.LocalizedMenuItem;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.locale.LocalizedSpinner;
import com.calnobex.commons.gui.locale.LocalizedToolBarButton;
import com.calnobex.commons.gui.locale.ToolBarButtonHelper;
import com.calnobex.commons.gui.locale.iconset.SVGIconSetBuilder;
import com.calnobex.commons.gui.util.CommonIconStore;
import com.calnobex.commons.gui.util.IconType;
import com.calnobex.commons.gui.util.SVGColor;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.ranktracker.data.AbstractKeyword;
import com.calnobex.ranktracker.data.CompareTypeDescription;
import com.calnobex.ranktracker.data.util.CompareAgainst;
import com.calnobex.ranktracker.gui.icon.AppIconStore;
import com.calnobex.ranktracker.modules.keywordmap.controller.KeywordsActionHelper;
import com.calnobex.ranktracker.modules.targetkeywords.ranktracking.keywords.controller.KeywordsPanelController;
import com.calnobex.ranktracker.modules.targetkeywords.ranktracking.table.KeywordsTable;
import com.calnobex.ranktracker.util.RankTrackerStringKey;
import com.calnobex.ranktracker.views.ColorChooserMenu;
import com.jgoodies.forms.layout.CellConstraints;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.SpinnerNumberModel;

public class KeywordsPanelView extends LocalizedPanel {
    /**
     * Base key for the compare button label. Both the constructor and setCompareAgainst extend it
     * with a "_compare" part that holds the text of a comparison type, so the label can change
     * without replacing the button.
     */
    private static final RankTrackerStringKey COMPARE_BUTTON_STRING_KEY = new RankTrackerStringKey("toolbar.button.compareResults");

    private final JButton exportButton;
    private final KeywordsTable keywordsTable;
    private final LocalizedButton addKeywordButton;

    /**
     * Nine-column form where the odd columns hold content and the even columns are 5dlu gaps:
     * spinner in 1, quick search field in 3, filter button in 5, workspace edit button in 7,
     * export button in 9.
     */
    private final LocalizedForm quickSearchPanel;
    private final LocalizedMenuItem addMenuItem;
    private final LocalizedMenuItem moveToGroupMenuItem;
    private final LocalizedMenuItem removeMenuItem;
    private final LocalizedMenuItem removeDateRageMenuItem;
    private final LocalizedMenuItem scanKeywordMenuItem;
    private final LocalizedMenuItem updateKeywordsMenuItem;
    private final LocalizedMenuItem addTagsMenuItem;
    private final LocalizedMenuItem removeTagsMenuItem;
    private final LocalizedMenuItem addLandingPagesMenuItem;
    private final LocalizedMenuItem setNotesMenuItem;
    private final LocalizedButton checkRankingsButton;
    private final LocalizedButton updateSeoAndPpcAnalysisButton;
    private final LocalizedButton updateTrafficButton;
    private final LocalizedButton showCompetitors;
    /**
     * Popup menu obtained from the table; the constructor appends all context items to it, and the
     * order of those calls is the order shown on screen.
     */
    private final JPopupMenu editPopupMenu;
    private final LocalizedButton compareResultsButton;
    /**
     * Color submenu inside the popup; the three colorize getters delegate to it.
     */
    private final ColorChooserMenu colorizedKeywordMenu;

    /**
     * The six extended-tool buttons start hidden and are switched on and off only as a group
     * through setExtendedToolVisibility.
     */
    private final LocalizedButton extendedToolFeaturedSnippetsButton;
    private final LocalizedButton extendedToolSnippetsButton;
    private final LocalizedButton extendedToolGoogleDirect;
    private final LocalizedButton extendedToolGoogleMobile;
    private final LocalizedButton extendedToolSerpHistory;
    private final LocalizedButton extendedToolSerpHistoryLocalBulk;

    private final LocalizedButton schedulerButton;
    /**
     * Position-limit spinner with value 10, minimum 10, maximum 1000 and step 10; a focus listener
     * keeps it inside that range.
     */
    private final LocalizedSpinner extendedToolSpinner;


    /**
     * The controller is passed twice to the table and is also the copy source and paste recipient;
     * the two difficulty listeners go straight to the table.
     */
    public KeywordsPanelView(KeywordsPanelController controller, CellClickListener checkKeywordDifficultyListener,
            CellClickListener updateKeywordDifficultyListener) {
        super(new BorderLayout());

        // One builder produces most icon sets here, and its settings accumulate: the type colors
        // set further down apply to every set built after that call.
        SVGIconSetBuilder iconSetBuilder = SVGIconSetBuilder.newInstance().setToolBarSize();
        this.checkRankingsButton = new LocalizedToolBarButton(new RankTrackerStringKey("toolbar.button.checkRankings.button"),
                iconSetBuilder.buildSingleColorButtonSet(CommonIconStore.UPDATE_BIG, SVGColor.BLUE), "checkRankings");
        // A non-focusable toolbar button does not take keyboard focus when clicked, so focus stays
        // where it was, such as on the table.
        this.checkRankingsButton.setFocusable(false);

        this.updateSeoAndPpcAnalysisButton = new LocalizedToolBarButton(
                new RankTrackerStringKey("toolbar.button.updateSeoAndPpcAnalysis.button"),
                iconSetBuilder.buildUncoloredButtonSet(AppIconStore.RT_KEI), "updateSeoAndPpcAnalysisButton");
        this.updateSeoAndPpcAnalysisButton.setFocusable(false);

        this.updateTrafficButton = new LocalizedToolBarButton(new RankTrackerStringKey("toolbar.button.updateTraffic.button"),
                iconSetBuilder.buildUncoloredButtonSet(CommonIconStore.UPDATE_VISITS_TRAFFIC), "updateTrafficButton");
        this.updateTrafficButton.setFocusable(false);

        this.schedulerButton = new SchedulerFullButton();
        this.addKeywordButton = new LocalizedToolBarButton(new RankTrackerStringKey("toolbar.button.add"),
                iconSetBuilder.buildSingleColorButtonSet(CommonIconStore.ADD_IN_CIRCLE_WITH_RED_POINT, SVGColor.GREEN),
                "addKeywordButton", ToolBarButtonHelper.TextPosition.RIGHT);
        this.addKeywordButton.setFocusable(false);

        this.extendedToolFeaturedSnippetsButton = new LocalizedToolBarButton(
                new RankTrackerStringKey("toolbar.button.extendedTool.featuredSnippets"),
                iconSetBuilder.buildSingleColorButtonSet(CommonIconStore.EXTENDED_TOOL, SVGColor.YELLOW2),
                "extendedToolFeaturedSnippetsButton");
        // Hidden until setExtendedToolVisibility(true); the buttons below follow the same rule.
        this.extendedToolFeaturedSnippetsButton.setVisible(false);
        this.extendedToolFeaturedSnippetsButton.setFocusable(false);

        this.extendedToolSnippetsButton = new LocalizedToolBarButton(
                new RankTrackerStringKey("toolbar.button.extendedTool.snippets"),
                iconSetBuilder.buildSingleColorButtonSet(CommonIconStore.EXTENDED_TOOL, SVGColor.GREEN),
                "extendedToolSnippetsButton");
        this.extendedToolSnippetsButton.setVisible(false);
        this.extendedToolSnippetsButton.setFocusable(false);

        this.extendedToolGoogleDirect = new LocalizedToolBarButton(
                new RankTrackerStringKey("toolbar.button.extendedTool.googleDirect"),
                iconSetBuilder.buildSingleColorButtonSet(CommonIconStore.EXTENDED_TOOL, SVGColor.GREEN),
                "extendedToolGoogleDirectButton");
        this.extendedToolGoogleDirect.setVisible(false);
        this.extendedToolGoogleDirect.setFocusable(false);

        this.extendedToolGoogleMobile = new LocalizedToolBarButton(
                new RankTrackerStringKey("toolbar.button.extendedTool.googleMobile"),
                iconSetBuilder.buildSingleColorButtonSet(CommonIconStore.EXTENDED_TOOL, SVGColor.GREEN),
                "extendedToolGoogleMobileButton");
        this.extendedToolGoogleMobile.setVisible(false);
        this.extendedToolGoogleMobile.setFocusable(false);

        this.extendedToolSerpHistory = new LocalizedToolBarButton(
                new RankTrackerStringKey("toolbar.button.extendedTool.serpHistory"),
                iconSetBuilder.buildSingleColorButtonSet(CommonIconStore.EXTENDED_TOOL, SVGColor.GREEN),
                "extendedToolSerpHistoryButton");
        this.extendedToolSerpHistory.setVisible(false);
        this.extendedToolSerpHistory.setFocusable(false);

        this.extendedToolSerpHistoryLocalBulk = new LocalizedToolBarButton(
                new RankTrackerStringKey("toolbar.button.extendedTool.serpHistoryBulk"),
                iconSetBuilder.buildSingleColorButtonSet(CommonIconStore.EXTENDED_TOOL, SVGColor.GREEN),
                "extendedToolSerpHistoryLocalBulkButton");
        this.extendedToolSerpHistoryLocalBulk.setVisible(false);
        this.extendedToolSerpHistoryLocalBulk.setFocusable(false);

        // Arguments are initial value, minimum, maximum and step, so the arrows move 10, 20, 30
        // and so on up to 1000.
        this.extendedToolSpinner = new LocalizedSpinner(new SpinnerNumberModel(10, 10, 1000, 10),
                new RankTrackerStringKey("panel.miscSettings.positionsLimit.spinner"));
        this.extendedToolSpinner.setVisible(false);
        // Falls back to the minimum when the entered value is out of range or not a number
        this.extendedToolSpinner.addFocusListener(new FocusAdapter() {

            @Override
            public void focusLost(FocusEvent e) {
                Object value = extendedToolSpinner.getValue();
                // An out-of-range value is reset to the minimum, not clamped to the nearer bound:
                // 1010 becomes 10 rather than 1000, 5 becomes 10, and 500 is kept.
                if (value instanceof Integer) {
                    Integer val = (Integer) value;
                    if (val.intValue() < 10 || val.intValue() > 1000) {
                        extendedToolSpinner.setValue(10);
                    }
                } else {
                    extendedToolSpinner.setValue(10);
                }
            }
        });

        // From here on, sets built with buildButtonSet use dark grey for the normal state and gold
        // for the selected state; showCompetitors is built after this call and picks up these
        // colors.
        iconSetBuilder.setTypeColor(IconType.NORMAL, SVGColor.DARK_GREY).setTypeColor(IconType.SELECTED, SVGColor.GOLD);

        this.showCompetitors = new LocalizedToolBarButton(new RankTrackerStringKey("toolbar.button.competitors"),
                iconSetBuilder.buildButtonSet(AppIconStore.RT_SHOW_COMPETITORS), "showCompetitors",
                ToolBarButtonHelper.TextPosition.RIGHT);
        this.showCompetitors.setFocusable(false);

        // Initial label text comes from the previous-measurement comparison type and is resolved
        // to a string once. setCompareAgainst passes a lambda in the same position instead.
        this.compareResultsButton = new LocalizedToolBarButton(
                COMPARE_BUTTON_STRING_KEY.createExtension(new StringKeyStorage.Fixed("_compare",
                        CompareTypeDescription.getStringKey(CompareAgainst.PREVIOUS_MEASUREMENT.getCompareType()).getString())),
                iconSetBuilder.buildUncoloredButtonSet(AppIconStore.RT_COMPARE_WITH_PREVIOUS_RESULT), "compareResultsButton",
                ToolBarButtonHelper.TextPosition.RIGHT);

        // Form column spec: five "pref" cells separated by 5dlu gaps, one row, with the spinner
        // and export button placed right away.
        this.quickSearchPanel = new LocalizedForm("pref, 5dlu, pref, 5dlu, pref, 5dlu, pref, 5dlu, pref", "pref", false);
        this.quickSearchPanel.setOpaque(false);
        this.quickSearchPanel.add(extendedToolSpinner, new CellConstraints(1, 1));

        exportButton = new ExportToolBarButton();
        // Columns 3, 5 and 7 stay empty until the add overloads for quick search, filter and
        // workspace are called.
        this.quickSearchPanel.add(exportButton, new CellConstraints(9, 1));

        this.keywordsTable = new KeywordsTable(controller, controller, checkKeywordDifficultyListener,
                updateKeywordDifficultyListener);
        this.keywordsTable.setName("keywordsTable");

        // The table sits inside a FixedColumnScrollPane that fills the center of the BorderLayout;
        // the toolbar later takes the north.
        JScrollPane scrollPane = new FixedColumnScrollPane(this.keywordsTable);
        add(scrollPane, BorderLayout.CENTER);

        // Popup menu that belongs to the table; the items below appear in this order, with
        // separators grouping editing, scanning, removal, and copy and paste.
        this.editPopupMenu = this.keywordsTable.addPopup2Table();

        this.addMenuItem = new LocalizedMenuItem(new RankTrackerStringKey("menu.edit.add"), "addKeywordMenuItem");
        UiUtil.addMenuItem(this.editPopupMenu, this.addMenuItem);

        UiUtil.addSeparator(this.editPopupMenu);

        this.moveToGroupMenuItem = new LocalizedMenuItem(new RankTrackerStringKey("popup.moveToGroup.menuItem"),
                "moveToGroup");
        UiUtil.addMenuItem(this.editPopupMenu, this.moveToGroupMenuItem);

        this.addLandingPagesMenuItem = new LocalizedMenuItem(new RankTrackerStringKey("menu.edit.assignLandingPages"),
                "addLandingPages");
        UiUtil.addMenuItem(this.editPopupMenu, this.addLandingPagesMenuItem);

        this.addTagsMenuItem = new LocalizedMenuItem(new RankTrackerStringKey("menu.edit.addTags"), "addTags");
        UiUtil.addMenuItem(this.editPopupMenu, this.addTagsMenuItem);

        this.removeTagsMenuItem = new LocalizedMenuItem(new RankTrackerStringKey("menu.edit.removeTags"), "removeTags");
        UiUtil.addMenuItem(this.editPopupMenu, this.removeTagsMenuItem);

        this.setNotesMenuItem = new LocalizedMenuItem(new RankTrackerStringKey("menu.edit.setNotes"), "setNotes");
        UiUtil.addMenuItem(this.editPopupMenu, this.setNotesMenuItem);

        // The color submenu is added with plain add, unlike the other items, which go through
        // UiUtil.addMenuItem.
        colorizedKeywordMenu = new ColorChooserMenu();
        this.editPopupMenu.add(colorizedKeywordMenu);

        UiUtil.addSeparator(this.editPopupMenu);

        this.scanKeywordMenuItem = new LocalizedMenuItem(new RankTrackerStringKey("menu.tools.scan"), "scanKeywordMenuItem");
        UiUtil.addMenuItem(this.editPopupMenu, this.scanKeywordMenuItem);

        this.updateKeywordsMenuItem = new LocalizedMenuItem(new RankTrackerStringKey("menu.edit.updateKeywords"),
                "updateKeywordsMenuItem");
        UiUtil.addMenuItem(this.editPopupMenu, this.updateKeywordsMenuItem);

        UiUtil.addSeparator(this.editPopupMenu);

        this.removeMenuItem = new LocalizedMenuItem(new RankTrackerStringKey("menu.edit.remove"), "removeKeywordMenuItem");
        UiUtil.addMenuItem(this.editPopupMenu, this.removeMenuItem);

        this.removeDateRageMenuItem = new LocalizedMenuItem(new RankTrackerStringKey("menu.edit.removeDateRange"),
                "removeDateRangeMenuItem");
        UiUtil.addMenuItem(this.editPopupMenu, this.removeDateRageMenuItem);

        UiUtil.addSeparator(this.editPopupMenu);

        final LocalizedMenu copyKeywordsMenu = new LocalizedMenu(new RankTrackerStringKey("menu.edit.copyMenu"),
                "copyKeywordsMenu");

        // Copies every column of the table's rows; it is given the popup menu and the controller
        // along with the table.
        CopyTableMenuItem copyAllColumnsMenuItem = new CopyTableMenuItem(controller, this.keywordsTable, this.editPopupMenu,
                new RankTrackerStringKey("menu.edit.copyAllColumns"), "copyToTxtMenuItem12");

        LocalizedMenuItem copyOnlyKeywordsMenuItem = new LocalizedMenuItem(new RankTrackerStringKey("menu.edit.copyKeywords"),
                "copyOnlyKeywordsMenuItem");

        // Copies only query text: the table is supplied through a lambda and each keyword is
        // mapped with getQuery before it goes to the clipboard.
        Action toClipboardAction = KeywordsActionHelper.createCopyKeywordsToClipboardAction(() -> this.keywordsTable,
                AbstractKeyword::getQuery, controller);
        copyOnlyKeywordsMenuItem.addActionListener(toClipboardAction);

        // Both copy variants sit in one "copy" submenu, which is then attached to the popup after
        // the removal group.
        UiUtil.addMenuItem(copyKeywordsMenu, copyAllColumnsMenuItem);
        UiUtil.addMenuItem(copyKeywordsMenu, copyOnlyKeywordsMenuItem);

        this.editPopupMenu.add(copyKeywordsMenu);

        // Anonymous subclass whose only change is to name the controller as the recipient of
        // pasted clipboard objects.
        PasteClipboardObjectsMenuItem pasteKeywordsMenuItem = new PasteClipboardObjectsMenuItem(this.editPopupMenu,
                new RankTrackerStringKey("menu.edit.pasteKeywords")) {

            @Override
            protected TransferableDataRecipient getDataRecipient() {
                return controller;
            }
        };
        UiUtil.addMenuItem(this.editPopupMenu, pasteKeywordsMenuItem);

        // The table appends its own common items to the popup after the paste item, so they come
        // last in the menu.
        this.keywordsTable.addCommonsMenuItems(this.editPopupMenu);

        // Must run after every field above is assigned; the toolbar reads those final fields and
        // would receive null for any still unset.
        createToolBar();
    }

    /**
     * Puts back the add icon with the red point, the same icon the constructor sets at start-up; a
     * fresh builder is used so the grey and gold colors set in the constructor do not apply.
     */
    public void setAddInCircleWithRedPointIcon() {
        SVGIconSetBuilder iconSetBuilder = SVGIconSetBuilder.newInstance().setToolBarSize();
        addKeywordButton.setIconSet(iconSetBuilder
                .buildSingleColorButtonSet(CommonIconStore.ADD_IN_CIRCLE_WITH_RED_POINT, SVGColor.GREEN));
    }

    /**
     * Switches the add button to the plain circle icon without the red point, also from a fresh
     * toolbar-size builder.
     */
    public void setAddInCircleIcon() {
        SVGIconSetBuilder iconSetBuilder = SVGIconSetBuilder.newInstance().setToolBarSize();
        addKeywordButton.setIconSet(iconSetBuilder.buildSingleColorButtonSet(CommonIconStore.ADD_IN_CIRCLE, SVGColor.GREEN));
    }

    /**
     * Chained calls fix the left-to-right order: rankings, SEO and PPC, traffic and scheduler,
     * then a separator, then add, competitors and compare, then another separator, then the six
     * extended-tool buttons.
     */
    private void createToolBar() {
        PureToolBarView toolBarView = new MainToolBarView();
        toolBarView.createShrinkButtonTextPanel()
                .addShrinkButton(checkRankingsButton)
                .addShrinkSpacer()
                .addShrinkButton(updateSeoAndPpcAnalysisButton)
                .addShrinkSpacer()
                .addShrinkButton(updateTrafficButton)
                .addShrinkSpacer()
                .addShrinkButton(schedulerButton)
                .addShrinkSpacer()
                .addShrinkSeparator()
                .addShrinkSpacer()
                .addShrinkButton(addKeywordButton)
                .addShrinkSpacer()
                .addShrinkButton(showCompetitors)
                .addShrinkSpacer()
                .addShrinkButton(compareResultsButton)
                .addShrinkSpacer()
                .addShrinkSeparator()
                .addShrinkSpacer()
                .addShrinkButton(extendedToolFeaturedSnippetsButton)
                .addShrinkSpacer()
                .addShrinkButton(extendedToolSnippetsButton)
                .addShrinkSpacer()
                .addShrinkButton(extendedToolGoogleDirect)
                .addShrinkSpacer()
                .addShrinkButton(extendedToolGoogleMobile)
                .addShrinkSpacer()
                .addShrinkButton(extendedToolSerpHistory)
                .addShrinkSpacer()
                .addShrinkButton(extendedToolSerpHistoryLocalBulk);

        // EMPTY_INSETS is an inherited constant. With an east anchor and a weight of 2.0, the
        // search form takes extra horizontal space and sits at the right end of the toolbar.
        GridBagConstraints constraints = toolBarView.getGridBagConstraints(KeywordsPanelView.EMPTY_INSETS);
        constraints.anchor = GridBagConstraints.EAST;
        constraints.weightx = 2.0D;
        toolBarView.addToolBarComponent(quickSearchPanel, constraints);
        // Toolbar at the north and the table scroll pane at the center of this panel's
        // BorderLayout.
        add(toolBarView, BorderLayout.NORTH);
    }

    public void add(QuickSearchLayoutItem quickSearchLayinView) {
        // Puts the quick search text field in column 3, going through the form's builder rather
        // than the form's own add used by the other two overloads.
        this.quickSearchPanel.getBuilder().add(quickSearchLayinView.getQuickSearchTextField(), new CellConstraints(3, 1));
    }

    public void add(FilterLayoutItem filterLayinPanelView) {
        // Places the filter button in column 5, between the search field and the workspace button.
        this.quickSearchPanel.add(filterLayinPanelView.getFilterButton(), new CellConstraints(5, 1));
    }

    public void add(WorkspaceLayoutItem workspaceLayinView) {
        // Places the workspace edit button in column 7, just left of the export button.
        this.quickSearchPanel.add(workspaceLayinView.getEditButton(), new CellConstraints(7, 1));
    }

    /**
     * Returned as AbstractButton, so callers see only the general button API, not the localized
     * type.
     */
    public AbstractButton getCheckRankingsButton() {
        return this.checkRankingsButton;
    }

    public KeywordsTable getKeywordsTable() {
        return this.keywordsTable;
    }

    public AbstractButton getUpdateSeoAndPpcAnalysisButton() {
        return this.updateSeoAndPpcAnalysisButton;
    }

    public AbstractButton getUpdateTrafficButton() {
        return this.updateTrafficButton;
    }

    /**
     * The scheduler button, created as a SchedulerFullButton and exposed through its
     * LocalizedButton type.
     */
    public LocalizedButton getSchedulerButton() {
        return this.schedulerButton;
    }

    public JButton getAddKeywordButton() {
        return this.addKeywordButton;
    }

    public LocalizedMenuItem getAddMenuItem() {
        return this.addMenuItem;
    }

    public LocalizedMenuItem getMoveToGroupMenuItem() {
        return this.moveToGroupMenuItem;
    }

    public LocalizedMenuItem getRemoveMenuItem() {
        return this.removeMenuItem;
    }

    public LocalizedMenuItem getScanKeywordMenuItem() {
        return this.scanKeywordMenuItem;
    }

    public LocalizedMenuItem getUpdateKeywordsMenuItem() {
        return this.updateKeywordsMenuItem;
    }

    /**
     * Getter for the date-range removal item, keeping the field's spelling.
     */
    public LocalizedMenuItem getRemoveDateRageMenuItem() {
        return this.removeDateRageMenuItem;
    }

    public LocalizedMenuItem getAddTagsMenuItem() {
        return this.addTagsMenuItem;
    }

    public LocalizedMenuItem getRemoveTagsMenuItem() {
        return this.removeTagsMenuItem;
    }

    public LocalizedMenuItem getAddLandingPagesMenuItem() {
        return this.addLandingPagesMenuItem;
    }

    public LocalizedMenuItem getSetNotesMenuItem() {
        return this.setNotesMenuItem;
    }

    /**
     * The three colorize getters pass through to the color submenu, which owns these items.
     */
    public LocalizedMenuItem getDefaultColorizeKeywordMenuItem() {
        return this.colorizedKeywordMenu.getDefaultColorizeKeywordMenuItem();
    }

    /**
     * Returns the submenu's array of color items as given; this view neither builds nor copies it.
     */
    public JMenuItem[] getColorizeKeywordsMenuItemArray() {
        return this.colorizedKeywordMenu.getColorizeKeywordsMenuItemArray();
    }

    public LocalizedMenuItem getCustomColorizeKeywordsMenuItem() {
        return this.colorizedKeywordMenu.getCustomColorizeKeywordsMenuItem();
    }

    /**
     * The shared table popup, exposed so callers can reach or extend the context menu built in the
     * constructor.
     */
    public JPopupMenu getEditPopupMenu() {
        return this.editPopupMenu;
    }

    public JButton getShowCompetitors() {
        return this.showCompetitors;
    }

    /**
     * Export button from the last column of the search form.
     */
    public JButton getExportButton() {
        return exportButton;
    }

    /**
     * The compare button, whose label setCompareAgainst replaces.
     */
    public JButton getCompareResultsButton() {
        return compareResultsButton;
    }

    /**
     * Extended-tool getters: each button is hidden until setExtendedToolVisibility(true) is
     * called.
     */
    public LocalizedButton getExtendedToolFeaturedSnippetsButton() {
        return extendedToolFeaturedSnippetsButton;
    }

    public LocalizedButton getExtendedToolGoogleDirect() {
        return extendedToolGoogleDirect;
    }

    public LocalizedButton getExtendedToolGoogleMobile() {
        return extendedToolGoogleMobile;
    }

    public LocalizedButton getExtendedToolSerpHistory() {
        return extendedToolSerpHistory;
    }

    public LocalizedButton getExtendedToolSerpHistoryLocalBulk() {
        return extendedToolSerpHistoryLocalBulk;
    }

    public LocalizedButton getExtendedToolSnippetsButton() {
        return extendedToolSnippetsButton;
    }

    /**
     * Spinner whose value the focus listener keeps between 10 and 1000 when focus leaves it.
     */
    public LocalizedSpinner getExtendedToolSpinner() {
        return extendedToolSpinner;
    }

    /**
     * One flag drives all six extended-tool buttons and the spinner, so they can never be shown or
     * hidden separately through this method.
     */
    public void setExtendedToolVisibility(boolean isVisible) {
        extendedToolFeaturedSnippetsButton.setVisible(isVisible);
        extendedToolSnippetsButton.setVisible(isVisible);
        extendedToolGoogleDirect.setVisible(isVisible);
        extendedToolGoogleMobile.setVisible(isVisible);
        extendedToolSerpHistory.setVisible(isVisible);
        extendedToolSerpHistoryLocalBulk.setVisible(isVisible);
        extendedToolSpinner.setVisible(isVisible);
    }

    /**
     * Rebuilds the compare button key with the text for the given comparison type. The lambda
     * captures compareAgainst and looks up its description when the key's string is needed.
     */
    public void setCompareAgainst(CompareAgainst compareAgainst) {
        compareResultsButton.setKey(
                COMPARE_BUTTON_STRING_KEY.createExtension(new StringKeyStorage.Fixed("_compare", () -> CompareTypeDescription.getStringKey(compareAgainst.getCompareType()).getString())));
    }
}
