/*
 * Text-area step for negative keywords, which the provider both supplies and receives. The view is
 * kept in a field because preRefreshData needs it: when the provider holds no negative keywords,
 * the show-negative-keywords button is deselected before the refresh. This controller supplies no
 * key for the empty-area case or the confirm dialog.
 */
package com.calnobex.ranktracker.controllers.suggestors;

import com.calnobex.commons.application.util.controllers.TextAreaPanelController;
import com.calnobex.commons.application.views.StringRecordListPanelView;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.ranktracker.data.providers.KeywordSuggestInfoProvider;
import com.calnobex.ranktracker.views.suggestors.EnterNegativeKeywordsPanelView;

import java.util.Collection;
import java.util.List;

public class EnterNegativeKeywordsPanelController extends TextAreaPanelController {

	public EnterNegativeKeywordsPanelController() {
		super(true);
	}

	@Override
	protected void initController() throws Exception {
	}

	@Override
	protected StringRecordListPanelView getStringRecordListPanelView() {
		// Stored so preRefreshData can reach the toggle button; each call replaces any earlier
		// view.
		view = new EnterNegativeKeywordsPanelView(this);
		return view;
	}

	@Override
	protected void preRefreshData() {
		// Only an empty collection deselects the button; a non-empty one leaves its state as it
		// was.
		if (getNegativeKeywords().isEmpty()) {
			view.getShowNegativeKeywordsButton().setSelected(false);
		}
	}

	@Override
	protected String getTextAreaText() {
		return StringUtil.mergeLines(getNegativeKeywords());
	}

	private Collection<String> getNegativeKeywords() {
		KeywordSuggestInfoProvider provider = getProvider(KeywordSuggestInfoProvider.class);
		return provider.getNegativeKeywords();
	}

	@Override
	protected StringKey getEmptyTextAreaStringKey() {
		// Returns null for both keys, so this panel supplies neither text.
		return null;
	}

	@Override
	protected StringKey getConfirmDialogStringKey() {
		return null;
	}

	@Override
	protected void collectData(List<String> dataList) {
		// Overwrites the provider's negative keywords, which getNegativeKeywords reads on the next
		// refresh.
		getProvider(KeywordSuggestInfoProvider.class).setNegativeKeywords(dataList);
	}

	private EnterNegativeKeywordsPanelView view;
}
