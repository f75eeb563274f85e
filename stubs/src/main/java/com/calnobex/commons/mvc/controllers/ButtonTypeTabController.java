package com.calnobex.commons.mvc.controllers;

import com.calnobex.commons.localization.Localizator;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.views.ButtonTabView;
import com.calnobex.commons.mvc.views.TabView;

/** Stand-in for the maker's framework: tabs of different controller classes, chosen by the buttons of a {@link ButtonTabView}. */
public abstract class ButtonTypeTabController extends TabController<PresentationController> {
	/** The button texts are set when made; the language never changes here. */
	protected final Localizator localizator = () -> {
	};
	private final int alignment;
	private final String buttonTabKey;

	protected ButtonTypeTabController(int alignment, String buttonTabKey) {
		this.alignment = alignment;
		this.buttonTabKey = buttonTabKey;
	}

	@Override
	protected TabView createView() {
		return createButtonTabView(alignment, buttonTabKey);
	}

	protected ButtonTabView createButtonTabView(int alignment, String buttonTabKey) {
		return new ButtonTabView(alignment, localizator, buttonTabKey);
	}

	protected <T extends PresentationController> T addTab(StringKey title, Class<T> type) {
		((ButtonTabView) getTabView()).addButton(title.getString());
		return addTab(title, null, createChild(type));
	}

	/** Creates a controller whose view sits beside the tab buttons. */
	protected <T extends PresentationController> T createContentController(Class<T> type, ButtonTabView.DefaultContainerLayout layout) {
		return addChildContainerHandler(type, c -> ((ButtonTabView) getTabView()).addContent(c, layout));
	}

	/** Brings the first tab holding a controller of the class to the front. */
	public <T> T activateTab(Class<T> type) {
		for (PresentationController tab : getTabs())
			if (type.isInstance(tab)) {
				activateTab(tab);
				return type.cast(tab);
			}
		return null;
	}
}
