/*
 * Connects the rank-tracking application to the shared report application controller by answering
 * the base class's hooks with project-specific services, factories, file filters, controller
 * classes and migrations. initAfterParameters builds the task service, exporter, operations
 * factory, update-events provider and sync managers once the base parameters are in place.
 * initController builds the menu, toolbar, status bar and layered content pane, and projectsTab is
 * taken from that pane. Export and record-list calls read keywords from the current project, and
 * report and mail generators build a fresh project service on each call. The trial-message methods
 * go through the layered card controller, so they rely on initController having run first.
 */
package com.calnobex.ranktracker.controllers;

import com.calnobex.commons.application.controllers.AbstractLicenseTypeFactory;
import com.calnobex.commons.application.controllers.AbstractProjectClassMapper;
import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.controllers.props.CommonPreferencesDialogController;
import com.calnobex.commons.application.data.operations.OperationsFactory;
import com.calnobex.commons.application.modules.commands.parser.AbstractCommandsParser;
import com.calnobex.commons.application.modules.dynatags.data.TagsModel;
import com.calnobex.commons.application.modules.export.data.ExportData;
import com.calnobex.commons.application.modules.export.data.ExportTemplatesList;
import com.calnobex.commons.application.modules.export.data.Exporter;
import com.calnobex.commons.application.modules.export.data.providers.ExportSupportedInfoProvider;
import com.calnobex.commons.application.modules.factors.controllers.CommonDomainStrengthMainPanelController;
import com.calnobex.commons.application.modules.migration.application.ApplicationMigration;
import com.calnobex.commons.application.modules.migration.project.ProjectMigration;
import com.calnobex.commons.application.modules.onboarding.OnBoardingPainter;
import com.calnobex.commons.application.modules.report.controllers.ReportApplicationControllerImpl;
import com.calnobex.commons.application.modules.report.controllers.TrialMessageBrowserProvider;
import com.calnobex.commons.application.modules.report.data.ReportTemplateTagsModel;
import com.calnobex.commons.application.modules.report.util.MailGenerator;
import com.calnobex.commons.application.modules.report.util.ReportGenerator;
import com.calnobex.commons.application.modules.scheduler.alerts.EmailAlertEventConsumer;
import com.calnobex.commons.application.modules.scheduler.alerts.SpsEmailAlertEventConsumer;
import com.calnobex.commons.application.modules.sync.SyncDataTransformerManager;
import com.calnobex.commons.application.modules.sync.SyncEventManager;
import com.calnobex.commons.application.modules.sync.SyncManager;
import com.calnobex.commons.application.modules.sync.SyncManagersProvider;
import com.calnobex.commons.application.modules.taskmanager.data.TaskResultItem;
import com.calnobex.commons.application.modules.taskmanager.util.ITaskNotificationFactory;
import com.calnobex.commons.application.modules.taskmanager.util.ITaskResultFactory;
import com.calnobex.commons.application.modules.variables.IVariable;
import com.calnobex.commons.application.modules.variables.Variable;
import com.calnobex.commons.application.modules.widget.controllers.CommonWidgetReportCardController;
import com.calnobex.commons.application.modules.widget.core.ColorSchemeFactory;
import com.calnobex.commons.application.modules.widget.factory.IWidgetFactory;
import com.calnobex.commons.application.service.ProjectService;
import com.calnobex.commons.application.service.event.EventPublisherSubscriber;
import com.calnobex.commons.application.service.event.GoogleAdsSettingsUpdatedEvent;
import com.calnobex.commons.application.service.event.ProjectEvent;
import com.calnobex.commons.application.service.event.ProjectHandler;
import com.calnobex.commons.application.util.AbstractProjectFileFilter;
import com.calnobex.commons.application.util.ApplicationConstantsImpl;
import com.calnobex.commons.application.util.CommonCompressedProjectFileFilter;
import com.calnobex.commons.application.util.CommonCredentialBundle;
import com.calnobex.commons.application.util.EntitiesGetter;
import com.calnobex.commons.application.util.RecordListPanelInfoProvider;
import com.calnobex.commons.application.util.SearchEngineUpdateEventsProvider;
import com.calnobex.commons.application.util.XmlSearchEngineUpdateEventsProvider;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.localization.util.BundleStorage;
import com.calnobex.commons.model.profiles.Profile;
import com.calnobex.commons.model.sync.SyncDataType;
import com.calnobex.commons.mvc.controllers.SingleTypeTabController;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.data.RankTrackerExportReportData;
import com.calnobex.ranktracker.data.RankTrackerExporter;
import com.calnobex.ranktracker.data.RankTrackerMailData;
import com.calnobex.ranktracker.data.RankTrackerOperationsFactory;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.data.api.ITrackedKeyword;
import com.calnobex.ranktracker.data.service.RankTrackerApplicationParametersServiceImpl;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.data.service.RankTrackerProjectServiceImpl;
import com.calnobex.ranktracker.modules.domainstrength.controllers.DomainStrengthMainPanelController;
import com.calnobex.ranktracker.modules.migration.application.RankTrackerApplicationMigration;
import com.calnobex.ranktracker.modules.migration.project.RankTrackerProjectMigration;
import com.calnobex.ranktracker.modules.notifmanager.RTTaskNotificationFactory;
import com.calnobex.ranktracker.modules.onboarding.RankTrackerOnBoardingManager;
import com.calnobex.ranktracker.modules.onboarding.impl.RankTrackerOnBoardingManagerImpl;
import com.calnobex.ranktracker.modules.preferences.controller.PreferencesDialogController;
import com.calnobex.ranktracker.modules.preferences.controller.PreferencesPaths;
import com.calnobex.ranktracker.modules.project.controller.RTTrialLayeredCardController;
import com.calnobex.ranktracker.modules.project.controller.RankTrackerAboutPanelController;
import com.calnobex.ranktracker.modules.project.controller.RankTrackerLayeredPanelController;
import com.calnobex.ranktracker.modules.project.controller.RankTrackerMenuBarController;
import com.calnobex.ranktracker.modules.project.controller.RankTrackerProjectPanelController;
import com.calnobex.ranktracker.modules.project.controller.RankTrackerProjectsTabController;
import com.calnobex.ranktracker.modules.project.controller.RankTrackerStatusBarPanelController;
import com.calnobex.ranktracker.modules.project.controller.RankTrackerToolBarController;
import com.calnobex.ranktracker.modules.report.WidgetReportGenerator;
import com.calnobex.ranktracker.modules.report.factory.DomainWidgetFactory;
import com.calnobex.ranktracker.modules.report.factory.DomainWidgetPreviewFactory;
import com.calnobex.ranktracker.modules.report.util.WidgetTableFiltersMapper;
import com.calnobex.ranktracker.modules.scheduler.alerts.mapper.RankTrackerAlertEventMapper;
import com.calnobex.ranktracker.modules.scheduler.controllers.EditRankTrackerScheduledTaskTypeController;
import com.calnobex.ranktracker.commands.RankTrackerCommandsParser;
import com.calnobex.ranktracker.modules.statistic.tasks.RTTaskStatisticConsumer;
import com.calnobex.ranktracker.modules.sync.RankTrackerSyncDataProjectTransformerManager;
import com.calnobex.ranktracker.modules.taskmanager.RankTrackerTaskResultFactory;
import com.calnobex.ranktracker.util.RankTrackerApplicationConstants;
import com.calnobex.ranktracker.util.RankTrackerApplicationParameters;
import com.calnobex.ranktracker.util.RankTrackerCompressedProjectFileFilter;
import com.calnobex.ranktracker.util.RankTrackerCredentialBundle;
import com.calnobex.ranktracker.util.RankTrackerMailGenerator;
import com.calnobex.ranktracker.util.RankTrackerProjectFileFilter;
import com.calnobex.ranktracker.util.RankTrackerTaskService;
import com.calnobex.ranktracker.util.RankTrackerTaskServiceImpl;
import com.google.common.collect.ImmutableCollection;
import com.google.common.collect.ImmutableList;

import java.awt.BorderLayout;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

import org.jetbrains.annotations.NotNull;

/**
 * Besides the report controller hooks, the class also implements the export-info, record-list,
 * sync-manager and trial-message-browser interfaces, so each of those roles is served by this one
 * object.
 */
public class RankTrackerApplicationController extends ReportApplicationControllerImpl<RankTrackerProject> implements ExportSupportedInfoProvider<RankTrackerProject, ITrackedKeyword>, RecordListPanelInfoProvider<Keyword>, SyncManagersProvider, TrialMessageBrowserProvider {

    /**
     * One static mapper is shared by every instance; getClassMapper returns this same object
     * rather than building a new one per call.
     */
    private static final AbstractProjectClassMapper RANK_TRACKER_CLASS_MAPPER = new RankTrackerClassMapper();

    /**
     * Localization storage keyed "ranktracker", handed out by getCommonsStringKeyStorage.
     */
    private static final StringKeyStorage APPLICATION_BUNDLE = new BundleStorage("ranktracker");

    /**
     * Built in initAfterParameters with this controller passed in; getTaskService returns null
     * before that.
     */
    private RankTrackerTaskService taskService;

    private RankTrackerExporter exporter;

    private RankTrackerOperationsFactory operationsFactory;

    private SearchEngineUpdateEventsProvider searchEngineUpdateEventsProvider;

    /**
     * Set only in initTrialCardController, so getProjectsTab returns null until initController has
     * run.
     */
    private RankTrackerProjectsTabController projectsTab;

    /**
     * This field and syncEventManager are both assigned in initSync, which initAfterParameters
     * calls last.
     */
    private SyncManager syncManager;

    private SyncEventManager<RankTrackerProject> syncEventManager;

    /**
     * Holds the content-pane card that switches between the project panels and the trial message.
     */
    private RTTrialLayeredCardController layeredCardController;

    public RankTrackerApplicationController() {
        super(true);
    }

    @Override
    protected void initAfterParameters() {
        // Base initialization runs first, and only afterwards are the fields below created, so
        // they stay null until this method finishes.
        super.initAfterParameters();
        taskService = new RankTrackerTaskServiceImpl(this);
        exporter = new RankTrackerExporter();
        operationsFactory = new RankTrackerOperationsFactory();
        searchEngineUpdateEventsProvider = new XmlSearchEngineUpdateEventsProvider();
        // Sync setup comes last, after the task service and exporter already exist.
        initSync();
    }

    private void initSync() {
        syncManager = createSyncManager(this);
        // The event manager gets this controller in both constructor slots and must exist before
        // the base initSync call below receives it.
        syncEventManager = new SyncEventManager<>(this, this);
        // Passes the new event manager to the base overload, which takes this controller and the
        // event manager.
        initSync(this, syncEventManager);
    }

    @Override
    public Class<? extends CommonDomainStrengthMainPanelController> getDomainStrengthModuleClass() {
        return DomainStrengthMainPanelController.class;
    }

    @Override
    public Class<? extends CommonWidgetReportCardController> getReportControllerClass() {
        return RankTrackerWidgetReportCardController.class;
    }

    @Override
    public RankTrackerProjectService createProjectService(RankTrackerProject project) {
        // A new service is created on every call and nothing is cached; export, report and mail
        // paths each build their own.
        return new RankTrackerProjectServiceImpl(project, this, getEventPublisherSubscriber());
    }

    @NotNull
    @Override
    protected ITaskResultFactory getTaskResultFactory() {
        return new RankTrackerTaskResultFactory(this);
    }

    @Override
    public void showProjectInfo() {
        // Opens the preferences dialog directly at the project info page; showEventsSettings does
        // the same for the events page.
        showPreferences(PreferencesPaths.PROJECT_INFO_PATH);
    }

    @Override
    public void showEventsSettings() {
        showPreferences(PreferencesPaths.MANAGE_EVENTS_PATH);
    }

    @Override
    public Class<RankTrackerProject> getProjectRecordBeanClass() {
        return RankTrackerProject.class;
    }

    @Override
    public RankTrackerApplicationParameters getParameters() {
        // Returns the shared singleton, so every caller sees the same parameters object.
        return RankTrackerApplicationParameters.getInstance();
    }

    @Override
    public RankTrackerApplicationParametersServiceImpl getParametersService() {
        // Builds a new service on each call that wraps the singleton parameters and the event
        // publisher.
        return new RankTrackerApplicationParametersServiceImpl(getParameters(), getEventPublisherSubscriber());
    }

    @Override
    public ApplicationConstantsImpl getApplicationConstants() {
        return RankTrackerApplicationConstants.getInstance();
    }

    @Override
    public RankTrackerProjectsTabController getProjectsTab() {
        return projectsTab;
    }

    @Override
    public AbstractProjectFileFilter getProjectFileFilter() {
        // The file filters and credential bundle here are fresh objects on every call.
        return new RankTrackerProjectFileFilter();
    }

    @Override
    protected CommonCredentialBundle getCredentialBundleStorage() {
        return new RankTrackerCredentialBundle();
    }

    public CommonCompressedProjectFileFilter getCompressedProjectFileFilter() {
        return new RankTrackerCompressedProjectFileFilter();
    }

    @Override
    public Class<RankTrackerAboutPanelController> getAboutPanelControllerClass() {
        return RankTrackerAboutPanelController.class;
    }

    @Override
    public RankTrackerTaskService getTaskService() {
        return taskService;
    }

    @Override
    public Class<EditRankTrackerScheduledTaskTypeController> getEditScheduledTaskTypeControllerClass() {
        return EditRankTrackerScheduledTaskTypeController.class;
    }

    @Override
    protected EmailAlertEventConsumer getEmailAlertEventConsumer() {
        // Alert events are mapped by the rank-tracker mapper and sent through the client that
        // createAlertEventClient returns.
        return new SpsEmailAlertEventConsumer(createAlertEventClient(), new RankTrackerAlertEventMapper());
    }

    @Override
    protected RankTrackerOnBoardingManager createOnBoardingManager(OnBoardingPainter onBoardingPainter) {
        // The lambda is evaluated whenever the onboarding manager asks, and it reports whether a
        // project panel is currently open in the projects tab.
        return new RankTrackerOnBoardingManagerImpl(getStatisticManager(), () -> getProjectsTab().getCurrentProjectPanelController() != null, onBoardingPainter, this);
    }

    @Override
    protected AbstractLicenseTypeFactory createLicenseTypeFactory() {
        return new RankTrackerLicenseTypeFactory();
    }

    @Override
    public StringKeyStorage getCommonsStringKeyStorage() {
        return APPLICATION_BUNDLE;
    }

    @Override
    protected void initController() {
        // Menu, toolbar and status bar are set before the content pane; the trial card comes last
        // because it supplies projectsTab.
        setMenu(RankTrackerMenuBarController.class);
        setToolBar(RankTrackerToolBarController.class);
        addStatusBarElement(RankTrackerStatusBarPanelController.class, BorderLayout.CENTER);
        initTrialCardController();
    }

    protected void initTrialCardController() {
        layeredCardController = setContentPane(RTTrialLayeredCardController.class, BorderLayout.CENTER);
        // The card starts on the layered project view rather than the trial message, and the
        // projects tab controller is taken from that view.
        RankTrackerLayeredPanelController layeredPanelController = layeredCardController.showLayeredController();
        projectsTab = layeredPanelController.getProjectTabController();
    }

    @Override
    protected void subscribeProjectSyncDataChanged(ProjectService projectService, SyncEventManager<RankTrackerProject> syncEventManager) {
        super.subscribeProjectSyncDataChanged(projectService, syncEventManager);
        EventPublisherSubscriber eventPublisherSubscriber = getEventPublisherSubscriber();
        // The handler is bound to this project's id and marks the project's GOOGLE_ADWORDS sync
        // data as changed whenever Google Ads settings are updated.
        ProjectHandler<ProjectEvent> adwordsHandler = new ProjectHandler<>(projectService.getProjectId(), event -> getSyncEventManager().dataChanged(projectService, SyncDataType.GOOGLE_ADWORDS));
        // This subscription is added on top of whatever the base method subscribed above.
        eventPublisherSubscriber.subscribe(GoogleAdsSettingsUpdatedEvent.class, adwordsHandler);
    }

    @Override
    public List<Keyword> getSelectedRecords() {
        // No table selection is tracked here: the selection, the table contents and the project
        // all resolve to the same full keyword list.
        return getAllInProject();
    }

    @Override
    public List<Keyword> getAllInTable() {
        return getAllInProject();
    }

    @Override
    public List<Keyword> getAllInProject() {
        // With no open project the result is an empty list; otherwise it is the list held by the
        // project's keyword container.
        RankTrackerProject project = getProject();
        return project != null ?
                project.getKeywords().getKeywordsList().getList() : Collections.emptyList();
    }

    @Override
    public ExportTemplatesList getExportTemplatesList() {
        return getParameters().getExportTemplatesList();
    }

    @Override
    public Exporter<ITrackedKeyword> getExporter() {
        return exporter;
    }

    @Override
    public ExportData<ITrackedKeyword> createExportData(RankTrackerProject project, EntitiesGetter<ITrackedKeyword> entitiesGetter) {
        RankTrackerProjectService projectService = createProjectService(project);
        RankTrackerExportReportData exportReportData = new RankTrackerExportReportData();
        // The entities getter receives a lookup from tags to the tracked keywords of the project
        // service, so it decides which keywords are exported.
        exportReportData.setData(projectService, entitiesGetter.get(tags -> projectService.getTrackedKeywordsService().getKeywords(tags)));
        exportReportData.setSearchEngines(projectService.getSearchEngines());
        // The compare-against value is read through a supplier when it is needed, not captured at
        // this point.
        exportReportData.setCompareAgainstSupplier(() -> project.getKeywords().getCompareAgainst());
        return exportReportData;
    }

    @Override
    public OperationsFactory getOperationsFactory() {
        return operationsFactory;
    }

    @Override
    public SearchEngineUpdateEventsProvider getSearchEngineUpdateEventsProvider() {
        return searchEngineUpdateEventsProvider;
    }

    @Override
    public TagsModel getTagsModel() {
        // A new tags model is created on every call, always with the flag set to true.
        return new ReportTemplateTagsModel(true);
    }

    @Override
    protected Class<? extends CommonPreferencesDialogController> getPreferencesDialogController() {
        return PreferencesDialogController.class;
    }

    @Override
    public ReportGenerator getReportGenerator(RankTrackerProject project, boolean isPreview) {
        RankTrackerProjectService projectService = createProjectService(project);
        return getWidgetReportGeneratorImpl(projectService, isPreview);
    }

    @Override
    public ReportGenerator getReportGenerator(ProjectService projectService, boolean isPreview) {
        // The cast throws ClassCastException if the service is not a RankTrackerProjectService.
        return getWidgetReportGeneratorImpl((RankTrackerProjectService) projectService, isPreview);
    }

    @NotNull
    private ReportGenerator getWidgetReportGeneratorImpl(RankTrackerProjectService projectService, boolean isPreview) {
        // Customer details come from the project service and company details from this controller;
        // both are passed to whichever widget factory is chosen.
        Profile customerInformation = projectService.getCustomerProfile();
        Profile companyInformation = getCompanyProfile();
        RankTrackerApplicationParameters parameters = getParameters();
        IWidgetFactory widgetFactory;
        // Preview reports use the preview factory, which takes no table-filter mapper; full
        // reports build a filter mapper from the application controller's operations factory.
        if (isPreview) {
            widgetFactory = new DomainWidgetPreviewFactory(projectService, customerInformation, companyInformation, this);
        } else {
            // The operations factory is taken from the application controller cast to
            // ApplicationControllerImpl, not from this class's own field.
            OperationsFactory operationsFactory = ((ApplicationControllerImpl) getApplicationController()).getOperationsFactory();
            widgetFactory = new DomainWidgetFactory(new WidgetTableFiltersMapper(operationsFactory),
                    projectService, customerInformation, companyInformation, this);
        }
        // The color scheme is derived from the singleton parameters, and the preview flag is
        // passed through to the generator.
        return new WidgetReportGenerator(widgetFactory, new ColorSchemeFactory(parameters), isPreview);
    }

    @Override
    public MailGenerator getMailGenerator(RankTrackerProject project) {
        RankTrackerProjectService projectService = createProjectService(project);
        // The mail data pairs the project's customer profile with the company profile; the
        // overload below does the same for an existing service.
        RankTrackerMailData reportData = new RankTrackerMailData(projectService.getCustomerProfile(), getCompanyProfile());
        return new RankTrackerMailGenerator(reportData);
    }

    @Override
    public MailGenerator getMailGenerator(ProjectService projectService) {
        // The cast throws ClassCastException if the service is not a RankTrackerProjectService.
        RankTrackerProjectService rankTrackerProjectService = (RankTrackerProjectService)projectService;
        RankTrackerMailData reportData = new RankTrackerMailData(rankTrackerProjectService.getCustomerProfile(), getCompanyProfile());
        return new RankTrackerMailGenerator(reportData);
    }

    @Override
    public AbstractCommandsParser getCommandsParser() {
        return new RankTrackerCommandsParser();
    }

    @Override
    public AbstractProjectClassMapper getClassMapper() {
        return RANK_TRACKER_CLASS_MAPPER;
    }

    @Override
    public boolean isUseProxyInInternalBrowser() {
        // Always true, so the internal browser is always told to use the proxy.
        return true;
    }

    @Override
    public ImmutableCollection<IVariable> getSupportedReportVariables() {
        // A new immutable list is built on every call: all of the base report variables, followed
        // by REPORT_COMPARE_WITH.
        return ImmutableList.<IVariable>builder()
                .addAll(super.getSupportedReportVariables())
                .add(Variable.REPORT_COMPARE_WITH).build();
    }

    @Override
    protected ProjectMigration<RankTrackerProject> createProjectMigration() {
        return new RankTrackerProjectMigration(this);
    }

    @Override
    protected ApplicationMigration<?> createApplicationMigration() {
        return new RankTrackerApplicationMigration(this);
    }

    @Override
    public ITaskNotificationFactory getTaskNotificationFactory() {
        return new RTTaskNotificationFactory(this);
    }

    public void showHistoryComp(Long id) {
        // Each step may yield nothing. If there is no projects tab, no active panel, or no project
        // tab controller, nothing happens; otherwise the history component is shown for the given
        // id.
        Optional.ofNullable(getProjectsTab())
                .map(SingleTypeTabController::getActiveController)
                .map(RankTrackerProjectPanelController::getProjectTabController)
                .ifPresent(controller -> controller.showHistoryComponent(id));
    }

    @Override
    protected SyncDataTransformerManager createProjectTransformerManager() {
        return new RankTrackerSyncDataProjectTransformerManager();
    }

    @Override
    public SyncManager getSyncManager() {
        return syncManager;
    }

    @Override
    public SyncEventManager getSyncEventManager() {
        return syncEventManager;
    }

    public void showTrialMessage() {
        // Switches the content card to the trial message; it fails with a null field if
        // initController has not run.
        layeredCardController.showTrialMessage();
    }

    public void hideTrialMessage() {
        // Hiding the message means showing the layered project controller again.
        layeredCardController.showLayeredController();
    }

    @Override
    public boolean isTrialMessageShowed() {
        return layeredCardController.isTrialMessageShowed();
    }

    @Override
    protected Optional<Consumer<TaskResultItem>> getTaskEventConsumer() {
        // A statistics consumer is always present, built on the statistic manager of this
        // controller.
        return Optional.of(new RTTaskStatisticConsumer(getStatisticManager()));
    }
}
