/*
 * Edits landing page cells with two buttons. The first button passes the click event to the
 * assign-landing-page provider. The second opens the row keyword's landing page URL through
 * Platform.openURL. For display the editor builds a LandingPageClickableTableCellRenderer around
 * the default editor.
 */
package com.calnobex.ranktracker.gui;

import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.gui.ctable.DoubleButtonTableCellEditor;
import com.calnobex.commons.gui.ctable.IDoubleButtonTableCellRenderer;
import com.calnobex.commons.gui.event.CellClickEvent;
import com.calnobex.commons.util.os.Platform;
import com.calnobex.ranktracker.controllers.semanticcore.AssignLandingPageActionProvider;
import com.calnobex.ranktracker.data.Keyword;

import javax.swing.table.TableCellEditor;

public class LandingPageClickableTableCellEditor extends DoubleButtonTableCellEditor{
	
	private AssignLandingPageActionProvider actionProvider;
	
	public LandingPageClickableTableCellEditor(AssignLandingPageActionProvider actionProvider) {
		this.actionProvider = actionProvider;
	}

	@Override
	protected IDoubleButtonTableCellRenderer createClickableTableCellRenderer(TableCellEditor defaultEditor) {
		return new LandingPageClickableTableCellRenderer(defaultEditor);
	}

	@Override
	public void firstActionPerformed(CellClickEvent event) {
		actionProvider.assignLandingPage(event);
	}

	@Override
	public void secondActionPerformed(CellClickEvent cellClickEvent) {
		// The matching renderer shows the second button only when the cell value is non-null.
		Platform.openURL(getKeyword(cellClickEvent).getLandingPage().getUrl());
	}

    private Keyword getKeyword(CellClickEvent cellClickEvent) {
        // Resolves the keyword from the customizable table's model using the clicked row; the cast
        // requires each row to be a Keyword.
        return (Keyword) ((CustomizableTable) cellClickEvent.getTable()).getCustomizibleTableModel().getRow(cellClickEvent.getRow());
    }

}
