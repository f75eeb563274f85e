package com.calnobex.commons.application.modules.taskmanager.data;

import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.modules.concurrent.util.OperationStatistic;
import com.calnobex.commons.modules.concurrent.util.operations.Operation;
import com.calnobex.commons.modules.taskmanager.TaskId;

import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

/** Stand-in for the maker's framework: a task running one operation with the application's connection settings. */
public class ExecuteWithCommonTask extends TypedTask<Operation> {

	private final IProxifiedConnectionSettings connectionSettings;
	private final Supplier<? extends OperationStatistic> statisticSupplier;

	@SuppressWarnings({"unchecked", "rawtypes"})
	public <O extends Operation> ExecuteWithCommonTask(IProxifiedConnectionSettings connectionSettings, TaskId taskId, ProjectInfo projectInfo, O operation,
			Supplier<? extends OperationStatistic> statisticSupplier, Consumer<? super O> resultConsumer, ITaskInfo taskInfo,
			Runnable runAgainAction, ViewAction viewAction) {
		super(taskId, projectInfo, taskInfo, operation, (Consumer) resultConsumer, runAgainAction, viewAction);
		this.connectionSettings = connectionSettings;
		this.statisticSupplier = statisticSupplier;
	}

	/** Makes the action that opens a task's result; a type of its own so raw callers' lambdas still return a Runnable. */
	public interface ViewAction extends Function<TypedTask<?>, Runnable> {
	}

	public IProxifiedConnectionSettings getConnectionSettings() {
		return connectionSettings;
	}

	public OperationStatistic getOperationStatistic() {
		return statisticSupplier == null ? OperationStatistic.EMPTY : statisticSupplier.get();
	}

	@Override
	protected boolean hasResult() {
		return getOperationStatistic().hasResult();
	}
}
