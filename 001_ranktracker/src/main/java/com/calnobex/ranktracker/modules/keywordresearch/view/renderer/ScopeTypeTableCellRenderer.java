/*
 * Renders ScopeType choices as a single text label resolved through ScopeTypeDescriptor, reusing
 * one panel for all cells. setSelectedItem stores the type to mark, and
 * getTableCellRendererComponent bolds the label when the cell holds that same object.
 */
package com.calnobex.ranktracker.modules.keywordresearch.view.renderer;

import com.calnobex.commons.gui.renderer.ChooseSettingsTableCellRenderer;
import com.calnobex.commons.gui.util.FontUtil;
import com.calnobex.commons.model.ranking.ScopeType;
import com.calnobex.ranktracker.modules.keywordresearch.util.ScopeTypeDescriptor;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;

public class ScopeTypeTableCellRenderer extends ChooseSettingsTableCellRenderer<ScopeType> {
	private ScopeType selectedItem;
	/**
	 * This is the only component added to the panel, so the cell shows text alone.
	 */
	private JLabel textLabel;

	public ScopeTypeTableCellRenderer() {
		super("p", "f:p:g");

		add(textLabel = new JLabel(), cc.xy(1, 1));
	}

	@Override
	public void setSelectedItem(ScopeType selectedItem) {
		this.selectedItem = selectedItem;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// Cell selection and focus flags are ignored, and a null value leaves the label unchanged.
		if (value != null) {
			ScopeType scopeType = (ScopeType) value;
			textLabel.setText(ScopeTypeDescriptor.get(scopeType).getStringKey().getString());
			FontUtil.setBold(textLabel, selectedItem == scopeType);
		}
		return this;
	}
}
