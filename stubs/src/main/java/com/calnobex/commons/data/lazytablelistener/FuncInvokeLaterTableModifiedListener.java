package com.calnobex.commons.data.lazytablelistener;

/** Stand-in for the maker's framework: runs the given action once, later, after a burst of table changes. */
public class FuncInvokeLaterTableModifiedListener extends SimpleInvokeLaterTableModifiedListener {
	private final Runnable action;

	public FuncInvokeLaterTableModifiedListener(Runnable action) {
		this.action = action;
	}

	@Override
	public void updateLater() {
		action.run();
	}
}
