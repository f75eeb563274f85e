/*
 * Makes keyword group cells clickable. For display the editor supplies a
 * KeywordGroupClickableTableCellRenderer. When its control fires, the editor wraps the table,
 * source component, event, row and model column into a CellClickEvent and hands it to the
 * move-to-group provider given at construction.
 */
package com.calnobex.ranktracker.gui;

import com.calnobex.commons.application.gui.ctable.editor.ClickableTableCellEditor;
import com.calnobex.commons.gui.renderer.IClickableTableCellRenderer;
import com.calnobex.commons.gui.event.CellClickEvent;
import com.calnobex.ranktracker.controllers.semanticcore.MoveToGroupActionProvider;

import java.awt.event.ActionEvent;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

public class KeywordGroupClickableTableCellEditor extends ClickableTableCellEditor {

    private MoveToGroupActionProvider actionProvider;

    public KeywordGroupClickableTableCellEditor(MoveToGroupActionProvider actionProvider) {
        this.actionProvider = actionProvider;
    }

    @Override
    protected IClickableTableCellRenderer createClickableTableCellRenderer(TableCellEditor defaultEditor) {
        return new KeywordGroupClickableTableCellRenderer(defaultEditor);
    }

    @Override
    public void actionPerformed(JTable table, ActionEvent e, int row, int modelColumn) {
        // The cast requires the event source to be a Swing component; the column passed on is the
        // model index, not the view index.
        actionProvider.moveToGroup(new CellClickEvent(table, (JComponent)e.getSource(), e, row, modelColumn));
    }
}
