/*
 * Renders RankType choices as a single text label resolved through RankTypeDescriptor. One panel
 * serves every cell: the label is rewritten on each call and made bold only for the RankType last
 * passed to setSelectedItem.
 */
package com.calnobex.ranktracker.modules.keywordresearch.view.renderer;

import com.calnobex.commons.gui.renderer.ChooseSettingsTableCellRenderer;
import com.calnobex.commons.gui.util.FontUtil;
import com.calnobex.commons.model.ranking.RankType;
import com.calnobex.ranktracker.modules.keywordresearch.util.RankTypeDescriptor;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;

public class RankTypeTableCellRenderer extends ChooseSettingsTableCellRenderer<RankType> {
	private RankType selectedItem;
	private JLabel textLabel;

	public RankTypeTableCellRenderer() {
		super("p", "f:p:g");

		add(textLabel = new JLabel(), cc.xy(1, 1));
	}

	@Override
	public void setSelectedItem(RankType selectedItem) {
		this.selectedItem = selectedItem;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// For a null value nothing is updated, so the prior text and font weight remain.
		if (value != null) {
			RankType rankType = (RankType) value;

			textLabel.setText(RankTypeDescriptor.get(rankType).getStringKey().getString());
			FontUtil.setBold(textLabel, selectedItem == rankType);
		}
		return this;
	}
}
