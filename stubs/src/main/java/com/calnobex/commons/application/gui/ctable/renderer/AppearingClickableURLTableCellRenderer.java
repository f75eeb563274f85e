package com.calnobex.commons.application.gui.ctable.renderer;

import com.calnobex.commons.application.gui.ctable.editor.ClickableURLTableCellEditor;
import com.calnobex.commons.gui.locale.iconset.ButtonIconSetSVG;
import com.calnobex.commons.gui.renderer.ApearingClickableTableCellRenderer;
import com.calnobex.commons.gui.renderer.ClickableTableCellRenderer;
import com.calnobex.commons.gui.renderer.URLTableCellRenderer;
import com.calnobex.commons.gui.util.CommonIconStore;
import com.calnobex.commons.gui.util.IconSize;

import java.util.function.Supplier;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/** Stand-in for the maker's framework: a URL cell that shows its open-URL button in the row under the pointer. */
public class AppearingClickableURLTableCellRenderer extends ApearingClickableTableCellRenderer {
	public AppearingClickableURLTableCellRenderer(ClickableURLTableCellEditor editor) {
		this(editor, URLTableCellRenderer::new);
	}

	public AppearingClickableURLTableCellRenderer(TableCellEditor editor) {
		this((ClickableURLTableCellEditor) editor);
	}

	public AppearingClickableURLTableCellRenderer(ClickableURLTableCellEditor editor, Supplier<? extends TableCellRenderer> renderer) {
		super(new ClickableTableCellRenderer(renderer.get(), editor, new ButtonIconSetSVG(CommonIconStore.OPEN_URL, IconSize._16x16)), renderer.get(), false);
	}
}
