package com.calnobex.commons.application.modules.concurrent.controllers;

import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.modules.concurrent.util.operations.Operation;
import com.calnobex.commons.modules.concurrent.util.operations.OperationState;
import com.calnobex.commons.mvc.controllers.ModalDialogController;
import com.calnobex.commons.mvc.views.DialogView;

import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.Timer;
import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.FlowLayout;

/**
 * Stand-in for the maker's framework: a modal dialog that runs one operation on a background thread, showing its name
 * and progress; Stop stops it. show returns when the operation has ended: 0 when it ended OK.
 */
public class SingleOperationDialogController extends ModalDialogController {

	public SingleOperationDialogController() {
		super(new CommonsStringKey("operation.dialog.title"), "SingleOperationDialog");
	}

	public int show(Operation operation) {
		DialogView dialog = getDialogView();
		JProgressBar progressBar = new JProgressBar(0, 100);
		dialog.getContentPane().add(new JLabel(operation.getName() == null ? " " : operation.getName().getString()), BorderLayout.NORTH);
		dialog.getContentPane().add(progressBar, BorderLayout.CENTER);
		addButton(dialog, new CommonsStringKey("operation.dialog.stop"), FlowLayout.RIGHT, operation::stop);
		Timer timer = new Timer(200, e -> progressBar.setValue((int) (operation.getProgress() * 100)));
		timer.start();
		new Thread(() -> {
			operation.executeOperation();
			EventQueue.invokeLater(() -> close(operation.getOperationState() == OperationState.OK));
		}, "operation").start();
		int status = showMe();
		timer.stop();
		return status;
	}
}
