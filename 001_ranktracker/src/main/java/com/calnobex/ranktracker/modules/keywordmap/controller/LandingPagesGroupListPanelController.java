/*
 * Keeps a table of keyword groups, keyed by landing page, in step with the keyword data.
 * refreshData loads every keyword record from GroupedKeywordsProvider and binds that list so that
 * table changes call saveSelectionUpdate. It then calls update, which filters the keywords through
 * the provider and groups them by landing-page URL before passing the result to the view. A
 * selection listener on the view's table decides when the unassign menu item is enabled.
 */
package com.calnobex.ranktracker.modules.keywordmap.controller;

import com.calnobex.commons.application.modules.bind.RecordListBinder;
import com.calnobex.commons.bind.BinderHolder;
import com.calnobex.commons.data.RecordList;
import com.calnobex.commons.data.lazytablelistener.FuncInvokeLaterTableModifiedListener;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.data.keyrepresentation.GroupedKeywordsProvider;
import com.calnobex.ranktracker.modules.keywordmap.view.LandingGroupsListPanelView;
import com.calnobex.ranktracker.views.keyrepresentation.GroupWrapper;
import com.google.common.collect.Multimap;

import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class LandingPagesGroupListPanelController extends GroupListPanelController<LandingGroupsListPanelView, Keyword> {

	private BinderHolder.SimpleBinderHolder binderHolder = new BinderHolder.SimpleBinderHolder();
	private RecordList<?, Keyword> recordList;

	protected void refreshData() throws Exception {
		// update reads this field, so refreshData has to run before any call to update.
		recordList = getNotNullProvider(GroupedKeywordsProvider.class).getAllRecordList();
		new RecordListBinder(binderHolder, recordList, new FuncInvokeLaterTableModifiedListener(this::saveSelectionUpdate));
		update();
		getPanelView().setSelectedIndex(1);
	}

	@Override
	protected GroupedKeywordsProvider.FilterType getGroupType() {
		return GroupedKeywordsProvider.FilterType.LANDING;
	}

	@Override
	protected void installPanelView(LandingGroupsListPanelView panelView) {
	}

	public void addDetailsButtonListener(ActionListener listener) {
		getPanelView().addActionDetailsListener(listener);
	}

	public void addReassignListener(ActionListener listener) {
		getPanelView().getReassignMenuItem().addActionListener(listener);
	}

	public void addUnassignListener(ActionListener listener) {
		getPanelView().getUnassignMenuItem().addActionListener(listener);
	}

	@Override
	@NotNull
	protected LandingGroupsListPanelView createGroupsListPanelView() {
		LandingGroupsListPanelView panelView = new LandingGroupsListPanelView(this);
		panelView.getTable().getSelectionModel().addListSelectionListener(e -> {
			// Adjusting events are skipped, so the check runs once per finished selection change.
			if (!e.getValueIsAdjusting()) {
				int length = panelView.getTable().getSelectedRows().length;
				// Several selected rows always allow unassigning. With one or no row, the top
				// selected group decides: null, editable or the "all" group enables the item. A
				// single group that is neither editable nor "all" disables it.
				boolean canUnGroup = length > 1;
				if (!canUnGroup) {
					GroupWrapper<?> value = panelView.getTopSelectedGroup();
					canUnGroup = value == null || value.isEditable();
					if (!canUnGroup) {
						canUnGroup = value.isAll();
					}
				}
				panelView.getUnassignMenuItem().setEnabled(canUnGroup);
			}
		});
		return panelView;
	}

	@Override
	protected void update() {
		List<Keyword> list = recordList.getList();
		Iterator<Keyword> periodFiltered = getProvider(GroupedKeywordsProvider.class).filter(list).iterator();
		// A keyword gets its landing page's URL as key only when that page exists and is enabled;
		// otherwise the key function yields null.
		Multimap<UnicodeURL, Keyword> index = index(periodFiltered, input -> input.getLandingPage() != null &&
				input.getLandingPage().isEnable() ? input.getLandingPage().getUrl() : null);
		getPanelView().setData(index);
	}
}
