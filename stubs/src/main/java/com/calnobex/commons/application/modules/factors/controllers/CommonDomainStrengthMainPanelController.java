package com.calnobex.commons.application.modules.factors.controllers;

import com.calnobex.commons.application.modules.factors.views.CommonDomainStrengthPanelView;
import com.calnobex.commons.application.service.ProjectService;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.mvc.controllers.PresentationController;

import java.awt.BorderLayout;
import java.awt.Container;

/** Stand-in for the maker's framework: the domain strength module; its view holds the card controller's view. */
public abstract class CommonDomainStrengthMainPanelController<T extends PresentationController> extends PresentationController {
	private final Class<T> cardClass;

	protected CommonDomainStrengthMainPanelController(Class<T> cardClass) {
		this.cardClass = cardClass;
	}

	protected abstract CommonDomainStrengthPanelView createSeoFactorsViewPanelView();

	@Override
	protected Container createView() {
		return createSeoFactorsViewPanelView();
	}

	@Override
	protected void initController() throws Exception {
		createSubController(cardClass, BorderLayout.CENTER);
	}

	@Override
	protected void refreshData() {
	}

	protected ProjectService getProjectService() {
		return getNotNullProvider(ProjectServiceProvider.class).getProjectService();
	}
}
