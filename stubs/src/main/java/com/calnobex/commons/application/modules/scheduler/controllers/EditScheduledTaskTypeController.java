package com.calnobex.commons.application.modules.scheduler.controllers;

import com.calnobex.commons.mvc.controllers.PanelController;

import java.awt.BorderLayout;

/** Stand-in for the maker's framework: the part of the scheduled task editor made by the application: its card of task types. */
public abstract class EditScheduledTaskTypeController extends PanelController {
	private final Class<? extends ScheduledTaskTypeCardController> cardClass;
	private ScheduledTaskTypeCardController card;

	protected EditScheduledTaskTypeController(Class<? extends ScheduledTaskTypeCardController> cardClass) {
		this.cardClass = cardClass;
	}

	public ScheduledTaskTypeCardController getCard() {
		if (card == null)
			card = createChild(cardClass);
		return card;
	}

	@Override
	protected void initController() {
		getView().add(getCard().getContainer(), BorderLayout.CENTER);
	}
}
