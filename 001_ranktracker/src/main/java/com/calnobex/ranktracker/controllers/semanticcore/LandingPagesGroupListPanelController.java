/*
 * Keeps a landing-page group list in step with the full keyword record list. refreshData fetches
 * that list from the grouped-keywords provider and binds a listener that reruns update on every
 * table change. It then updates once and selects index 1 in the view. update filters the keywords
 * through the same provider, indexes them into a multimap keyed by each keyword's landing page
 * URL, and hands that map to the view. The keywords field is set only by refreshData, so update
 * depends on refreshData having run first.
 */
package com.calnobex.ranktracker.controllers.semanticcore;

import com.calnobex.commons.application.modules.bind.RecordListBinder;
import com.calnobex.commons.bind.BinderHolder;
import com.calnobex.commons.data.RecordList;
import com.calnobex.commons.data.TableModifiedEvent;
import com.calnobex.commons.data.TableModifiedAdapter;
import com.calnobex.ranktracker.modules.keywordmap.controller.GroupListPanelController;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.data.keyrepresentation.GroupedKeywordsProvider;
import com.calnobex.ranktracker.modules.keywordmap.view.LandingGroupsListPanelView;
import com.calnobex.commons.util.UnicodeURL;
import com.google.common.collect.Multimap;

import java.util.List;

public class LandingPagesGroupListPanelController  extends GroupListPanelController<LandingGroupsListPanelView, Keyword> {

	private BinderHolder.SimpleBinderHolder binderHolder = new BinderHolder.SimpleBinderHolder();

	private RecordList<?, Keyword> keywords;

	protected void refreshData() throws Exception {
		keywords = getProvider(GroupedKeywordsProvider.class).getAllRecordList();

		new RecordListBinder(binderHolder, keywords, new TableModifiedAdapter() {
			@Override
			public void tableModified(TableModifiedEvent event) {

				update();
			}
		});

		update();
		getPanelView().setSelectedIndex(1);
	}

	@Override
	protected void installPanelView(LandingGroupsListPanelView panelView) {
	}

	@Override
	protected LandingGroupsListPanelView createGroupsListPanelView() {
		return new LandingGroupsListPanelView(this);
	}

	@Override
	protected void update() {
		// Reads the list stored by refreshData; if update ran before it, keywords would still be
		// null and this call would throw.
		List<Keyword> keywords1 = keywords.getList();
		GroupedKeywordsProvider groupedKeywordsProvider = getProvider(GroupedKeywordsProvider.class);

		// group the filtered keywords by their landing page
		Multimap index = index(groupedKeywordsProvider.filter(keywords1).iterator(),

				new com.google.common.base.Function<Keyword, UnicodeURL>() {
					public UnicodeURL apply(Keyword input) {
						return input.getLandingPageUrl();
					}
				});

		getPanelView().setData(index);
	}

    @Override
    protected GroupedKeywordsProvider.FilterType getGroupType() {
        return GroupedKeywordsProvider.FilterType.LANDING;
    }
}
