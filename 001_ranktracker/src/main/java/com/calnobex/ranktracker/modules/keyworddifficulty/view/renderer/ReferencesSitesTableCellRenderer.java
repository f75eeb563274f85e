/*
 * Right-aligns counts of referring sites in a table, and shows the value -1 as a localized no-data
 * text in a disabled label.
 */
package com.calnobex.ranktracker.modules.keyworddifficulty.view.renderer;

import com.calnobex.commons.localization.util.LocalizedStringUtil;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class ReferencesSitesTableCellRenderer extends DefaultTableCellRenderer
{
	public ReferencesSitesTableCellRenderer()
	{
		setHorizontalAlignment(RIGHT);
	}

	/**
	 * Null stays null, -1 becomes the no-data text, and any other count becomes its decimal
	 * string, e.g. 42 becomes "42".
	 */
	public static String formatValue(Long value)
	{
		if(value == null)
			return null;
		return isNoData(value) ? LocalizedStringUtil.NOT_DATA_STR.getString() : String.valueOf(value);
	}

	private static boolean isNoData(Long value)
	{
		return value == - 1L;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		// Enabled is reset for every cell because the renderer is reused; without this, one
		// no-data cell would leave later cells disabled.
		setEnabled(true);
		if(value != null)
		{
			Long referencesSites = (Long) value;
			setEnabled(!isNoData(referencesSites));
			value = formatValue(referencesSites);
		}
		return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
	}
}
