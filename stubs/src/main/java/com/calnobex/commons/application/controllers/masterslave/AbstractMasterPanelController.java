package com.calnobex.commons.application.controllers.masterslave;

import com.calnobex.commons.mvc.controllers.PanelController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for the maker's framework: the master half of a master/slave pair; tells its listeners of selection changes. */
public abstract class AbstractMasterPanelController extends PanelController {
	private final List<MasterChangeListener> listeners = new CopyOnWriteArrayList<>();

	public void addMasterChangeListener(MasterChangeListener listener) {
		listeners.add(listener);
	}

	protected void fireMasterChanged() {
		for (MasterChangeListener l : listeners) {
			l.masterChanged();
		}
	}
}
