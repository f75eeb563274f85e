package com.calnobex.commons.application.gui.editableheader;

import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;
import com.calnobex.commons.application.gui.ctable.model.AbstractCustomizibleTableModel;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Stand-in for the maker's framework: a table whose column headers can carry an update action (run with the
 * performer on a right click) and are shown disabled while a lock of theirs is held.
 */
public class EditableHeaderLockSupportedCustomizableTable<T, P> extends CustomizableTable<T> {
	private final Map<Object, Consumer<P>> headerActions = new HashMap<>();
	private final TableHeaderLockManager lockManager = new TableHeaderLockManager(() -> getTableHeader().repaint());
	private final P headerActionPerformer;

	public EditableHeaderLockSupportedCustomizableTable(AbstractCustomizibleTableModel<T> model, P headerActionPerformer) {
		super(model);
		this.headerActionPerformer = headerActionPerformer;
		TableCellRenderer headerRenderer = getTableHeader().getDefaultRenderer();
		getTableHeader().setDefaultRenderer((JTable table, Object value, boolean selected, boolean focus, int row, int column) -> {
			Component component = headerRenderer.getTableCellRendererComponent(table, value, selected, focus, row, column);
			component.setEnabled(column < 0 || !lockManager.isLocked(getColumnModel().getColumn(column).getIdentifier()));
			return component;
		});
		getTableHeader().addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				int column = columnAtPoint(e.getPoint());
				if (column >= 0 && SwingUtilities.isRightMouseButton(e) && headerActionPerformer != null) {
					Object identifier = getColumnModel().getColumn(column).getIdentifier();
					Consumer<P> action = headerActions.get(identifier);
					if (action != null && !lockManager.isLocked(identifier)) {
						action.accept(headerActionPerformer);
					}
				}
			}
		});
	}

	public EditableHeaderLockSupportedCustomizableTable(boolean enableSelection, AbstractCustomizibleTableModel<T> model, P headerActionPerformer) {
		this(model, headerActionPerformer);
	}

	public TableHeaderLockManager getLockManager() {
		return lockManager;
	}

	public TableColumn addColumn(CustomizableTableColumn<? super T, ?> column, Consumer<P> headerAction) {
		headerActions.put(column.getIdentifier(), headerAction);
		return addColumn(column);
	}

	public TableColumn addColumn(CustomizableTableColumn<? super T, ?> column, TableCellRenderer renderer, Consumer<P> headerAction) {
		TableColumn tableColumn = addColumn(column, headerAction);
		tableColumn.setCellRenderer(renderer);
		return tableColumn;
	}
}
