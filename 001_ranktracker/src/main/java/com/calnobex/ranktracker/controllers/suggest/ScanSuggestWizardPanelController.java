/*
 * Asks the search-autocomplete suggester for completions of the dialog's initial keywords, shows
 * them in a list, and hands the user's selection back to the dialog. refreshData fills the shared
 * list model and collectData reads the selection from it. Both reach the dialog through getDialog,
 * which requires a SuggestKeywordsWizardDialogController provider to be present.
 */
package com.calnobex.ranktracker.controllers.suggest;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.suggesters.keyword.api.KeywordSuggestorList;
import com.calnobex.commons.suggesters.keyword.api.data.SuggestedKeyword;

import java.awt.BorderLayout;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;

/** Suggests keywords that complete the wizard's keywords (search autocomplete); the ones selected are kept. */
public class ScanSuggestWizardPanelController extends WizardPanelController {
	private final DefaultListModel<String> suggestions = new DefaultListModel<>();
	/**
	 * The list is backed by the model above, so refilling the model is all it takes to change what
	 * the user sees.
	 */
	private final JList<String> list = new JList<>(suggestions);

	@Override
	protected LocalizedPanel createView() {
		LocalizedPanel panel = new LocalizedPanel(new BorderLayout());
		panel.add(new JScrollPane(list), BorderLayout.CENTER);
		return panel;
	}

	private SuggestKeywordsWizardDialogController getDialog() {
		return getNotNullProvider(SuggestKeywordsWizardDialogController.class);
	}

	@Override
	protected void refreshData() throws Exception {
		// The LinkedHashSet drops completions repeated across seed keywords but keeps the order
		// the suggester returned them in. For example, if two seeds both yield "running shoes",
		// the list shows it once, at its first position.
		Set<String> found = new LinkedHashSet<>();
		for (SuggestedKeyword keyword : KeywordSuggestorList.getInstance()
				.getKeywordSuggestor(KeywordSuggestorList.GOOGLE_KEYWORD_COMPLETE_SUGGESTOR_TYPE, null, null).suggest(getDialog().getInitialKeywords()))
			found.add(keyword.getKeyword());
		// Clearing before the refill makes a repeated refresh replace the old suggestions instead
		// of appending to them.
		suggestions.clear();
		found.forEach(suggestions::addElement);
	}

	@Override
	protected void collectData() {
		// The selected values arrive in list order, and an empty selection hands the dialog an
		// empty list.
		getDialog().setSelectedKeywords(list.getSelectedValuesList());
	}
}
