/*
 * Opens a popup of all positions for a rank cell when editing starts. The cell is drawn with the
 * position renderer, the positions are read from the row's keyword for the column's engine, and
 * the popup is shown on a later event-loop turn. Each item opens its URL. Closing the popup, or
 * having nothing to show, cancels editing, and the value is handed back unchanged.
 */
package com.calnobex.ranktracker.modules.targetkeywords.ranktracking.table.editor;

import com.calnobex.commons.application.gui.ctable.AbstractCustomizableTable;
import com.calnobex.commons.gui.PopupMenuAdapter;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.commons.util.os.Platform;
import com.calnobex.ranktracker.data.api.IKeywordPosition;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.data.KeywordPosition;
import com.calnobex.ranktracker.data.KeywordPositionsList;
import com.calnobex.ranktracker.modules.targetkeywords.ranktracking.table.column.SearchEngineKeywordPositionDataColumn;
import com.calnobex.ranktracker.views.table.columns.PositionColumnRenderer;

import java.awt.Component;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractCellEditor;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.table.TableCellEditor;

/**
 * Editor of a rank cell whose keyword ranks with several pages: a click lists all its positions
 * on the column's search engine in a popup; picking one opens its URL.
 */
public class ClickableMultiplePositionPopupTableCellEditor extends AbstractCellEditor implements TableCellEditor {
    /**
     * Draws the editing cell as the position column renders a selected, focused cell.
     */
    private final PositionColumnRenderer renderer = new PositionColumnRenderer();
    /**
     * Kept from the start of editing and returned as is, so ending an edit never changes the
     * cell's data.
     */
    private Object value;

    public ClickableMultiplePositionPopupTableCellEditor(Controller controller) {
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        this.value = value;
        Component component = renderer.getTableCellRendererComponent(table, value, true, true, row, column);
        List<IKeywordPosition> positions = getPositions((AbstractCustomizableTable<?>) table, row, column);
        // Deferred so the popup appears after the table has installed the editor component;
        // showPopup then checks that the component is on screen.
        SwingUtilities.invokeLater(() -> showPopup(component, positions));
        return component;
    }

    /**
     * Gives an empty list unless the row is a Keyword, the column is bound to an engine and the
     * keyword has a position for that engine.
     */
    private static List<IKeywordPosition> getPositions(AbstractCustomizableTable<?> table, int row, int column) {
        Object record = table.getCustomizibleTableModel().getRow(row);
        Object tableColumn = table.getCustomizableTableColumn(column);
        if (record instanceof Keyword && tableColumn instanceof SearchEngineKeywordPositionDataColumn) {
            KeywordPositionsList list = ((Keyword) record).getKeywordPositionsList(((SearchEngineKeywordPositionDataColumn) tableColumn).getSearchEngineType());
            KeywordPosition position = list == null ? null : list.getPosition();
            if (position != null) {
                return position.getPositions();
            }
        }
        return Collections.emptyList();
    }

    private void showPopup(Component component, List<IKeywordPosition> positions) {
        // Cancelling here ends the edit when there is nothing to list, or when the cell was taken
        // down before the deferred call ran.
        if (!component.isShowing() || positions.isEmpty()) {
            cancelCellEditing();
            return;
        }
        JPopupMenu popup = new JPopupMenu();
        for (IKeywordPosition position : positions) {
            // Each item shows the position description and, when a URL exists, two spaces followed
            // by the URL. Items without a URL are disabled, so they cannot open anything.
            JMenuItem item = new JMenuItem(KeywordPosition.getPositionDescription(position.getPosition(), false)
                    + (position.getUrl() == null ? "" : "  " + position.getUrl().toUnicodeString()));
            item.setEnabled(position.getUrl() != null);
            item.addActionListener(e -> Platform.openURL(position.getUrl()));
            popup.add(item);
        }
        popup.addPopupMenuListener(new PopupMenuAdapter() {
            @Override
            public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
                // Any way of closing the popup, whether a pick or a click elsewhere, ends the
                // edit.
                cancelCellEditing();
            }
        });
        // The popup is shown just below the cell's component.
        popup.show(component, 0, component.getHeight());
    }

    @Override
    public Object getCellEditorValue() {
        return value;
    }
}
