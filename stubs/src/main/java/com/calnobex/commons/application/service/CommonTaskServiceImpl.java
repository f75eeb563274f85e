package com.calnobex.commons.application.service;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.data.IProject;
import com.calnobex.commons.application.data.Project;
import com.calnobex.commons.application.modules.blockermanager.ProjectTypedTaskLock;
import com.calnobex.commons.application.modules.blockermanager.TaskLock;
import com.calnobex.commons.application.modules.blockermanager.TaskLockManager;
import com.calnobex.commons.application.modules.blockermanager.TypeTaskLock;
import com.calnobex.commons.application.modules.captcha.DefaultSearchEngineManager;
import com.calnobex.commons.application.modules.captcha.notif.CommonCaptchaNotificationFactory;
import com.calnobex.commons.application.modules.project.controllers.ProjectPanelController;
import com.calnobex.commons.application.modules.projectmanager.ProjectId;
import com.calnobex.commons.application.modules.tokenstore.tokenholder.ThreadSafeTokenHolder;
import com.calnobex.commons.application.modules.taskmanager.data.CommonTaskType;
import com.calnobex.commons.application.modules.taskmanager.data.ExecuteWithCommonTask;
import com.calnobex.commons.application.modules.taskmanager.data.ITaskInfo;
import com.calnobex.commons.application.modules.taskmanager.data.NeedApplyMode;
import com.calnobex.commons.application.modules.taskmanager.data.ProjectInfo;
import com.calnobex.commons.application.modules.taskmanager.data.SimpleTaskInfo;
import com.calnobex.commons.application.modules.taskmanager.data.TaskType;
import com.calnobex.commons.application.modules.taskmanager.data.TypedTask;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.io.utils.TokenHolder;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.model.projectlocation.ProjectLocationInfo;
import com.calnobex.commons.model.scheduler.ScheduledTaskSettings;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperation;
import com.calnobex.commons.modules.concurrent.util.operations.Operation;
import com.calnobex.commons.modules.concurrent.util.operations.OperationState;
import com.calnobex.commons.modules.concurrent.util.operations.SuccesiveCompositeOperation;
import com.calnobex.commons.modules.taskmanager.TaskId;
import com.calnobex.commons.modules.taskmanager.TaskManager;
import com.calnobex.commons.util.ThreadSafeUtil;
import org.slf4j.LoggerFactory;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * Stand-in for the maker's framework: base of an application's task service. A task is queued in the task manager
 * only if none of its locks is held by another task; it frees its locks when it leaves the manager.
 */
public abstract class CommonTaskServiceImpl<P extends IProject> {

	protected final ApplicationControllerImpl applicationControllerImpl;
	protected final ApplicationParametersService parametersService;
	protected final TaskLockManager lockManager;
	private final TaskManager<TypedTask> taskManager;

	protected CommonTaskServiceImpl(ApplicationControllerImpl applicationController) {
		this.applicationControllerImpl = applicationController;
		this.parametersService = applicationController.getParametersService();
		this.lockManager = applicationController.getLockerManager();
		this.taskManager = applicationController.getTaskManager();
		taskManager.addTaskRemovedListener(tasks -> tasks.forEach(task -> lockManager.removeLocks(task.id())));
	}

	public void addTaskWithLock(Function<TaskId, ? extends TypedTask> taskFunction) {
		addTaskWithLock(taskFunction, Collections.emptySet());
	}

	/** Returns false (and queues nothing) when another task holds one of the locks. */
	public boolean addTaskWithLock(Function<TaskId, ? extends TypedTask> taskFunction, Collection<? extends TaskLock> locks) {
		TaskId taskId = new TaskId();
		if (!lockManager.tryAddLocks(taskId, locks)) {
			return false;
		}
		taskManager.addTask(taskFunction.apply(taskId));
		return true;
	}

	/** Queues the fetch of a picture of the project's site from the maker's service, which needs the registered licence. */
	public void addDomainThumbnailTask(ProjectService projectService) {
		TokenHolder tokenHolder = new ThreadSafeTokenHolder(parametersService.getTokenStoreService().getSpsTokenHolder());
		createTask(new SimpleTaskInfo(CommonTaskType.DOMAIN_THUMBNAIL), projectService.getProjectInfo(),
				new IndeterminateOperation(new CommonsStringKey("operation.domainThumbnail.name")) {
					@Override
					protected void execute() throws IOException {
						tokenHolder.getToken();
						throw new IOException("The thumbnail service can't be reached.");
					}
				}).setShowNotification(false).run(this);
	}

	protected SearchEngineManager createNotificationSearchEngineManager(CommonCaptchaNotificationFactory notificationFactory, ProjectId projectId) {
		return new DefaultSearchEngineManager(notificationFactory, projectId);
	}

	protected <O extends Operation> TaskBuilder<O> createTask(ITaskInfo taskInfo, ProjectInfo projectInfo, O operation) {
		return new TaskBuilder<>(taskInfo, projectInfo, operation);
	}

	protected <O extends Operation> ScheduledTaskBuilder<O> createScheduledTask(TaskType taskType, ProjectLocationInfo projectLocationInfo,
			ScheduledTaskSettings settings, Function<P, O> operationFunction) {
		return new ScheduledTaskBuilder<>(taskType, projectLocationInfo, operationFunction);
	}

	/** The project a scheduled task works on: the open project with that id, else the saved one read from its file. */
	@SuppressWarnings("unchecked")
	protected P loadProject(ProjectLocationInfo projectLocationInfo) throws Exception {
		IProject project = applicationControllerImpl.getProjectsTab().getOpenProject(projectLocationInfo.getProjectId());
		if (project == null && projectLocationInfo.getFile() != null) {
			project = applicationControllerImpl.getProjectsTab().readProject(projectLocationInfo.getFile());
		}
		if (project == null) {
			throw new FileNotFoundException(String.valueOf(projectLocationInfo.getProjectId()));
		}
		return (P) project;
	}

	/** The open project's task info, named as its own tasks name it; a project that isn't open has no name. */
	private ProjectInfo projectInfo(ProjectLocationInfo projectLocationInfo) {
		ProjectPanelController<?, ?> panel = applicationControllerImpl.getProjectsTab().getProjectPanelController(projectLocationInfo.getProjectId());
		return panel == null || panel.getProjectService() == null ? new ProjectInfo(projectLocationInfo.getProjectId(), null) : panel.getProjectService().getProjectInfo();
	}

	public class TaskBuilder<O extends Operation> {

		private final ITaskInfo taskInfo;
		private final ProjectInfo projectInfo;
		private final O operation;
		private final Set<TaskLock> locks = new HashSet<>();
		private Consumer<? super O> resultConsumer;
		private Function<? super O, Runnable> viewAction;
		private Runnable runAgainAction;
		private Consumer<TaskId> taskIdConsumer = id -> {};
		private NeedApplyMode needApplyMode = NeedApplyMode.DEFAULT;
		private boolean showNotification = true;

		private TaskBuilder(ITaskInfo taskInfo, ProjectInfo projectInfo, O operation) {
			this.taskInfo = taskInfo;
			this.projectInfo = projectInfo;
			this.operation = operation;
		}

		public TaskBuilder<O> setLocks(TaskLock... locks) {
			return setLocks(Arrays.asList(locks));
		}

		public TaskBuilder<O> setLocks(Collection<? extends TaskLock> locks) {
			this.locks.addAll(locks);
			return this;
		}

		public TaskBuilder<O> setShowNotification(boolean showNotification) {
			this.showNotification = showNotification;
			return this;
		}

		public TaskBuilder<O> setResultConsumer(Consumer<? super O> resultConsumer) {
			this.resultConsumer = resultConsumer;
			return this;
		}

		public TaskBuilder<O> setViewAction(Function<? super O, Runnable> viewAction) {
			this.viewAction = viewAction;
			return this;
		}

		/** Run again runs the given action, which builds the task anew with an operation of its own. */
		public TaskBuilder<O> setRunAgainAction(Runnable runAgainAction) {
			this.runAgainAction = runAgainAction;
			return this;
		}

		public TaskBuilder<O> setTaskIdConsumer(Consumer<TaskId> taskIdConsumer) {
			this.taskIdConsumer = taskIdConsumer;
			return this;
		}

		public TaskBuilder<O> setNeedApplyMode(NeedApplyMode needApplyMode) {
			this.needApplyMode = needApplyMode;
			return this;
		}

		public boolean run(CommonTaskServiceImpl<?> service) {
			return service.addTaskWithLock(taskId -> {
				taskIdConsumer.accept(taskId);
				ExecuteWithCommonTask task = new ExecuteWithCommonTask(applicationControllerImpl.getConnectionSettings(), taskId, projectInfo,
						operation, null, resultConsumer, taskInfo, runAgainAction, t -> viewAction == null ? null : viewAction.apply(operation));
				task.setNeedApplyMode(needApplyMode);
				task.setShowNotification(showNotification);
				return task;
			}, locks);
		}
	}

	/** Builds a task that loads its project when it runs and then runs the operation made for that project. */
	public class ScheduledTaskBuilder<O extends Operation> {

		private final TaskType taskType;
		private final ProjectLocationInfo projectLocationInfo;
		private final Function<P, O> operationFunction;
		private final List<Function<ProjectId, Collection<? extends TaskLock>>> startLocks = new ArrayList<>();
		private Function<P, Consumer<TaskId>> locksFunction = p -> id -> {};
		private Function<P, Consumer<O>> resultConsumer = p -> o -> {};
		private BiFunction<ProjectId, O, Runnable> viewAction = (id, o) -> null;
		private Runnable runAgainAction;

		private ScheduledTaskBuilder(TaskType taskType, ProjectLocationInfo projectLocationInfo, Function<P, O> operationFunction) {
			this.taskType = taskType;
			this.projectLocationInfo = projectLocationInfo;
			this.operationFunction = operationFunction;
		}

		public ScheduledTaskBuilder<O> addStartDefaultTypedLock() {
			return addStartLocks(id -> Collections.singleton(id == null ? new TypeTaskLock(taskType) : new ProjectTypedTaskLock(taskType, id)));
		}

		public ScheduledTaskBuilder<O> addStartLocks(Function<ProjectId, Collection<? extends TaskLock>> locks) {
			startLocks.add(locks);
			return this;
		}

		public ScheduledTaskBuilder<O> setLocksFunction(Function<P, Consumer<TaskId>> locksFunction) {
			this.locksFunction = locksFunction;
			return this;
		}

		public ScheduledTaskBuilder<O> setOperationResultConsumer(Function<P, Consumer<O>> resultConsumer) {
			this.resultConsumer = resultConsumer;
			return this;
		}

		public ScheduledTaskBuilder<O> setViewAction(BiFunction<ProjectId, O, Runnable> viewAction) {
			this.viewAction = viewAction;
			return this;
		}

		public ScheduledTaskBuilder<O> setDefaultRunAgainAction() {
			runAgainAction = () -> run(CommonTaskServiceImpl.this);
			return this;
		}

		public boolean run(CommonTaskServiceImpl<?> service) {
			Set<TaskLock> locks = new HashSet<>();
			startLocks.forEach(f -> locks.addAll(f.apply(projectLocationInfo.getProjectId())));
			return service.addTaskWithLock(taskId -> new ScheduledTask(taskId, locks), locks);
		}

		/** Loads the project, takes the project's locks, runs the operation and hands it to the consumer; a project read from its file is written back then. */
		private class ScheduledTask extends ExecuteWithCommonTask {

			private volatile O operation;

			private ScheduledTask(TaskId taskId, Set<TaskLock> locks) {
				super(applicationControllerImpl.getConnectionSettings(), taskId, projectInfo(projectLocationInfo),
						new SuccesiveCompositeOperation(null), null, null, new SimpleTaskInfo(taskType), runAgainAction, null);
			}

			@Override
			public void run() {
				P project;
				try {
					project = loadProject(projectLocationInfo);
				} catch (Exception e) {
					((SuccesiveCompositeOperation) getOperation()).addSubOperation(new FailedOperation(e));
					super.run();
					return;
				}
				operation = operationFunction.apply(project);
				locksFunction.apply(project).accept(id());
				((SuccesiveCompositeOperation) getOperation()).addSubOperation(operation);
				super.run();
				if (operation.getOperationState() == OperationState.OK) {
					try {
						ThreadSafeUtil.invokeAndWait(() -> resultConsumer.apply(project).accept(operation));
						if (projectLocationInfo.getFile() != null && project != applicationControllerImpl.getProjectsTab().getOpenProject(projectLocationInfo.getProjectId())) {
							applicationControllerImpl.getProjectsTab().writeProject((Project) project, projectLocationInfo.getFile());
						}
					} catch (InterruptedException e) {
						Thread.currentThread().interrupt();
					} catch (IOException e) {
						LoggerFactory.getLogger(CommonTaskServiceImpl.class).error("Scheduled task's project not saved: " + projectLocationInfo.getFile(), e);
					}
				}
			}

			@Override
			public Runnable getViewAction() {
				return operation == null ? null : viewAction.apply(projectLocationInfo.getProjectId(), operation);
			}
		}
	}

	private static class FailedOperation extends Operation {

		private final Exception exception;

		private FailedOperation(Exception exception) {
			super(null);
			this.exception = exception;
		}

		@Override
		protected void execute() throws Exception {
			throw exception;
		}
	}
}
