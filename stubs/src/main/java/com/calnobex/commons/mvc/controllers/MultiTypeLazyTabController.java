package com.calnobex.commons.mvc.controllers;

import com.calnobex.commons.localization.stringkey.StringKey;

/** Stand-in for the maker's framework: tabs of different controller classes, each view made when its tab is first shown. */
public abstract class MultiTypeLazyTabController extends TabController<PresentationController> {
	protected MultiTypeLazyTabController(String name) {
	}

	protected <T extends PresentationController> T addTab(StringKey title, Class<T> type) {
		return addTab(title, null, createChild(type));
	}
}
