package com.calnobex.commons.mvc.controllers;

import com.calnobex.commons.gui.locale.LocalizedPanel;

import java.awt.CardLayout;
import java.util.HashMap;
import java.util.Map;

/** Stand-in for the maker's framework: shows one child controller's view at a time, one card per class. */
public abstract class CardController extends PanelController {
	private final Map<Class<?>, PresentationController> cards = new HashMap<>();
	private PresentationController activeController;

	@Override
	protected LocalizedPanel createView() {
		return new LocalizedPanel(new CardLayout());
	}

	public <T extends PresentationController> T showCard(Class<T> type) {
		PresentationController card = cards.get(type);
		if (card == null) {
			card = createSubController(type);
			cards.put(type, card);
			getView().add(card.getContainer(), type.getName());
		}
		activeController = card;
		((CardLayout) getView().getLayout()).show(getView(), type.getName());
		card.activated();
		return type.cast(card);
	}

	public PresentationController getActiveController() {
		return activeController;
	}
}
