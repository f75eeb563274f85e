package com.calnobex.ranktracker.gui.table.renderer;

import com.calnobex.commons.gui.renderer.ApearingClickableTableCellRenderer;
import com.calnobex.ranktracker.data.providers.LandingPageRendererProvider;
import com.calnobex.ranktracker.gui.table.editor.ClickableFoundedUrlTableCellEditor;

import javax.swing.CellEditor;

/**
 * Found URL cell: the open/assign buttons show on the row under the mouse, the plain URL elsewhere.
 */
public class AppearingClickableFoundedUrlTableCellRenderer extends ApearingClickableTableCellRenderer {
    public AppearingClickableFoundedUrlTableCellRenderer(LandingPageRendererProvider provider, CellEditor editor) {
        super(ClickableFoundedUrlTableCellEditor.createRenderer(() -> provider, editor),
                ClickableFoundedUrlTableCellEditor.createUrlRenderer(() -> provider), false);
    }
}
