package com.calnobex.commons.application.gui.ctable;

import com.calnobex.commons.application.gui.ctable.editor.ClickableURLTableCellEditor;
import com.calnobex.commons.application.gui.ctable.renderer.AppearingClickableURLTableCellRenderer;

/** Stand-in for the maker's framework: the older name of {@link AppearingClickableURLTableCellRenderer}. */
public class ApearingClickableURLTableCellRenderer extends AppearingClickableURLTableCellRenderer {
	public ApearingClickableURLTableCellRenderer(ClickableURLTableCellEditor editor) {
		super(editor);
	}
}
