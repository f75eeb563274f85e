package com.calnobex.commons.mvc.controllers;

import com.calnobex.commons.localization.stringkey.StringKey;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's framework: the sub-modules of a module, one tab each. When its tab strip is hidden,
 * the enclosing {@link ModulesTypeTabController} lists the sub-modules in its side bar.
 */
public abstract class SubModulesTabController extends TabController<PresentationController> {
	private final List<StringKey> titles = new ArrayList<>();

	protected SubModulesTabController(String name) {
	}

	public <T extends PresentationController> T addTab(StringKey title, Class<T> type, String moduleId) {
		titles.add(title);
		return addTab(title, null, createChild(type));
	}

	List<StringKey> getTitles() {
		return titles;
	}

	@Override
	void tabActivated(PresentationController controller) {
		if (getParent() instanceof ModulesTypeTabController modules)
			modules.updateSideBar();
	}
}
