/*
 * Shows keywords grouped by their keyword group and feeds the user's group selection back into
 * GroupedKeywordsProvider as its GROUP slave filter. refreshData loads the provider's full record
 * list, binds it so that later record changes reach saveSelectionUpdate, and then rebuilds the
 * view through clearSelectionState. That rebuild narrows the keywords with the provider's own
 * filter and any PERIOD filter, then indexes them by group for the view. Table selections, the
 * edit action and merge listeners all act on the panel view created in createListView.
 */
package com.calnobex.ranktracker.controllers.keyrepresentation;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.bind.RecordListBinder;
import com.calnobex.commons.bind.BinderHolder;
import com.calnobex.commons.data.RecordList;
import com.calnobex.ranktracker.data.IKeyword;
import com.calnobex.ranktracker.data.IKeywordGroup;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.data.keyrepresentation.GroupedKeywordsProvider;
import com.calnobex.ranktracker.views.keyrepresentation.KeiKeywordGroupsListPanelView;
import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterators;
import com.google.common.collect.Multimap;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.swing.AbstractAction;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class KeywordGroupsListPanelController extends GroupListPanelController<KeiKeywordGroupsListPanelView, IKeyword> {
	/**
	 * Set only by refreshData; clearSelectionState and EditGroupAction read it, so refreshData
	 * must run before either of them.
	 */
	private RecordList<?, ? extends IKeyword> recordList;
	/**
	 * The same holder is handed to every RecordListBinder that refreshData creates.
	 */
	BinderHolder.SimpleBinderHolder binderHolder = new BinderHolder.SimpleBinderHolder();

	@Override
	protected KeiKeywordGroupsListPanelView createListView() {
		KeiKeywordGroupsListPanelView v = new KeiKeywordGroupsListPanelView();
		// Attached when the view is built, so each settled row selection is passed to the provider
		// from then on.
		v.getTable().getSelectionModel().addListSelectionListener(new KeywordGroupSelectionListener(this, v));

		return v;
	}

	public void addMergeListener(ActionListener listener) {
		getPanelView().getMergeItem().addActionListener(listener);
	}

	@Override
	protected void configureView(KeiKeywordGroupsListPanelView v) {
		v.setEditAction(new EditGroupAction(this, v));
	}

	protected void refreshData() throws Exception {
		RankTrackerProject project = getRankTrackerProject();
		// Without a project, the record list, binding and view data are all left as they were.
		if (project == null) {
			return;
		}

		recordList = getProvider(GroupedKeywordsProvider.class).getAllRecordList();

		// Record changes reach KeywordGroupsModifiedListener, which queues a single
		// saveSelectionUpdate per burst of events.
		new RecordListBinder(binderHolder, recordList, new KeywordGroupsModifiedListener(this));

		// The view data is rebuilt before index 1 is selected.
		clearSelectionState();
		getPanelView().setSelectedIndex(1);
	}

	private RankTrackerProject getRankTrackerProject() {
		return (RankTrackerProject) getProvider(ProjectInfoProvider.class).getProject();
	}

	@Override
	protected void clearSelectionState() {
		List<? extends IKeyword> keywords = recordList.getList();
		// This is null when no PERIOD filter is set; then only the provider's own filter narrows
		// the keywords.
		java.util.function.Predicate<IKeyword> filter = getProvider(GroupedKeywordsProvider.class).getSlaveFilter(GroupedKeywordsProvider.FilterType.PERIOD);

		Iterator iterator = getProvider(GroupedKeywordsProvider.class).filter(keywords).iterator();

		if (filter != null) {
			iterator = Iterators.filter(iterator, filter::test);
		}

		// GroupKeyFunction makes each keyword's getGroup() its key, so each group maps to the
		// keywords that passed both filters.
		final Multimap<IKeywordGroup, IKeyword> data = index(iterator, new GroupKeyFunction(this));

		getPanelView().setData(data);
	}

	@Override
	public GroupedKeywordsProvider.FilterType getGroupType() {
		return GroupedKeywordsProvider.FilterType.GROUP;
	}

	/**
	 * Lets the static nested classes read the private record list.
	 */
	static RecordList getRecordList(KeywordGroupsListPanelController controller) {
		return controller.recordList;
	}

	// Hands a finished selection of groups to the provider as its group filter.
	static class KeywordGroupSelectionListener implements ListSelectionListener {
		private final KeywordGroupsListPanelController controller;
		private final KeiKeywordGroupsListPanelView view;

		KeywordGroupSelectionListener(KeywordGroupsListPanelController controller, KeiKeywordGroupsListPanelView view) {
			this.controller = controller;
			this.view = view;
		}

		@Override
		public void valueChanged(ListSelectionEvent e) {
			// Events sent while the selection is still adjusting, or while the view suppresses
			// filter updates, are ignored, so the provider sees only settled selections.
			if (!e.getValueIsAdjusting() && !view.isSupressUpdateFilter())
				controller.getProvider(GroupedKeywordsProvider.class).setSlaveFilter(controller.getGroupType(), view.getSelectedGroups(), view.isNewSelection());
		}
	}

	// Renames the group the view names to a name no other group has.
	static class EditGroupAction extends AbstractAction {
		private final KeywordGroupsListPanelController controller;
		private final KeiKeywordGroupsListPanelView view;

		EditGroupAction(KeywordGroupsListPanelController controller, KeiKeywordGroupsListPanelView view) {
			this.controller = controller;
			this.view = view;
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// Collects each distinct group from the current keywords; keywords with a null group
			// are skipped.
			Set<IKeywordGroup> groups = new HashSet<>();
			for (Object keyword : getRecordList(controller).getList())
				if (((IKeyword) keyword).getGroup() != null)
					groups.add(((IKeyword) keyword).getGroup());
			RenameGroupDialogController dialog = controller.createDialog(RenameGroupDialogController.class);
			dialog.setGroupName(view.getGroupName());
			// Names of all current groups go to the dialog, which rejects any of them other than
			// the name being edited.
			dialog.setExistingGroupNames(groups.stream().map(IKeywordGroup::getName).collect(Collectors.toSet()));
			// Names change only when show() returns 0; any other result leaves every group
			// untouched.
			if (dialog.show() == 0) {
				// Runs before the rename; each group whose name equals the view's current name
				// then takes the dialog's result, so groups that share that name are all renamed.
				controller.saveSelectionUpdate();
				groups.stream().filter(group -> group.getName().equals(view.getGroupName())).forEach(group -> group.setName(dialog.getGroupName()));
			}
		}
	}

	/**
	 * Lets record changes in the bound list trigger saveSelectionUpdate on this controller.
	 */
	static class KeywordGroupsModifiedListener extends TableModifiedForMasterListener {
		private final KeywordGroupsListPanelController controller;

		KeywordGroupsModifiedListener(KeywordGroupsListPanelController controller) {
			this.controller = controller;
		}

		@Override
		public void updateMaster() {
			controller.saveSelectionUpdate();
		}
	}

	/**
	 * Used as the index key in clearSelectionState; the controller argument is not kept.
	 */
	static class GroupKeyFunction implements Function<IKeyword, IKeywordGroup> {
		GroupKeyFunction(KeywordGroupsListPanelController controller) {
		}

		@Override
		public IKeywordGroup apply(IKeyword keyword) {
			return keyword.getGroup();
		}
	}
}
