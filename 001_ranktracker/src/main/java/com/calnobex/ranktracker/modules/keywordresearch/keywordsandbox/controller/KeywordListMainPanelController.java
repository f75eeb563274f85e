/*
 * Drives the keyword list tab: it builds the toolbar view, creates a master/slave child controller
 * and adds the workspace-filter, quick-search and workspace layout items. On each refresh it
 * regroups the project's keyword history by group, narrows the groups with the column filter and
 * the selected predefined filter, and appends an "all" group when any group remains. A change of
 * predefined filter, a keyword history update event for the project, or a modification of the
 * project's keyword list invalidates both this controller and the master/slave controller. Table
 * queries such as columns, selection, rows and workspace go to the slave controller's customizable
 * table, so they need initController to have run.
 */
package com.calnobex.ranktracker.modules.keywordresearch.keywordsandbox.controller;

import com.calnobex.commons.application.controllers.masterslave.MasterChangeListener;
import com.calnobex.commons.application.controllers.quicksearch.AvailableColumnsFilter;
import com.calnobex.commons.application.controllers.quicksearch.FilterColumnsProvider;
import com.calnobex.commons.application.controllers.quicksearch.QuickSearchLayoutItemController;
import com.calnobex.commons.application.controllers.viewsets.NoEditWorkspaceFilterLayoutItemController;
import com.calnobex.commons.application.controllers.viewsets.WorkspaceLayoutItemController;
import com.calnobex.commons.application.controllers.viewsets.providers.TableColumnGroupingProvider;
import com.calnobex.commons.application.controllers.viewsets.providers.WorkspaceInfoProvider;
import com.calnobex.commons.application.data.ctable.CompositeTableRowFilterImpl;
import com.calnobex.commons.application.data.providers.FilterPreViewProvider;
import com.calnobex.commons.application.data.providers.FilterProvider;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.gui.ctable.AbstractCustomizableTable;
import com.calnobex.commons.application.gui.ctable.CustomizableTableInfoProvider;
import com.calnobex.commons.application.gui.ctable.column.ColumnGrouping;
import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;
import com.calnobex.commons.application.gui.ctable.filter.CustomizableTablePredefinedFilter;
import com.calnobex.commons.application.modules.bind.ProjectEventBinder;
import com.calnobex.commons.application.modules.bind.RecordListBinder;
import com.calnobex.commons.application.modules.report.controllers.ReportApplicationControllerImpl;
import com.calnobex.commons.application.service.event.InvokeLaterHandler;
import com.calnobex.commons.application.util.ExportTableColumnsActionListener;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.application.util.RecordListPanelInfoProvider;
import com.calnobex.commons.bind.Binder;
import com.calnobex.commons.bind.BinderHolder;
import com.calnobex.commons.data.lazytablelistener.FuncInvokeLaterTableModifiedListener;
import com.calnobex.commons.data.table.api.ICompositeFilter;
import com.calnobex.commons.data.table.api.IWorkspace;
import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.Collapsible;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.util.DateUtil;
import com.calnobex.commons.util.Pair;
import com.calnobex.ranktracker.data.HistoricalGroup;
import com.calnobex.ranktracker.data.HistoricalKeyword;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.data.service.KeywordHistoryService;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.data.service.event.KeywordHistoryListUpdatedEvent;
import com.calnobex.ranktracker.data.util.KeywordDataGroup;
import com.calnobex.ranktracker.modules.keywordresearch.keywordsandbox.util.KeywordListGroupsProvider;
import com.calnobex.ranktracker.modules.keywordresearch.keywordsandbox.util.KeywordListOperationsHelper;
import com.calnobex.ranktracker.modules.keywordresearch.keywordsandbox.util.KeywordListProvider;
import com.calnobex.ranktracker.modules.keywordresearch.keywordsandbox.view.KeywordListMainPanelView;
import com.calnobex.ranktracker.modules.keywordresearch.keywordsandbox.view.table.KeywordListColumnGrouping;
import com.calnobex.ranktracker.util.RankTrackerStringKey;
import com.google.common.collect.Sets;

import java.awt.event.ItemEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.jetbrains.annotations.Nullable;

public class KeywordListMainPanelController extends PanelController implements RecordListPanelInfoProvider<HistoricalKeyword>, FilterProvider,
		FilterColumnsProvider, FilterPreViewProvider, KeywordListProvider, KeywordListGroupsProvider
		, CustomizableTableInfoProvider<HistoricalKeyword>, WorkspaceInfoProvider, TableColumnGroupingProvider,
		AvailableColumnsFilter {

	/**
	 * Accepts every keyword. filterGroupsIfNecessary compares the selected filter against this
	 * instance with equals, and a match (with no column filter set) skips per-keyword filtering
	 * entirely.
	 */
	private final CustomizableTablePredefinedFilter<HistoricalKeyword> ALL_KEYWORDS_FILTER = new CustomizableTablePredefinedFilter<>("all"
			, new RankTrackerStringKey("keywordList.toolbar.predefinedFilter.all.text"),
			keyword -> true);

	/**
	 * Holds the project event binding made in refreshData so that released can unbind it.
	 */
	private BinderHolder refreshBinderHolder = new BinderHolder.SimpleBinderHolder();
	/**
	 * Holds the binding to the project's keyword list made in refreshData, also unbound in
	 * released.
	 */
	private BinderHolder targetKeywordsBinderHolder = new BinderHolder.SimpleBinderHolder();
	/**
	 * Column filter state, starting with no filters; getFilter exposes it cast to
	 * ICompositeFilter, and filterGroupsIfNecessary checks whether it holds any filters.
	 */
	private CompositeTableRowFilterImpl keywordFilter = new CompositeTableRowFilterImpl();

	private KeywordListMainPanelView panelView;
	private KeywordListMasterSlavePanelController masterSlaveController;

	/**
	 * Filtered groups, plus a trailing "all" group when at least one group survives; null until
	 * the first refreshData.
	 */
	private List<HistoricalGroup> visibleKeywordGroups;
	/**
	 * Every group built from the project's keyword history, before any filtering; null until the
	 * first refreshData.
	 */
	private List<HistoricalGroup> allKeywordGroups;

	@Override
	protected LocalizedPanel createView() {
		// Predefined filters are built before the view because the view takes them as its choices.
		panelView = new KeywordListMainPanelView(createPredefinedFilters());
		// Called with no data groups, so the dialog receives an empty set.
		panelView.getUpdateKeywordsButton().addActionListener(ErrorProofActionListener.newInstance(actionEvent -> openUpdateKeywordsDialog()));
		panelView.getSettingsButton().addActionListener(ErrorProofActionListener.newInstance((Runnable) this::openSettingsDialog));
		panelView.getAddKeywordButton().addActionListener(ErrorProofActionListener.newInstance(() -> KeywordListOperationsHelper.addKeywords(this)));
		// Collapses when the button is not selected and expands when it is; needs a Collapsible
		// provider.
		panelView.getExpandButton().addActionListener(e -> this.getNotNullProvider(Collapsible.class).collapse(!this.panelView.getExpandButton().isSelected()));
		panelView.addExportAction(new ExportTableColumnsActionListener(this, () -> {
			return (new RankTrackerStringKey("project.tabs.keywordList.tabName")).getString();
		}));
		panelView.getPredefinedFilter().addItemListener(e -> {
			// Only the selection event acts, so the deselection of the previous item does not
			// trigger a second invalidation.
			if (e.getStateChange() == ItemEvent.SELECTED) {
				this.invalidateData();
				// The child panel is invalidated too, so it rebuilds alongside this controller.
				this.masterSlaveController.invalidateData();
			}
		});
		return panelView;
	}

	private void openUpdateKeywordsDialog(KeywordDataGroup... selectedKeywordDataGroups) {
		KeywordListUpdateDataGroupsDialogController dialogController = this.createDialog(KeywordListUpdateDataGroupsDialogController.class);
		// With no arguments the varargs array is empty and Sets.newHashSet yields an empty set.
		dialogController.setDataGroups(Sets.newHashSet(selectedKeywordDataGroups));
		dialogController.show();
	}

	private void openSettingsDialog() {
		KeywordListSettingsDialogController dialogController = this.createDialog(KeywordListSettingsDialogController.class);
		dialogController.show(panelView.getSettingsButton());
	}

	/**
	 * Must run before any method that reaches masterSlaveController, since the child controller is
	 * created here and its container is put into the view.
	 */
	protected void initController() throws Exception {
		this.masterSlaveController = this.addChildContainerHandler(KeywordListMasterSlavePanelController.class, container -> {
			this.panelView.addMasterSlaveView(container);
		});

		this.addLayoutItemSupplier(NoEditWorkspaceFilterLayoutItemController.class, layoutItem -> {
			this.panelView.add(layoutItem);
		});
		this.addLayoutItemSupplier(QuickSearchLayoutItemController.class, layoutItem -> {
			this.panelView.add(layoutItem);
		});
		this.addLayoutItemSupplier(WorkspaceLayoutItemController.class, layoutItem -> {
			this.panelView.add(layoutItem);
		});
	}

	/**
	 * Recomputes the group lists and enables the update button only when some filtered group
	 * exists; the extra "all" group is only added when there already is one.
	 */
	protected void refreshData() throws Exception {
		this.collectKeywordGroups();
		this.panelView.getUpdateKeywordsButton().setEnabled(!this.visibleKeywordGroups.isEmpty());

		// Listens for KeywordHistoryListUpdatedEvent on this project's id; each event invalidates
		// this controller and the child.
		new ProjectEventBinder(this.refreshBinderHolder,
				((ReportApplicationControllerImpl) this.getApplicationController()).getEventPublisherSubscriber(),
				this.getProject().getProjectId(), KeywordHistoryListUpdatedEvent.class, new InvokeLaterHandler(event -> {
			this.invalidateData();
			this.masterSlaveController.invalidateData();
		}));

		// Any modification of the project's keyword list invalidates this controller and the
		// child.
		new RecordListBinder(this.targetKeywordsBinderHolder,
				this.getProject().getKeywords().getKeywordsList(), new FuncInvokeLaterTableModifiedListener(() -> {
			this.invalidateData();
			this.masterSlaveController.invalidateData();
		}));
	}

	@Override
	protected void released() {
		// Unbinding both holders stops the invalidation callbacks once the controller is released.
		Binder.unbind(this.refreshBinderHolder);
		Binder.unbind(this.targetKeywordsBinderHolder);
	}

	public KeywordListMasterSlavePanelController getMasterSlaveController() {
		return this.masterSlaveController;
	}

	private List<CustomizableTablePredefinedFilter<HistoricalKeyword>> createPredefinedFilters() {
		// The supplier rereads the project's date on every call, so the "lastAdded" filter follows
		// the latest addition without being rebuilt.
		Supplier<Date> lastAddedDate = () -> getProject().getKeywords().getLastAddedFoundKeywordsDate();
		// The "lastAdded" filter accepts everything when the date is null; otherwise it keeps
		// keywords whose entrance time is at or after it, so with the date at 10:00 a keyword
		// entered at 10:00 passes. "addedToday" needs an entrance strictly after the start of
		// today, and "addedThisWeek" strictly after DateUtil.minusDays(6).
		return Arrays.asList(
				this.ALL_KEYWORDS_FILTER,
				new CustomizableTablePredefinedFilter<>("lastAdded",
						new RankTrackerStringKey("keywordList.toolbar.predefinedFilter.lastAdded.text"),
						keyword -> lastAddedDate.get() == null || keyword.getEntranceDate().getTime() >= lastAddedDate.get().getTime()),
				new CustomizableTablePredefinedFilter<>("addedToday",
						new RankTrackerStringKey("keywordList.toolbar.predefinedFilter.today.text"),
						keyword -> keyword.getEntranceDate().after(DateUtil.getStartDay(new Date()))),
				new CustomizableTablePredefinedFilter<>("addedThisWeek",
						new RankTrackerStringKey("keywordList.toolbar.predefinedFilter.thisWeek.text"),
						keyword -> keyword.getEntranceDate().after(DateUtil.minusDays(6)))
		);
	}

	private void collectKeywordGroups() {
		// The full grouping must be built first, because filtering derives from it.
		this.allKeywordGroups = collectAllKeywordGroups();
		this.visibleKeywordGroups = filterGroupsIfNecessary();
		if (!this.visibleKeywordGroups.isEmpty()) {
			// extra group holding every visible keyword
			List<HistoricalKeyword> allKeywords = this.visibleKeywordGroups.stream()
					.map(HistoricalGroup::getKeywords)
					.flatMap(Collection::stream)
					.collect(Collectors.toList());
			HistoricalGroup allKeywordGroup = HistoricalGroup.all(allKeywords);
			// The "all" group is appended last and holds the visible keywords in group order; for
			// example, visible groups with 2 and 3 keywords give an "all" group of 5.
			this.visibleKeywordGroups.add(allKeywordGroup);
		}
	}

	private List<HistoricalGroup> collectAllKeywordGroups() {
		// Keywords land in one bucket only as far as HistoricalGroup's equals and hashCode treat
		// instances built from the same group id and name as equal. groupingBy collects into a
		// HashMap by default, so the group order is not sorted.
		List<HistoricalKeyword> keywordList = this.getKeywordListService().getKeywordsList();
		return keywordList.stream()
				.collect(Collectors.groupingBy(keyword ->
						new HistoricalGroup(keyword.getGroup().getId(), keyword.getGroup().getName())))
				.entrySet().stream()
				.map(entry -> entry.getKey().setKeywords(entry.getValue()))
				.collect(Collectors.toList());
	}

	private List<HistoricalGroup> filterGroupsIfNecessary() {
		// Skips filtering only when no column filter is set and the "all" predefined filter is
		// chosen. In that case the returned list is a copy of allKeywordGroups.
		if (this.keywordFilter.allFilters().isEmpty() && getPredefinedFilter().equals(this.ALL_KEYWORDS_FILTER)) {
			return new ArrayList<>(allKeywordGroups);
		}
		// Combines the column filter with the selected predefined filter; a keyword must pass
		// both.
		AdvancedCompositeKeywordFilter filter = new AdvancedCompositeKeywordFilter((ICompositeFilter) this.keywordFilter, getPredefinedFilter());
		// Groups left with no matching keyword are dropped; for example, a group of 3 keywords
		// where none matches does not appear.
		return allKeywordGroups.stream()
				.map(hg -> {
					List<HistoricalKeyword> keywords = hg.getKeywords().stream().filter(filter::acceptRow).collect(Collectors.toList());
					// A new group carrying the same id and name is filled, so the groups in
					// allKeywordGroups keep their full keyword lists.
					HistoricalGroup filteredGroup = new HistoricalGroup(hg.getId(), hg.getName());
					filteredGroup.setKeywords(keywords);
					return filteredGroup;
				})
				.filter(hg -> !hg.getKeywords().isEmpty())
				.collect(Collectors.toList());
	}

	private CustomizableTablePredefinedFilter<HistoricalKeyword> getPredefinedFilter() {
		// Reads the view's current choice, so the view must already exist from createView.
		return this.panelView.getPredefinedFilter().getSelectedItem();
	}

	public void refreshFilter() {
		// Invalidates only this controller; the other change paths also invalidate the
		// master/slave controller.
		invalidateData();
	}

	public void preViewFilter(ICompositeFilter compositeFilter) {
		this.getCustomizableTable().preViewFilter(compositeFilter);
	}

	public Pair<Long, Long> getPreFilterResult() {
		// Rows currently in the table paired with all keywords in the project; for example, 12 of
		// 40 gives (12, 40).
		return Pair.create((long) this.getCustomizableTable().getRowCount(), (long) this.getAllInProject().size());
	}

	@Override
	public List<HistoricalKeyword> getKeywordList() {
		// Concatenates the keywords of the groups selected in the master panel as they stand, so a
		// keyword in two selected groups, such as the "all" group and its own, appears twice.
		List<HistoricalGroup> keywordGroups = this.masterSlaveController.getMasterController().getSelectedGroups();
		return keywordGroups.stream()
				.map(HistoricalGroup::getKeywords)
				.flatMap(Collection::stream)
				.collect(Collectors.toList());
	}

	@Override
	public List<HistoricalGroup> getVisibleKeywordGroups() {
		// Returns the live field, not a copy.
		return visibleKeywordGroups;
	}

	@Override
	public List<HistoricalGroup> getAllKeywordGroups() {
		// Returns the live field, not a copy.
		return allKeywordGroups;
	}

	@Nullable
	public ICompositeFilter getFilter() {
		// The same object the filter layout items edit and that filterGroupsIfNecessary reads.
		return (ICompositeFilter) keywordFilter;
	}

	@Override
	public List<CustomizableTableColumn<? super HistoricalKeyword, ?>> getColumnList() {
		// Columns from the slave table's model; AdvancedCompositeKeywordFilter fetches them for
		// every row it checks.
		return this.getCustomizableTable().getCustomizibleTableModel().getColumns();
	}

	public void addMasterChangeListener(MasterChangeListener listener) {
		this.masterSlaveController.getMasterController().addMasterChangeListener(listener);
	}

	private KeywordHistoryService getKeywordListService() {
		// Looked up on each call through the provider, not cached.
		ProjectServiceProvider<RankTrackerProjectService> provider = this.getNotNullProvider(ProjectServiceProvider.class);
		return provider.getProjectService().getKeywordListService();
	}

	@Override
	public AbstractCustomizableTable<HistoricalKeyword> getCustomizableTable() {
		// Depends on masterSlaveController, which is set in initController.
		return masterSlaveController.getSlaveController().getCustomizableTable();
	}

	public IWorkspace getWorkspace() {
		return getCustomizableTable().getWorkspace();
	}

	public boolean acceptAvailableColumn(CustomizableTableColumn<?, ?> column) {
		// Every column is offered as available.
		return true;
	}

	public ColumnGrouping getColumnGrouping() {
		// A new grouping instance is created on every call.
		return new KeywordListColumnGrouping();
	}

	public List<HistoricalKeyword> getSelectedRecords() {
		return this.masterSlaveController.getSlaveController().getCustomizableTable().getSelectedRowsValue();
	}

	public List<HistoricalKeyword> getAllInTable() {
		return this.masterSlaveController.getSlaveController().getCustomizableTable().getCustomizibleTableModel().getRows();
	}

	public List<HistoricalKeyword> getAllInProject() {
		// Goes straight to the service, so neither the column filter nor the predefined filter
		// applies.
		return getKeywordListService().getKeywordsList();
	}

	private RankTrackerProject getProject() {
		ProjectInfoProvider<RankTrackerProject> projectInfoProvider = this.getNotNullProvider(ProjectInfoProvider.class);
		return projectInfoProvider.getProject();
	}

	protected RankTrackerProjectService getProjectService() {
		ProjectServiceProvider<RankTrackerProjectService> projectInfoProvider = this.getNotNullProvider(ProjectServiceProvider.class);
		return projectInfoProvider.getProjectService();
	}

	/**
	 * Row filter for keywords that adds the selected predefined filter on top of the composite
	 * column filter, passing an empty list as the superclass's second constructor argument.
	 */
	private class AdvancedCompositeKeywordFilter extends com.calnobex.commons.application.gui.ctable.filter.CompositeTableRowFilterImpl<HistoricalKeyword> {

		private CustomizableTablePredefinedFilter<HistoricalKeyword> predefinedFilter;

		public AdvancedCompositeKeywordFilter(ICompositeFilter compositeFilter, CustomizableTablePredefinedFilter<HistoricalKeyword> predefinedFilter) {
			super(compositeFilter, Collections.emptyList());
			this.predefinedFilter = predefinedFilter;
		}

		/**
		 * Fetches the outer controller's column list on each call, then checks the composite
		 * filter first; the predefined filter runs only when that accepts.
		 */
		public boolean acceptRow(HistoricalKeyword row) {
			List<CustomizableTableColumn<? super HistoricalKeyword, ?>> columnList = KeywordListMainPanelController.this.getColumnList();
			return super.acceptRow(columnList, row) && predefinedFilter.acceptRow(columnList, row);
		}
	}

}
