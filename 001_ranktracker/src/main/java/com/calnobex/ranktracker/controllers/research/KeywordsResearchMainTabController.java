/*
 * Builds and runs the keyword research tab. It has three parts: a master panel with the keyword
 * groups list and a period filter box, a slave panel, and a toolbar. The slave panel's SEO and PPC
 * buttons both show the table of one SeoPpcFoundKeywordsPanelController. The toolbar and table
 * actions are built by KeywordsActionHelper from nested supplier classes that read that table each
 * time they are called: selected rows, all table rows, or the whole project list. So an action
 * works on whatever is shown when it fires. Filter changes are stored in getSlaveFilters and the
 * shared row filter, then applyFilterChange and refreshFilter redraw the table, total, groups list
 * and label. initController must create the sub controller before createSlavePanel and
 * createToolbarView run, since both use it.
 */
package com.calnobex.ranktracker.controllers.research;

import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;
import com.calnobex.commons.data.table.api.ICompositeFilter;
import com.calnobex.commons.data.table.api.IFilter;
import com.calnobex.commons.data.table.api.IWorkspace;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.commons.util.DateUtil;
import com.calnobex.ranktracker.controllers.keyrepresentation.CategorizedMainTabController;
import com.calnobex.ranktracker.controllers.keyrepresentation.addkeyword.AbstractKeywordsWizardDialogController;
import com.calnobex.ranktracker.controllers.keyrepresentation.addkeyword.UpdateKeywordsWizardDialogController;
import com.calnobex.ranktracker.controllers.suggest.SuggestKeywordsWizardDialogController;
import com.calnobex.ranktracker.data.FoundKeyword;
import com.calnobex.ranktracker.data.FoundKeywordsList;
import com.calnobex.ranktracker.data.IKeyword;
import com.calnobex.ranktracker.data.KeywordGroupBean;
import com.calnobex.ranktracker.data.keyrepresentation.GroupedKeywordsProvider;
import com.calnobex.ranktracker.data.keyrepresentation.KeywordsActionHelper;
import com.calnobex.ranktracker.data.keyrepresentation.TableActionsAppendable;
import com.calnobex.ranktracker.util.RankTrackerStringKey;
import com.calnobex.ranktracker.views.keyrepresentation.CategorizedMainToolbarView;
import com.calnobex.ranktracker.views.keyrepresentation.GroupWrapper;
import com.calnobex.ranktracker.views.keyrepresentation.KeiKeywordGroupsListPanelView;
import com.calnobex.ranktracker.views.keyrepresentation.KeiKeywordTable;
import com.calnobex.commons.application.views.ToggleButtonCardPanel;
import com.calnobex.ranktracker.views.research.KeywordResearchMasterPanel;
import com.calnobex.ranktracker.views.research.KeywordResearchSlavePanel;
import com.calnobex.ranktracker.views.research.KeywordResearchToolbarView;
import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.base.Supplier;
import com.google.common.collect.FluentIterable;

import static com.calnobex.ranktracker.modules.keywordmap.controller.KeywordsActionHelper.exportTableData;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JToggleButton;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class KeywordsResearchMainTabController
		extends CategorizedMainTabController<FoundKeyword> {

	/**
	 * Owns the single keyword table of the tab. Both mode tabs, every table action, the column
	 * list and getCustomizableTable all go through it. It is created in initController.
	 */
	private SeoPpcFoundKeywordsPanelController seoPpcPanelController;
	/**
	 * Reads the table's selected rows on each get. Building it during construction is enough,
	 * because it only stores this until it is called.
	 */
	private final Supplier<List<FoundKeyword>> keywordsSupplier = new KeywordsSupplier(this);
	/**
	 * Kept because createToolbarView hands it to the remove action and applyFilterChange writes
	 * its label. It is null until createSlavePanel runs, which is why applyFilterChange checks it.
	 */
	private KeywordResearchSlavePanel slavePanel;
	/**
	 * Both buttons are kept so that selectSeoMode and selectPpcMode can mark the right one
	 * selected when the mode is changed from code, such as after the suggest wizard, and not only
	 * by a click.
	 */
	private JToggleButton seoModeButton;
	private JToggleButton ppcModeButton;
	/**
	 * SelectionListener switches this toolbar's selection-only actions on and off.
	 */
	private KeywordResearchToolbarView toolbarView2;
	/**
	 * Its selected item is stored as the PERIOD slave filter each time the selection fires an
	 * action event.
	 */
	private JComboBox<FilterTypeItem> filterComboBox;
	/**
	 * Eleven texts, filled once by the static block, used as string keys, tab arguments and label
	 * keys in the methods below.
	 */
	private static final String[] STRINGS;

	// Decodes the class's string table.
	static {
		// Each pass of the labelled loop fills one slot of result in order, from index 0 up to
		// index 10. The final stage then publishes the array as STRINGS.
		String[] result = new String[11];
		String[] target = result;
		int index = 0;
		String encoded = "";
		int stage = -1;
		decode: while (true) {
			int currentStage = stage;
			char[] chars = encoded.toCharArray();
			int length = chars.length;
			int position = 0;
			int limit = length;
			char[] buffer = chars;
			int ready;
			if (length <= 1) {
				ready = 0;
			} else {
				ready = 1;
			}
			while (true) {
				if (ready == 0 && limit > 0) {
					char[] work = buffer;
					int slot = position;
					while (true) {
						char current = work[slot];
						int mask;
						// Each character is XORed with one of five masks, picked by its position
						// modulo 5, so the key repeats every five characters.
						switch (position % 5) {
							case 0:
								mask = 84;
								break;
							case 1:
								mask = 49;
								break;
							case 2:
								mask = 45;
								break;
							case 3:
								mask = 42;
								break;
							default:
								mask = 51;
								break;
						}
						work[slot] = (char) (current ^ mask);
						position++;
						if (limit != 0) {
							break;
						}
						work = buffer;
						slot = limit;
					}
					ready = 1;
					continue;
				}
				if (limit <= position) {
					String value = new String(buffer).intern();
					switch (currentStage) {
						case 0:
							target[index] = value;
							target = result;
							index = 2;
							encoded = "";
							stage = 1;
							continue decode;
						case 1:
							target[index] = value;
							target = result;
							index = 3;
							encoded = "";
							stage = 2;
							continue decode;
						case 2:
							target[index] = value;
							target = result;
							index = 4;
							encoded = "";
							stage = 3;
							continue decode;
						case 3:
							target[index] = value;
							target = result;
							index = 5;
							encoded = "";
							stage = 4;
							continue decode;
						case 4:
							target[index] = value;
							target = result;
							index = 6;
							encoded = "";
							stage = 5;
							continue decode;
						case 5:
							target[index] = value;
							target = result;
							index = 7;
							encoded = "";
							stage = 6;
							continue decode;
						case 6:
							target[index] = value;
							target = result;
							index = 8;
							encoded = "";
							stage = 7;
							continue decode;
						case 7:
							target[index] = value;
							target = result;
							index = 9;
							encoded = "";
							stage = 8;
							continue decode;
						case 8:
							target[index] = value;
							target = result;
							index = 10;
							encoded = "";
							stage = 9;
							continue decode;
						case 9:
							target[index] = value;
							STRINGS = result;
							break decode;
						default:
							target[index] = value;
							target = result;
							index = 1;
							encoded = "";
							stage = 0;
							continue decode;
					}
				}
				ready = 0;
			}
		}
	}

	@Override
	protected void initController() throws Exception {
		super.initController();

		seoPpcPanelController = createSubController(SeoPpcFoundKeywordsPanelController.class);
		// The sub controller shares the tab's row filter. Resets done through getRowFilter, as in
		// suggestKeywordsFrom, therefore act on this same table.
		seoPpcPanelController.setFilter(getRowFilter());
	}

	@Override
	protected ToggleButtonCardPanel createMasterPanel() {
		KeywordResearchMasterPanel masterPanel = new KeywordResearchMasterPanel();
		masterPanel.setBorder(UiUtil.createTableBorder(0,0,0,1));
		masterPanel.addTab(new RankTrackerStringKey(STRINGS[10]), groupsListController);
		// The spacer goes in before the filter box, so the box is placed after the free space in
		// the toolbar.
		masterPanel.getToolbar().addHorizontalSpacer(1.0);
		masterPanel.getToolbar().addToolBarComponent(createFilterComboBox());
		// A merge in the groups list runs mergeGroups and then refreshes the tab, through
		// MergeGroupsListener.
		groupsListController.addMergeListener(new MergeGroupsListener(this));
		return masterPanel;
	}

	/**
	 * Acts only when there is a top selected group, the selection list is non-null and not empty,
	 * the top group is a RealGroupWrapper and its id is a KeywordGroupBean. In that case every
	 * keyword in the table's sorted list gets that group. In every other case nothing changes. The
	 * caller refreshes afterwards.
	 */
	public void mergeGroups(KeiKeywordGroupsListPanelView groupsListPanelView) {
		GroupWrapper destGroup = groupsListPanelView.getTopSelectedGroup();
		// Raw cast of the view's selected groups list to GroupWrapper elements.
		List<GroupWrapper> sourceGroup = (List) groupsListPanelView.getSelectedGroups();
		if (destGroup != null && sourceGroup!= null && !sourceGroup.isEmpty()) {
			if (destGroup instanceof KeiKeywordGroupsListPanelView.RealGroupWrapper) {
				Object obj = ((KeiKeywordGroupsListPanelView.RealGroupWrapper)destGroup).getId();
				if (obj instanceof KeywordGroupBean) {
					KeywordGroupBean group = (KeywordGroupBean)obj;
					List<FoundKeyword> selectedKeywords = getCustomizableTable().getCustomizibleTableModel().getSortedList();
					for (FoundKeyword foundKeyword : selectedKeywords) {
						foundKeyword.setGroup(group);
					}
				}
			}
		}

	}

	@Override
	protected ToggleButtonCardPanel createSlavePanel() {
		slavePanel = new KeywordResearchSlavePanel();
		// Both tabs pass the same sub controller, so switching tab only changes its mode through
		// the listener. The table object stays the same.
		seoModeButton = slavePanel.addTab(new RankTrackerStringKey(STRINGS[1]), STRINGS[2], seoPpcPanelController, new SeoModeActionListener(this));
		ppcModeButton = slavePanel.addTab(new RankTrackerStringKey(STRINGS[3]), STRINGS[0], seoPpcPanelController, new PpcModeActionListener(this));
		
		// Table selection decides which toolbar actions are enabled. It needs toolbarView2, which
		// createToolbarView sets.
		seoPpcPanelController.getTable().getSelectionModel().addListSelectionListener(new SelectionListener(this));
		return slavePanel;
	}

	@Override
	protected CategorizedMainToolbarView createToolbarView() {
		// Needs createSlavePanel and initController to have run, because slavePanel and
		// seoPpcPanelController are passed to and filled with the actions below. Selection-only
		// actions start disabled, since no row is selected yet.
		toolbarView2 = new KeywordResearchToolbarView();
		this.toolbarView2.enableIfSelected(false, true);
		// Gives every row now in the table. Export and the table-scope KEI update both use it.
		GroupsSupplier groupsSupplier = new GroupsSupplier(this);

		this.toolbarView2.getExportButton().addActionListener(new ExportActionListener(this, groupsSupplier));

		// selectionSupplier returns only the selected rows. selectionOrAllKeywordsSupplier falls
		// back to all table rows when none is selected: with 0 selected of 40 shown it gives all
		// 40, with 3 selected it gives those 3.
		Supplier<List<FoundKeyword>> selectionSupplier = new KeywordSelectionSupplier(this);
		Supplier<List<FoundKeyword>> selectionOrAllKeywordsSupplier = new SelectedKeywordsSupplier(this);

		// A single suggest action serves both the toolbar and the table panel.
		SuggestKeywordAction suggestKeywordsAction = new SuggestKeywordAction(this);
		this.toolbarView2.appendSuggestKeywordAction(suggestKeywordsAction);
		this.seoPpcPanelController.appendSuggestKeywordAction(suggestKeywordsAction);

		AddKeywordsAction addKeywordsAction = new AddKeywordsAction(this);
		// Shared by the actions below. After one of them changes keywords, it reapplies filters
		// and redraws the tab.
		final RefreshAction refreshAction = new RefreshAction(this);

		AbstractAction removeKeywordsAction = KeywordsActionHelper.createRemoveKeywordsAction(
				selectionOrAllKeywordsSupplier, selectionSupplier, slavePanel, refreshAction);
		this.seoPpcPanelController.appendRemoveAction(removeKeywordsAction);

		Action moveToGroupAction = KeywordsActionHelper.createMoveToGroupAction(
				this,
				selectionOrAllKeywordsSupplier,
				keywordsSupplier,
				groupsSupplier,
				this,
				addKeywordsAction);

		this.seoPpcPanelController.appendMoveToGroupAction(moveToGroupAction);
		this.toolbarView2.appendMoveToGroupAction(moveToGroupAction);

		// The three update KEI actions differ only in scope supplier and title: selection
		// (keywordsSupplier), table (groupsSupplier) and whole project (ProjectSupplier). Only the
		// selection-scope one is also appended to the table panel.
		Action updateSelectedKeiAction = KeywordsActionHelper.createUpdateKeiAction(
				this,
				selectionOrAllKeywordsSupplier,
				keywordsSupplier,
				UpdateKeywordsWizardDialogController.TITLE_SELECTED,
				refreshAction);
		this.seoPpcPanelController.appendUpdateKeiAction(updateSelectedKeiAction, TableActionsAppendable.UpdateType.SELECTED);
		this.toolbarView2.appendUpdateKeiAction(updateSelectedKeiAction, TableActionsAppendable.UpdateType.SELECTED);

		Action updateTableKeiAction = KeywordsActionHelper.createUpdateKeiAction(
				this,
				selectionOrAllKeywordsSupplier,
				groupsSupplier,
				UpdateKeywordsWizardDialogController.TITLE_TABLE,
				refreshAction);

		this.toolbarView2.appendUpdateKeiAction(updateTableKeiAction, TableActionsAppendable.UpdateType.TABLE);

		ProjectSupplier allSupplier = new ProjectSupplier(this);
		Action updateAllKeiAction = KeywordsActionHelper.createUpdateKeiAction(
				this,
				selectionOrAllKeywordsSupplier,
				allSupplier,
				UpdateKeywordsWizardDialogController.TITLE_ALL,
				refreshAction);
		this.toolbarView2.appendUpdateKeiAction(updateAllKeiAction, TableActionsAppendable.UpdateType.PROJECT);

		// Keywords made by the add action are created in the project's found keywords list.
		AbstractKeywordsWizardDialogController.KeywordFactory<FoundKeyword> factory = createKeywordFactory();

		Action addFoundKeywordsAction = KeywordsActionHelper.createAddFoundKeywordsActions(
				this,
				factory,
				new AddFoundKeywordsAction(this));

		this.toolbarView2.appendAddKeywordsAction(addFoundKeywordsAction);
		this.seoPpcPanelController.appendAddKeywordsAction(addFoundKeywordsAction);

		Action copyKeywordToClipboardAction = KeywordsActionHelper.createCopyKeywordsToClipboardAction(selectionOrAllKeywordsSupplier);

		this.seoPpcPanelController.appendCopyKeywordToClipboard(copyKeywordToClipboardAction);

		Action copyRowToClipboardAction = KeywordsActionHelper.createCopyRowToClipboardAction(this, selectionOrAllKeywordsSupplier);

		this.seoPpcPanelController.appendCopyRowToClipboard(copyRowToClipboardAction);

		Action addTagsAction = KeywordsActionHelper.createAddTagsAction(this,
				selectionOrAllKeywordsSupplier, keywordsSupplier, refreshAction);
		this.seoPpcPanelController.appendAddTagsAction(addTagsAction);

		Action removeTagsAction = KeywordsActionHelper.createRemoveTagsAction(this,
				selectionOrAllKeywordsSupplier, keywordsSupplier, refreshAction);
		this.seoPpcPanelController.appendRemoveTagsAction(removeTagsAction);

		// The project's keywords object is read once here, when the toolbar is built, and not each
		// time the action runs.
		Action moveToProjectAction = KeywordsActionHelper.createMoveToProjectAction(this,
				keywordsSupplier, getCurrentProject().getKeywords(), refreshAction);

		this.toolbarView2.appendMoveToProjectAction(moveToProjectAction);
		this.seoPpcPanelController.appendMoveToProjectAction(moveToProjectAction);

		return this.toolbarView2;
	}

	public void updateTotal() {
		seoPpcPanelController.updateTotal();
	}

	public void suggestKeywords() {
		// Seeds the suggest wizard with the selected rows only.
		suggestKeywordsFrom(this.keywordsSupplier);
	}

	/**
	 * Opens the suggest wizard seeded with the queries of the supplied keywords. When show returns
	 * 0, the tab switches back to SEO mode, selects the first period item and clears the row
	 * filter. Any other result leaves the view as it was.
	 */
	private void suggestKeywordsFrom(Supplier<? extends List<? extends IKeyword>> supplier) {
		SuggestKeywordsWizardDialogController suggestKeywordsWizardDialogController =
				createDialog(SuggestKeywordsWizardDialogController.class);
		suggestKeywordsWizardDialogController.setInitialKeywords(FluentIterable.from(supplier.get())
				.transform(new FoundKeywordConverter(this))
				.toList());
		if (suggestKeywordsWizardDialogController.show() == 0) {
			selectSeoMode();
			filterComboBox.setSelectedIndex(0);
			getRowFilter().clear();
		}
	}

	@Override
	public FoundKeywordsList getAllRecordList() {
		// The whole project's found keywords, regardless of groups and filters. The update-all
		// action and new keywords use this list.
		return getCurrentProject().getKeywords().getFoundKeywordsList();
	}

	protected AbstractKeywordsWizardDialogController.KeywordFactory<FoundKeyword> createKeywordFactory() {
		return new FoundKeywordFactory(this);
	}

	private Component createFilterComboBox() {
		// The first item accepts every keyword. It is registered as the PERIOD filter before any
		// selection event, so the tab starts with no period limit.
		filterComboBox = new JComboBox();
		Vector filterItems = new Vector();
		PeriodFilterItem periodFilterItem = new PeriodFilterItem(this, new RankTrackerStringKey(STRINGS[7]));
		filterItems.add(periodFilterItem);
		getSlaveFilters().put(GroupedKeywordsProvider.FilterType.PERIOD, periodFilterItem);
		filterItems.add(new SecondFilterItem(this, new RankTrackerStringKey(STRINGS[6])));
		filterItems.add(new ThirdFilterItem(this, new RankTrackerStringKey(STRINGS[5])));
		filterItems.add(new FourthFilterItem(this, new RankTrackerStringKey(STRINGS[4])));
		// The combo box's default renderer shows each item by toString, which is its key text.
		filterComboBox.setModel(new DefaultComboBoxModel(filterItems));
		filterComboBox.addActionListener(new FilterActionListener(this));
		return filterComboBox;
	}

	@Override
	public List<CustomizableTableColumn<?, ?>> getColumnList() {
		// Columns come from the sub controller's table model, because this tab shows that table.
		return seoPpcPanelController.getTable().getCustomizibleTableModel().getColumns();
	}

	/**
	 * Order: reapply the table filter, recount the total from the filtered rows, refresh the
	 * groups list, then drop quick search.
	 */
	public void refreshFilter() {
		seoPpcPanelController.getTable().refreshFilter();
		updateTotal();
		groupsListController.refreshFilter();
		dropQuickSearch(false);
	}

	/**
	 * Returns null while the table has no workspace.
	 */
	public ICompositeFilter<IFilter> getFilter() {
		IWorkspace workspace = this.seoPpcPanelController.getTable().getWorkspace();
		return workspace != null ? workspace.getFilter() : null;
	}

	/**
	 * Marks the button as well, so a change made from code looks the same as a click. It then
	 * drops quick search and gives focus back to the table.
	 */
	private void selectSeoMode() {
		seoModeButton.setSelected(true);
		seoPpcPanelController.setSeoMode();
		dropQuickSearch(false);
		seoPpcPanelController.getTable().requestFocus();
	}

	private void selectPpcMode() {
		ppcModeButton.setSelected(true);
		seoPpcPanelController.setPpcMode();
		dropQuickSearch(false);
		seoPpcPanelController.getTable().requestFocus();
	}

	@Override
	protected void applyFilterChange() {
		// The table updates first. The label then reflects the master selection.
		seoPpcPanelController.update();

		// The slave panel may not exist yet when filters first change.
		if (slavePanel != null) {
			List<GroupWrapper> masterSelectedGroups = getMasterSelectedGroups();

			// One group shows its key text and none shows an empty label. Several show a counted
			// text: for 3 groups, 3 is passed under STRINGS[9] into the STRINGS[8] key.
			if (masterSelectedGroups.size() == 1) {
				slavePanel.setLabelText(masterSelectedGroups.get(0).getKey().getString());
			}
			else if (masterSelectedGroups.size() == 0) {
				slavePanel.setLabelText("");
			}
			else {
				StringKeyStorage.Fixed keys = new StringKeyStorage.Fixed(STRINGS[9], masterSelectedGroups.size());
				slavePanel.setLabelText(new RankTrackerStringKey(STRINGS[8]).createExtension(keys).getString());
			}
		}
	}

	@Override
	public KeiKeywordTable getCustomizableTable() {
		return seoPpcPanelController.getTable();
	}
	
	/**
	 * Always refuses workspace changes for this tab.
	 */
	public boolean isWorkspaceChangeAllowed() {
		return false;
	}

	@Override
	public void groupChanged(GroupWrapper changedGroup) {
		refreshFilter();
	}

	// The selected keywords of the table.
	static class KeywordsSupplier implements Supplier<List<FoundKeyword>>, KeywordsActionHelper.TabKeywordsSupplier<FoundKeyword> {
		final KeywordsResearchMainTabController controller;

		KeywordsSupplier(KeywordsResearchMainTabController controller) {
			this.controller = controller;
		}

		@Override
		public Controller getController() {
			return controller;
		}

		@Override
		public List<FoundKeyword> get() {
			return controller.getCustomizableTable().getSelectedRowsValue();
		}
	}

	/**
	 * Same as KeywordsSupplier: only the selected rows, with no fallback.
	 */
	static class KeywordSelectionSupplier extends KeywordsSupplier {
		KeywordSelectionSupplier(KeywordsResearchMainTabController controller) {
			super(controller);
		}
	}

	// The selected keywords, or all the table's keywords when none is selected.
	static class SelectedKeywordsSupplier extends KeywordsSupplier {
		SelectedKeywordsSupplier(KeywordsResearchMainTabController controller) {
			super(controller);
		}

		@Override
		public List<FoundKeyword> get() {
			// The fallback is the table's sorted list, so the order matches the display and hidden
			// rows are left out.
			List<FoundKeyword> selected = super.get();
			return selected.isEmpty() ? controller.getCustomizableTable().getCustomizibleTableModel().getSortedList() : selected;
		}
	}

	// The keywords of the table: those of the selected groups.
	static class GroupsSupplier extends KeywordsSupplier {
		GroupsSupplier(KeywordsResearchMainTabController controller) {
			super(controller);
		}

		@Override
		public List<FoundKeyword> get() {
			return controller.getCustomizableTable().getCustomizibleTableModel().getSortedList();
		}
	}

	/**
	 * Every found keyword of the project, including ones the table does not show.
	 */
	static class ProjectSupplier extends KeywordsSupplier {
		ProjectSupplier(KeywordsResearchMainTabController controller) {
			super(controller);
		}

		@Override
		public List<FoundKeyword> get() {
			return controller.getAllRecordList().getList();
		}
	}

	// Shows the keywords again after they or the filters changed.
	static class RefreshAction extends AbstractAction {
		final KeywordsResearchMainTabController controller;

		RefreshAction(KeywordsResearchMainTabController controller) {
			this.controller = controller;
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			controller.applyFilterChange();
			controller.refreshFilter();
		}
	}

	/**
	 * A plain refresh, handed to the move-to-group action.
	 */
	static class AddKeywordsAction extends RefreshAction {
		AddKeywordsAction(KeywordsResearchMainTabController controller) {
			super(controller);
		}
	}

	/**
	 * A plain refresh, run after found keywords are added.
	 */
	static class AddFoundKeywordsAction extends RefreshAction {
		AddFoundKeywordsAction(KeywordsResearchMainTabController controller) {
			super(controller);
		}
	}

	// Applies the period chosen in the filter box.
	static class FilterActionListener extends RefreshAction {
		FilterActionListener(KeywordsResearchMainTabController controller) {
			super(controller);
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// The item is stored before the refresh so that the refresh uses it. The cast holds
			// because the model holds only FilterTypeItem subclasses.
			controller.getSlaveFilters().put(GroupedKeywordsProvider.FilterType.PERIOD, (FilterTypeItem) controller.filterComboBox.getSelectedItem());
			super.actionPerformed(e);
		}
	}

	static class SuggestKeywordAction extends RefreshAction {
		SuggestKeywordAction(KeywordsResearchMainTabController controller) {
			super(controller);
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			controller.suggestKeywords();
		}
	}

	static class MergeGroupsListener extends RefreshAction {
		MergeGroupsListener(KeywordsResearchMainTabController controller) {
			super(controller);
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// The merge must finish before the refresh so that the table shows the new groups.
			controller.mergeGroups(controller.groupsListController.getPanelView());
			super.actionPerformed(e);
		}
	}

	static class SeoModeActionListener extends RefreshAction {
		SeoModeActionListener(KeywordsResearchMainTabController controller) {
			super(controller);
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			controller.selectSeoMode();
		}
	}

	static class PpcModeActionListener extends RefreshAction {
		PpcModeActionListener(KeywordsResearchMainTabController controller) {
			super(controller);
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			controller.selectPpcMode();
		}
	}

	// Exports the keywords of the table.
	static class ExportActionListener implements ActionListener {
		private final KeywordsResearchMainTabController controller;
		private final GroupsSupplier keywords;

		ExportActionListener(KeywordsResearchMainTabController controller, GroupsSupplier keywords) {
			this.controller = controller;
			this.keywords = keywords;
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// Passes the GroupsSupplier, so the export covers every row in the table, selected or
			// not.
			exportTableData(controller, keywords, controller.getCustomizableTable(), "keywordResearch", controller.getCurrentProject());
		}
	}

	// Enables the toolbar's actions on selected keywords while some are selected.
	static class SelectionListener implements ListSelectionListener {
		private final KeywordsResearchMainTabController controller;

		SelectionListener(KeywordsResearchMainTabController controller) {
			this.controller = controller;
		}

		@Override
		public void valueChanged(ListSelectionEvent e) {
			// Enabled while at least one row is selected. The second argument stays true, as at
			// creation.
			controller.toolbarView2.enableIfSelected(controller.getCustomizableTable().getSelectedRowCount() > 0, true);
		}
	}

	/**
	 * Turns each keyword into its query text for the suggest wizard. The controller argument is
	 * ignored.
	 */
	static class FoundKeywordConverter implements Function<IKeyword, String> {
		FoundKeywordConverter(KeywordsResearchMainTabController controller) {
		}

		@Override
		public String apply(IKeyword keyword) {
			return keyword.getQuery();
		}
	}

	// Makes the found keywords the add wizard adds, in the project's found keywords.
	static class FoundKeywordFactory implements AbstractKeywordsWizardDialogController.KeywordFactory<FoundKeyword> {
		private final KeywordsResearchMainTabController controller;

		FoundKeywordFactory(KeywordsResearchMainTabController controller) {
			this.controller = controller;
		}

		@Override
		public FoundKeyword createKeyword(String query, List<String> tags) {
			// The keyword is bound to the project's found keywords list, then given the wizard's
			// tags.
			FoundKeyword keyword = new FoundKeyword(controller.getAllRecordList(), query);
			keyword.setTags(tags);
			return keyword;
		}
	}

	// An item of the period filter box: shown by its text, accepts the keywords found in its period.
	abstract static class FilterTypeItem implements Predicate<FoundKeyword> {
		final KeywordsResearchMainTabController controller;
		private final StringKey key;

		FilterTypeItem(KeywordsResearchMainTabController controller, StringKey key) {
			this.controller = controller;
			this.key = key;
		}

		@Override
		public String toString() {
			return key.getString();
		}
	}

	// All keywords.
	static class PeriodFilterItem extends FilterTypeItem {
		PeriodFilterItem(KeywordsResearchMainTabController controller, StringKey key) {
			super(controller, key);
		}

		@Override
		public boolean apply(FoundKeyword keyword) {
			// Accepts every keyword.
			return true;
		}
	}

	// The keywords found last time.
	static class SecondFilterItem extends FilterTypeItem {
		SecondFilterItem(KeywordsResearchMainTabController controller, StringKey key) {
			super(controller, key);
		}

		@Override
		public boolean apply(FoundKeyword keyword) {
			// Read on each call, so a newer add moves the cutoff. With no recorded date every
			// keyword passes. A keyword entered exactly at that date passes, since only earlier
			// ones are rejected.
			Date last = controller.getCurrentProject().getKeywords().getLastAddedFoundKeywordsDate();
			return last == null || !keyword.getEntranceDate().before(last);
		}
	}

	// The keywords found today.
	static class ThirdFilterItem extends FilterTypeItem {
		ThirdFilterItem(KeywordsResearchMainTabController controller, StringKey key) {
			super(controller, key);
		}

		@Override
		public boolean apply(FoundKeyword keyword) {
			// Strictly after the start of today, so a keyword entered exactly at the day's start
			// is rejected.
			return keyword.getEntranceDate().after(DateUtil.getStartDay(new Date()));
		}
	}

	// The keywords found this week.
	static class FourthFilterItem extends FilterTypeItem {
		FourthFilterItem(KeywordsResearchMainTabController controller, StringKey key) {
			super(controller, key);
		}

		@Override
		public boolean apply(FoundKeyword keyword) {
			// Strictly later than the time DateUtil.minusDays(6) returns. An equal time is
			// rejected.
			return keyword.getEntranceDate().after(DateUtil.minusDays(6));
		}
	}
}
