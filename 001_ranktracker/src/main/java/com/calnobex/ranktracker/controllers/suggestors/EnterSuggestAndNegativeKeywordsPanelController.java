/*
 * Composite panel that puts the seed-keyword editor and the negative-keyword editor in one view.
 * initController creates both sub-controllers and gives each the matching sub-view of this
 * controller's view, so createView must already have run. refreshData does nothing because the
 * sub-controllers handle the data. continueOnError is a shared static flag that
 * EnterUrlsPanelController reads while validating.
 */
package com.calnobex.ranktracker.controllers.suggestors;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.ranktracker.views.suggestors.EnterSuggestAndNegativeKeywordsPanelView;

public class EnterSuggestAndNegativeKeywordsPanelController extends PanelController {
	/**
	 * Shared across all instances; EnterUrlsPanelController.validate reads it as
	 * skipInvalidValues.
	 */
	public static boolean continueOnError = false;

	@Override
	protected LocalizedPanel createView() {
		view = new EnterSuggestAndNegativeKeywordsPanelView();
		return view;
	}

	@Override
	protected void initController() throws Exception {
		createSubController(EnterKeywordsPanelController.class, new ControllerInitializer<EnterKeywordsPanelController>() {

			@Override
			public void initController(EnterKeywordsPanelController controller) {
				controller.setView(getView(EnterSuggestAndNegativeKeywordsPanelController.this).getEnterKeywordsPanelView());
			}
		});

		createSubController(EnterNegativeKeywordsPanelController.class, new ControllerInitializer<EnterNegativeKeywordsPanelController>() {

			@Override
			public void initController(EnterNegativeKeywordsPanelController controller) {
				controller.setView(getView(EnterSuggestAndNegativeKeywordsPanelController.this).getEnterNegativeKeywordsPanelView());
			}
		});
	}

	@Override
	protected void refreshData() throws Exception {

	}

	/**
	 * Lets the anonymous initializers read the outer controller's private view.
	 */
	static EnterSuggestAndNegativeKeywordsPanelView getView(EnterSuggestAndNegativeKeywordsPanelController controller) {
		return controller.view;
	}

	private EnterSuggestAndNegativeKeywordsPanelView view;

}
