/*
 * Builds the add-keywords dialog panel for historical keywords by adding one row to the shared
 * add-keyword layout: a checkbox that shows or hides a keyword difficulty combo box placed beside
 * it. Both controls are exposed through getters so other code can read the chosen settings.
 */
package com.calnobex.ranktracker.modules.keywordresearch.keywordsandbox.view;

import com.calnobex.commons.gui.locale.LocalizedCheckBox;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.mvc.controllers.DialogControllerCreator;
import com.calnobex.ranktracker.modules.keywordresearch.view.KeywordDifficultyComboBox;
import com.calnobex.ranktracker.util.RankTrackerStringKey;
import com.calnobex.ranktracker.views.keyrepresentation.AbstractAddKeywordPanelView;

public class AddHistoricalKeywordPanelView extends AbstractAddKeywordPanelView {
	
	private final LocalizedCheckBox keywordDifficultyCheckBox;
	private KeywordDifficultyComboBox keywordDifficultyComboBox;
	
	public AddHistoricalKeywordPanelView(DialogControllerCreator dialogControllerCreator) {
		super(dialogControllerCreator, 2);
		
		// Three columns (checkbox, 2dlu gap, combo box) in one row, wrapped in their own form so
		// the pair fills a single row of the parent layout.
		LocalizedForm localizedForm = new LocalizedForm("pref, 2dlu, pref", "pref", false);
		keywordDifficultyCheckBox = new LocalizedCheckBox(new RankTrackerStringKey("keywordList.dialog.addKeywords.keywordDifficultyCheckBox"));
		// The lambda reads keywordDifficultyComboBox only when it fires, which is why it can be
		// registered before that field is assigned two lines below; a change firing before then
		// would find the field null.
		keywordDifficultyCheckBox.addChangeListener(e -> keywordDifficultyComboBox.setVisible(keywordDifficultyCheckBox.isSelected()));
		localizedForm.add(keywordDifficultyCheckBox, cc.xy(1, 1));
		keywordDifficultyComboBox = new KeywordDifficultyComboBox();
		localizedForm.add(keywordDifficultyComboBox, cc.xy(3, 1));
		
		nextRow("5dlu");
		appendRow("pref", localizedForm);
	}
	
	public LocalizedCheckBox getKeywordDifficultyCheckBox() {
		return keywordDifficultyCheckBox;
	}
	
	public KeywordDifficultyComboBox getKeywordDifficultyComboBox() {
		return keywordDifficultyComboBox;
	}
}
