/*
 * Base controller for a keyword panel made of a toolbar, a master card panel and a slave card
 * panel around a keyword table. createView builds the layout from subclass factory methods, and
 * initController puts quick-search and filter items into the toolbar. refreshData reveals the
 * panels and selects their first entries the first time a project is present. Master selections
 * arrive through setSlaveFilter, which turns the chosen group wrappers into OR-ed predicates
 * stored per filter type; getCompositeSlaveFilter ANDs all types together and masterChanged lets
 * subclasses reapply them. filter separately applies the table's composite column filters to a
 * keyword list.
 */
package com.calnobex.ranktracker.modules.keywordmap.controller;

import com.calnobex.commons.application.controllers.quicksearch.AvailableColumnsFilter;
import com.calnobex.commons.application.controllers.quicksearch.FilterColumnsProvider;
import com.calnobex.commons.application.controllers.quicksearch.QuickSearchLayoutItemController;
import com.calnobex.commons.application.controllers.viewsets.FilterLayoutItemController;
import com.calnobex.commons.application.data.ctable.CompositeTableRowFilterImpl;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.gui.ctable.AbstractCustomizableTable;
import com.calnobex.commons.application.gui.ctable.CustomizableTableInfoProvider;
import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;
import com.calnobex.commons.application.gui.ctable.filter.TableRowFilter;
import com.calnobex.commons.application.gui.ctable.filter.TableRowFilterImpl;
import com.calnobex.commons.application.util.RecordListPanelInfoProvider;
import com.calnobex.commons.application.views.ToggleButtonCardPanel;
import com.calnobex.commons.data.RecordList;
import com.calnobex.commons.data.table.api.IFilter;
import com.calnobex.commons.data.table.api.LogicalOperation;
import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.util.function.PredicateUtil;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.data.api.IKeyword;
import com.calnobex.ranktracker.data.keyrepresentation.GroupedKeywordsProvider;
import com.calnobex.ranktracker.modules.keywordmap.view.CommonKeywordMapTable;
import com.calnobex.ranktracker.modules.keywordmap.view.ToolbarMasterSlavePanelView;
import com.calnobex.ranktracker.views.keyrepresentation.AbstractKeywordToolbarView;
import com.calnobex.ranktracker.views.keyrepresentation.GroupWrapper;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.swing.BorderFactory;

public abstract class AbstractKeywordPanelController<K extends IKeyword> extends PanelController implements RecordListPanelInfoProvider<K>,
																							GroupedKeywordsProvider<K>,
																							FilterColumnsProvider<IFilter>,
																							AvailableColumnsFilter,
																							CustomizableTableInfoProvider
{

	/**
	 * Holds the table's column filters combined under one logical operation; filter() reads them
	 * and released() clears them.
	 */
	private CompositeTableRowFilterImpl compositeTableRowFilter;
	private AbstractKeywordToolbarView toolbar;
	private QuickSearchLayoutItemController quickSearchController;
	private List<? extends GroupWrapper> groups = Collections.emptyList();
	protected KeywordGroupsListPanelController groupsListPanelController;
	/**
	 * Keyed by filter type; each entry is the OR of the selected groups' predicates for that type.
	 * This class replaces entries but never removes them.
	 */
	protected EnumMap<GroupedKeywordsProvider.FilterType, Predicate<? super K>> filters = new EnumMap<>(GroupedKeywordsProvider.FilterType.class);
	private ToggleButtonCardPanel master;
	private ToggleButtonCardPanel slave;
	/**
	 * Guards the one-time reveal of the panels and first-entry selection in refreshData.
	 */
	private boolean selectFirstDone = false;
	private ToolbarMasterSlavePanelView panelView;

	@Override
	protected LocalizedPanel createView() {
		// filter() dereferences this without a null check, so it has to be created here, together
		// with the view.
		compositeTableRowFilter = new CompositeTableRowFilterImpl();
		
		groupsListPanelController = createSubController(KeywordGroupsListPanelController.class);

		panelView = new ToolbarMasterSlavePanelView();

		master = createMasterCardPanel();
		// Compound border: a thin table-style line plus 15 units of empty padding on two sides of
		// the master toolbar.
		master.getToolbar().setBorder(BorderFactory.createCompoundBorder(BorderFactory_SC.tableBorder_SC(0,0,1,0), BorderFactory_SC.emptyBorder_SC(0,15,0,15)));
		panelView.setMaster(master);

		slave = createSlaveCardPanel();
		panelView.setSlave(slave);

		toolbar = createToolbar();
		panelView.setToolbar(toolbar);

		// One scaled Dimension is reused. Minimum sizes get copies of 10x200; then its width
		// becomes 100 and the same object is set as both panels' preferred size.
		Dimension dimension = ScalingUtil.dimension_SC(10, 200);
		master.getCardPanel().setMinimumSize(new Dimension(dimension));
		slave.getCardPanel().setMinimumSize(new Dimension(dimension));

		dimension.width = ScalingUtil.int_SC(100);
		master.getCardPanel().setPreferredSize(dimension);
		slave.getCardPanel().setPreferredSize(dimension);

		// A resize weight of 0.15, passed through scaling, decides how extra space is shared
		// between master and slave.
		panelView.setResizeWeight(ScalingUtil.double_SC(0.15));

		dimension.height = ScalingUtil.int_SC(50);
		// Both panels stay hidden until refreshData first runs with a project, which shows them.
		slave.setVisible(false);
		master.setVisible(false);

		return panelView;
	}

	protected abstract AbstractKeywordToolbarView createToolbar();

	protected abstract ToggleButtonCardPanel createMasterCardPanel();
	protected abstract ToggleButtonCardPanel createSlaveCardPanel();
	protected EnumMap<GroupedKeywordsProvider.FilterType, Predicate<? super K>> filters() {
		return filters;
	}

	@Override
	public abstract RecordList<?, K> getAllRecordList();

	@Override
	public void groupChanged(GroupWrapper group) {
		masterChanged();
	}

	protected void initController() throws Exception
	{
		// The suppliers dereference toolbar when they run, so createView must have built the
		// toolbar first. The quick-search controller is kept for dropQuickSearch.
		quickSearchController = addLayoutItemSupplier(QuickSearchLayoutItemController.class, quickSearchLayoutItem -> toolbar.addFilter(quickSearchLayoutItem));
		addLayoutItemSupplier(FilterLayoutItemController.class, (filterLayoutItem -> toolbar.addFilter(filterLayoutItem)));
	}

	protected abstract void updateTotal();

	protected CompositeTableRowFilterImpl getCompositeTableRowFilter()
	{
		return compositeTableRowFilter;
	}

	/**
	 * Clears the quick-search filter. With refresh false the data is not invalidated, which is how
	 * update() calls it before the subclass refresh.
	 */
	public void dropQuickSearch(boolean refresh)
	{
		quickSearchController.clearFilter();
		if (refresh) {
			quickSearchController.invalidateData();
		}
	}


	/**
	 * Refresh table data and select first row
	 */
	final protected void refreshData()
	{
		RankTrackerProject project = getProject();
		if(project != null) {
			// Only on the first refresh with a project: select the first entries in slave and then
			// master, show both panels and reset the split to its preferred sizes.
			if(!selectFirstDone) {
				slave.selectFirst();
				master.selectFirst();

				master.setVisible(true);
				slave.setVisible(true);

				panelView.resetToPreferredSizes();

				selectFirstDone = true;
			}

			// Every refresh with a project drops the quick search without invalidating, then moves
			// focus to the groups list table.
			update();

			groupsListPanelController.getPanelView().getTable().requestFocus();
		}

		// The subclass refresh runs even when project is null, so implementations must accept
		// null.
		refreshData(project);
	}

	protected abstract void refreshData(RankTrackerProject project);

	@Override
	protected void released()
	{
		if (compositeTableRowFilter != null)
		{
			compositeTableRowFilter.clear();
		}
		// Forgetting the stored ids makes the next setSlaveFilter apply its selection even if it
		// matches the previous one.
		masterSelectedIds = null;
	}

	private void update()
	{
		dropQuickSearch(false);
	}

	@Override
	public Predicate<K> getCompositeSlaveFilter() {
		// A keyword must pass the group selection stored for every filter type.
		return PredicateUtil.and(filters.values());
	}

	private Set<Object> masterSelectedIds = null;

	@Override
	public void setSlaveFilter(GroupedKeywordsProvider.FilterType type, List<? extends GroupWrapper> masterSelectedWrappers, boolean changedByLeftPanel) {

		// A null selection is ignored and keeps the current filter; an empty list is handled
		// differently and yields an OR over no predicates.
		if (masterSelectedWrappers == null) return;

		// Selections are compared as sets of group ids, so the same groups in another order or in
		// new wrapper objects do not trigger a refilter.
		Set<Object> ids = masterSelectedWrappers.stream().map(group -> group.getId()).collect(Collectors.toSet());
		if (masterSelectedIds == null || !equalsWrappers(masterSelectedIds, ids) ) {
			masterSelectedIds = ids;
			this.groups = masterSelectedWrappers;
			filters.put(type,  groupWrapperToFilter(masterSelectedWrappers));
			// A change that does not come from the left panel keeps the user's table selection
			// across masterChanged; a change from the left panel selects the first row instead, if
			// any rows remain.
			if (!changedByLeftPanel) {
				AbstractCustomizableTable.Selection selection = getCustomizableTable().storeSelection();
				masterChanged();
				selection.restoreSelection();
			} else {
				masterChanged();
				if (getCustomizableTable().getRowCount() > 0 )
					getCustomizableTable().changeSelection(0, 0, false, false );
			}
		}
	}

	/**
	 * Equal size plus containment means equal sets: {1,2} against {2,3} fails containsAll, and
	 * {1,2} against {1} fails on size.
	 */
	private <T> boolean equalsWrappers(Set<T> set1, Set<T> set2)
	{
		if (set1.size() != set2.size())
			return false;
		return set1.containsAll(set2);
	}

	/**
	 * A keyword passes if any wrapper's filter accepts it.
	 */
	protected Predicate<K> groupWrapperToFilter(Collection<? extends GroupWrapper> wpappers) {
		List<Predicate<K>> predicates = new ArrayList<>();
		for (GroupWrapper wrapper : wpappers) {
			predicates.add(wrapper.getFilter());
		}
		return PredicateUtil.or(predicates);
	}

	@Override
	public List<GroupWrapper> getMasterSelectedGroups() {
		// Unchecked cast of the wrappers passed by the last accepted setSlaveFilter, or of the
		// initial empty list.
		return (List<GroupWrapper>) groups;
	}

	@Override
	public Predicate<? super K> getSlaveFilter(GroupedKeywordsProvider.FilterType type) {
		// Returns null for a filter type that has never been set.
		return filters.get(type);
	}

	protected abstract void masterChanged();

	protected RankTrackerProject getProject()
	{
		// The project comes from the provider chain and may be null, which refreshData checks.
		ProjectInfoProvider<RankTrackerProject> projectInfoProvider = getProvider(ProjectInfoProvider.class);
		return projectInfoProvider.getProject();
	}

	public final List<K> filter(List<K> keywords)
	{
		// Column filters are wrapped once per call, not once per keyword.
		List<TableRowFilter> transform = compositeTableRowFilter.
				getFiltersList().stream().map(TableRowFilterImpl::new).collect(Collectors.toList());
		
		// With no filters every keyword passes. With AND, the first rejecting filter excludes the
		// keyword; with OR, the first accepting filter includes it, and a keyword that no filter
		// accepts is excluded. For example, under OR the results false then true let the keyword
		// through at the second filter.
		return keywords.stream().filter(keyword -> {
			boolean isAnd = compositeTableRowFilter.getOperation() == LogicalOperation.OPERATION_AND;
			if (transform.isEmpty())
				return true;
			for (TableRowFilter filter : transform)
			{
				boolean result = filter.acceptRow(getColumnList(), keyword);
				if (!result && isAnd)
					return false;
				if (result && !isAnd)
					return true;
			}
			return isAnd;
		}).collect(Collectors.toList());
	}

	public List<K> getSelectedRecords()
	{
		return getCustomizableTable().getSelectedRowsValue();
	}

	public List<K> getAllInTable()
	{
		return getCustomizableTable().getCustomizibleTableModel().getRows();
	}

	public List<K> getAllInProject() {
		return getAllRecordList().getList();
	}

	@Override
	abstract public CommonKeywordMapTable getCustomizableTable();

	/**
	 * Every column is offered; subclasses can override this to hide some.
	 */
	public boolean acceptAvailableColumn(CustomizableTableColumn<?, ?> customizableTableColumn) {
		return true;
	}
}
