package com.calnobex.commons.application.gui.ctable.model;

import com.calnobex.commons.util.ThreadSafeUtil;
import com.calnobex.commons.util.collection.ObservableListImpl;

import java.util.List;

/** Stand-in for the maker's framework: a list model over a list its owner changes and then reports (at once on the event thread). */
public class ObservableCustomizibleListModel<T> extends CustomizibleListModel<T> {
	public ObservableCustomizibleListModel(List<T> list) {
		super(list);
		if (list instanceof ObservableListImpl) {
			((ObservableListImpl<T>) list).addListener(() -> ThreadSafeUtil.runInDispatchThread(this::fireChangedNow));
		}
	}
}
