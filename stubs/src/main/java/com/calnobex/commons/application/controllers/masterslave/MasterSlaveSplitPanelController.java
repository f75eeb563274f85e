package com.calnobex.commons.application.controllers.masterslave;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.mvc.controllers.PresentationController;

import java.awt.BorderLayout;

import javax.swing.JSplitPane;

/**
 * Stand-in for the maker's framework: a split pane with a master panel and a slave panel; the slave, if it
 * is {@link MasterChangeAware}, is told of every master change.
 */
public abstract class MasterSlaveSplitPanelController<M extends AbstractMasterPanelController, S extends PresentationController> extends PanelController {
	private final double ratio;
	private final int orientation;
	private final Class<M> masterClass;
	private final Class<S> slaveClass;
	private M masterController;
	private S slaveController;

	protected MasterSlaveSplitPanelController(double ratio, int orientation, Class<M> masterClass, Class<S> slaveClass) {
		this.ratio = ratio;
		this.orientation = orientation;
		this.masterClass = masterClass;
		this.slaveClass = slaveClass;
	}

	@Override
	protected LocalizedPanel createView() {
		LocalizedPanel panel = new LocalizedPanel(new BorderLayout());
		JSplitPane split = new JSplitPane(orientation);
		split.setResizeWeight(ratio);
		panel.add(split, BorderLayout.CENTER);
		masterController = addChildContainerHandler(masterClass, split::setLeftComponent);
		slaveController = addChildContainerHandler(slaveClass, split::setRightComponent);
		if (slaveController instanceof MasterChangeAware) {
			masterController.addMasterChangeListener((MasterChangeAware) slaveController);
		}
		return panel;
	}

	/** Reloads the master and the slave as well. */
	@Override
	public void invalidateData() {
		super.invalidateData();
		if (masterController != null) {
			masterController.invalidateData();
			slaveController.invalidateData();
		}
	}

	public M getMasterController() {
		getContainer();
		return masterController;
	}

	public S getSlaveController() {
		getContainer();
		return slaveController;
	}
}
