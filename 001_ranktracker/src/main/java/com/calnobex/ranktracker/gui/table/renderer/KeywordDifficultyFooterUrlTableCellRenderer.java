/*
 * Renders a URL cell in the keyword difficulty footer table, with two buttons on the right and a
 * disabled caption label on the west side. buildLayout creates the caption hidden. Each render
 * call sets the caption's text and visibility from the table's row count, then delegates to the
 * base renderer.
 */
package com.calnobex.ranktracker.gui.table.renderer;

import com.calnobex.commons.gui.ctable.RightMultiButtonTableCellRenderer;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.iconset.ButtonIconSetSVG;
import com.calnobex.commons.gui.util.CommonIconStore;
import com.calnobex.commons.gui.util.IconSize;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.util.Pair;
import com.calnobex.ranktracker.gui.icon.AppIconStore;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.List;

import javax.swing.CellEditor;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class KeywordDifficultyFooterUrlTableCellRenderer  extends RightMultiButtonTableCellRenderer<DefaultTableCellRenderer> {
    /**
     * String key for the caption on row 0 when the table has two rows.
     */
    public static final String FOUND_KEY = "footerTable.keywordDifficulty.urlFoundLabel";
    /**
     * String key for the caption on row 1 when the table has two rows.
     */
    public static final String LANDING_KEY = "footerTable.keywordDifficulty.landingPageLabel";

    /**
     * Assigned only in buildLayout, so that method must run before any render call reaches the
     * code below.
     */
    private LocalizedLabel info;

    public KeywordDifficultyFooterUrlTableCellRenderer(DefaultTableCellRenderer tableCell, CellEditor cellEditor) {
        // The two buttons are an open-URL button and an add-landing-page button, each with a 16x16
        // SVG icon.
        super(tableCell, cellEditor, new Pair[]{Pair.create(new CommonsStringKey("table.url.button"), new ButtonIconSetSVG(CommonIconStore.OPEN_URL, IconSize._16x16)),
                Pair.create(new CommonsStringKey("table.url.addLandingPage"), new ButtonIconSetSVG(AppIconStore.CHAIN, IconSize._16x16))});
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // Checked only when assertions are enabled; with more rows, every row past 0 still gets
        // the landing-page caption.
        assert table.getRowCount() <= 2;
        // With two rows, row 0 shows the found caption and row 1 the landing caption; a one-row
        // table hides the caption.
        if(table.getRowCount() == 2) {
            if(row == 0) {
                info.setKey(new CommonsStringKey(FOUND_KEY));
                info.setVisible(true);
            } else {
                info.setKey(new CommonsStringKey(LANDING_KEY));
                info.setVisible(true);
            }
        } else {
            info.setVisible(false);
        }
        return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    }

    @Override
    protected void buildLayout(DefaultTableCellRenderer tableCell, List<JButton> controls) {
        super.buildLayout(tableCell, controls);
        info = new LocalizedLabel();
        info.setEnabled(false);
        add(info, BorderLayout.WEST);
        info.setVisible(false);
    }
}
