package com.calnobex.commons.application.gui.ctable.footer;

import com.calnobex.commons.application.controllers.quicksearch.AvailableColumnsFilter;
import com.calnobex.commons.application.gui.ctable.ClipboardTable;
import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.util.datatransfer.TransferableData;

import java.util.StringJoiner;

import javax.swing.JPopupMenu;
import javax.swing.JTable;

/** Stand-in for the maker's framework: a table of a few rows under a base table, sharing its columns. */
public class FooterTableForCustomizable<T, B extends CustomizableTable<T>> extends JTable implements ClipboardTable {
	private final B baseTable;

	public FooterTableForCustomizable(B baseTable, FooterTableModelForCustomizable<T, B> model, FooterTableColumnModel columnModel) {
		super(model, columnModel);
		this.baseTable = baseTable;
		setRowHeight(baseTable.getRowHeight());
		setAutoResizeMode(baseTable.getAutoResizeMode());
		setTableHeader(null);
	}

	public B getBaseTable() {
		return baseTable;
	}

	public JPopupMenu addPopup2Table() {
		JPopupMenu popupMenu = new JPopupMenu();
		setComponentPopupMenu(popupMenu);
		return popupMenu;
	}

	public JTable getClipboardJTable() {
		return this;
	}

	/** The selected rows, tab-separated cells; null when nothing is selected. */
	public TransferableData getTransferableData(AvailableColumnsFilter columnsFilter) {
		if (getSelectedRowCount() == 0) {
			return null;
		}
		StringJoiner text = new StringJoiner("\n");
		for (int row : getSelectedRows()) {
			StringJoiner line = new StringJoiner("\t");
			for (int column = 0; column < getColumnCount(); column++) {
				Object value = getValueAt(row, column);
				line.add(value == null ? "" : value.toString());
			}
			text.add(line.toString());
		}
		return new TransferableData(text.toString());
	}

	@Override
	public String getSelectedRowsAsText() {
		TransferableData data = getTransferableData(null);
		return data == null ? "" : data.getText();
	}
}
