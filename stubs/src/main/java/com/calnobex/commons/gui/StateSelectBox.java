package com.calnobex.commons.gui;

/** Stand-in for the maker's framework: the three states of a tick box over a group (none, some, all ticked). */
public final class StateSelectBox {
	public enum State {
		NOT_SELECTED, PARTIALLY_SELECTED, SELECTED
	}

	private StateSelectBox() {
	}
}
