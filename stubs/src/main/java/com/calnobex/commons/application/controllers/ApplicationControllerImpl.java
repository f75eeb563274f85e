package com.calnobex.commons.application.controllers;

import com.calnobex.commons.application.controllers.props.ApplicationPreferencesTabController;
import com.calnobex.commons.application.controllers.props.ApplicationPreferencesTabController.CompanyInfoPanelController;
import com.calnobex.commons.application.controllers.props.CommonPreferencesDialogController;
import com.calnobex.commons.application.controllers.props.CommonProjectPreferencesTabController;
import com.calnobex.commons.application.data.Project;
import com.calnobex.commons.application.data.operations.OperationsFactory;
import com.calnobex.commons.application.data.providers.LicenseTypeProvider;
import com.calnobex.commons.application.modules.blockermanager.TaskLockManager;
import com.calnobex.commons.application.modules.commands.parser.AbstractCommandsParser;
import com.calnobex.commons.application.modules.factors.controllers.CommonDomainStrengthMainPanelController;
import com.calnobex.commons.application.modules.io.searchengine.controllers.EditSearchEnginesSettingsPanelController;
import com.calnobex.commons.application.modules.io.searchengine.controllers.SelectSearchEngineDialogClassProvider;
import com.calnobex.commons.application.modules.license.LivePlanProvider;
import com.calnobex.commons.application.modules.migration.application.ApplicationMigration;
import com.calnobex.commons.application.modules.migration.project.ProjectMigration;
import com.calnobex.commons.application.modules.notifmanager.NotificationManager;
import com.calnobex.commons.application.modules.scheduler.Scheduler;
import com.calnobex.commons.application.modules.scheduler.alerts.AlertEventClient;
import com.calnobex.commons.application.modules.scheduler.controllers.EditScheduledTaskTypeController;
import com.calnobex.commons.application.modules.scheduler.controllers.ScheduledTasksDialogController;
import com.calnobex.commons.application.modules.scheduler.alerts.AlertEventManager;
import com.calnobex.commons.application.modules.scheduler.alerts.EmailAlertEventConsumer;
import com.calnobex.commons.application.modules.onboarding.OnBoardingManager;
import com.calnobex.commons.application.modules.onboarding.OnBoardingPainter;
import com.calnobex.commons.application.modules.project.controllers.OpenNewProjectsTabController;
import com.calnobex.commons.application.modules.project.controllers.ProjectPanelController;
import com.calnobex.commons.application.modules.projectmanager.ProjectId;
import com.calnobex.commons.application.modules.projectmanager.impl.ProjectFactory;
import com.calnobex.commons.application.modules.stat.StatisticManager;
import com.calnobex.commons.application.modules.sync.SyncDataTransformerManager;
import com.calnobex.commons.application.modules.sync.SyncEventManager;
import com.calnobex.commons.application.modules.sync.SyncManager;
import com.calnobex.commons.application.modules.sync.SyncManagersProvider;
import com.calnobex.commons.application.modules.taskmanager.data.TaskResultItem;
import com.calnobex.commons.application.modules.taskmanager.data.TypedTask;
import com.calnobex.commons.application.modules.taskmanager.util.ITaskNotificationFactory;
import com.calnobex.commons.application.modules.taskmanager.util.ITaskResultFactory;
import com.calnobex.commons.application.service.ApplicationParametersService;
import com.calnobex.commons.application.service.ProjectService;
import com.calnobex.commons.application.service.event.EventPublisherSubscriber;
import com.calnobex.commons.application.service.event.EventPublisherSubscriberProvider;
import com.calnobex.commons.application.service.event.LicenseChangedEvent;
import com.calnobex.commons.application.util.AbstractProjectFileFilter;
import com.calnobex.commons.application.util.ApplicationConstantsImpl;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.application.util.CommonCompressedProjectFileFilter;
import com.calnobex.commons.application.util.CommonCredentialBundle;
import com.calnobex.commons.application.util.SearchEngineUpdateEventsProvider;
import com.calnobex.commons.application.util.controllerpath.IControllerPath;
import com.calnobex.commons.application.util.settings.ApplicationParametersImpl;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.io.pagereader.api.HttpSettings;
import com.calnobex.commons.io.pagereader.api.serverrequest.ServerRequestInfo;
import com.calnobex.commons.io.proxifier.ConnectionSettings;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.model.profiles.Profile;
import com.calnobex.commons.modules.taskmanager.TaskManager;
import com.calnobex.commons.mvc.controllers.ApplicationController;
import com.calnobex.commons.mvc.controllers.CardController;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.mvc.controllers.PresentationController;
import com.calnobex.commons.mvc.controllers.TabController;
import org.slf4j.LoggerFactory;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.WindowConstants;
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

/**
 * Stand-in for the maker's framework: the application controller. It owns the main window (menu bar, tool bar,
 * content, status bar), the application services and the licence type, and sits at the top of every provider
 * chain. The starter calls {@link #start(String)}: parameters, initAfterParameters, the window, initController.
 */
public abstract class ApplicationControllerImpl<P extends Project> extends PresentationController
		implements ApplicationController, LicenseTypeProvider, EventPublisherSubscriberProvider, SyncManagersProvider {
	private JFrame frame;
	private final JPanel statusBar = new JPanel(new BorderLayout());
	private CommonMenuBarController menuBarController;
	private CommonToolBarController toolBarController;
	private EventPublisherSubscriber eventPublisherSubscriber;
	private AbstractLicenseType licenseType;
	private TaskLockManager lockerManager;
	private TaskManager<TypedTask> taskManager;
	private NotificationManager notificationManager;
	private AlertEventManager alertEventManager;
	private StatisticManager statisticManager;
	private OnBoardingManager onBoardingManager;
	private IProxifiedConnectionSettings connectionSettings;
	private ProjectMigration<P> projectMigration;

	/** Opens the main window of the application; the title is the application's name. */
	public void start(String title) {
		if (getParameters() == null)
			throw new IllegalStateException("The application parameters could not be read");
		initAfterParameters();
		frame = new JFrame(title);
		frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				close();
			}
		});
		frame.getContentPane().add(statusBar, BorderLayout.SOUTH);
		frame.getContentPane().add(getContainer(), BorderLayout.CENTER);
		onBoardingManager = createOnBoardingManager(null);
		frame.setSize(1200, 800);
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
		new Scheduler(this);
	}

	/** Makes the services; the parameters are ready when this runs. */
	protected void initAfterParameters() {
		eventPublisherSubscriber = new EventPublisherSubscriber();
		licenseType = createLicenseTypeFactory().getLicenseType();
		lockerManager = new TaskLockManager();
		taskManager = new TaskManager<>();
		taskManager.addTaskRemovedListener(tasks -> java.awt.EventQueue.invokeLater(() -> tasks.forEach(this::taskFinished)));
		notificationManager = new NotificationManager();
		statisticManager = new StatisticManager();
		connectionSettings = new ConnectionSettings(new HttpSettings(60000));
	}

	/** A task left the task manager: its statistics are taken and the user is told how it ended. */
	private void taskFinished(TypedTask<?> task) {
		getTaskEventConsumer().ifPresent(consumer -> consumer.accept(new TaskResultItem(task)));
		if (task.isShowNotification())
			notificationManager.addNotification(getTaskResultFactory().createResultNotification(task));
	}

	@Override
	protected Container createView() {
		return new LocalizedPanel(new BorderLayout());
	}

	@Override
	public Window getWindowView() {
		return frame;
	}

	/** Closes the open projects (the user may keep the window open), saves the parameters and ends the program. */
	@Override
	public void close() {
		OpenNewProjectsTabController<?, P> projectsTab = getProjectsTab();
		if (projectsTab != null && !projectsTab.closeAllProjects())
			return;
		try {
			getParameters().save();
		} catch (IOException e) {
			LoggerFactory.getLogger(getClass()).error("Saving of parameters file is failed", e);
		}
		frame.dispose();
		System.exit(0);
	}

	protected void setMenu(Class<? extends CommonMenuBarController> type) {
		menuBarController = createChild(type);
		frame.setJMenuBar(menuBarController.getView());
	}

	protected void setToolBar(Class<? extends CommonToolBarController> type) {
		toolBarController = createChild(type);
		frame.getContentPane().add(toolBarController.getContainer(), BorderLayout.NORTH);
	}

	protected <T extends PresentationController> T addStatusBarElement(Class<T> type, String constraints) {
		return addChildContainerHandler(type, c -> statusBar.add(c, constraints));
	}

	protected <T extends PresentationController> T setContentPane(Class<T> type, String constraints) {
		return createSubController(type, constraints);
	}

	public CommonMenuBarController getApplicationMenuBarController() {
		return menuBarController;
	}

	public CommonToolBarController getApplicationToolBarController() {
		return toolBarController;
	}

	@Override
	public abstract ApplicationParametersImpl getParameters();

	public abstract ApplicationParametersService getParametersService();

	@Override
	public abstract ApplicationConstantsImpl getApplicationConstants();

	public abstract OpenNewProjectsTabController<?, P> getProjectsTab();

	public abstract Class<P> getProjectRecordBeanClass();

	public abstract ProjectService createProjectService(P project);

	protected abstract AbstractLicenseTypeFactory createLicenseTypeFactory();

	public abstract AbstractProjectFileFilter getProjectFileFilter();

	public abstract CommonCompressedProjectFileFilter getCompressedProjectFileFilter();

	public abstract AbstractProjectClassMapper getClassMapper();

	public abstract StringKeyStorage getCommonsStringKeyStorage();

	public abstract Class<? extends PanelController> getAboutPanelControllerClass();

	public abstract Class<? extends CommonDomainStrengthMainPanelController> getDomainStrengthModuleClass();

	protected abstract Class<? extends CommonPreferencesDialogController> getPreferencesDialogController();

	protected abstract CommonCredentialBundle getCredentialBundleStorage();

	protected abstract EmailAlertEventConsumer getEmailAlertEventConsumer();

	protected AlertEventClient createAlertEventClient() {
		return new AlertEventClient();
	}

	public AlertEventManager getAlertEventManager() {
		if (alertEventManager == null)
			alertEventManager = new AlertEventManager(getEmailAlertEventConsumer());
		return alertEventManager;
	}

	protected abstract ITaskResultFactory getTaskResultFactory();

	public abstract ITaskNotificationFactory getTaskNotificationFactory();

	protected abstract Optional<Consumer<TaskResultItem>> getTaskEventConsumer();

	public abstract Object getTaskService();

	public abstract OperationsFactory getOperationsFactory();

	public abstract SearchEngineUpdateEventsProvider getSearchEngineUpdateEventsProvider();

	public abstract AbstractCommandsParser getCommandsParser();

	public abstract boolean isUseProxyInInternalBrowser();

	protected abstract OnBoardingManager createOnBoardingManager(OnBoardingPainter onBoardingPainter);

	protected abstract ProjectMigration<P> createProjectMigration();

	/** The upgrade of project files written by older versions. */
	public ProjectMigration<P> getProjectMigration() {
		if (projectMigration == null)
			projectMigration = createProjectMigration();
		return projectMigration;
	}

	protected abstract ApplicationMigration<?> createApplicationMigration();

	protected abstract SyncDataTransformerManager createProjectTransformerManager();

	/** The project of the active project tab, or null. */
	public P getProject() {
		OpenNewProjectsTabController<?, P> projectsTab = getProjectsTab();
		return projectsTab == null ? null : projectsTab.getCurrentProject();
	}

	/** The services of the project of the active project tab, or null. */
	@SuppressWarnings("unchecked")
	public <S extends ProjectService> S getProjectService() {
		OpenNewProjectsTabController<?, P> projectsTab = getProjectsTab();
		Object c = projectsTab == null ? null : projectsTab.getCurrentProjectPanelController();
		return c instanceof ProjectServiceProvider ? ((ProjectServiceProvider<S>) c).getProjectService() : null;
	}

	public ProjectFactory<P> getProjectFactory() {
		return new ProjectFactory<>(getProjectRecordBeanClass());
	}

	/** The controllers shown for the project, from its project panel down to the active module. */
	public List<PresentationController> getActivePresentationControllers(ProjectId projectId) {
		List<PresentationController> path = new ArrayList<>();
		for (PresentationController c = getProjectsTab().getProjectPanelController(projectId); c != null; ) {
			path.add(c);
			c = c instanceof TabController ? ((TabController<?>) c).getActiveController()
					: c instanceof CardController ? ((CardController) c).getActiveController()
					: c instanceof ProjectPanelController ? ((ProjectPanelController<?, ?>) c).getSubController() : null;
		}
		return path;
	}

	/** Brings the project's tab to the front; the result activates module controllers below it. */
	public IControllerPath<?> activateProjectControllerWithPath(ProjectId projectId) {
		return IControllerPath.of(getProjectsTab().activateProject(projectId));
	}

	/** Activates the project, then the controllers of a path taken by getActivePresentationControllers, by class. */
	public void activateProjectControllerWithPath(ProjectId projectId, List<PresentationController> path) {
		IControllerPath<?> step = activateProjectControllerWithPath(projectId);
		for (PresentationController controller : path)
			step = step.activate(controller.getClass());
	}

	@Override
	public EventPublisherSubscriber getEventPublisherSubscriber() {
		return eventPublisherSubscriber;
	}

	@Override
	public AbstractLicenseType getLicenseType() {
		return licenseType;
	}

	/** Asks the licence server again; the stand-in server refuses, so the type stays FREE. */
	public void updateLicenseType() {
		licenseType = createLicenseTypeFactory().getLicenseType();
		eventPublisherSubscriber.publish(new LicenseChangedEvent());
	}

	public LivePlanProvider getLivePlanProvider() {
		return () -> null;
	}

	public TaskLockManager getLockerManager() {
		return lockerManager;
	}

	public TaskManager<TypedTask> getTaskManager() {
		return taskManager;
	}

	public NotificationManager getNotificationManager() {
		return notificationManager;
	}

	public StatisticManager getStatisticManager() {
		return statisticManager;
	}

	public OnBoardingManager getOnBoardingManager() {
		return onBoardingManager;
	}

	public IProxifiedConnectionSettings getConnectionSettings() {
		String host = getParameters().getProxyHost();
		return host.isEmpty() ? connectionSettings : new ConnectionSettings(connectionSettings.getHttpSettings(),
				new java.net.Proxy(java.net.Proxy.Type.HTTP, java.net.InetSocketAddress.createUnresolved(host, getParameters().getProxyPort())));
	}

	/** Identifies this copy to the maker's servers; an unregistered copy has no name or key. */
	public ServerRequestInfo getServerRequestInfo() {
		return new ServerRequestInfo("", "", "");
	}

	public Profile getCompanyProfile() {
		return getParameters().getCompanyProfile();
	}

	protected SyncManager createSyncManager(SyncManagersProvider provider) {
		return new SyncManager();
	}

	protected void initSync(SyncManagersProvider provider, SyncEventManager<P> syncEventManager) {
	}

	protected void subscribeProjectSyncDataChanged(ProjectService projectService, SyncEventManager<P> syncEventManager) {
	}

	/** Opens the list of scheduled tasks. */
	public void configureScheduler() {
		createDialog(ScheduledTasksDialogController.class).show();
	}

	/** The application's part of the scheduled task editor (its task types). */
	public abstract Class<? extends EditScheduledTaskTypeController> getEditScheduledTaskTypeControllerClass();

	/** Opens the preferences dialog at the given path, under the open project's panel when there is one. */
	public void showPreferences(Object path) {
		Controller panel = getProjectsTab().getCurrentProjectPanelController();
		(panel != null ? panel : this).createDialog(getPreferencesDialogController()).show(path);
	}

	/** Shows the About panel (name, licence state) in a message window. */
	public void showAbout() {
		PanelController about = createChild(getAboutPanelControllerClass());
		JOptionPane.showMessageDialog(frame, about.getContainer(), frame.getTitle(), JOptionPane.PLAIN_MESSAGE);
		about.release();
	}

	public void showProjectInfo() {
	}

	public void showEventsSettings() {
	}

	/** Opens the open project's dialog choosing the search engines it uses. */
	public void showSearchEngineSettings() {
		Controller panel = getProjectsTab().getCurrentProjectPanelController();
		if (panel instanceof SelectSearchEngineDialogClassProvider)
			panel.createDialog(((SelectSearchEngineDialogClassProvider) panel).getSelectSEDialogClass()).show();
	}

	public void showSearchEnginesApiKeysSettings() {
		showPreferences(List.of(CommonProjectPreferencesTabController.class, EditSearchEnginesSettingsPanelController.class));
	}

	public void showCompanyInfo() {
		showPreferences(List.of(ApplicationPreferencesTabController.class, CompanyInfoPanelController.class));
	}
}
