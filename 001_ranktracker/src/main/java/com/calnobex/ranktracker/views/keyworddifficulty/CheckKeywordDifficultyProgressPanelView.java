/*
 * Progress panel for the keyword difficulty check, which adds nothing to the composite operation
 * panel built from the given controller.
 */
package com.calnobex.ranktracker.views.keyworddifficulty;

import com.calnobex.commons.application.modules.concurrent.views.CompositeOperationPanelView;
import com.calnobex.commons.mvc.controllers.Controller;

public class CheckKeywordDifficultyProgressPanelView extends
		CompositeOperationPanelView {

	public CheckKeywordDifficultyProgressPanelView(Controller controller) {
		super(controller);
	}
}
