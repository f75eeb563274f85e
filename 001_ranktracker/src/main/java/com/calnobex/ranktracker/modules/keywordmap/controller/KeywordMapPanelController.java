/*
 * Runs the keyword map screen. A master card panel holds two group lists, keyword groups and
 * landing pages. The groups selected in the active list filter a slave card panel that holds three
 * analysis tables: SEO/PPC, keyword difficulty and rank analysis. A shared toolbar and the context
 * actions work on whichever slave table is active, which they read through activeTableController
 * when they fire, so one set of actions follows every tab switch. Keyword edits go through the
 * project's TrackedKeywordService, and the search engine type and compare-against setting are
 * passed on to the sub-controllers. The slave panel and toolbar use the sub-controllers created in
 * createMasterCardPanel, and the toolbar uses slavePanel, so the master panel has to be built
 * first, then the slave panel, then the toolbar.
 */
package com.calnobex.ranktracker.modules.keywordmap.controller;

import com.calnobex.ranktracker.controllers.semanticcore.MoveToGroupActionProvider;
import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.gui.ctable.AbstractCustomizableTable;
import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;
import com.calnobex.commons.application.gui.ctable.model.CustomizibleTableModel;
import com.calnobex.commons.application.modules.bind.ProjectEventBinder;
import com.calnobex.commons.application.modules.bind.RecordListBinder;
import com.calnobex.commons.application.modules.categorize.carrot.LexicalSimilarity;
import com.calnobex.commons.application.modules.categorize.carrot.LingoCategorizeService;
import com.calnobex.commons.application.modules.concurrent.controllers.SingleOperationDialogController;
import com.calnobex.commons.application.modules.io.searchengine.data.UseSearchEngineList;
import com.calnobex.commons.application.modules.io.searchengine.data.providers.SearchEngineTypeInfoAwareProvider;
import com.calnobex.commons.application.modules.io.searchengine.data.providers.SearchEngineTypeInfoProvider;
import com.calnobex.commons.application.modules.stat.StatisticManager;
import com.calnobex.commons.application.modules.stat.data.ModuleName;
import com.calnobex.commons.application.modules.stat.data.StatButtonType;
import com.calnobex.commons.application.service.event.EventPublisherSubscriber;
import com.calnobex.commons.application.service.event.EventPublisherSubscriberProvider;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.application.views.ToggleButtonCardPanel;
import com.calnobex.commons.bind.Binder;
import com.calnobex.commons.bind.BinderHolder;
import com.calnobex.commons.data.RecordCreatedEvent;
import com.calnobex.commons.data.RecordDeletedEvent;
import com.calnobex.commons.data.RecordModifiedEvent;
import com.calnobex.commons.data.RecordsExchangedEvent;
import com.calnobex.commons.data.TableModifiedListener;
import com.calnobex.commons.data.lazytablelistener.SimpleInvokeLaterTableModifiedListener;
import com.calnobex.commons.data.table.api.FilterGroup;
import com.calnobex.commons.data.table.api.ICompositeFilter;
import com.calnobex.commons.data.table.api.IWorkspace;
import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;
import com.calnobex.commons.gui.event.CellClickEvent;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.mvc.controllers.PresentationController;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.util.Pair;
import com.calnobex.commons.util.ThreadSafeUtil;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.data.KeywordGroup;
import com.calnobex.ranktracker.data.Keywords;
import com.calnobex.ranktracker.data.KeywordsList;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.data.api.IKeyword;
import com.calnobex.ranktracker.data.api.ITrackedKeyword;
import com.calnobex.ranktracker.data.keyrepresentation.GroupedKeywordsProvider;
import com.calnobex.ranktracker.data.providers.CompareAgainstInfoProvider;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.data.service.TrackedKeywordService;
import com.calnobex.ranktracker.data.service.event.AddNewKeywordsButtonPressedEvent;
import com.calnobex.ranktracker.data.util.CompareAgainst;
import com.calnobex.ranktracker.data.util.KeywordsUtil;
import com.calnobex.ranktracker.modules.keywordmap.view.CommonKeywordMapTable;
import com.calnobex.ranktracker.modules.keywordmap.view.KeywordGroupsListPanelView;
import com.calnobex.ranktracker.modules.keywordmap.view.KeywordMapPanelView;
import com.calnobex.ranktracker.modules.keywordmap.view.KeywordMapSlavePanel;
import com.calnobex.ranktracker.modules.keywordmap.view.KeywordMapToolbarView;
import com.calnobex.ranktracker.modules.keywordmap.view.LandingGroupsListPanelView;
import com.calnobex.ranktracker.modules.keywordresearch.common.controller.SelectKeywordGroupDialogController;
import com.calnobex.ranktracker.modules.keywordresearch.common.controller.SelectLexicalSimilarityDialogController;
import com.calnobex.ranktracker.util.CategorizeGroupedKeywordsOperation;
import com.calnobex.ranktracker.util.RankTrackerStringKey;
import com.calnobex.ranktracker.views.ColorChooserMenu;
import com.calnobex.ranktracker.views.CustomColorizeKeywordsActionListener;
import com.calnobex.ranktracker.views.keyrepresentation.AbstractKeywordToolbarView;
import com.calnobex.ranktracker.views.keyrepresentation.DetailsPopupMenuView;
import com.calnobex.ranktracker.views.keyrepresentation.GroupWrapper;

import java.awt.Color;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Acts as its own provider for the search engine type, the compare-against setting, move-to-group
 * and landing-page assignment. `this` is passed into the KeywordsActionHelper factories so the
 * actions they build can call back into these methods.
 */
public class KeywordMapPanelController extends AbstractKeywordPanelController<Keyword> implements AssignLandingPageActionProvider, MoveToGroupActionProvider, SearchEngineTypeInfoProvider, SearchEngineTypeInfoAwareProvider, CompareAgainstInfoProvider {
	private static final Logger LOG = LoggerFactory.getLogger(KeywordMapPanelController.class);
	
	/**
	 * Holds the binder that refreshData creates for keyword list changes, so that released can
	 * unbind it without keeping the binder instance.
	 */
	private final BinderHolder trackedKeywordsChangeBinderHolder = new BinderHolder.SimpleBinderHolder();

	/**
	 * Holds the project event binder for add-keyword button presses; released unbinds it together
	 * with the keyword list binder.
	 */
	private final BinderHolder addKeywordButtonPressedBinderHolder = new BinderHolder.SimpleBinderHolder();


	/**
	 * Created in createMasterCardPanel, like the other sub-controllers, and shown as the keyword
	 * difficulty tab of the slave panel.
	 */
	private KeywordsDifficultyPanelController trackedKeywordsDifficultyPanelController;

	/**
	 * The second master list, beside the inherited groupsListPanelController. Its selected landing
	 * pages filter the slave tables while its tab is active.
	 */
	private LandingPagesGroupListPanelController landingPagesPanelController;
	private SeoPpcPanelController seoPpcPanelController;
	private RankAnalysisPanelController rankAnalysisPanelController;

	/**
	 * The slave table controller that is currently shown. It starts as null, and masterChanged
	 * falls back to seoPpcPanelController. The suppliers and most listeners dereference it when
	 * they run, so it must be set before any of them is used.
	 */
	private AbstractKeywordMapPanelController<Keyword, ? extends KeywordMapPanelView> activeTableController;
	/**
	 * The master list that is currently shown, set by the two master tab listeners. setSlaveFilter
	 * compares against it to ignore filter updates of the other type.
	 */
	private GroupListPanelController activeGroupController;

	/**
	 * Created in createSlaveCardPanel. masterChanged writes the caption for the current master
	 * selection into it.
	 */
	private KeywordMapSlavePanel slavePanel;

	/**
	 * Raw list of row values taken from the outgoing table when the slave tab changes, then
	 * reselected in the incoming table.
	 */
	private List selectedRowsValues;
	
	/**
	 * Kept so that the export listener can tell which slave tab is selected and use its text as
	 * the export title, and so that actions can switch tabs with doClick.
	 */
	private JToggleButton seoAnalysisButton;
	private JToggleButton keywordDifficultyButton;
	private JToggleButton ppcAnalysisButton;
	private JToggleButton rankAnalysisButton;

	
	/**
	 * Built in createToolbar. Its enabled state is driven by the selection listeners on the three
	 * slave tables.
	 */
	private KeywordMapToolbarView topToolbar;

	/**
	 * Resolves the active table each time get is called, so actions built once in createToolbar
	 * keep working on whichever tab is current.
	 */
	private Supplier<CommonKeywordMapTable> tableSupplier = new Supplier<CommonKeywordMapTable>() {
		public CommonKeywordMapTable get() {
			return activeTableController.getTable();
		}
	};

	/**
	 * Returns the rows of the active table's model at the moment of the call; the export action
	 * uses it as its row source.
	 */
	private Supplier<List<ITrackedKeyword>> sortedListSuppl = new Supplier<List<ITrackedKeyword>>() {
		public List<ITrackedKeyword> get() {
			CommonKeywordMapTable table = activeTableController.getTable();
			CustomizibleTableModel customizibleTableModel = table.getCustomizibleTableModel();
			return customizibleTableModel.getRows();
		}
	};


	/**
	 * Null until refreshData, or the difficulty/rank supplier in createToolbar, takes the first
	 * engine in the project's list. released sets it back to null.
	 */
	private SearchEngineType searchEngineType;

	/**
	 * Creates the four sub-controllers before anything else, since the tab listeners and hot keys
	 * below dereference them. The three slave tables share the inherited composite row filter, so
	 * one filter applies to all of them.
	 */
	@Override
	protected ToggleButtonCardPanel createMasterCardPanel() {
		trackedKeywordsDifficultyPanelController = createSubController(KeywordsDifficultyPanelController.class);
		trackedKeywordsDifficultyPanelController.setFilter(getCompositeTableRowFilter());
		seoPpcPanelController = createSubController(SeoPpcPanelController.class);
		seoPpcPanelController.setFilter(getCompositeTableRowFilter());
		
		rankAnalysisPanelController = createSubController(RankAnalysisPanelController.class);
		rankAnalysisPanelController.setFilter(getCompositeTableRowFilter());
		
		landingPagesPanelController = createSubController(LandingPagesGroupListPanelController.class);
		// Each master tab button gets a scaled "topInsets" client property. The anonymous subclass
		// applies it to every button created through addTab.
		ToggleButtonCardPanel masterPanel = new ToggleButtonCardPanel() {
			@Override
			public JToggleButton addTab(StringKey button, String key, PresentationController controller, ActionListener... listeners) {
				JToggleButton toggleButton = super.addTab(button, key, controller, listeners);
				toggleButton.putClientProperty("topInsets", ScalingUtil.int_SC(15));
				return toggleButton;
			}
		};
		// Tab order is keyword groups, then a spacer, then landing pages, followed by a scaled
		// horizontal spacer in the toolbar.
		addKeywordTab(masterPanel);
		masterPanel.addTabSpacer();
		addLandingTab(masterPanel);
		masterPanel.getToolbar().addHorizontalSpacer(ScalingUtil.double_SC(1.0));

		// The Right arrow key in either master list moves focus to the slave table that is active
		// at that moment.
		AbstractAction toSlaveTableAction = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				getCustomizableTable().requestFocus();
			}
		};

		UiUtil.addHotKey(groupsListPanelController.getPanelView().getTable(), toSlaveTableAction, KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0), "toSlave", 0);
		UiUtil.addHotKey(landingPagesPanelController.getPanelView().getTable(), toSlaveTableAction, KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0), "toSlave", 0);

		// These group actions work on getAllInTable, meaning every keyword the filtered slave
		// table shows, not only the selected rows.
		groupsListPanelController.addMergeListener(e -> mergeGroups(groupsListPanelController.getPanelView()));
		groupsListPanelController.addMoveToAnotherListener(e -> moveToAnotherGroup(groupsListPanelController.getPanelView()));
		groupsListPanelController.addAssignAnotherLandingPage(e -> assignGroupToOtherLandingPage(groupsListPanelController.getPanelView()));
		groupsListPanelController.addRegroupListener(e -> regroupKeywords());
		groupsListPanelController.addUnGroupListener(e -> unGroupAllTable());

		// One delete action serves the Delete key on the group list, the list's delete listener
		// and the popup menu item.
		AbstractAction deleteAction = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				deleteGroupWithKeyword();
			}
		};

		landingPagesPanelController.addReassignListener(e -> reAssignAllTable(landingPagesPanelController.getPanelView()));
		landingPagesPanelController.addUnassignListener(e -> unAssignAllTable());
		UiUtil.addHotKey(groupsListPanelController.getPanelView().getTable(), deleteAction, KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), "deleteGroup", 0);
		groupsListPanelController.addDeleteGroupWithKeywordsListener(deleteAction);

		// A single popup menu view is shared by both details buttons; each click builds a fresh
		// popup menu from it.
		DetailsPopupMenuView menuView = new DetailsPopupMenuView();

		menuView.getMoveToAnotherGroupMenuItem().addActionListener(e -> moveToAnotherGroup(groupsListPanelController.getPanelView()));
		menuView.getAssignLandingPageMenuItem().addActionListener(e -> assignGroupToOtherLandingPage(groupsListPanelController.getPanelView()));
		menuView.getRegroupMenuItem().addActionListener(e -> regroupKeywords());
		menuView.getUngroupMenuItem().addActionListener(e -> unGroupAllTable());
		menuView.getReassignMenuItem().addActionListener(e -> reAssignAllTable(landingPagesPanelController.getPanelView()));
		menuView.getUnassignMenuItem().addActionListener(e -> unAssignAllTable());
		menuView.getDeleteMenuItem().addActionListener(deleteAction);

		// The popup opens at the mouse pointer, converted from screen coordinates into the details
		// button's coordinates. Ungroup is disabled when the edited group is the no-group wrapper.
		groupsListPanelController.addDetailsButtonListener(e -> {
			             JPopupMenu keywordResearchPopupMenu = menuView.createKeywordMapPopupMenu();
			             			AbstractButton detailsButton = groupsListPanelController.getPanelView().getDetailsButton();
			             			Point location = MouseInfo.getPointerInfo().getLocation();
			             			SwingUtilities.convertPointFromScreen(location, detailsButton);
			             			keywordResearchPopupMenu.show(detailsButton, location.x, location.y);
			             			menuView.getUngroupMenuItem().setEnabled(!((groupsListPanelController.
			             					getPanelView()).getEditGroupWrapper() instanceof KeywordGroupsListPanelView.NoGroupWrapper));
			             					});

		// Same pattern for landing pages: Unassign is disabled when the edited landing group is
		// the no-group wrapper.
		landingPagesPanelController.addDetailsButtonListener(e -> {
			JPopupMenu keywordResearchPopupMenu = menuView.createLandingPagePopupMenu();
            AbstractButton detailsButton = landingPagesPanelController.getPanelView().getDetailsButton();
            Point location = MouseInfo.getPointerInfo().getLocation();
            SwingUtilities.convertPointFromScreen(location, detailsButton);
            keywordResearchPopupMenu.show(detailsButton, location.x, location.y);
            menuView.getUnassignMenuItem().setEnabled(!(landingPagesPanelController.getPanelView().getEditGroupWrapper() instanceof LandingGroupsListPanelView.NoGroupWrapper));
		});

		return masterPanel;
	}

	/**
	 * activeGroupController is set before setSlaveFilter, because setSlaveFilter drops a LANDING
	 * filter unless the landing list is the active one. This listener mirrors showGroupList: here
	 * the difficulty and SEO/PPC tables call showGroup and rank analysis switches to landingMode.
	 */
	private void addLandingTab(ToggleButtonCardPanel masterPanel) {
		masterPanel.addTab(new RankTrackerStringKey("panel.keywordResearch.landingGroups.toggleButton"), landingPagesPanelController, new ActionListener[]{
						e -> {
							activeGroupController = landingPagesPanelController;
							setSlaveFilter(GroupedKeywordsProvider.FilterType.LANDING, landingPagesPanelController.getSelectedGroups(), true);
							trackedKeywordsDifficultyPanelController.showGroup();
							seoPpcPanelController.showGroup();

							rankAnalysisPanelController.landingMode();

							dropQuickSearch(true);
						}
		});
	}

	private void addKeywordTab(ToggleButtonCardPanel masterPanel) {
		masterPanel.addTab(new RankTrackerStringKey("panel.keywordResearch.keywordGroups.toggleButton"), groupsListPanelController, new ActionListener[]{
        e -> showGroupList()});
	}

	/**
	 * activeGroupController must be set first, for the same reason as in the landing tab listener.
	 * Then the currently selected keyword groups are pushed as a GROUP filter, and the slave
	 * tables switch to their landing and group-mode views.
	 */
	public void showGroupList() {
		activeGroupController = this.groupsListPanelController;
		List<? extends GroupWrapper> groups = groupsListPanelController.getSelectedGroups();
		setSlaveFilter(GroupedKeywordsProvider.FilterType.GROUP, groups, true);
		trackedKeywordsDifficultyPanelController.showLanding();
		seoPpcPanelController.showLanding();

		rankAnalysisPanelController.groupMode();

		dropQuickSearch(true);
	}
	
	/**
	 * Clears the group directly on each Keyword record, not through TrackedKeywordService, for
	 * every row the filtered slave table currently shows.
	 */
	private void unGroupAllTable() {
		for (Keyword keyword : getAllInTable()) {
			keyword.setGroup(null);
		}
	}

	/**
	 * Same as unGroupAllTable, but limited to the selected rows of the active table.
	 */
	private void unGroupSelected() {
		for (Keyword keyword : getSelectedRecords()) {
			keyword.setGroup(null);
		}
	}
	
	/**
	 * When the top selected landing group is the "all" wrapper, the dialog targets every keyword
	 * in the project; otherwise it targets only the rows in the table. The active table is updated
	 * afterwards.
	 */
	private void reAssignAllTable(LandingGroupsListPanelView panelView) {
        GroupWrapper<Keyword> topSelectedGroup = panelView.getTopSelectedGroup();
        KeywordsActionHelper.showAssignLandingPageDialog(this, topSelectedGroup.isAll() ? this::getAllInProject : this::getAllInTable, activeTableController::update);
	}
	
	/**
	 * Clears the landing page by keyword id through the service for every row in the filtered
	 * table.
	 */
	private void unAssignAllTable() {
        TrackedKeywordService service = getKeywordService();
		getAllInTable().forEach(keyword -> service.clearLandingPage(keyword.getId()));	
	}

	private void unAssignSelected() {
        TrackedKeywordService service = getKeywordService();
		getSelectedRecords().forEach(keyword -> service.clearLandingPage(keyword.getId()));
	}
	
	/**
	 * The table rows are taken before the helper runs, so the removal covers exactly the keywords
	 * shown when delete was triggered. Each keyword is removed by id, and the active table is
	 * updated afterwards.
	 */
	private void deleteGroupWithKeyword() {
		List<Keyword> allInTable = getAllInTable();
		KeywordsActionHelper.performAndSaveSlaveSelection(
				getCustomizableTable(),
				() -> KeywordsActionHelper.removeKeywords(allInTable, keyword -> getKeywordService().remove(keyword.getId()), getContainer()),
				e -> activeTableController.update());
	}

	/**
	 * Turns the selected wrappers into KeywordGroup objects by name and removes the UNGROUPED
	 * entry, using KeywordGroup equality. The rest become both the choice list and, through the
	 * first entry, the preselection. Example: a selection of A, Ungrouped and B lists {A, B} with
	 * A preselected; on accept, every keyword in the table gets the chosen name.
	 */
	public void mergeGroups(KeywordGroupsListPanelView panelView) {
		List<KeywordGroup> selectedGroups = panelView.getSelectedGroups().stream()
                .map(wrapper -> KeywordGroup.create(wrapper.getName())).collect(Collectors.toList());
		selectedGroups.remove(KeywordGroup.create(KeywordGroupsListPanelView.UNGROUPED.getName()));
		moveKeywordsToGroup(getAllInTable(), new HashSet(selectedGroups), Collections.singleton(selectedGroups.get(0)));
	}
	
	/**
	 * The dialog lists every group name known to the service and preselects the groups chosen in
	 * the master list. The move applies to all rows in the table.
	 */
	private void moveToAnotherGroup(KeywordGroupsListPanelView panelView) {
		Set<KeywordGroup> selectedGroups = panelView.getSelectedGroups().stream()
                .map(wrapper -> KeywordGroup.create(wrapper.getName())).collect(Collectors.toSet());
        TrackedKeywordService service = getKeywordService();
        Set<KeywordGroup> groups = service.getKeywordGroups().keySet().stream().map(KeywordGroup::create).collect(Collectors.toSet());

        moveKeywordsToGroup(getAllInTable(), groups, selectedGroups);
	}

	/**
	 * Opened from a cell click: only the keyword in the clicked row is moved.
	 */
	@Override
	public void moveToGroup(CellClickEvent event) {
		Supplier<List<ITrackedKeyword>> selectedKeywordsSuppl = createSelectedRowSupplier(event.getRow());
		moveKeywordsToGroup(selectedKeywordsSuppl.get());
	}

	/**
	 * Preselects the groups the given keywords already belong to, taken from
	 * KeywordsUtil.getGroupName, and offers every group the service knows.
	 */
	private void moveKeywordsToGroup(List<? extends ITrackedKeyword> keywords) {
		Set<KeywordGroup> selectedGroups = keywords.stream()
                .map(keyword -> KeywordGroup.create(KeywordsUtil.getGroupName(keyword))).collect(Collectors.toSet());
        TrackedKeywordService service = getKeywordService();
        Set<KeywordGroup> groups = service.getKeywordGroups().keySet().stream().map(KeywordGroup::create).collect(Collectors.toSet());

        moveKeywordsToGroup(keywords, groups, selectedGroups);
	}

	/**
	 * Close status 0 is the only one that applies the change. Each keyword's group is then set to
	 * the chosen name by id through the service, and the active table is updated. Any other status
	 * leaves the keywords unchanged.
	 */
	private void moveKeywordsToGroup(List<? extends ITrackedKeyword> keywords, Set<KeywordGroup> groups, Set<KeywordGroup> selectedGroups) {
        TrackedKeywordService service = getKeywordService();
        SelectKeywordGroupDialogController dialog = createDialog(SelectKeywordGroupDialogController.class);
		dialog.setAllGroups(groups);
		dialog.setSelectedGroups(selectedGroups);
		dialog.show(closeStatus -> {
			if(closeStatus.intValue() == 0){
				String name = dialog.getSelectedGroup().getName();
				keywords.forEach(keyword -> service.updateGroup(keyword.getId(), name));
				activeTableController.update();
			}
		});
	}

	/**
	 * The row index is captured now, but the active table and its model are resolved only when get
	 * is called.
	 */
	@NotNull
	private Supplier<List<ITrackedKeyword>> createSelectedRowSupplier(int row) {
		return () -> {
			CommonKeywordMapTable<Keyword> table = activeTableController.getTable();
			CustomizibleTableModel<Keyword> customizibleTableModel = table.getCustomizibleTableModel();
			return Collections.singletonList(customizibleTableModel.getRow(row));
		};
	}
	
	/**
	 * Like reAssignAllTable, but it passes no callback to run after the dialog, so the table is
	 * not updated explicitly.
	 */
	private void assignGroupToOtherLandingPage(KeywordGroupsListPanelView panelView) {
        GroupWrapper<IKeyword> topSelectedGroup = panelView.getTopSelectedGroup();
        KeywordsActionHelper.showAssignLandingPageDialog(this, topSelectedGroup.isAll() ? this::getAllInProject : this::getAllInTable, null);
	}

	/**
	 * Once the similarity dialog is accepted, the current table rows are clustered by query, using
	 * the project's lexical similarity setting. The operation runs inside a progress dialog. Each
	 * result is written through the service via runInDispatchThread, so the group update happens
	 * on the Swing event thread.
	 */
	public void regroupKeywords() {
		SelectLexicalSimilarityDialogController dialog = createDialog(SelectLexicalSimilarityDialogController.class);
		dialog.show(closeStatus -> {
			if(closeStatus.intValue() == 0){
                TrackedKeywordService service = getKeywordService();
				List<ITrackedKeyword> keywords = getCustomizableTable().getCustomizibleTableModel().getRows();
				CategorizeGroupedKeywordsOperation<ITrackedKeyword> categorizeGroupedKeywordsOperation =
						new CategorizeGroupedKeywordsOperation<>(
								new LingoCategorizeService(getProjectService().getLexicalSimilarity()),
								keywords, IKeyword::getQuery,
								(keyword, groupName) -> ThreadSafeUtil.runInDispatchThread(() -> service.updateGroup(keyword.getId(), groupName)));
				SingleOperationDialogController dialogController = createDialog(SingleOperationDialogController.class);
				dialogController.show(categorizeGroupedKeywordsOperation);
			}
		});
	}

	@Override
	protected ToggleButtonCardPanel createSlaveCardPanel() {
		// Four tab buttons but three controllers: the SEO and PPC buttons share
		// seoPpcPanelController under the "SEO/PPC" card key, and their listeners switch its mode.
		slavePanel = new KeywordMapSlavePanel();
		slavePanel.getCategorizeAutomaticallyButton().addActionListener(e -> categorizeKeywords());
		
		seoAnalysisButton = slavePanel.addTab(new RankTrackerStringKey("panel.keywordResearch.seoAnalysis.toggleButton"), "SEO/PPC", seoPpcPanelController, new ActionListener[]{e -> selectSeoAnalysisTab()});
		slavePanel.addTabSpacer();
		keywordDifficultyButton = slavePanel.addTab(new RankTrackerStringKey("panel.keywordResearch.keywordDifficulty.toggleButton"), trackedKeywordsDifficultyPanelController, new ActionListener[]{e -> selectKeywordDifficultyTab()});
		slavePanel.addTabSpacer();
		ppcAnalysisButton = slavePanel.addTab(new RankTrackerStringKey("panel.keywordResearch.ppcAnalysis.toggleButton"), "SEO/PPC", seoPpcPanelController, new ActionListener[]{e -> selectPpcAnalysisTab()});
		slavePanel.addTabSpacer();
		rankAnalysisButton = slavePanel.addTab(new RankTrackerStringKey("panel.keywordResearch.rankAnalysis.toggleButton"), rankAnalysisPanelController, new ActionListener[]{e -> selectRankAnalysisTab()});

		// Only the active table drives the toolbar state. The first argument says whether rows are
		// selected; the second says whether the project has no keywords at all.
		seoPpcPanelController.getTable().getSelectionModel().addListSelectionListener(e -> {
			if (activeTableController == seoPpcPanelController) {
				topToolbar.enableIfSelected(seoPpcPanelController.getTable().getSelectedRows().length > 0, getAllRecordList().isEmpty());
			}
		});

		trackedKeywordsDifficultyPanelController.getTable().getSelectionModel().addListSelectionListener(e -> {
			if (activeTableController == trackedKeywordsDifficultyPanelController) {
				topToolbar.enableIfSelected(trackedKeywordsDifficultyPanelController.getTable().getSelectedRows().length > 0, getAllRecordList().isEmpty());
			}
		});

		rankAnalysisPanelController.getTable().getSelectionModel().addListSelectionListener(e -> {
			if (activeTableController == rankAnalysisPanelController) {
				topToolbar.enableIfSelected(rankAnalysisPanelController.getTable().getSelectedRows().length > 0, getAllRecordList().isEmpty());
			}
		});

		

		// The Left arrow key in any slave table returns focus to the master list that is active
		// when the key is pressed.
		AbstractAction toMasterTableAction = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				activeGroupController.getPanelView().getTable().requestFocus();
			}
		};

		UiUtil.addHotKey(seoPpcPanelController.getPanelView().getTable(), toMasterTableAction, KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0), "toMaster", 0);
		UiUtil.addHotKey(trackedKeywordsDifficultyPanelController.getPanelView().getTable(), toMasterTableAction, KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0), "toMaster", 0);
		UiUtil.addHotKey(rankAnalysisPanelController.getPanelView().getTable(), toMasterTableAction, KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0), "toMaster", 0);
		
		return slavePanel;
	}

	/**
	 * Every tab switch follows the same order: store the outgoing selection, swap the controller,
	 * update the new table, then restore. Example: with two keywords selected in the difficulty
	 * tab, switching here selects the same two keywords, if they are present.
	 */
	private void selectSeoAnalysisTab() {
		storeActiveSelectedValues();
		activeTableController = seoPpcPanelController;
		seoAnalysisButton.setSelected(true);
		// The mode is set before update, so the refreshed table already reflects SEO mode.
		seoPpcPanelController.setSeoMode();
		dropQuickSearch(true);		
		activeTableController.update();
		restoreActiveSelectedValues();
	}
	
	private void selectKeywordDifficultyTab() {
		storeActiveSelectedValues();
		activeTableController = trackedKeywordsDifficultyPanelController;
		keywordDifficultyButton.setSelected(true);
		dropQuickSearch(true);
		activeTableController.update();
		restoreActiveSelectedValues();
	}

	/**
	 * Same controller as the SEO tab, switched into PPC mode before the update.
	 */
	private void selectPpcAnalysisTab() {
		storeActiveSelectedValues();
		activeTableController = seoPpcPanelController;
		ppcAnalysisButton.setSelected(true);
		seoPpcPanelController.setPpcMode();
		dropQuickSearch(true);
		activeTableController.update();
		restoreActiveSelectedValues();
	}

	/**
	 * Public and also used by other code through getRankAnalysisButton. It follows the same store,
	 * swap, update and restore order as the other tabs.
	 */
	public void selectRankAnalysisTab() {
		storeActiveSelectedValues();
		activeTableController = rankAnalysisPanelController;
		rankAnalysisButton.setSelected(true);
		dropQuickSearch(true);
		activeTableController.update();
		restoreActiveSelectedValues();
	}

	/**
	 * Unlike regroupKeywords, this has no settings dialog: it clusters every tracked keyword in
	 * the project, not only the table rows, with LexicalSimilarity.LOW.
	 */
	private void categorizeKeywords() {
        TrackedKeywordService trackedKeywordsService = getKeywordService();
		List<ITrackedKeyword> keywords = trackedKeywordsService.getKeywords();
		CategorizeGroupedKeywordsOperation<ITrackedKeyword> categorizeGroupedKeywordsOperation =
				new CategorizeGroupedKeywordsOperation<>(
						new LingoCategorizeService(LexicalSimilarity.LOW),
						keywords, IKeyword::getQuery,
						(trackedKeyword, categoryTitle) -> ThreadSafeUtil.runInDispatchThread(() -> trackedKeywordsService.updateGroup(trackedKeyword.getId(), categoryTitle)));
		SingleOperationDialogController dialogController = createDialog(SingleOperationDialogController.class);
		dialogController.show(categorizeGroupedKeywordsOperation);
	}

	/**
	 * Builds each shared action once and appends the same instance to all three slave controllers
	 * and, where relevant, to the toolbar. The toolbar and the context menus therefore run
	 * identical code against the active table.
	 */
	@Override
	protected AbstractKeywordToolbarView createToolbar() {
		topToolbar = new KeywordMapToolbarView();
		// Starts disabled: no selected rows and an empty keyword list.
		topToolbar.enableIfSelected(false,true);

		topToolbar.getSchedulerButton().addActionListener(ErrorProofActionListener.newInstance(actionEvent -> {
			addToolBarButtonClickedEvent(StatButtonType.SCHEDULE_TASKS);
			openSchedulerSettings();
		}));

		// The export title is the text of the selected slave tab button. If none of the SEO, PPC
		// or difficulty buttons is selected, the assertion expects the rank analysis button.
		topToolbar.getExportButton().addActionListener(e -> {
			String text;
			if(seoAnalysisButton.isSelected()) {
				text = seoAnalysisButton.getText();
			} else if(ppcAnalysisButton.isSelected()) {
				text = ppcAnalysisButton.getText();
			} else if(keywordDifficultyButton.isSelected()) {
				text = keywordDifficultyButton.getText();
			} else {
				assert rankAnalysisButton.isSelected();
				text = rankAnalysisButton.getText();
			}
			KeywordsActionHelper.exportTableData(this, sortedListSuppl, getCustomizableTable(), text, getProject());
		});
		
		// Reads the selected row values from whichever table is active when the supplier is
		// called.
		Supplier<List<ITrackedKeyword>> selectedKeywordsSuppl = () -> activeTableController.getTable().getSelectedRowsValue();
		AbstractAction removeTableAction = KeywordsActionHelper.createRemoveKeywordsAction(this::getCustomizableTable, iKeyword -> getKeywordService().remove(iKeyword.getId()), slavePanel);
		seoPpcPanelController.appendRemoveAction(removeTableAction);
		trackedKeywordsDifficultyPanelController.appendRemoveAction(removeTableAction);
		rankAnalysisPanelController.appendRemoveAction(removeTableAction);

		Action landingPageAction = KeywordsActionHelper.createAssignLandingPageAction(this, tableSupplier, this::getSelectedRecords);
		seoPpcPanelController.appendAssignLandingPageAction(landingPageAction);
		trackedKeywordsDifficultyPanelController.appendAssignLandingPageAction(landingPageAction);
		rankAnalysisPanelController.appendAssignLandingPageAction(landingPageAction);

		seoPpcPanelController.appendUnAssignAction(e -> unAssignSelected());
		trackedKeywordsDifficultyPanelController.appendUnAssignAction(e -> unAssignSelected());
		rankAnalysisPanelController.appendUnAssignAction(e -> unAssignSelected());

		topToolbar.appendAssignLandingPageAction(landingPageAction);
		
		// Builds one listener per predefined color; each lambda captures its own `color` local
		// from that loop pass.
		List<ActionListener> assignColorActionListeners = new ArrayList<>();
		for(int i = 0 ; i < ColorChooserMenu.PREDEFINED_COLORS.length; ++i) {
			Color color = ColorChooserMenu.PREDEFINED_COLORS[i];
			assignColorActionListeners.add(e -> activeTableController.getTable().getSelectedRowsValue().forEach(
					iKeyword -> getKeywordService().setColor(((IKeyword) iKeyword).getId(), color)
			));
		}
		seoPpcPanelController.appendAssignColorActions(assignColorActionListeners);
		trackedKeywordsDifficultyPanelController.appendAssignColorActions(assignColorActionListeners);
		rankAnalysisPanelController.appendAssignColorActions(assignColorActionListeners);
		
		BiConsumer<List<ITrackedKeyword>, Color> colorBiConsumer = (keywords, newColor) -> keywords.forEach(iKeyword -> getKeywordService().setColor(iKeyword.getId(), newColor));
		// The custom color dialog starts from the color of the first selected keyword, and the
		// chosen color is then written to every selected keyword by id.
		ActionListener customColorizeActionListener = new CustomColorizeKeywordsActionListener<>(
				colorBiConsumer,
				selectedKeywordsSuppl,
				() -> selectedKeywordsSuppl.get().get(0).getKeywordColor()
		);
		seoPpcPanelController.appendAssignCustomColorAction(customColorizeActionListener);
		trackedKeywordsDifficultyPanelController.appendAssignCustomColorAction(customColorizeActionListener);
		rankAnalysisPanelController.appendAssignCustomColorAction(customColorizeActionListener);
		
		// Setting the color to null returns the selected keywords to the default color.
		ActionListener defaultColorActionListener = e -> activeTableController.getTable().getSelectedRowsValue().forEach(
                iKeyword -> getKeywordService().setColor(((IKeyword) iKeyword).getId(), null)
        );
		seoPpcPanelController.appendAssignDefaultColorAction(defaultColorActionListener);
		trackedKeywordsDifficultyPanelController.appendAssignDefaultColorAction(defaultColorActionListener);
		rankAnalysisPanelController.appendAssignDefaultColorAction(defaultColorActionListener);
		
		// only the difficulty and rank analysis tabs work with a single search engine
		Supplier<SearchEngineType> searchEngineTypeSupplier = () -> {
			if (activeTableController == trackedKeywordsDifficultyPanelController ||
					activeTableController == rankAnalysisPanelController) {
				if(searchEngineType == null) {
					searchEngineType = getProject().getUseSearchEngineList().get(0);
				}
				return searchEngineType;
			}
			return null;
		};
		// After the difficulty update, the difficulty tab is brought up through doClick if another
		// tab is shown, which runs the normal tab-switch path. Then its difficulty data is
		// invalidated so it reloads.
		Action updateKeywordDifficultyAction = KeywordsActionHelper.createUpdateKeywordDifficultyAction(
				this,
				tableSupplier,
				searchEngineTypeSupplier,
				e -> {
					if(activeTableController != trackedKeywordsDifficultyPanelController) {
						keywordDifficultyButton.doClick();
					}
					trackedKeywordsDifficultyPanelController.getDifficultyPanelController().invalidateData();
				}
		);
		
		topToolbar.appendUpdateKeywordsDifficultyAction(updateKeywordDifficultyAction);
		
		
		// Records a statistics event, then opens the move dialog for the selected records with
		// their current groups preselected.
		ActionListener moveToGroup = e -> {
			addToolBarButtonClickedEvent(StatButtonType.MOVE_TO_GROUP);
			moveKeywordsToGroup(getSelectedRecords());
		};
		seoPpcPanelController.appendMoveToGroupAction(moveToGroup);
		seoPpcPanelController.appendUnGroupAction(e -> unGroupSelected());

		trackedKeywordsDifficultyPanelController.appendMoveToGroupAction(moveToGroup);
		trackedKeywordsDifficultyPanelController.appendUnGroupAction(e -> unGroupSelected());

		rankAnalysisPanelController.appendMoveToGroupAction(moveToGroup);
		rankAnalysisPanelController.appendUnGroupAction(e -> unGroupSelected());

		topToolbar.appendMoveToGroupAction(moveToGroup);
		
		
		Action updateSeoAndPpcAnalysis = KeywordsActionHelper.createUpdateSeoAndPpcAnalysisAction(this, tableSupplier);
		topToolbar.appendUpdateSeoAndPpcAnalysisAction(updateSeoAndPpcAnalysis);
		
		// Uses the same engine supplier, so only the difficulty and rank analysis tabs pass a
		// specific engine.
		Action updateKeywordsAction = KeywordsActionHelper.createUpdateKeywordsAction(this, tableSupplier, searchEngineTypeSupplier);
		seoPpcPanelController.appendUpdateKeywordsAction(updateKeywordsAction);
		trackedKeywordsDifficultyPanelController.appendUpdateKeywordsAction(updateKeywordsAction);
		rankAnalysisPanelController.appendUpdateKeywordsAction(updateKeywordsAction);

		Action checkRankingsAction = KeywordsActionHelper.createCheckRankingsAction(this, tableSupplier, searchEngineTypeSupplier);
		topToolbar.appendCheckRankingsAction(checkRankingsAction);
		seoPpcPanelController.appendCheckRankingsAction(checkRankingsAction);
		trackedKeywordsDifficultyPanelController.appendCheckRankingsAction(checkRankingsAction);
		rankAnalysisPanelController.appendCheckRankingsAction(checkRankingsAction);
		
		// After keywords are added, this makes sure the SEO tab is shown in SEO mode, clicking its
		// button only when needed.
		Action addKeywordsAction = KeywordsActionHelper.createAddTrackedKeywordsActions(this, e -> {
			if(activeTableController != seoPpcPanelController || !seoPpcPanelController.isSeoMode()) {
				seoAnalysisButton.doClick();
			}
			dropQuickSearch( true);
		});
		
		seoPpcPanelController.appendAddKeywordsAction(addKeywordsAction);
		trackedKeywordsDifficultyPanelController.appendAddKeywordsAction(addKeywordsAction);
		rankAnalysisPanelController.appendAddKeywordsAction(addKeywordsAction);
		topToolbar.appendAddKeywordsAction(addKeywordsAction);
		
		// Copies each row's query text, resolved from the active table when the action fires.
		Action keywordsToClipboardAction = KeywordsActionHelper.createCopyKeywordsToClipboardAction(tableSupplier, keyword -> ((IKeyword) keyword).getQuery(), this);
		seoPpcPanelController.appendCopyKeywordToClipboard(keywordsToClipboardAction);
		trackedKeywordsDifficultyPanelController.appendCopyKeywordToClipboard(keywordsToClipboardAction);
		rankAnalysisPanelController.appendCopyKeywordToClipboard(keywordsToClipboardAction);
		
		Action copyRowToClipboardAction = KeywordsActionHelper.createCopyRowToClipboardAction(this, tableSupplier);
		seoPpcPanelController.appendCopyRowToClipboard(copyRowToClipboardAction);
		trackedKeywordsDifficultyPanelController.appendCopyRowToClipboard(copyRowToClipboardAction);
		rankAnalysisPanelController.appendCopyRowToClipboard(copyRowToClipboardAction);
		
		Action addTagsAction = KeywordsActionHelper.createAddTagsAction(this, tableSupplier, selectedKeywordsSuppl);
		seoPpcPanelController.appendAddTagsAction(addTagsAction);
		trackedKeywordsDifficultyPanelController.appendAddTagsAction(addTagsAction);
		rankAnalysisPanelController.appendAddTagsAction(addTagsAction);
		
		Action removeTagsAction = KeywordsActionHelper.createRemoveTagsAction(this, tableSupplier, selectedKeywordsSuppl);
		seoPpcPanelController.appendRemoveTagsAction(removeTagsAction);
		trackedKeywordsDifficultyPanelController.appendRemoveTagsAction(removeTagsAction);
		rankAnalysisPanelController.appendRemoveTagsAction(removeTagsAction);
		
		// Records the statistics event before marking the button as pressed in the project
		// service.
		topToolbar.getAddKeywordButton().addActionListener(ErrorProofActionListener.newInstance(actionEvent -> {
			addToolBarButtonClickedEvent(StatButtonType.ADD_KEYWORDS);
            addKeywordButtonPressed();
        }));
		
		return topToolbar;
	}

	private void openSchedulerSettings() {
		((ApplicationControllerImpl)getApplicationController()).configureScheduler();
	}

	/**
	 * The total comes from the active slave table only.
	 */
	@Override
	public void updateTotal() {
		activeTableController.updateTotal();
	}
	
	/**
	 * Picks the first engine when none is set, through setSearchEngineType so the sub-controllers
	 * get it too. Any change to the project's engine list invalidates all three tables. When the
	 * current engine is deleted, the first remaining one takes its place; if none remain, the
	 * field keeps the deleted value.
	 */
	@Override
	protected void refreshData(RankTrackerProject project) {
		UseSearchEngineList useSearchEngineList = getProject().getUseSearchEngineList();
		if(searchEngineType == null) {
			setSearchEngineType(useSearchEngineList.get(0));
		}
		// The binder is not stored: it registers its listener in its constructor and is unbound
		// later through trackedKeywordsChangeBinderHolder.
		new TrackedKeywordsChangeBinder(project.getKeywords().getKeywordsList());
		
		new RecordListBinder((JComponent) getContainer(), useSearchEngineList, new TableModifiedListener() {
			@Override
			public void recordCreated(RecordCreatedEvent<?, ?> event) {
				fireSearchEngineChanged();
			}

			@Override
			public void recordDeleted(RecordDeletedEvent<?, ?> event) {
				final SearchEngineType deletedSearchEngineType = (SearchEngineType) event.getObject();
				if (KeywordMapPanelController.this.searchEngineType == deletedSearchEngineType && !useSearchEngineList.isEmpty()) {
					KeywordMapPanelController.this.setSearchEngineType(useSearchEngineList.get(0));
				}
                fireSearchEngineChanged();
			}

			@Override
			public void recordsExchanged(RecordsExchangedEvent<?, ?> event) {
                fireSearchEngineChanged();
			}

			@Override
			public void recordModified(RecordModifiedEvent<?, ?> event) {
                fireSearchEngineChanged();
			}
		});
		

		// Listens for the project's add-keywords event to switch the toolbar icon. The direct call
		// with null that follows sets the icon that matches the current state.
		new ProjectEventBinder(addKeywordButtonPressedBinderHolder, getEventPublisherSubscriberProvider(),
							   getProjectService().getProjectId(),
							   AddNewKeywordsButtonPressedEvent.class,
							   event -> handleAddNewKeywordButton((AddNewKeywordsButtonPressedEvent) event)
		);
		handleAddNewKeywordButton(null);
		
	}

	/**
	 * The event argument is not used. The icon depends only on the project flag: plain once the
	 * button has been pressed, with a red point before.
	 */
	private void handleAddNewKeywordButton(@Nullable AddNewKeywordsButtonPressedEvent e) {
		if (getProjectService().isAddKeywordButtonPressed()) {
			topToolbar.setAddInCircleIcon();
		} else {
			topToolbar.setAddInCircleWithRedPointIcon();
		}
	} 
	
	private EventPublisherSubscriber getEventPublisherSubscriberProvider() {
		return getNotNullProvider(EventPublisherSubscriberProvider.class).getEventPublisherSubscriber();
	}

	/**
	 * Only the first press changes anything; later presses leave the icon and the project flag as
	 * they are.
	 */
	private void addKeywordButtonPressed() {
		if (!getProjectService().isAddKeywordButtonPressed()) {
			topToolbar.setAddInCircleIcon();
			getProjectService().setAddKeywordButtonPressed();
		}
	}

	/**
	 * Saves the active table's selection before all three tables are invalidated and restores it
	 * afterwards, so a change to the engine list does not lose the user's selection.
	 */
	private void fireSearchEngineChanged() {
        AbstractCustomizableTable.Selection selection = activeTableController.getTable().storeSelection();
		rankAnalysisPanelController.invalidateData();
		trackedKeywordsDifficultyPanelController.invalidateData();
		seoPpcPanelController.invalidateData();
		selection.restoreSelection();
	}

	/**
	 * Builds a new assign action for each click and runs it with the original AWT event; it works
	 * on the selected records.
	 */
	@Override
	public void assignLandingPage(CellClickEvent event) {
        Action assignLandingPageAction = KeywordsActionHelper.createAssignLandingPageAction(this, tableSupplier, this::getSelectedRecords);
		assignLandingPageAction.actionPerformed(event.getEvent());
	}

	/**
	 * Reapplies the stored values when there are any. If nothing ends up selected but the table
	 * has rows, it selects row 0, column 0. Example: with nothing stored and five rows, the first
	 * row becomes selected.
	 */
	private void restoreActiveSelectedValues() {
		if(selectedRowsValues != null && !selectedRowsValues.isEmpty()) {
			activeTableController.getTable().setSelectedValues(selectedRowsValues);
		}
		if(activeTableController.getTable().getSelectedRows().length == 0 && activeTableController.getTable().getRowCount() > 0) {
			activeTableController.getTable().changeSelection(0, 0, false, false);
		}
	}

	/**
	 * Skipped on the first switch, when no table was active yet, so an earlier selectedRowsValues
	 * stays unchanged.
	 */
	private void storeActiveSelectedValues() {
		if(activeTableController != null) {
			selectedRowsValues = activeTableController.getTable().getSelectedRowsValue();
		}
	}

	/**
	 * Accepts a filter only if its type matches the active master list, and first removes the
	 * other type from the inherited filters, so group and landing filters are never combined.
	 * Example: a LANDING update while the keyword groups tab is active does nothing.
	 */
	@Override
	public void setSlaveFilter(GroupedKeywordsProvider.FilterType type, List<? extends GroupWrapper> wrappers, boolean newSelection) {
		if (activeGroupController == groupsListPanelController && type == GroupedKeywordsProvider.FilterType.GROUP) {
			filters.remove(GroupedKeywordsProvider.FilterType.LANDING);
			super.setSlaveFilter(GroupedKeywordsProvider.FilterType.GROUP, wrappers, newSelection);
		} else if (activeGroupController == landingPagesPanelController && type == GroupedKeywordsProvider.FilterType.LANDING) {
			filters.remove(GroupedKeywordsProvider.FilterType.GROUP);
			super.setSlaveFilter(GroupedKeywordsProvider.FilterType.LANDING, wrappers, newSelection);
		}
	}

	@Override
	protected void initController() throws Exception {
		super.initController();
	}

	@Override
	public KeywordsList getAllRecordList(){
		return getProject().getKeywords().getKeywordsList();
	}

	/**
	 * Uses seoPpcPanelController when no tab has been chosen yet. The caption shows the group name
	 * for one selection, with a clickable link only for an editable landing page group, and is
	 * empty for none. For several groups it shows a localized count, e.g. three landing pages use
	 * the landingPages text with _count = 3.
	 */
	@Override
	protected void masterChanged() {
		if(activeTableController == null) {
			activeTableController = seoPpcPanelController;
		}
		activeTableController.update();

		if (slavePanel != null) {
			List<GroupWrapper> masterSelectedGroups = getMasterSelectedGroups();
			if (LOG.isDebugEnabled()) {
				LOG.debug(masterSelectedGroups.stream().map(groupWrapper -> groupWrapper.getId().toString() + ":" + groupWrapper.getName()).collect(Collectors.joining(" ; ")));
			}
			if (masterSelectedGroups.size() == 1) {
				boolean clickableUrl = activeGroupController == landingPagesPanelController;
				GroupWrapper masterSelectedGroup = masterSelectedGroups.get(0);
				// Only landing page groups can be links, and only if the wrapper is editable.
				if (clickableUrl && masterSelectedGroup != null) {
					clickableUrl = masterSelectedGroup.isEditable();
				}
				slavePanel.setLabelText(masterSelectedGroup != null ? masterSelectedGroup.getName() : "", clickableUrl);
			} else if (masterSelectedGroups.size() == 0) {
				slavePanel.setLabelText("", false);
			} else {
				StringKeyStorage.Fixed count = new StringKeyStorage.Fixed("_count", masterSelectedGroups.size());
				slavePanel.setLabelText(new RankTrackerStringKey(activeGroupController == landingPagesPanelController ? "keywordResearch.slaveLabel.landingPages.text" : "keywordResearch.slaveLabel.keywordGroups.text").createExtension(count).getString(), false);
			}
		} else {
			// Reaching this branch means masterChanged ran before createSlaveCardPanel; with
			// assertions enabled this fails.
			assert false : "slavePanel must be not null";
		}
	}

	/**
	 * Merges the difficulty and SEO/PPC columns by identifier; on a duplicate, the difficulty
	 * column wins because it comes first. Rank analysis columns are not included, and the order
	 * follows the map's iteration, not the table order.
	 */
	@Override
	public List<CustomizableTableColumn<?,?>> getColumnList() {
        Stream<CustomizableTableColumn<?, ?>> concat = Stream.concat(trackedKeywordsDifficultyPanelController.getTable().getCustomizibleTableModel().getColumns().stream(),
				seoPpcPanelController.getTable().getCustomizibleTableModel().getColumns().stream());
		return concat.collect(Collectors.toMap(CustomizableTableColumn::getIdentifier, Function.identity(), (customizableTableColumn, customizableTableColumn2) -> customizableTableColumn)).values().stream().collect(Collectors.toList());
	}


	/**
	 * Refreshes both master lists and all three slave tables, whether active or not, so a tab
	 * switch shows already filtered rows. dropQuickSearch(false) runs last.
	 */
	public void refreshFilter() {
		groupsListPanelController.refreshFilter();
		landingPagesPanelController.refreshFilter();
		seoPpcPanelController.getTable().refreshFilter();
		trackedKeywordsDifficultyPanelController.getTable().refreshFilter();
		rankAnalysisPanelController.getTable().refreshFilter();
		updateTotal();

		dropQuickSearch(false);
	}

	/**
	 * Passes the candidate filter to each slave table's preViewFilter, while the master lists only
	 * refresh. Unlike refreshFilter, this does not call dropQuickSearch.
	 */
	public void preViewFilter(ICompositeFilter compositeFilter) {
		groupsListPanelController.refreshFilter();
		landingPagesPanelController.refreshFilter();
		seoPpcPanelController.getTable().preViewFilter(compositeFilter);
		trackedKeywordsDifficultyPanelController.getTable().preViewFilter(compositeFilter);
		rankAnalysisPanelController.getTable().preViewFilter(compositeFilter);
		updateTotal();
	}

	/**
	 * Pairs the number of visible rows in the active table with the project total, e.g. (12, 40)
	 * when 12 of 40 keywords pass the filter.
	 */
	public Pair<Long, Long> getPreFilterResult() {
		return Pair.create((long) getCustomizableTable().getRowCount(), (long) getAllInProject().size());
	}

	public IWorkspace getWorkspace() {
		return getCustomizableTable().getWorkspace();
	}

	/**
	 * Returns null when the active table has no workspace.
	 */
	@Nullable
	public ICompositeFilter<FilterGroup> getFilter(){
		IWorkspace workspace = activeTableController.getTable().getWorkspace();
		return workspace != null ? workspace.getFilter() : null;
	}

	@Override
	public CommonKeywordMapTable getCustomizableTable() {
		return activeTableController.getTable();
	}

	/**
	 * Resetting the engine lets the next refreshData pick the first engine again. Both binders are
	 * unbound through their holders.
	 */
	@Override
	protected void released() {
		super.released();
		searchEngineType = null;
		Binder.unbind(trackedKeywordsChangeBinderHolder);
		Binder.unbind(addKeywordButtonPressedBinderHolder);
	}

	/**
	 * Keeps the displayed total in step with the project's keyword list. Construction attaches the
	 * listener, and unbind removes the same instance.
	 */
	private class TrackedKeywordsChangeBinder extends Binder {
		private final SimpleInvokeLaterTableModifiedListener keywordsModifiedListener;
		private final KeywordsList keywordsList;
		
		private TrackedKeywordsChangeBinder(KeywordsList keywordsList) {
			super(trackedKeywordsChangeBinderHolder);
			this.keywordsList = keywordsList;
			this.keywordsModifiedListener = new SimpleInvokeLaterTableModifiedListener() {
				// Runs through SimpleInvokeLaterTableModifiedListener's updateLater callback, so
				// the total is updated in that deferred call rather than inside the list event.
				public void updateLater() {
						updateTotal();
				}
			};
			keywordsList.addTableModifiedListener(this.keywordsModifiedListener);
		}

		protected void unbind() {
			this.keywordsList.removeTableModifiedListener(this.keywordsModifiedListener);
		}
	}

	/**
	 * Passes the new value on only when it differs by equals, so repeating the same engine does
	 * not reach the three sub-controllers; null is accepted.
	 */
	@Override
	public void setSearchEngineType(SearchEngineType searchEngineType) {
		if(!Objects.equals(searchEngineType, this.searchEngineType)) {
			this.searchEngineType = searchEngineType;
			trackedKeywordsDifficultyPanelController.setSearchEngineType(searchEngineType);
			seoPpcPanelController.setSearchEngineType(searchEngineType);
			rankAnalysisPanelController.setSearchEngineType(searchEngineType);
		}
	}

	@Override
	public SearchEngineType getSearchEngineType() {
		return searchEngineType;
	}

	private TrackedKeywordService getKeywordService() {
		return getProjectService().getTrackedKeywordsService();
	}

	/**
	 * Looks the provider up on every call; getNotNullProvider is the check that one exists.
	 */
	private RankTrackerProjectService getProjectService() {
		ProjectServiceProvider<RankTrackerProjectService> provider = getNotNullProvider(ProjectServiceProvider.class);
		return provider.getProjectService();
	}

	@Override
	public CompareAgainst getCompareAgainst() {
		return getProject().getKeywords().getCompareAgainst();
	}

	/**
	 * Writes the setting into the project's Keywords only when it changes, and passes it on only
	 * to the rank analysis controller.
	 */
	@Override
	public void setCompareAgainst(CompareAgainst compareAgainst) {
		Keywords keywords = getProject().getKeywords();
		if (!Objects.equals(compareAgainst, keywords.getCompareAgainst())) {
			keywords.setCompareAgainst(compareAgainst);
			rankAnalysisPanelController.setCompareAgainst(compareAgainst);
		}
	}


	/**
	 * Records the click under the KEYWORD_MAP module in the application's statistics manager.
	 */
	private void addToolBarButtonClickedEvent(StatButtonType statButtonType) {
		StatisticManager statisticManager = ((ApplicationControllerImpl)getApplicationController()).getStatisticManager();
		statisticManager.addButtonClickedEvent(statButtonType, ModuleName.KEYWORD_MAP);
	}

	/**
	 * Gives outside code the rank analysis tab button, for example to call doClick on it.
	 */
	public JToggleButton getRankAnalysisButton() {
		return rankAnalysisButton;
	}
}
