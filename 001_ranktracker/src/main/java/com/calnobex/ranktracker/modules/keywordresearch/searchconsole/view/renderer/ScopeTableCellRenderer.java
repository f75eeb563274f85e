/*
 * Renders each GoogleSearchConsoleScope cell as a single localized text label from
 * ScopeDescriptor, with no icon. One panel is reused for all cells, and the scope last given to
 * setSelectedItem is shown in bold.
 */
package com.calnobex.ranktracker.modules.keywordresearch.searchconsole.view.renderer;

import com.calnobex.commons.gui.renderer.ChooseSettingsTableCellRenderer;
import com.calnobex.commons.gui.util.FontUtil;
import com.calnobex.commons.model.searchconsole.GoogleSearchConsoleScope;
import com.calnobex.ranktracker.modules.keywordresearch.searchconsole.util.ScopeDescriptor;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;

public class ScopeTableCellRenderer extends ChooseSettingsTableCellRenderer<GoogleSearchConsoleScope> {
	/**
	 * Compared with == to each rendered scope; while this is null, no cell is bold.
	 */
	private GoogleSearchConsoleScope selectedItem;
	private JLabel textLabel;

	public ScopeTableCellRenderer() {
		super("f:p", "p:g");

		add(textLabel = new JLabel(), cc.xy(1, 1));
	}

	@Override
	public void setSelectedItem(GoogleSearchConsoleScope selectedItem) {
		this.selectedItem = selectedItem;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// isSelected and hasFocus are not read, and a null value keeps the previous text.
		if (value != null) {
			GoogleSearchConsoleScope scope = (GoogleSearchConsoleScope) value;
			ScopeDescriptor descriptor = ScopeDescriptor.get(scope);
			textLabel.setText(descriptor.getStringKey().getString());
			FontUtil.setBold(textLabel, selectedItem == scope);
		}
		return this;
	}
}
