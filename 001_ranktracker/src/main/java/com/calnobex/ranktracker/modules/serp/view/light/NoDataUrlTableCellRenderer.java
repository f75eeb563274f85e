/*
 * Shows a table cell as a URL, but a null value becomes a disabled, icon-less cell holding the
 * localized no-data text.
 */
package com.calnobex.ranktracker.modules.serp.view.light;

import com.calnobex.commons.gui.renderer.URLTableCellRenderer;
import com.calnobex.commons.localization.util.CachedLocalizedStringKey;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.Component;

import javax.swing.JTable;

public class NoDataUrlTableCellRenderer extends URLTableCellRenderer {
	private static final CachedLocalizedStringKey NO_DATA = new CachedLocalizedStringKey(
			new RankTrackerStringKey("serpDeepAnalysis.serpDay.noData.text"));

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		if (value == null) {
			setEnabled(false);
			setIcon(null);
			return defaultTableCellRendererComponent(table, NO_DATA.getString(), isSelected, hasFocus, row, column);
		} else {
			// The renderer instance is reused for every cell, so it must be re-enabled here, or a
			// cell drawn after a null one would stay greyed out.
			setEnabled(true);
		}
		return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
	}
}
