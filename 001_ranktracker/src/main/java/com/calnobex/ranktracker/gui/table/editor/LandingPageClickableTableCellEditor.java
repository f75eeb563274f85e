/*
 * Table cell editor for a landing-page column with two buttons per cell. The first hands the click
 * to an assign-landing-page provider. The second opens the row keyword's landing page URL through
 * Platform.openURL. The keyword is looked up from the table model using the clicked row.
 */
package com.calnobex.ranktracker.gui.table.editor;

import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.model.AbstractCustomizibleTableModel;
import com.calnobex.commons.gui.ctable.DoubleButtonTableCellEditor;
import com.calnobex.commons.gui.ctable.MultiButtonTableCellRenderer;
import com.calnobex.commons.gui.event.CellClickEvent;
import com.calnobex.commons.util.os.Platform;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.gui.table.renderer.LandingPageClickableTableCellRenderer;
import com.calnobex.ranktracker.modules.keywordmap.controller.AssignLandingPageActionProvider;

import javax.swing.table.TableCellEditor;

public class LandingPageClickableTableCellEditor extends DoubleButtonTableCellEditor {
    private AssignLandingPageActionProvider assignLandingPageActionProvider;

    public LandingPageClickableTableCellEditor(AssignLandingPageActionProvider assignLandingPageActionProvider) {
        this.assignLandingPageActionProvider = assignLandingPageActionProvider;
    }

    /**
     * The renderer gets this editor so its buttons are linked to the first and second actions
     * below.
     */
    protected MultiButtonTableCellRenderer createClickableTableCellRenderer(TableCellEditor tableCellEditor) {
        return new LandingPageClickableTableCellRenderer(tableCellEditor);
    }

    /**
     * Assignment is left wholly to the provider, which gets the unchanged click event.
     */
    public void firstActionPerformed(CellClickEvent event) {
        this.assignLandingPageActionProvider.assignLandingPage(event);
    }

    /**
     * Resolves the row's keyword from the model, then opens its landing page URL in the platform
     * handler.
     */
    public void secondActionPerformed(CellClickEvent event) {
        Keyword keyword = this.getKeyword(event);
        Platform.openURL(keyword.getLandingPage().getUrl());
    }

    /**
     * The event's table must be a CustomizableTable of Keyword rows. The row index goes to the
     * model unchanged, so it is used as a model index.
     */
    private Keyword getKeyword(CellClickEvent event) {
        CustomizableTable<Keyword> table = (CustomizableTable)event.getTable();
        AbstractCustomizibleTableModel<Keyword> customizibleTableModel = table.getCustomizibleTableModel();
        return customizibleTableModel.getRow(event.getRow());
    }
}
