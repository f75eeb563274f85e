package com.calnobex.commons.application.modules.csv.views;

import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.column.FieldTableColumn;
import com.calnobex.commons.application.gui.ctable.model.CustomizibleTableModel;
import com.calnobex.commons.gui.locale.LocalizedComboBox;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Stand-in for the maker's framework: the CSV rows in a table; clicking a column header picks the table column
 * (field) that CSV column is read into, which becomes the header value (null = not imported).
 */
public class ImportCSVSeparatorPanelView extends LocalizedPanel {
	private final CustomizableTable<String[]> csvDataViewTable = new CustomizableTable<String[]>(new CustomizibleTableModel<>()) {
		{
			enableSorting = false;
		}
	};
	private final LocalizedLabel dateFormatLabel = new LocalizedLabel(new CommonsStringKey("import.csv.dateFormat"));
	private final LocalizedComboBox<String> dateFormatComboBox = new LocalizedComboBox<>(new CommonsStringKey("import.csv.dateFormat"));
	private FieldTableColumn<?, ?>[] headerColumns = new FieldTableColumn[0];

	public ImportCSVSeparatorPanelView() {
		super(new BorderLayout(5, 5));
		JPanel datePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		datePanel.add(dateFormatLabel);
		datePanel.add(dateFormatComboBox);
		add(datePanel, BorderLayout.NORTH);
		add(new JScrollPane(csvDataViewTable), BorderLayout.CENTER);
		csvDataViewTable.getTableHeader().setReorderingAllowed(false);
		csvDataViewTable.getTableHeader().setDefaultRenderer(new DefaultTableCellRenderer() {
			@Override
			protected void setValue(Object value) {
				setText(value instanceof FieldTableColumn ? ((FieldTableColumn<?, ?>) value).getHeaderText() : "-");
			}
		});
		csvDataViewTable.getTableHeader().addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				int column = csvDataViewTable.columnAtPoint(e.getPoint());
				if (column >= 0)
					showHeaderMenu(csvDataViewTable.getColumnModel().getColumn(column), e);
			}
		});
	}

	private void showHeaderMenu(TableColumn tableColumn, MouseEvent e) {
		JPopupMenu menu = new JPopupMenu();
		for (FieldTableColumn<?, ?> column : headerColumns) {
			JMenuItem item = new JMenuItem(column == null ? "-" : column.getHeaderText());
			item.addActionListener(a -> {
				for (int i = 0; i < csvDataViewTable.getColumnCount(); i++)
					if (column != null && csvDataViewTable.getColumnModel().getColumn(i).getHeaderValue() == column)
						csvDataViewTable.getColumnModel().getColumn(i).setHeaderValue(null);
				tableColumn.setHeaderValue(column);
				csvDataViewTable.getTableHeader().repaint();
			});
			menu.add(item);
		}
		menu.show(e.getComponent(), e.getX(), e.getY());
	}

	/** The table columns CSV columns may be read into; a null element means "not imported". */
	public void setHeaderComboBoxColumns(FieldTableColumn<?, ?>[] headerColumns) {
		this.headerColumns = headerColumns;
	}

	public CustomizableTable<String[]> getCSVDataViewTable() {
		return csvDataViewTable;
	}

	public LocalizedComboBox<String> getDateFormatComboBox() {
		return dateFormatComboBox;
	}

	public LocalizedLabel getDateFormatLabel() {
		return dateFormatLabel;
	}
}
