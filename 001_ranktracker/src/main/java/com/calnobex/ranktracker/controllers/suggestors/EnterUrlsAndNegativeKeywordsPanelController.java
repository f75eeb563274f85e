/*
 * Composite panel that pairs a URL editor with a negative-keyword editor in one view.
 * initController builds both sub-controllers and gives each its sub-view from this controller's
 * view, which createView must have created first. The URL editor is attached to the slot returned
 * by getEnterKeywordsPanelView. refreshData is empty because the sub-controllers handle the data.
 */
package com.calnobex.ranktracker.controllers.suggestors;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.ranktracker.views.suggestors.EnterUrlAndNegativeKeywordsPanelView;

public class EnterUrlsAndNegativeKeywordsPanelController extends PanelController {

	@Override
	protected LocalizedPanel createView() {
		view = new EnterUrlAndNegativeKeywordsPanelView();
		return view;
	}

	@Override
	protected void initController() throws Exception {
		createSubController(EnterUrlsPanelController.class, new ControllerInitializer<EnterUrlsPanelController>() {

			@Override
			public void initController(EnterUrlsPanelController controller) {
				controller.setView(getView(EnterUrlsAndNegativeKeywordsPanelController.this).getEnterKeywordsPanelView());
			}
		});

		createSubController(EnterNegativeKeywordsPanelController.class, new ControllerInitializer<EnterNegativeKeywordsPanelController>() {

			@Override
			public void initController(EnterNegativeKeywordsPanelController controller) {
				controller.setView(getView(EnterUrlsAndNegativeKeywordsPanelController.this).getEnterNegativeKeywordsPanelView());
			}
		});
	}

	@Override
	protected void refreshData() throws Exception {

	}

	/**
	 * Lets the anonymous initializers read the outer controller's private view.
	 */
	static EnterUrlAndNegativeKeywordsPanelView getView(EnterUrlsAndNegativeKeywordsPanelController controller) {
		return controller.view;
	}

	private EnterUrlAndNegativeKeywordsPanelView view;
}
