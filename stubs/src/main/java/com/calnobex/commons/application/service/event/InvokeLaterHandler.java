package com.calnobex.commons.application.service.event;

import javax.swing.SwingUtilities;

/** Stand-in for the maker's framework: handles the event later on the Swing thread. */
public class InvokeLaterHandler<E extends ApplicationEvent> implements Handler<E> {
	private final Handler<E> handler;

	public InvokeLaterHandler(Handler<E> handler) {
		this.handler = handler;
	}

	@Override
	public void handle(E event) {
		SwingUtilities.invokeLater(() -> handler.handle(event));
	}
}
