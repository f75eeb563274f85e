package com.calnobex.commons.application.gui.ctable.footer;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Stand-in for the maker's framework: the columns of a footer table, one per column of the base table (same
 * model column, width and renderer), rebuilt when the base columns change. {@link #build()} makes them.
 */
public class FooterTableColumnModel extends DefaultTableColumnModel {
	private final TableColumnModel base;

	public FooterTableColumnModel(TableColumnModel base) {
		this.base = base;
		base.addColumnModelListener(new TableColumnModelListener() {
			@Override
			public void columnAdded(TableColumnModelEvent e) {
				build();
			}

			@Override
			public void columnRemoved(TableColumnModelEvent e) {
				build();
			}

			@Override
			public void columnMoved(TableColumnModelEvent e) {
				if (e.getFromIndex() != e.getToIndex())
					build();
			}

			@Override
			public void columnMarginChanged(ChangeEvent e) {
				for (int i = 0; i < base.getColumnCount() && i < getColumnCount(); i++) {
					getColumn(i).setPreferredWidth(base.getColumn(i).getWidth());
					getColumn(i).setWidth(base.getColumn(i).getWidth());
				}
			}

			@Override
			public void columnSelectionChanged(ListSelectionEvent e) {
			}
		});
	}

	protected void build() {
		while (getColumnCount() > 0) {
			removeColumn(getColumn(0));
		}
		for (int i = 0; i < base.getColumnCount(); i++) {
			TableColumn baseColumn = base.getColumn(i);
			TableColumn column = new TableColumn(baseColumn.getModelIndex(), baseColumn.getWidth());
			column.setIdentifier(baseColumn.getIdentifier());
			column.setWidth(baseColumn.getWidth());
			formColumn(baseColumn, column, i);
			addColumn(column);
		}
	}

	protected void formColumn(TableColumn baseTableColumn, TableColumn footerTableColumn, int columnIndex) {
		footerTableColumn.setCellRenderer(baseTableColumn.getCellRenderer());
	}
}
