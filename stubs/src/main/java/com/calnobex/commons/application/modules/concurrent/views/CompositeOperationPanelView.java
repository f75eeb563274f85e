package com.calnobex.commons.application.modules.concurrent.views;

import com.calnobex.commons.mvc.controllers.Controller;

import javax.swing.JPanel;
import javax.swing.JProgressBar;
import java.awt.BorderLayout;

/** Stand-in for the maker's framework: the panel of a running operation, with its progress bar at the bottom. */
public class CompositeOperationPanelView extends JPanel {
	private final JProgressBar progressBar = new JProgressBar(0, 100);

	public CompositeOperationPanelView(Controller controller) {
		super(new BorderLayout());
		add(progressBar, BorderLayout.SOUTH);
	}

	public JProgressBar getProgressBar() {
		return progressBar;
	}
}
