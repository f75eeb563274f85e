package com.calnobex.commons.application.modules.bind;

import com.calnobex.commons.data.TableModifiedAdapter;
import com.calnobex.commons.data.TableModifiedEvent;
import com.calnobex.commons.mvc.controllers.PresentationController;

/** Stand-in for the maker's framework: refreshes a controller when the project's tags change. */
public class TagsTableModifiedListener extends TableModifiedAdapter {
	private final PresentationController controller;

	public TagsTableModifiedListener(PresentationController controller) {
		this.controller = controller;
	}

	@Override
	public void tableModified(TableModifiedEvent event) {
		controller.invalidateData();
	}
}
