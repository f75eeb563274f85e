package com.calnobex.ranktracker.controllers.keyrepresentation;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.bind.RecordListBinder;
import com.calnobex.commons.bind.BinderHolder$SimpleBinderHolder;
import com.calnobex.commons.data.RecordList;
import com.calnobex.ranktracker.data.IKeyword;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.data.keyrepresentation.GroupedKeywordsProvider;
import com.calnobex.ranktracker.data.keyrepresentation.GroupedKeywordsProvider$FilterType;
import com.calnobex.ranktracker.views.keyrepresentation.KeiKeywordGroupsListPanelView;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterators;
import com.google.common.collect.Multimap;

import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.List;

public class KeywordGroupsListPanelController extends GroupListPanelController<KeiKeywordGroupsListPanelView, IKeyword> {
	private RecordList<?, ? extends IKeyword> recordList;
	BinderHolder$SimpleBinderHolder binderHolder = new BinderHolder$SimpleBinderHolder();

	@Override
	protected KeiKeywordGroupsListPanelView createListView() {
		KeiKeywordGroupsListPanelView v = new KeiKeywordGroupsListPanelView();
		v.getTable().getSelectionModel().addListSelectionListener(new KeywordGroupSelectionListener(this, v));

		return v;
	}

	public void addMergeListener(ActionListener listener) {
		getPanelView().getMergeItem().addActionListener(listener);
	}

	@Override
	protected void installEditAction(KeiKeywordGroupsListPanelView v) {
		v.setEditAction(new EditGroupAction(this, v));
	}

	protected void refreshData() throws Exception {
		RankTrackerProject project = getRankTrackerProject();
		if (project == null) {
			return;
		}

		recordList = getProvider(GroupedKeywordsProvider.class).getAllRecordList();

		new RecordListBinder(binderHolder, recordList, new KeywordGroupsModifiedListener(this));

		clearSelectionState();
		getPanelView().setSelectedIndex(1);
	}

	private RankTrackerProject getRankTrackerProject() {
		return (RankTrackerProject) getProvider(ProjectInfoProvider.class).getProject();
	}

	@Override
	protected void clearSelectionState() {
		List<? extends IKeyword> keywords = recordList.getList();
		Predicate<IKeyword> filter = getProvider(GroupedKeywordsProvider.class).getSlaveFilter(GroupedKeywordsProvider$FilterType.PERIOD);

		Iterator iterator = getProvider(GroupedKeywordsProvider.class).filter(keywords).iterator();

		if (filter != null) {
			iterator = Iterators.filter(iterator, filter);
		}

		final Multimap<String, IKeyword> data = index(iterator, new GroupKeyFunction(this));

		getPanelView().setData(data);
	}

	@Override
	public GroupedKeywordsProvider$FilterType getGroupType() {
		return GroupedKeywordsProvider$FilterType.GROUP;
	}

	static RecordList getRecordList(KeywordGroupsListPanelController controller) {
		return controller.recordList;
	}
}
