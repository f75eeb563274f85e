/*
 * Base page of the older suggestion wizard: it shows the suggested keywords in a selectable table.
 * Subclasses supply the view and say whether a KEI check was required. createView must run before
 * refreshData, because refreshData works through the view that createView stores.
 */
package com.calnobex.ranktracker.controllers.suggest;

import com.calnobex.commons.application.gui.ctable.SelectableTableModel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.ranktracker.data.SuggestedKeyword;
import com.calnobex.ranktracker.data.providers.KeywordSuggestInfoProvider;
import com.calnobex.ranktracker.views.suggest.SuggestCompletePanelView;

import java.util.ArrayList;
import java.util.Collection;

/** Older suggestion wizard: the suggested keywords, all ticked, to choose from (with their costs per click once their KEI was checked). */
public abstract class SuggestCompleteAbstractPanelController extends WizardPanelController {
	private SuggestCompletePanelView panelView;

	protected abstract boolean isKeiCheckRequired();

	protected abstract SuggestCompletePanelView createPanelView();

	@Override
	protected LocalizedPanel createView() {
		// The assignment keeps the subclass's view for refreshData; the field stays null until
		// this runs.
		return panelView = createPanelView();
	}

	@Override
	protected void refreshData() throws Exception {
		Collection<SuggestedKeyword> keywords = getNotNullProvider(KeywordSuggestInfoProvider.class).getSuggestedKeywords();
		// The cast assumes the table's model is a SelectableTableModel of SuggestedKeyword.
		SelectableTableModel<SuggestedKeyword> model = (SelectableTableModel<SuggestedKeyword>) panelView.getSuggestKeywordTable().getCustomizibleTableModel();
		model.setData(new ArrayList<>(keywords));
		// Every keyword is ticked after the data is set, so the page opens with all suggestions
		// chosen. The cost-per-click column is shown only when the subclass reports that a KEI
		// check was required.
		keywords.forEach(keyword -> model.setSelected(keyword, true));
		panelView.getSuggestKeywordTable().setCostPerClickColumnVisible(isKeiCheckRequired());
	}
}
