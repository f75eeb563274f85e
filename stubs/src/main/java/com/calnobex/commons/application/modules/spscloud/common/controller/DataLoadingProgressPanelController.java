package com.calnobex.commons.application.modules.spscloud.common.controller;

import com.calnobex.commons.application.modules.spscloud.common.DataLoadingProvider;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.modules.concurrent.util.operations.Operation;
import com.calnobex.commons.modules.concurrent.util.operations.OperationState;
import com.calnobex.commons.mvc.controllers.PanelController;

import javax.swing.JLabel;
import javax.swing.JProgressBar;
import java.awt.BorderLayout;
import java.awt.EventQueue;

/**
 * Stand-in for the maker's framework: on each refresh runs the operation made by createRootOperation on a
 * background thread under a progress bar; a good run goes to applyOperationResult and the provider's
 * loadingFinished, a failed one leaves its message in the panel.
 */
public abstract class DataLoadingProgressPanelController<O extends Operation> extends PanelController {
	private final StringKey title;
	private final JLabel label = new JLabel();
	private final JProgressBar progressBar = new JProgressBar();
	private O operation;

	protected DataLoadingProgressPanelController(StringKey title) {
		this.title = title;
	}

	@Override
	protected LocalizedPanel createView() {
		LocalizedPanel panel = new LocalizedPanel(new BorderLayout());
		panel.add(label, BorderLayout.NORTH);
		panel.add(progressBar, BorderLayout.SOUTH);
		return panel;
	}

	protected abstract O createRootOperation();

	protected abstract void applyOperationResult(DataLoadingProvider provider, O operation);

	@Override
	protected void refreshData() throws Exception {
		DataLoadingProvider<?> provider = getNotNullProvider(DataLoadingProvider.class);
		O op = operation = createRootOperation();
		label.setText(title.getString());
		progressBar.setVisible(true);
		progressBar.setIndeterminate(true);
		new Thread(() -> {
			op.executeOperation();
			EventQueue.invokeLater(() -> {
				progressBar.setIndeterminate(false);
				if (op.getOperationState() == OperationState.OK) {
					applyOperationResult(provider, op);
					provider.loadingFinished();
				} else {
					progressBar.setVisible(false);
					label.setText(op.getException() == null ? op.getOperationState().name() : op.getException().getMessage());
				}
			});
		}, "data loading").start();
	}

	/** Stops the running operation, if any. */
	public void stop() {
		if (operation != null)
			operation.stop();
	}
}
