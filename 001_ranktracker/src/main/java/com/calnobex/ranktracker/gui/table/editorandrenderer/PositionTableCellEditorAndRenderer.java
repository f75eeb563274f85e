/*
 * Pairs a renderer and an editor so a customizable table can get both from one object; each getter
 * returns exactly the instance passed to the constructor, never a new one.
 */
package com.calnobex.ranktracker.gui.table.editorandrenderer;

import com.calnobex.commons.application.gui.ctable.TableCellEditorAndRenderer;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * A position cell: drawn by the position renderer; a click starts the editor.
 */
public class PositionTableCellEditorAndRenderer implements TableCellEditorAndRenderer {
    private final TableCellEditor editor;
    private final TableCellRenderer renderer;

    /**
     * Takes the renderer first and the editor second, the reverse of the field and getter order,
     * so call sites must keep this argument order.
     */
    public PositionTableCellEditorAndRenderer(TableCellRenderer positionRenderer, TableCellEditor editor) {
        this.editor = editor;
        this.renderer = positionRenderer;
    }

    @Override
    public TableCellEditor getEditor() {
        return editor;
    }

    @Override
    public TableCellRenderer getRenderer() {
        return renderer;
    }
}
