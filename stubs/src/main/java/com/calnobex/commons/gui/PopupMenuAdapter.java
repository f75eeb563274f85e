package com.calnobex.commons.gui;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/** Stand-in for the maker's framework: a popup menu listener that ignores what it doesn't override. */
public abstract class PopupMenuAdapter implements PopupMenuListener {
	@Override
	public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
	}

	@Override
	public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
	}

	@Override
	public void popupMenuCanceled(PopupMenuEvent e) {
	}

	/** A listener running the action each time the popup is about to show. */
	public static PopupMenuAdapter popupWillBecomeVisibleAction(Runnable action) {
		return new PopupMenuAdapter() {
			@Override
			public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
				action.run();
			}
		};
	}
}
