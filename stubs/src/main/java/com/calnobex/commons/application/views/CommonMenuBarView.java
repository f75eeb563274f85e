package com.calnobex.commons.application.views;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.controllers.props.ApplicationPreferencesTabController;
import com.calnobex.commons.application.controllers.props.ApplicationPreferencesTabController.DropboxAccountPanelController;
import com.calnobex.commons.application.controllers.props.ApplicationPreferencesTabController.ExportTemplatesPanelController;
import com.calnobex.commons.application.controllers.props.ApplicationPreferencesTabController.MozApiKeysPanelController;
import com.calnobex.commons.application.controllers.props.ApplicationPreferencesTabController.ProxySettingsPanelController;
import com.calnobex.commons.application.controllers.props.ApplicationPreferencesTabController.PublishingProfilesPanelController;
import com.calnobex.commons.application.controllers.props.ApplicationPreferencesTabController.SearchEngineSettingsPanelController;
import com.calnobex.commons.application.controllers.props.CommonProjectPreferencesTabController;
import com.calnobex.commons.application.controllers.props.CommonProjectPreferencesTabController.CustomerInfoPanelController;
import com.calnobex.commons.application.controllers.props.CommonProjectPreferencesTabController.TagsPanelController;
import com.calnobex.commons.application.modules.project.controllers.OpenNewProjectsTabController;
import com.calnobex.commons.gui.locale.LocalizedMenu;
import com.calnobex.commons.gui.locale.LocalizedMenuItem;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.Controller;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import java.util.List;
import java.util.function.Consumer;

/**
 * Stand-in for the maker's framework: the menu bar of the main window (File, Preferences, Window, Help). The
 * application adds its own items through the hooks, which the constructor calls.
 */
public class CommonMenuBarView extends JMenuBar {
	private final Controller controller;
	private final JMenu importMenu = new LocalizedMenu(new CommonsStringKey("menu.file.import"), "importMenu");
	private final JMenuItem exportMenuItem = createMenuItem(new CommonsStringKey("menu.file.export"), "exportMenuItem");
	private final JMenuItem projectInfoMenuItem = createMenuItem(new CommonsStringKey("menu.options.projectInfo"), "projectInfoMenuItem");
	private final JMenuItem customerInfoMenuItem = createMenuItem(new CommonsStringKey("menu.options.customerInfo"), "customerInfoMenuItem");
	private final JMenuItem manageTagsMenuItem = createMenuItem(new CommonsStringKey("menu.options.manageTags"), "manageTagsMenuItem");
	private final JMenuItem manageEventsMenuItem = createMenuItem(new CommonsStringKey("menu.options.manageEvents"), "manageEventsMenuItem");
	private final JMenuItem useSearchEngineMenuItem = createMenuItem(new CommonsStringKey("menu.options.useSearchEngines"), "useSearchEngineMenuItem");
	private final JMenuItem dropboxAccountSettingsMenuItem = createMenuItem(new CommonsStringKey("menu.options.dropbox"), "dropboxAccountSettingsMenuItem");
	private final JMenuItem publishingProfilesMenuItem = createMenuItem(new CommonsStringKey("menu.options.publishingProfiles"), "publishingProfilesMenuItem");
	private final JMenuItem mozApiKeysSettingsMenuItem = createMenuItem(new CommonsStringKey("menu.options.mozApiKeys"), "mozApiKeysSettingsMenuItem");
	private final JMenu searchEngineSettingsMenu = new LocalizedMenu(new CommonsStringKey("menu.options.searchEngineSettings"), "searchEngineSettingsMenu");
	private final JMenuItem proxySettingsMenuItem = createMenuItem(new CommonsStringKey("menu.options.proxy"), "proxySettingsMenuItem");
	private final JMenuItem scheduledTasksMenuItem = createMenuItem(new CommonsStringKey("menu.options.scheduledTasks"), "scheduledTasksMenuItem");
	private final JMenuItem exportTemplatesMenuItem = createMenuItem(new CommonsStringKey("menu.options.exportTemplates"), "exportTemplatesMenuItem");
	private final WindowMenu windowMenu;

	public CommonMenuBarView(Controller controller, boolean importMenu, boolean exportMenu, boolean b3, boolean b4, boolean b5) {
		this.controller = controller;
		windowMenu = new WindowMenu(controller);
		JMenu file = new LocalizedMenu(new CommonsStringKey("menu.file"), "fileMenu");
		file.add(projectsAction(new CommonsStringKey("menu.file.new"), "newProjectMenuItem", OpenNewProjectsTabController::newProject));
		file.add(projectsAction(new CommonsStringKey("menu.file.open"), "openProjectMenuItem", OpenNewProjectsTabController::openProject));
		file.add(projectsAction(new CommonsStringKey("menu.file.save"), "saveProjectMenuItem", OpenNewProjectsTabController::saveCurrentProject));
		file.add(projectsAction(new CommonsStringKey("menu.file.close"), "closeProjectMenuItem", OpenNewProjectsTabController::closeCurrentProject));
		file.add(createSeparator());
		if (importMenu)
			file.add(this.importMenu);
		if (exportMenu)
			file.add(exportMenuItem);
		appendAfterShareMenuItem(file);
		JMenuItem exit = createMenuItem(new CommonsStringKey("menu.file.exit"), "exitMenuItem");
		exit.addActionListener(e -> controller.getApplicationController().close());
		file.add(exit);
		add(file);
		on(projectInfoMenuItem, ApplicationControllerImpl::showProjectInfo);
		on(customerInfoMenuItem, a -> a.showPreferences(List.of(CommonProjectPreferencesTabController.class, CustomerInfoPanelController.class)));
		on(manageTagsMenuItem, a -> a.showPreferences(List.of(CommonProjectPreferencesTabController.class, TagsPanelController.class)));
		JMenuItem captcha = createMenuItem(new CommonsStringKey("menu.options.captchaSettings"), "captchaSettingsMenuItem");
		searchEngineSettingsMenu.add(captcha);
		on(captcha, a -> a.showPreferences(List.of(ApplicationPreferencesTabController.class, SearchEngineSettingsPanelController.class)));
		on(scheduledTasksMenuItem, ApplicationControllerImpl::configureScheduler);
		appPage(mozApiKeysSettingsMenuItem, MozApiKeysPanelController.class);
		appPage(proxySettingsMenuItem, ProxySettingsPanelController.class);
		appPage(exportTemplatesMenuItem, ExportTemplatesPanelController.class);
		appPage(publishingProfilesMenuItem, PublishingProfilesPanelController.class);
		appPage(dropboxAccountSettingsMenuItem, DropboxAccountPanelController.class);
		add(options(new CommonsStringKey("menu.project"), "projectMenu"), buildProjectOptions());
		add(options(new CommonsStringKey("menu.preferences"), "preferencesMenu"), buildApplicationOptions());
		add(windowMenu);
		JMenu help = new LocalizedMenu(new CommonsStringKey("menu.help"), "helpMenu");
		JMenuItem about = createMenuItem(new CommonsStringKey("menu.help.about"), "aboutMenuItem");
		about.addActionListener(e -> ((ApplicationControllerImpl<?>) controller.getApplicationController()).showAbout());
		help.add(about);
		add(help);
	}

	private void on(JMenuItem item, Consumer<ApplicationControllerImpl<?>> action) {
		item.addActionListener(e -> action.accept((ApplicationControllerImpl<?>) controller.getApplicationController()));
	}

	private void appPage(JMenuItem item, Class<?> page) {
		on(item, a -> a.showPreferences(List.of(ApplicationPreferencesTabController.class, page)));
	}

	private JMenuItem projectsAction(StringKey key, String name, Consumer<OpenNewProjectsTabController<?, ?>> action) {
		JMenuItem item = createMenuItem(key, name);
		item.addActionListener(e -> action.accept(((ApplicationControllerImpl<?>) controller.getApplicationController()).getProjectsTab()));
		return item;
	}

	private void add(JMenu menu, java.util.List<JComponent> items) {
		for (JComponent item : items)
			if (item != null)
				menu.add(item);
		add(menu);
	}

	private static JMenu options(StringKey key, String name) {
		return new LocalizedMenu(key, name);
	}

	protected JMenuItem createMenuItem(StringKey key, String name) {
		return new LocalizedMenuItem(key, name);
	}

	protected JComponent createSeparator() {
		return new JSeparator();
	}

	protected void appendAfterShareMenuItem(JMenu fileMenu) {
	}

	protected java.util.List<JComponent> buildProjectOptions() {
		return java.util.List.of(projectInfoMenuItem, customerInfoMenuItem, manageTagsMenuItem, manageEventsMenuItem, useSearchEngineMenuItem);
	}

	protected java.util.List<JComponent> buildApplicationOptions() {
		return java.util.List.of(proxySettingsMenuItem, scheduledTasksMenuItem, exportTemplatesMenuItem);
	}

	public JMenu getImportMenu() {
		return importMenu;
	}

	public JMenuItem getExportMenuItem() {
		return exportMenuItem;
	}

	public WindowMenu getWindowMenu() {
		return windowMenu;
	}

	public JMenuItem getProjectInfoMenuItem() {
		return projectInfoMenuItem;
	}

	public JMenuItem getCustomerInfoMenuItem() {
		return customerInfoMenuItem;
	}

	public JMenuItem getManageTagsMenuItem() {
		return manageTagsMenuItem;
	}

	public JMenuItem getManageEventsMenuItem() {
		return manageEventsMenuItem;
	}

	public JMenuItem getUseSearchEngineMenuItem() {
		return useSearchEngineMenuItem;
	}

	public JMenuItem getDropboxAccountSettingsMenuItem() {
		return dropboxAccountSettingsMenuItem;
	}

	public JMenuItem getPublishingProfilesMenuItem() {
		return publishingProfilesMenuItem;
	}

	public JMenuItem getMozApiKeysSettingsMenuItem() {
		return mozApiKeysSettingsMenuItem;
	}

	public JMenu getSearchEngineSettingsMenu() {
		return searchEngineSettingsMenu;
	}

	public JMenuItem getProxySettingsMenuItem() {
		return proxySettingsMenuItem;
	}

	public JMenuItem getScheduledTasksMenuItem() {
		return scheduledTasksMenuItem;
	}

	public JMenuItem getExportTemplatesMenuItem() {
		return exportTemplatesMenuItem;
	}
}
