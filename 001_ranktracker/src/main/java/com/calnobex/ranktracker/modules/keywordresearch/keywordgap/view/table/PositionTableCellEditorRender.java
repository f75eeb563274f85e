/*
 * Fills a one-cell form on each render: setRendererValue rewrites the label and the panel's
 * tooltip from the wrapper. The URL in the tooltip comes from the supplier given at construction,
 * so it is read anew on every render and not stored.
 */
package com.calnobex.ranktracker.modules.keywordresearch.keywordgap.view.table;

import com.calnobex.commons.gui.treetable.editorrenderer.AbstractFormCellEditorRenderer;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.ranktracker.data.KeywordPosition;
import com.calnobex.ranktracker.data.PositionWrapper;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.text.DateFormat;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTable;

/**
 * Position cell: the position text, with the ranking URL, search engine and check date in the tooltip.
 */
public class PositionTableCellEditorRender extends AbstractFormCellEditorRenderer<PositionWrapper> {
    /**
     * Called on every render, so the tooltip always shows the supplier's current value.
     */
    private final Supplier<String> urlSupplier;
    private final JLabel positionLabel = new JLabel();

    public PositionTableCellEditorRender(Controller controller, Supplier<String> urlSupplier) {
        super("c:p:g", "c:d:g");
        this.urlSupplier = urlSupplier;
        add(positionLabel, cc.xy(1, 1));
    }

    @Override
    protected void setRendererValue(JTable table, PositionWrapper value, boolean isSelected, int row, int column) {
        // A missing wrapper, or one without a position, blanks the label and clears the tooltip,
        // so a reused renderer keeps nothing from an earlier row.
        if (value == null || value.getPosition() == null) {
            positionLabel.setText("");
            setToolTipText(null);
            return;
        }
        positionLabel.setText(KeywordPosition.getPositionDescription(value.getPosition().getPosition()));
        // Search engine and check date are each added after a comma only when present; with both
        // null the tooltip is the localized prefix plus the URL.
        setToolTipText(new RankTrackerStringKey("table.keywordGap.position.tooltip").getString() + " " + urlSupplier.get()
                + (value.getSearchEngineType() == null ? "" : ", " + value.getSearchEngineType().getName())
                + (value.getCheckDate() == null ? "" : ", " + DateFormat.getDateInstance().format(value.getCheckDate())));
    }

    @Override
    public AbstractButton getControlButton(int num) {
        return null;
    }
}
