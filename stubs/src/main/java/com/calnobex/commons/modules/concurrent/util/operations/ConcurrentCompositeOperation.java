package com.calnobex.commons.modules.concurrent.util.operations;

import com.calnobex.commons.localization.IStringKey;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/** Stand-in for the maker's framework: runs its sub-operations side by side on a shared pool and waits for all of them. */
public class ConcurrentCompositeOperation extends CompositeOperation {

	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
		Thread thread = new Thread(r, "operation");
		thread.setDaemon(true);
		return thread;
	});

	public ConcurrentCompositeOperation(IStringKey name) {
		super(name);
	}

	@Override
	protected void execute() throws Exception {
		// sub-operations may add further ones when they finish; those run in the next round
		for (int started = 0; started < getSubOperationCount(); ) {
			List<Operation> operations = getSubOperations();
			List<Future<?>> futures = new ArrayList<>();
			for (Operation operation : operations.subList(started, operations.size())) {
				futures.add(EXECUTOR.submit(operation::executeOperation));
			}
			started = operations.size();
			try {
				for (Future<?> future : futures) {
					future.get();
				}
			} catch (InterruptedException e) {
				stop();
				throw e;
			} catch (ExecutionException e) {
				throw (Exception) e.getCause();
			}
		}
	}
}
