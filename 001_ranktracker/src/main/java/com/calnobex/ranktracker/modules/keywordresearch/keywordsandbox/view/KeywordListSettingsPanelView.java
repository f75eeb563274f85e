/*
 * Builds the similarity settings panel: a green-styled checkbox with a help button on top and,
 * below it, a combo box of LexicalSimilarity values that is shown only while the checkbox is
 * selected. The item listener keeps the visibility in step on each change. The constructor sets
 * the starting visibility once, because the listener reacts only to later changes. Callers read
 * the chosen state through the two getters.
 */
package com.calnobex.ranktracker.modules.keywordresearch.keywordsandbox.view;

import com.calnobex.commons.application.modules.categorize.carrot.LexicalSimilarity;
import com.calnobex.commons.application.modules.workspace.CheckBoxDecorator;
import com.calnobex.commons.gui.factory.ComponentFactory;
import com.calnobex.commons.gui.locale.GrayHelpButton;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedCheckBox;
import com.calnobex.commons.gui.locale.LocalizedComboBox;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.Color;

public class KeywordListSettingsPanelView extends LocalizedForm {
	private final LocalizedCheckBox checkBox;
	private LocalizedComboBox<LexicalSimilarity> similarityComboBox;
	
	public KeywordListSettingsPanelView() {
		// Row 1 holds the checkbox line, then a 5dlu gap, row 3 the combo box, and a growing last
		// row that takes the spare height.
		super("f:d:g", "pref, 5dlu, pref, f:d:g", false);
		setBackground(Color.WHITE);
		
		LocalizedForm topForm = new LocalizedForm("pref, pref, f:d:g", "pref", false);
		topForm.setBackground(getBackground());
		add(topForm, cc.xy(1, 1));
		// The cast requires decorateGreenStyle to return a LocalizedCheckBox; any other type
		// throws ClassCastException here.
		checkBox = (LocalizedCheckBox) CheckBoxDecorator.decorateGreenStyle(ComponentFactory.createCheckBox(new RankTrackerStringKey("keywordList.similarity.settings.checkBox")));
		checkBox.setOpaque(false);
		// Repaint after toggling visibility so the area the combo box leaves or takes is redrawn
		// at once.
		checkBox.addItemListener(e -> {
			similarityComboBox.setVisible(checkBox.isSelected());
			repaint();
		});
		topForm.add(checkBox, cc.xy(1, 1));
		topForm.add(createHelpButton(), cc.xy(2, 1));
		
		similarityComboBox = new LocalizedComboBox<>(StringKey.NULL_STRING_KEY, LexicalSimilarity.values());
		similarityComboBox.setRenderer(new SimilarityListCellRenderer());
		similarityComboBox.setVisible(checkBox.isSelected());
		add(similarityComboBox, cc.xy(1, 3));
	}
	
	private LocalizedButton createHelpButton() {
		return new GrayHelpButton(new RankTrackerStringKey("keywordList.similarity.settings.help"));
	}
	
	public LocalizedComboBox<LexicalSimilarity> getSimilarityComboBox() {
		return similarityComboBox;
	}
	
	public LocalizedCheckBox getCheckBox() {
		return checkBox;
	}
}
