/*
 * Chooses between two competition renderers per cell. The Adwords renderer handles a non-null
 * value whose row isGoogleAdwordsCompetitionType accepts and which
 * AdwordsCompetition.isAdwordsCompetition recognises. The plain competition renderer handles every
 * other case. The table must be an AbstractCustomizableTable, because the row object is fetched
 * from its customizable model. Since isGoogleAdwordsCompetitionType returns false here, only
 * subclasses that override it ever reach the Adwords renderer.
 */
package com.calnobex.ranktracker.gui;

import com.calnobex.commons.application.gui.ctable.AbstractCustomizableTable;
import com.calnobex.commons.application.gui.ctable.model.AbstractCustomizibleTableModel;
import com.calnobex.commons.io.searchengine.keyword.collectors.data.AdwordsCompetition;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class CompetitorCompositeTableCellRenderer implements TableCellRenderer {

	/**
	 * Both delegates are created once per instance and reused for every cell.
	 */
	private CompetitionTableCellRenderer competitionRenderer = new CompetitionTableCellRenderer();
	private GoogleAdwordsCompetitionTableCellRenderer adwordsRenderer = new GoogleAdwordsCompetitionTableCellRenderer();

	public CompetitorCompositeTableCellRenderer() {
		super();
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		AbstractCustomizableTable abstractCustomizableTable = (AbstractCustomizableTable) table;
		AbstractCustomizibleTableModel customizibleTableModel = abstractCustomizableTable.getCustomizibleTableModel();
		// The null check comes first, so a null value never reaches the Double cast in
		// isAdwordsCompetition.
		if (value != null && isGoogleAdwordsCompetitionType(customizibleTableModel.getRow(row))) {
			if (AdwordsCompetition.isAdwordsCompetition((Double) value))
				return adwordsRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			else
				return competitionRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		}
		return competitionRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
	}

	/**
	 * Override, if the implementation needs to use the {@link GoogleAdwordsCompetitionTableCellRenderer}
	 * @param row {@link Object} row
	 * @return false by default
	 */
	public boolean isGoogleAdwordsCompetitionType(Object row) {
		return false;
	}
}
