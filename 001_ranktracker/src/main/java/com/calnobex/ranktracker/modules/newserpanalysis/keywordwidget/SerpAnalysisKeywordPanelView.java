/*
 * Builds the white, padded widget that shows a "keyword" caption, the keyword in large bold type,
 * and then a move-to-project button and a green-outlined tracked badge side by side. Both the
 * button and the badge are added to the layout, and the controller decides which one is visible.
 * The whole row is placed in the form's single cell and held to the left edge.
 */
package com.calnobex.ranktracker.modules.newserpanalysis.keywordwidget;

import com.calnobex.commons.gui.border.RoundCornerBorder;
import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.factory.ComponentFactory;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.iconset.IButtonIconSet;
import com.calnobex.commons.gui.locale.iconset.SVGIconSetBuilder;
import com.calnobex.commons.gui.util.FontUtil;
import com.calnobex.commons.gui.util.IconSize;
import com.calnobex.commons.gui.util.IconType;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.ranktracker.gui.icon.AppIconStore;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

class SerpAnalysisKeywordPanelView extends LocalizedForm {

	private final JLabel keywordLabel;
	private final AbstractButton moveToProjectButton;
	private final JLabel trackedLabel;

	SerpAnalysisKeywordPanelView() {
		// One growing column and one row of preferred height, so the form has a single cell, "1,
		// 1", for the root panel.
		super("f:0:g", "c:p", false);

		setBorder(BorderFactory_SC.emptyBorder_SC(24));
		setBackground(Color.WHITE);


		JPanel rootPanel = new JPanel(new GridBagLayout());
		rootPanel.setOpaque(false);

		JPanel panel = new JPanel(new GridBagLayout());
		panel.setOpaque(false);

		GridBagConstraints constraints = new GridBagConstraints();
		// The anchor stays WEST for every component added below, including the inner panel placed
		// in rootPanel.
		constraints.anchor = GridBagConstraints.WEST;
		constraints.fill = GridBagConstraints.VERTICAL;

		JLabel label = new LocalizedLabel(new RankTrackerStringKey("serpAnalysis.widget.keyword.label"));
		FontUtil.setFontSize(label, ScalingUtil.float_SC(18.0F));

		keywordLabel = new JLabel();
		FontUtil.setFontSize(keywordLabel, ScalingUtil.float_SC(18.0F));
		FontUtil.setBold(keywordLabel);

		IButtonIconSet iconSet = SVGIconSetBuilder.newInstance()
				.setSize(IconSize._16x16)
				.setTypeColor(IconType.NORMAL, IconType.NORMAL.getColor())
				.setTypeColor(IconType.ROLLOVER, IconType.ROLLOVER.getColor())
				.buildButtonSet(AppIconStore.MOVE_TO_PROJECT);

		moveToProjectButton = new LocalizedButton(new RankTrackerStringKey("serpAnalysis.widget.keyword.moveToProject.button"), iconSet);
		moveToProjectButton.setContentAreaFilled(false);
		moveToProjectButton.setBorder(BorderFactory.createEmptyBorder());
		trackedLabel = ComponentFactory.createLabel(new RankTrackerStringKey("serpAnalysis.widget.keyword.tracked.label"));
		// A rounded border in a fixed green, with 2/4 padding inside it, makes the label look like
		// a badge.
		trackedLabel.setBorder(BorderFactory.createCompoundBorder(
				new RoundCornerBorder(new Color(144, 194, 116)),
				BorderFactory_SC.emptyBorder_SC(2, 4, 2, 4)
		));

		// Only the caption gets the 8-pixel scaled right gap that separates it from the keyword.
		constraints.insets = ScalingUtil.insets_SC(0, 0, 0, 8);
		panel.add(label, constraints);

		constraints.fill = GridBagConstraints.BOTH;
		// The keyword label is the only component with weight, so it takes any extra width in the
		// row. The button and badge keep their preferred size.
		constraints.weightx = 1.0;
		panel.add(keywordLabel, constraints);

		// The insets, fill and weight are reset here because the same constraints object is reused
		// for every add.
		constraints.insets = ScalingUtil.insets_SC(0, 0, 0, 0);
		constraints.fill = GridBagConstraints.VERTICAL;
		constraints.weightx = 0;
		panel.add(moveToProjectButton, constraints);
		panel.add(trackedLabel, constraints);

		constraints.weightx = 1.0;
		// Weight lets the inner panel's cell grow, but the fill stays VERTICAL and the anchor
		// WEST, so the panel keeps its preferred width on the left.
		rootPanel.add(panel, constraints);

		add(rootPanel, "1, 1");
	}

	public AbstractButton getMoveToProjectButton() {
		return moveToProjectButton;
	}

	public JLabel getTrackedLabel() {
		return trackedLabel;
	}

	/**
	 * The tooltip repeats the keyword so it can still be read when the label is too narrow to show
	 * it all.
	 */
	public void setKeyword(String keyword) {
		keywordLabel.setText(keyword);
		keywordLabel.setToolTipText(keyword);
	}
}
