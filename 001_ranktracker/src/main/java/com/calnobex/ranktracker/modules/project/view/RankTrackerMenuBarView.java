/*
 * Defines the menu bar view with rank-tracker items: a CSV import entry, a remove-date-range item
 * in the file menu, window-menu entries, and lists of project and application options. Each
 * window-menu entry pairs a tab-name string key with a controller class. Apart from
 * importCSVMenuItem, the item fields are assigned only inside appendAfterShareMenuItem,
 * buildProjectOptions and buildApplicationOptions, so their getters return null until those
 * methods have run. Controllers reach the items through the getters; for example, the projects tab
 * controller toggles the remove-date-range item.
 */
package com.calnobex.ranktracker.modules.project.view;

import com.calnobex.commons.application.modules.report.util.AdvTemplateStringKey;
import com.calnobex.commons.application.views.CommonMenuBarView;
import com.calnobex.commons.application.views.WindowMenu;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.ranktracker.controllers.RankTrackerWidgetReportCardController;
import com.calnobex.ranktracker.modules.competitorresearch.controller.CompetitorResearchTabController;
import com.calnobex.ranktracker.modules.domainstrength.controllers.DomainStrengthMainPanelController;
import com.calnobex.ranktracker.modules.keywordresearch.controller.KeywordResearchTabController;
import com.calnobex.ranktracker.modules.targetkeywords.controller.TargetKeywordsTabController;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class RankTrackerMenuBarView extends CommonMenuBarView {

    /**
     * Assigned in appendAfterShareMenuItem; the projects tab controller sets whether it is
     * enabled.
     */
    private JMenuItem removeDateRageMenuItem;
    private JMenuItem googleAnalyticsSettingsMenuItem;
    private JMenuItem googleSearchConsoleSettingsMenuItem;

    private JMenuItem apiKeysSettingsMenuItem;
    private JMenuItem alternativeUrlsMenuItem;
    private JMenuItem companyInfoMenuItem;
    private JMenuItem rankCheckingPrecision;
    private JMenuItem manageCompetitorsMenuItem;

    /**
     * As an instance-field initializer, this runs after the superclass constructor returns, so the
     * item exists when the constructor body adds it to the import menu, but not during the
     * superclass constructor.
     */
    private JMenuItem importCSVMenuItem = createMenuItem(new RankTrackerStringKey("menu.file.import.csv"), "importCSVMenuItem");

    private JMenuItem seoPpcDataMenuItem;

    public RankTrackerMenuBarView(Controller controller){
        super(controller, true, true, false, false, true);

        JMenu importMenu = getImportMenu();
        // The CSV item is appended after the entries the import menu already holds.
        importMenu.add(importCSVMenuItem);

        WindowMenu windowMenu = this.getWindowMenu();
        // The window-menu entries appear in this order, each tab-name key paired with its
        // controller class.
        windowMenu.addTab(new RankTrackerStringKey("project.tabs.projectKeywords.tabName"), TargetKeywordsTabController.class);
        windowMenu.addTab(new RankTrackerStringKey("project.tabs.keywordsResearch.tabName"), KeywordResearchTabController.class);
        windowMenu.addTab(new RankTrackerStringKey("project.tabs.competitorResearch.tabName"), CompetitorResearchTabController.class);
        windowMenu.addTab(new RankTrackerStringKey("project.tabs.seoFactors.tabName"), DomainStrengthMainPanelController.class);
        windowMenu.addTab(new RankTrackerStringKey("project.tabs.report.tabName"), RankTrackerWidgetReportCardController.class);
    }

    @Override
    protected void appendAfterShareMenuItem(JMenu fileMenu) {
        // The item is followed by a separator, which sets it apart from whatever the base menu
        // adds next to the file menu.
        this.removeDateRageMenuItem = this.createMenuItem(new RankTrackerStringKey("menu.edit.removeDateRange"), "removeDateRageMenuItem");
        UiUtil.addMenuItem(fileMenu, this.removeDateRageMenuItem);
        fileMenu.add(this.createSeparator());
    }

    public JMenuItem getImportCSVMenuItem() {
        return importCSVMenuItem;
    }

    public JMenuItem getRemoveDateRageMenuItem() {
        return removeDateRageMenuItem;
    }

    /**
     * Every call creates new item objects and overwrites the fields, so the getters return the
     * items from the latest call.
     */
    protected List<JComponent> buildProjectOptions() {

        this.alternativeUrlsMenuItem = this.createMenuItem(new RankTrackerStringKey("menu.options.projectInfo"), "alternativeUrlsMenuItem");
        this.manageCompetitorsMenuItem = this.createMenuItem(new RankTrackerStringKey("menu.options.competitors"), "manageCompetitorsMenuItem");

        apiKeysSettingsMenuItem = this.createMenuItem(new RankTrackerStringKey("menu.options.apiKeysSettings"), "apiKeysSettingsMenuItem");
        seoPpcDataMenuItem = this.createMenuItem(new RankTrackerStringKey("menu.options.seoPpcData"), "seoPpcDataMenuItem");
        rankCheckingPrecision = this.createMenuItem(new RankTrackerStringKey("menu.options.rankCheckingPrecision"), "rankCheckingPrecisionMenuItem");
        googleAnalyticsSettingsMenuItem = this.createMenuItem(new RankTrackerStringKey("menu.options.googleAnalytics"), "googleAnalyticsSettingsMenuItem");
        googleSearchConsoleSettingsMenuItem = this.createMenuItem(new RankTrackerStringKey("menu.options.googleSearchConsole"), "googleSearchConsoleSettingsMenuItem");

        // The display order interleaves base-class items (project info, customer info, tags,
        // events, search engines) with the ones created above.
        List<JComponent> list = new ArrayList<>();
        list.add(this.getProjectInfoMenuItem());
        list.add(this.getCustomerInfoMenuItem());
        list.add(this.alternativeUrlsMenuItem);
        list.add(this.manageCompetitorsMenuItem);
        list.add(this.getManageTagsMenuItem());
        list.add(this.getManageEventsMenuItem());
        list.add(this.getUseSearchEngineMenuItem());
        list.add(this.apiKeysSettingsMenuItem);
        list.add(this.seoPpcDataMenuItem);
        list.add(this.rankCheckingPrecision);
        list.add(this.googleAnalyticsSettingsMenuItem);
        list.add(this.googleSearchConsoleSettingsMenuItem);

        return list;
    }

    protected List<JComponent> buildApplicationOptions() {
        // The company info item comes first, followed by application-wide settings items taken
        // from the base class.
        this.companyInfoMenuItem = createMenuItem(AdvTemplateStringKey.MENU_COMPANY_INFO, "companyInfoMenuItem");
        List<JComponent> list = new ArrayList<>();
        list.add(companyInfoMenuItem);
        list.add(this.getDropboxAccountSettingsMenuItem());
        list.add(this.getPublishingProfilesMenuItem());
        list.add(this.getMozApiKeysSettingsMenuItem());
        list.add(this.getSearchEngineSettingsMenu());
        list.add(this.getProxySettingsMenuItem());
        list.add(this.getScheduledTasksMenuItem());
        list.add(this.getExportTemplatesMenuItem());
        return list;
    }

    public JMenuItem getApiKeysSettingsMenuItem() {
        return apiKeysSettingsMenuItem;
    }

    public JMenuItem getSeoPpcDataMenuItem() {
        return seoPpcDataMenuItem;
    }

    /**
     * Unlike the other getters, this name has no MenuItem suffix, but the component is created
     * under the name rankCheckingPrecisionMenuItem.
     */
    public JMenuItem getRankCheckingPrecision() {
        return rankCheckingPrecision;
    }

    public JMenuItem getAlternativeUrlsMenuItem() {
        return alternativeUrlsMenuItem;
    }

    public JMenuItem getCompanyInfoMenuItem() {
        return companyInfoMenuItem;
    }

    public JMenuItem getManageCompetitorsMenuItem() {
        return manageCompetitorsMenuItem;
    }

    public JMenuItem getGoogleAnalyticsSettingsMenuItem() {
        return googleAnalyticsSettingsMenuItem;
    }

    public JMenuItem getGoogleSearchConsoleSettingsMenuItem() {
        return googleSearchConsoleSettingsMenuItem;
    }
}
