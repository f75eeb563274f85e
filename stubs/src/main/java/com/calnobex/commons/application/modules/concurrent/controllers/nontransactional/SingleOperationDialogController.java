package com.calnobex.commons.application.modules.concurrent.controllers.nontransactional;

/**
 * Stand-in for the maker's framework: the operation dialog whose operation changes nothing that would need undoing. The
 * dialog itself is the panel that answers the operation's questions to the user.
 */
public class SingleOperationDialogController extends com.calnobex.commons.application.modules.concurrent.controllers.SingleOperationDialogController {

	public SingleOperationDialogController getOperationPanelController() {
		return this;
	}
}
