/*
 * Renders DeviceType choices as one label, bold or plain, whose string comes from
 * DeviceTypeDescriptor. setSelectedItem records the marked type, and each
 * getTableCellRendererComponent call rewrites the shared label and returns the same panel.
 */
package com.calnobex.ranktracker.modules.keywordresearch.view.renderer;

import com.calnobex.commons.gui.renderer.ChooseSettingsTableCellRenderer;
import com.calnobex.commons.gui.util.FontUtil;
import com.calnobex.commons.model.ranking.DeviceType;
import com.calnobex.ranktracker.modules.keywordresearch.util.DeviceTypeDescriptor;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;

public class DeviceTypeTableCellRenderer extends ChooseSettingsTableCellRenderer<DeviceType> {
	/**
	 * Set only by setSelectedItem; bold is applied where this is the same object as the cell
	 * value.
	 */
	private DeviceType selectedDeviceType;
	private JLabel textLabel;

	public DeviceTypeTableCellRenderer() {
		super("p", "f:p:g");

		add(textLabel = new JLabel(), cc.xy(1, 1));
	}

	@Override
	public void setSelectedItem(DeviceType selectedItem) {
		selectedDeviceType = selectedItem;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// Null cells skip the update, leaving the label as it was last drawn.
		if (value != null) {
			DeviceType deviceType = (DeviceType) value;
			textLabel.setText(DeviceTypeDescriptor.get(deviceType).getStringKey().getString());
			FontUtil.setBold(textLabel, selectedDeviceType == deviceType);
		}
		return this;
	}
}
