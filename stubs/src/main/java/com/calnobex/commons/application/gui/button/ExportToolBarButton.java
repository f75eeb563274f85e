package com.calnobex.commons.application.gui.button;

import com.calnobex.commons.gui.locale.LocalizedToolBarButton;
import com.calnobex.commons.gui.locale.ToolBarButtonHelper;
import com.calnobex.commons.gui.locale.iconset.SVGIconSetBuilder;
import com.calnobex.commons.gui.util.CommonIconStore;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.localization.stringkey.StringKey;

/** Stand-in for the maker's framework: the toolbar button that exports a table. */
public class ExportToolBarButton extends LocalizedToolBarButton {
	public ExportToolBarButton() {
		this(new CommonsStringKey("toolbar.button.export"));
	}

	public ExportToolBarButton(StringKey key) {
		super(key, SVGIconSetBuilder.newInstance().buildButtonSet(CommonIconStore.EXPORT_2),
				"exportButton", ToolBarButtonHelper.TextPosition.RIGHT);
		setFocusable(false);
	}
}
