package com.calnobex.commons.application.modules.concurrent.controllers;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.modules.captcha.DefaultSearchEngineManager;
import com.calnobex.commons.application.modules.concurrent.views.CompositeOperationPanelView;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.io.searchengine.searchengines.data.ISearchEngineHumanEmulationStrategy;
import com.calnobex.commons.modules.concurrent.util.operations.Operation;
import com.calnobex.commons.modules.concurrent.util.operations.OperationState;
import com.calnobex.commons.mvc.controllers.PresentationController;

import javax.swing.Timer;
import java.awt.Container;
import java.awt.EventQueue;
import java.util.function.Consumer;

/**
 * Stand-in for the maker's framework: a panel that runs the operation made by {@link #createRootOperation()} on a
 * background thread, refreshing {@link #showStatus()} and the progress bar, then calls {@link #cleanup} on the EDT.
 */
public abstract class CompositeOperationPanelController<T extends Operation> extends PresentationController {
	private CompositeOperationPanelView view;
	private T rootOperation;

	protected abstract CompositeOperationPanelView createCompositeOperationPanelView();

	protected abstract T createRootOperation() throws Exception;

	/** Returns whether the results may be used (false: go no further). */
	protected abstract boolean cleanup(T rootOperation, boolean cancelled);

	protected void showStatus() {
	}

	@Override
	protected Container createView() {
		return view = createCompositeOperationPanelView();
	}

	/** Runs the operation; done gets the result of {@link #cleanup}. */
	public void start(Consumer<Boolean> done) throws Exception {
		T operation = rootOperation = createRootOperation();
		Timer timer = new Timer(300, e -> {
			showStatus();
			view.getProgressBar().setValue((int) (operation.getProgress() * 100));
		});
		timer.start();
		new Thread(() -> {
			operation.executeOperation();
			EventQueue.invokeLater(() -> {
				timer.stop();
				showStatus();
				done.accept(cleanup(operation, operation.getOperationState() == OperationState.STOPPED));
			});
		}, "operation").start();
	}

	public void stop() {
		if (rootOperation != null)
			rootOperation.stop();
	}

	protected ISearchEngineHumanEmulationStrategy getHumanEmulationStrategy() {
		return ((ApplicationControllerImpl<?>) getApplicationController()).getParameters().getSearchEngineHumanEmulationStrategy();
	}

	protected SearchEngineManager getSearchEngineManager() {
		return new DefaultSearchEngineManager(this, ((ApplicationControllerImpl<?>) getApplicationController()).getConnectionSettings(), null, null);
	}
}
