/*
 * A white one-row form holding a single green-styled checkbox whose caption includes the number of
 * keywords the project already has.
 */
package com.calnobex.ranktracker.modules.keywordresearch.common.view.advancedsettings;

import com.calnobex.commons.application.modules.workspace.CheckBoxDecorator;
import com.calnobex.commons.gui.factory.ComponentFactory;
import com.calnobex.commons.gui.locale.LocalizedCheckBox;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.Color;

/**
 * One green-styled checkbox whose caption names how many keywords the project already has.
 */
public class ExcludeExistingKeywordsAdvancedSettingsPanelView extends LocalizedForm {
	private static final RankTrackerStringKey CHECKBOX_KEY = new RankTrackerStringKey("keywordResearch.advancedSettings.excludeExistingKeywords.checkBox");
	private final LocalizedCheckBox excludeExistingKeywordsCheckBox;

	public ExcludeExistingKeywordsAdvancedSettingsPanelView() {
		// The form layout has one column that fills and grows, and one row at preferred height.
		super("f:d:g", "pref", false);
		setBackground(Color.WHITE);
		// The decorated component is cast back to LocalizedCheckBox; the field and its getter rely
		// on that type.
		excludeExistingKeywordsCheckBox = (LocalizedCheckBox) CheckBoxDecorator.decorateGreenStyle(ComponentFactory.createCheckBox(CHECKBOX_KEY));
		// Made transparent so the form's white background shows through the checkbox.
		excludeExistingKeywordsCheckBox.setOpaque(false);
		add(excludeExistingKeywordsCheckBox, cc.xy(1, 1));
	}

	public void setKeywordsCount(int count) {
		// Re-keys the caption with the count as its "_count" value. For example, a count of 42
		// passes the text "42".
		excludeExistingKeywordsCheckBox.setKey(CHECKBOX_KEY.withKey("_count", Integer.toString(count)));
	}

	public LocalizedCheckBox getExcludeExistingKeywordsCheckBox() {
		return excludeExistingKeywordsCheckBox;
	}
}
