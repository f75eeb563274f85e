/*
 * Draws keyword-difficulty cells through KeywordDifficultyTableCellRenderer and adds a clickable
 * 16x16 update icon button from the shared icon store.
 */
package com.calnobex.ranktracker.views.table.columns;

import com.calnobex.commons.gui.locale.iconset.ButtonIconSetSVG;
import com.calnobex.commons.gui.renderer.ClickableTableCellRenderer;
import com.calnobex.commons.gui.util.CommonIconStore;
import com.calnobex.commons.gui.util.IconSize;

import javax.swing.table.TableCellEditor;

public class ClickableKeywordDifficultyTableCellRenderer extends ClickableTableCellRenderer {

    public ClickableKeywordDifficultyTableCellRenderer(TableCellEditor tableCellEditor) {
        super(new KeywordDifficultyTableCellRenderer(),
                tableCellEditor,
                new ButtonIconSetSVG(CommonIconStore.UPDATE, IconSize._16x16),
                4);
    }

    @Override
    protected boolean isValueEmpty(Object value) {
        return false;
    }
}
