package com.calnobex.commons.application.gui.ctable.editor;

import com.calnobex.commons.gui.locale.iconset.ButtonIconSetSVG;
import com.calnobex.commons.gui.renderer.ClickableTableCellRenderer;
import com.calnobex.commons.gui.renderer.IClickableTableCellRenderer;
import com.calnobex.commons.gui.renderer.URLTableCellRenderer;
import com.calnobex.commons.gui.util.CommonIconStore;
import com.calnobex.commons.gui.util.IconSize;
import com.calnobex.commons.mvc.api.ProviderFinder;
import com.calnobex.commons.util.os.Platform;

import java.awt.event.ActionEvent;

import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/** Stand-in for the maker's framework: a URL cell whose button opens the URL in the browser. */
public class ClickableURLTableCellEditor extends ClickableTableCellEditor {
	public ClickableURLTableCellEditor(ProviderFinder providerFinder) {
	}

	@Override
	protected IClickableTableCellRenderer createClickableTableCellRenderer(TableCellEditor tableCellEditor) {
		return new ClickableTableCellRenderer(new URLTableCellRenderer(), tableCellEditor, new ButtonIconSetSVG(CommonIconStore.OPEN_URL, IconSize._16x16));
	}

	@Override
	public void actionPerformed(JTable table, ActionEvent e, int row, int column) {
		Object url = table.getValueAt(row, column);
		if (url != null)
			Platform.openURL(url.toString());
	}
}
