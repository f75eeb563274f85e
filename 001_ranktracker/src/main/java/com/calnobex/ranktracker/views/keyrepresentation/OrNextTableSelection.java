/*
 * Records a table's selection when constructed and reapplies it later, after the rows may have
 * changed. restoreSelection reselects the saved row values that are still present; if none are, it
 * selects the row that followed the last selected one, and if that row is gone too, it selects the
 * table's last row.
 */
package com.calnobex.ranktracker.views.keyrepresentation;

import com.calnobex.commons.application.gui.ctable.AbstractCustomizableTable;
import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.model.AbstractCustomizibleTableModel;
import com.calnobex.commons.application.gui.ctable.model.CustomizibleTableModel;

import java.util.List;

import javax.swing.ListSelectionModel;

public class OrNextTableSelection<T> implements AbstractCustomizableTable.Selection {

    protected CustomizableTable<T> table;
    protected List<T> selectedRowValues;

    private T next;

    public OrNextTableSelection(CustomizableTable<T> table) {
        this.table = table;
        this.selectedRowValues = table.getSelectedRowsValue();
        // Finds the row after the highest selected index. For rows A to D with B and C selected
        // this is index 3, row D. With nothing selected the index is -1 + 1, so row 0. Past the
        // end of the table the value is null.
        int nexIndex = table.getSelectionModel().getMaxSelectionIndex() + 1;
        next = nexIndex < table.getCustomizibleTableModel().getRowCount() ? table.getCustomizibleTableModel().getRow(nexIndex) : null;
    }

    public void restoreSelection() {
        ListSelectionModel selectionModel = table.getSelectionModel();
        AbstractCustomizibleTableModel<T> tableModel = table.getCustomizibleTableModel();

        selectionModel.clearSelection();

        for (T selectedRowValue : selectedRowValues) {
            int index = ((CustomizibleTableModel) tableModel).getIndexInTable(selectedRowValue);
            if (index != -1) {
                selectionModel.addSelectionInterval(index, index);
            }
        }

        if (selectionModel.isSelectionEmpty() && next != null) {
            int index = ((CustomizibleTableModel) tableModel).getIndexInTable(next);
            if (index != -1) {
                selectionModel.addSelectionInterval(index, index);
            }
        }

        if (selectionModel.isSelectionEmpty()) {
            int index = tableModel.getRowCount() - 1;
            selectionModel.setSelectionInterval(index, index);
        }
    }
}
