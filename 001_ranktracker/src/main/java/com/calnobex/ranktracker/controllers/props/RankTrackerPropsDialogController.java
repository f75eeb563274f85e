package com.calnobex.ranktracker.controllers.props;

import com.calnobex.commons.application.controllers.props.PropsDialogController;
import com.calnobex.commons.application.controllers.props.PropsTreeViewController;

/** The older preferences dialog: the project's and the application's settings tree. */
public class RankTrackerPropsDialogController extends PropsDialogController {
	@Override
	protected Class<? extends PropsTreeViewController> getPropsTreeViewControllerClass() {
		return RankTrackerPropsTreeViewController.class;
	}
}
