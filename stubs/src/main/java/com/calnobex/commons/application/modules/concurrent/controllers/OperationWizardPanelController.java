package com.calnobex.commons.application.modules.concurrent.controllers;

import com.calnobex.commons.mvc.controllers.PresentationController;
import com.calnobex.commons.mvc.controllers.wizard.WizardDialogController;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;

import java.awt.BorderLayout;
import java.awt.EventQueue;

/**
 * Stand-in for the maker's framework: a wizard page showing the panel of the operation it runs (a child of the class
 * given); a {@link CompositeOperationPanelController} child is started when the page is first shown, unless told not to.
 * While it runs the wizard can't move; when it ends with usable results the wizard goes on to the next page, else
 * back to the page the dialog was told to roll back to.
 */
public abstract class OperationWizardPanelController<C extends PresentationController> extends WizardPanelController {
	private final Class<C> operationPanelControllerClass;
	private final boolean startOnShow;
	private C operationPanelController;
	private boolean started;
	private boolean running;

	protected OperationWizardPanelController(Class<C> operationPanelControllerClass) {
		this(operationPanelControllerClass, true);
	}

	protected OperationWizardPanelController(Class<C> operationPanelControllerClass, boolean startOnShow) {
		this.operationPanelControllerClass = operationPanelControllerClass;
		this.startOnShow = startOnShow;
	}

	@Override
	protected void initController() throws Exception {
		super.initController();
		operationPanelController = createSubController(operationPanelControllerClass, BorderLayout.CENTER);
	}

	@Override
	protected void refreshData() throws Exception {
		super.refreshData();
		if (startOnShow && !started && operationPanelController instanceof CompositeOperationPanelController<?> c) {
			started = running = true;
			EventQueue.invokeLater(getWizardDialogController()::updatePage);
			c.start(ok -> {
				running = false;
				WizardDialogController wizard = getWizardDialogController();
				wizard.updatePage();
				if (ok)
					wizard.next();
				else
					wizard.rollback();
			});
		}
	}

	@Override
	protected boolean canGoBack() {
		return !running;
	}

	@Override
	protected boolean canGoNext() {
		return !running;
	}
}
