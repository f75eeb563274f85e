/*
 * Gives the keyword-difficulty column a cell editor whose cells are drawn by
 * ClickableKeywordDifficultyTableCellRenderer. Cell actions are passed on as CellClickEvents to a
 * listener that can be swapped after construction.
 */
package com.calnobex.ranktracker.views.table.columns;

import com.calnobex.commons.application.gui.ctable.editor.ClickableTableCellEditor;
import com.calnobex.commons.gui.event.CellClickEvent;
import com.calnobex.commons.gui.event.CellClickListener;
import com.calnobex.commons.gui.renderer.IClickableTableCellRenderer;

import java.awt.event.ActionEvent;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

public class ClickableKeywordDifficultyTableCellEditor extends ClickableTableCellEditor {

    /**
     * This field may be null. The setter can replace it at any time, and each later action uses
     * whichever listener is current.
     */
    private CellClickListener updateKeywordDifficultyListener;

    public ClickableKeywordDifficultyTableCellEditor(CellClickListener updateKeywordDifficultyListener) {
        this.updateKeywordDifficultyListener = updateKeywordDifficultyListener;
    }

    public void setUpdateKeywordDifficultyListener(CellClickListener updateKeywordDifficultyListener) {
        this.updateKeywordDifficultyListener = updateKeywordDifficultyListener;
    }

    @Override
    protected IClickableTableCellRenderer createClickableTableCellRenderer(TableCellEditor tableCellEditor) {
        return new ClickableKeywordDifficultyTableCellRenderer(tableCellEditor);
    }

    @Override
    public void actionPerformed(JTable table, ActionEvent e, int row, int column) {
        // With no listener set, the action is dropped. Otherwise the event's source is cast to
        // JComponent and wrapped with the table, row and column, so the listener knows which cell
        // was clicked.
        if (updateKeywordDifficultyListener != null)
            updateKeywordDifficultyListener.mouseClicked(new CellClickEvent(table, (JComponent) e.getSource(), e, row, column));
    }
}
