package com.calnobex.commons.application.util;

import com.calnobex.commons.bind.Binder;
import com.calnobex.commons.bind.BinderHolder;

import javax.swing.JSplitPane;
import java.beans.PropertyChangeListener;

/** Stand-in for the maker's framework: hands each move of a split pane's divider on, as a proportion of the pane, until unbound. */
public abstract class SplitPaneDividerLocationBinder extends Binder {
	private final JSplitPane splitPane;
	private final PropertyChangeListener listener;

	protected SplitPaneDividerLocationBinder(BinderHolder holder, JSplitPane splitPane) {
		super(holder);
		this.splitPane = splitPane;
		listener = e -> {
			int size = (splitPane.getOrientation() == JSplitPane.VERTICAL_SPLIT ? splitPane.getHeight() : splitPane.getWidth()) - splitPane.getDividerSize();
			if (size > 0)
				storeProportional(Math.min(1, Math.max(0, splitPane.getDividerLocation() / (double) size)));
		};
		splitPane.addPropertyChangeListener(JSplitPane.DIVIDER_LOCATION_PROPERTY, listener);
	}

	protected abstract void storeProportional(double proportional);

	@Override
	protected void unbind() {
		splitPane.removePropertyChangeListener(JSplitPane.DIVIDER_LOCATION_PROPERTY, listener);
	}
}
