package com.calnobex.commons.gui;

import com.calnobex.commons.gui.locale.LocalizedToolBarButton;
import com.calnobex.commons.gui.locale.iconset.SVGIconSetBuilder;
import com.calnobex.commons.gui.util.CommonIconStore;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;

/** Stand-in for the maker's framework: the toolbar button that opens the scheduled tasks. */
public class SchedulerFullButton extends LocalizedToolBarButton {
	public SchedulerFullButton() {
		super(new CommonsStringKey("toolbar.button.scheduler"), SVGIconSetBuilder.newInstance().setToolBarSize().buildButtonSet(CommonIconStore.SCHEDULER),
				"schedulerButton");
		setFocusable(false);
	}
}
