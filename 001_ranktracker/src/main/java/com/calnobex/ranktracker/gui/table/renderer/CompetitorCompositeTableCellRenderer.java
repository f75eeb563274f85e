/*
 * Chooses per cell between the Google Ads competition renderer and the plain competition renderer.
 * The Google Ads one is used only when the value is non-null, the row object passes the predicate,
 * and GoogleAdsCompetition.isAdwordsCompetition accepts the value. Everything else, null included,
 * goes to the plain renderer.
 */
package com.calnobex.ranktracker.gui.table.renderer;

import com.calnobex.commons.application.gui.ctable.AbstractCustomizableTable;
import com.calnobex.commons.application.gui.ctable.model.AbstractCustomizibleTableModel;
import com.calnobex.commons.collectors.keyword.api.data.GoogleAdsCompetition;

import java.awt.Component;
import java.util.function.Predicate;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class CompetitorCompositeTableCellRenderer<T> implements TableCellRenderer {
    private CompetitionTableCellRenderer competitionTableCellRenderer;
    private GoogleAdsCompetitionTableCellRenderer googleAdsCompetitionTableCellRenderer;
    /**
     * Tested against the row object from the table model. The no-arg constructor passes a
     * predicate that always returns false, so every cell then uses the plain renderer.
     */
    private Predicate<T> googleAdwordsPredicate;

    public CompetitorCompositeTableCellRenderer() {
        this(o ->false);
    }

    public CompetitorCompositeTableCellRenderer(Predicate<T> googleAdwordsPredicate) {
        this.googleAdwordsPredicate = googleAdwordsPredicate;
        this.competitionTableCellRenderer = new CompetitionTableCellRenderer();
        this.googleAdsCompetitionTableCellRenderer = new GoogleAdsCompetitionTableCellRenderer();
    }

    @SuppressWarnings("unchecked")
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // The table must be an AbstractCustomizableTable. The row Swing passes in is given to
        // getRow as is.
        AbstractCustomizibleTableModel tableModel = ((AbstractCustomizableTable) table).getCustomizibleTableModel();
        // Because of the && order, the predicate runs only for non-null values, and the Double
        // cast runs only after both earlier tests pass. The row object is cast to T unchecked.
        if ((value != null) && googleAdwordsPredicate.test((T)tableModel.getRow(row)) && GoogleAdsCompetition.isAdwordsCompetition((Double) value)) {
            return googleAdsCompetitionTableCellRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        }
        return competitionTableCellRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    }
}
