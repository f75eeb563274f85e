package com.calnobex.commons.mvc.controllers;

import com.calnobex.commons.gui.locale.LocalizedPanel;

import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import java.awt.BorderLayout;

/**
 * Stand-in for the maker's framework: two child controllers in a split pane. The orientation is that of
 * {@link JSplitPane} (0 = one above the other); the divider location is a proportion of the size.
 */
public abstract class SplitPaneController<L extends PresentationController, R extends PresentationController> extends PanelController {
	protected double proportionalLocation;
	private final int orientation;
	private final Class<L> leftTopClass;
	private final Class<R> rightBottomClass;
	private JSplitPane splitPane;
	private L leftTopController;
	private R rightBottomController;

	protected SplitPaneController(double proportionalLocation, int orientation, Class<L> leftTopClass, Class<R> rightBottomClass) {
		this.proportionalLocation = proportionalLocation;
		this.orientation = orientation;
		this.leftTopClass = leftTopClass;
		this.rightBottomClass = rightBottomClass;
	}

	@Override
	protected LocalizedPanel createView() {
		splitPane = new JSplitPane(orientation);
		splitPane.setResizeWeight(proportionalLocation);
		LocalizedPanel view = new LocalizedPanel(new BorderLayout());
		view.add(splitPane);
		return view;
	}

	@Override
	protected void initController() {
		leftTopController = createSubController(leftTopClass);
		rightBottomController = createSubController(rightBottomClass);
		splitPane.setLeftComponent(leftTopController.getContainer());
		splitPane.setRightComponent(rightBottomController.getContainer());
		setProportionalLocation(proportionalLocation);
	}

	public void setProportionalLocation(double location) {
		splitPane.setResizeWeight(location);
		SwingUtilities.invokeLater(() -> splitPane.setDividerLocation(location));
	}

	public JSplitPane getSplitPaneView() {
		return splitPane;
	}

	public L getLeftTopController() {
		return leftTopController;
	}

	public R getRightBottomController() {
		return rightBottomController;
	}
}
