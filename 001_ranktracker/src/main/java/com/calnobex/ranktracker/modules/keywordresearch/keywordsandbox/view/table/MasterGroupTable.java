/*
 * A headerless, gridless table with a single HistoricalGroup column. It is drawn with one
 * HistoricalGroupTableCellEditorRenderer instance and uses a second instance, kept in the editor
 * field, for editing. The details popup is attached to a button of that kept instance. Selection
 * is restored in two modes: while the table has been empty it selects the first row, and
 * afterwards it replays the snapshot taken by storeSelection.
 */
package com.calnobex.ranktracker.modules.keywordresearch.keywordsandbox.view.table;

import com.calnobex.commons.application.data.ctable.ColumnsPropertyImpl;
import com.calnobex.commons.application.data.ctable.WorkspaceImpl;
import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.model.CustomizibleTableModel;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.ranktracker.data.HistoricalGroup;
import com.calnobex.ranktracker.modules.keywordresearch.keywordsandbox.view.table.column.HistoricalGroupColumn;
import com.calnobex.ranktracker.views.keyrepresentation.OrNextTableSelection;

import java.awt.Dimension;
import java.util.Collections;

import javax.swing.JPopupMenu;
import javax.swing.table.TableColumn;

public class MasterGroupTable extends CustomizableTable<HistoricalGroup> {
	private final HistoricalGroupTableCellEditorRenderer editor;

	private OrNextTableSelection<HistoricalGroup> selection;

	private boolean selectFirstRow = true;

	public MasterGroupTable(Controller controller) {
		super(new CustomizibleTableModel());
		setTableHeader(null);
		setShowGrid(false);
		setIntercellSpacing(new Dimension(0, 0));
		editor = new HistoricalGroupTableCellEditorRenderer(controller);
		TableColumn column = addColumn(new HistoricalGroupColumn(), new HistoricalGroupTableCellEditorRenderer(controller), editor);
		String identifier = (String) column.getIdentifier();
		// The workspace lists only the group column's identifier, so the applied view shows just
		// that one column.
		applyView(new WorkspaceImpl(Collections.singletonList(new ColumnsPropertyImpl(identifier)), true, identifier, true, null));
	}

	public void addDetailsPopup(JPopupMenu popup) {
		// The popup goes on the kept editor instance, because its buttons receive the clicks.
		editor.getControlButton(1).setComponentPopupMenu(popup);
	}

	@Override
	public OrNextTableSelection storeSelection() {
		// The snapshot is kept for restoreSelection. Once selectFirstRow is false, storeSelection
		// must have been called before restoreSelection, or selection is still null.
		selection = new OrNextTableSelection<>(this);
		return selection;
	}

	public void restoreSelection() {
		if (selectFirstRow) {
			selectFirstRow();
		} else {
			selection.restoreSelection();
		}
		// The flag stays true while the table is empty. For example, a restore with 0 rows leaves
		// it true. The next restore, after rows are loaded, selects row 0 and sets it to false, so
		// later restores use the stored selection.
		selectFirstRow = getRowCount() == 0;
	}
}
