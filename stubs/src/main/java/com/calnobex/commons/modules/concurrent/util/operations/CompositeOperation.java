package com.calnobex.commons.modules.concurrent.util.operations;

import com.calnobex.commons.localization.IStringKey;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Stand-in for the maker's framework: an operation made of sub-operations; subclasses decide how they run. */
public abstract class CompositeOperation extends Operation {

	private final List<Operation> subOperations = new ArrayList<>();

	protected CompositeOperation(IStringKey name) {
		super(name);
	}

	public synchronized void addSubOperation(Operation operation) {
		subOperations.add(operation);
	}

	public void addSubOperations(Collection<? extends Operation> operations) {
		operations.forEach(this::addSubOperation);
	}

	public synchronized List<Operation> getSubOperations() {
		return new ArrayList<>(subOperations);
	}

	public int getSubOperationCount() {
		return getSubOperations().size();
	}

	@Override
	public List<Throwable> getAllExceptions() {
		List<Throwable> exceptions = super.getAllExceptions();
		getSubOperations().forEach(op -> exceptions.addAll(op.getAllExceptions()));
		return exceptions;
	}

	@Override
	public void stop() {
		super.stop();
		getSubOperations().forEach(Operation::stop);
	}

	@Override
	public double getProgress() {
		List<Operation> operations = getSubOperations();
		return isFinished() || operations.isEmpty() ? super.getProgress()
				: operations.stream().mapToDouble(Operation::getProgress).sum() / operations.size();
	}
}
