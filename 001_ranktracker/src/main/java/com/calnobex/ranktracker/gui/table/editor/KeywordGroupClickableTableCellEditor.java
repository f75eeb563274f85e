/*
 * Table cell editor for a keyword-group column: it supplies the group renderer that draws the
 * clickable cell and turns each click into a move-to-group request.
 */
package com.calnobex.ranktracker.gui.table.editor;

import com.calnobex.commons.application.gui.ctable.editor.ClickableTableCellEditor;
import com.calnobex.commons.gui.event.CellClickEvent;
import com.calnobex.commons.gui.renderer.IClickableTableCellRenderer;
import com.calnobex.ranktracker.gui.table.renderer.KeywordGroupClickableTableCellRenderer;
import com.calnobex.ranktracker.controllers.semanticcore.MoveToGroupActionProvider;

import java.awt.event.ActionEvent;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

public class KeywordGroupClickableTableCellEditor extends ClickableTableCellEditor {
    /**
     * Receives every click from this editor; set once in the constructor.
     */
    private MoveToGroupActionProvider moveToGroupActionProvider;

    public KeywordGroupClickableTableCellEditor(MoveToGroupActionProvider moveToGroupActionProvider) {
        this.moveToGroupActionProvider = moveToGroupActionProvider;
    }

    /**
     * Passes the given editor to the renderer, tying the drawn button back to this editor.
     */
    protected IClickableTableCellRenderer createClickableTableCellRenderer(TableCellEditor tableCellEditor) {
        return new KeywordGroupClickableTableCellRenderer(tableCellEditor);
    }

    /**
     * Bundles the table, the clicked component (the event source, cast to JComponent), the event
     * and the cell coordinates into a CellClickEvent for the provider.
     */
    public void actionPerformed(JTable table, ActionEvent e, int row, int column) {
        this.moveToGroupActionProvider.moveToGroup(new CellClickEvent(table, (JComponent)e.getSource(), e, row, column));
    }
}
