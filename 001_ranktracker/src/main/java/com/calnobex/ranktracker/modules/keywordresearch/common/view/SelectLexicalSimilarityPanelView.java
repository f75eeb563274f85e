/*
 * Shows a bold heading with a gray help button beside it, and below that a combo box offering
 * every LexicalSimilarity constant, drawn by SimilarityListCellRenderer. Only the combo box is
 * exposed, so callers read and set the selected similarity through it.
 */
package com.calnobex.ranktracker.modules.keywordresearch.common.view;

import com.calnobex.commons.application.modules.categorize.carrot.LexicalSimilarity;
import com.calnobex.commons.gui.factory.ComponentFactory;
import com.calnobex.commons.gui.locale.GrayHelpButton;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedComboBox;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.ranktracker.modules.keywordresearch.keywordsandbox.view.SimilarityListCellRenderer;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.Color;

public class SelectLexicalSimilarityPanelView extends LocalizedForm {

	private final LocalizedComboBox<LexicalSimilarity> similarityComboBox;

	public SelectLexicalSimilarityPanelView() {
		// Rows are the heading line, a 5dlu gap and the combo box.
		super("f:d:g", "pref, 5dlu, pref", false);

		setBackground(Color.WHITE);

		// Columns are the label, a 2dlu gap, the help button and a growing filler that keeps both
		// on the left.
		LocalizedForm topForm = new LocalizedForm("pref, 2dlu, pref, f:d:g", "f:d:g", false);
		topForm.setBackground(getBackground());

		add(topForm, cc.xy(1, 1));

		topForm.add(ComponentFactory.boldLabel(new RankTrackerStringKey("dialog.regroup.groupName.lexLevel.label")), cc.xy(1, 1));
		LocalizedButton helpButton = new GrayHelpButton(new RankTrackerStringKey("dialog.regroup.groupName.lexLevel.desc"));
		topForm.add(helpButton, cc.xy(3, 1));

		// The items are all enum values in declaration order; the combo gets no localized label
		// key, and the renderer decides the text shown for each item.
		similarityComboBox = new LocalizedComboBox<LexicalSimilarity>(StringKey.NULL_STRING_KEY, LexicalSimilarity.values());
		similarityComboBox.setRenderer(new SimilarityListCellRenderer());

		add(similarityComboBox, cc.xy(1, 3));
	}

	public LocalizedComboBox<LexicalSimilarity> getSimilarityComboBox() {
		return similarityComboBox;
	}
}
