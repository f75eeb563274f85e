/*
 * Draws a keyword-group cell with the group renderer plus a 16x16 move-to-group icon button,
 * linked to the given editor.
 */
package com.calnobex.ranktracker.gui.table.renderer;

import com.calnobex.commons.gui.locale.iconset.ButtonIconSetSVG;
import com.calnobex.commons.gui.util.IconSize;
import com.calnobex.ranktracker.gui.icon.AppIconStore;

import javax.swing.table.TableCellEditor;

public class KeywordGroupClickableTableCellRenderer extends com.calnobex.commons.gui.renderer.ClickableTableCellRenderer {
    public KeywordGroupClickableTableCellRenderer(TableCellEditor tableCellEditor) {
        super(new KeywordGroupTableCellRenderer(), tableCellEditor, new ButtonIconSetSVG(AppIconStore.RT_TO_GROUP, IconSize._16x16));
    }

    /**
     * Reports no value as empty, null included.
     */
    protected boolean isValueEmpty(Object value) {
        return false;
    }
}
