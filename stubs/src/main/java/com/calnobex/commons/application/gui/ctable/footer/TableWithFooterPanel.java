package com.calnobex.commons.application.gui.ctable.footer;

import com.calnobex.commons.gui.locale.LocalizedForm;
import com.jgoodies.forms.layout.CellConstraints;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/** Stand-in for the maker's framework: a form with the scrolled base table in row 1 and its footer table in row 2. */
public class TableWithFooterPanel extends LocalizedForm {
	private final JTable footer;
	private final JScrollPane scrollPane;

	public TableWithFooterPanel(JTable table, JTable footer) {
		super("f:p:g", "f:p:g, p");
		this.footer = footer;
		footer.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, table.getGridColor()));
		CellConstraints cc = new CellConstraints();
		add(scrollPane = new JScrollPane(table), cc.xy(1, 1));
		add(footer, cc.xy(1, 2));
	}

	/** The scroll pane of the tables (the footer here scrolls with its base table). */
	public JScrollPane getFooterScrollPane() {
		return scrollPane;
	}

	public void setFooterVisible(boolean visible) {
		footer.setVisible(visible);
	}
}
