/*
 * Builds the Rank Tracker preferences tree by adding settings panels as tabs under two roots, an
 * application-wide node and a per-project editor node. It also publishes class-array paths that
 * name where each panel sits in that tree. buildApplicationTabs and buildProjectTabs override
 * inherited hooks and label every tab with an entry of tabKeys, which decodeKeys fills once during
 * static initialization. Through its two provider interfaces the controller supplies report mail
 * data and an extra export wizard panel. A nested panel ties the workspace list to the project's
 * keyword workspaces tab.
 */
package com.calnobex.ranktracker.controllers.props;

import com.calnobex.commons.application.controllers.ManageTagsPanelController;
import com.calnobex.commons.application.controllers.props.PropsTreeViewController;
import com.calnobex.commons.application.modules.export.controllers.SelectExportTemplateListPanelController;
import com.calnobex.commons.application.modules.export.data.providers.ExportTemplateAdditionalControllerClassProvider;
import com.calnobex.commons.application.modules.export.util.ExportStringKey;
import com.calnobex.commons.application.modules.googleanalytics.controllers.GoogleAnalyticsSettingsPropsPanelController;
import com.calnobex.commons.application.modules.io.proxy.controllers.RealProxySettingsPanelController;
import com.calnobex.commons.application.modules.report.controllers.PublishingProfilesPropertyPaneController;
import com.calnobex.commons.application.modules.report.data.MailData;
import com.calnobex.commons.application.modules.report.data.providers.ReportDataInfoProvider;
import com.calnobex.commons.application.modules.report.props.controllers.CompanyInfoPanelController;
import com.calnobex.commons.application.modules.report.props.controllers.CustomerInfoPanelController;
import com.calnobex.commons.application.modules.report.util.AdvTemplateStringKey;
import com.calnobex.commons.application.modules.scheduler.controllers.ScheduledExportFolderSaveSettingsWizardPanelController;
import com.calnobex.commons.application.modules.scheduler.util.SchedulerStringKey;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.BunbleTreeViewStringKeySet;
import com.calnobex.ranktracker.controllers.CompetitionSettingsPanelController;
import com.calnobex.ranktracker.modules.preferences.controller.RankCheckingModePanelController;
import com.calnobex.ranktracker.modules.preferences.controller.EditProjectPanelController;
import com.calnobex.commons.application.modules.scheduler.controllers.ScheduledTasksDialogController.TasksPanelController;
import com.calnobex.ranktracker.controllers.PreferencesRankTrackerUseSearchEnginesPanelController;
import com.calnobex.ranktracker.controllers.SearchVolumePanelController;
import com.calnobex.ranktracker.controllers.competitors.ManageCompetitorsPanelController;
import com.calnobex.ranktracker.controllers.events.RTEventsSettingsPanelController;
import com.calnobex.ranktracker.data.RankTrackerMailData;
import com.calnobex.ranktracker.util.RankTrackerStringKey;
import com.calnobex.commons.application.controllers.viewsets.IWorkspaceCopyHelper;
import com.calnobex.commons.application.controllers.viewsets.ManageTabWorkspacesPanelController;
import com.calnobex.commons.application.controllers.viewsets.providers.ManageTableViewSettingsListInfoProvider;
import com.calnobex.ranktracker.controllers.KeywordsWorkspaceCopyHelper;
import com.calnobex.commons.application.modules.io.searchengine.controllers.EditSearchEnginesSettingsPanelController;
import com.calnobex.ranktracker.modules.preferences.controller.ProjectInfoSettingsPanelController;
import com.calnobex.ranktracker.modules.preferences.controller.SeoPpcDataSettingsTabController;
import com.calnobex.ranktracker.modules.project.controller.RankTrackerProjectPanelController;

/**
 * Unchecked warnings come from assigning raw new Class[] arrays to the generic Class<? extends
 * PanelController>[] path constants below.
 */
@SuppressWarnings({"unchecked"})
public class RankTrackerPropsTreeViewController extends PropsTreeViewController implements ReportDataInfoProvider, ExportTemplateAdditionalControllerClassProvider {
  // This is the first element of every project path and also the class buildProjectTabs passes to
  // addTab for the project root, so the paths match the tree only while both use this field.
  private static final Class<? extends PanelController> projectEditorClass = EditProjectPanelController.class;
  // Each path lists panel classes from a root tab down to the target panel, following the parent
  // chain given to addTab; for example, CUSTOMER_INFO_PATH is the project editor and then
  // CustomerInfoPanelController, which buildProjectTabs adds as a child of projectSettings.
  public static final Class<? extends PanelController>[] CUSTOMER_INFO_PATH =
          new Class[] {
                  projectEditorClass, CustomerInfoPanelController.class
          };
  public static final Class<? extends PanelController>[] PROJECT_INFO_PATH =
          new Class[] {
                  projectEditorClass, ProjectInfoSettingsPanelController.class
          };
  public static final Class<? extends PanelController>[] MANAGE_COMPETITORS_PATH =
          new Class[] {
                  projectEditorClass, ManageCompetitorsPanelController.class
          };
  public static final Class<? extends PanelController>[] USE_SEARCH_ENGINES_SETTINGS_PATH =
          new Class[] {
                  projectEditorClass, PreferencesRankTrackerUseSearchEnginesPanelController.class
          };
  public static final Class<? extends PanelController>[] SEARCH_ENGINES_SETTINGS_PATH =
          new Class[] {
                  projectEditorClass, EditSearchEnginesSettingsPanelController.class
          };
  public static final Class<? extends PanelController>[] MANAGE_WORKSPACES_PATH =
          new Class[] {
                  projectEditorClass, KeywordsWorkspaceListPanelController.class
          };
  public static final Class<? extends PanelController>[] MANAGE_TAGS_PATH =
          new Class[] {
                  projectEditorClass, ManageTagsPanelController.class
          };
  public static final Class<? extends PanelController>[] MANAGE_EVENTS_PATH =
          new Class[] {
                  projectEditorClass, RTEventsSettingsPanelController.class
          };
  // This path stops at the SeoPpcDataSettingsTabController node, which addKeiSettingsTabs also
  // uses as the parent of two further panels.
  public static final Class<? extends PanelController>[] KEI_SETTINGS_PATH =
          new Class[] {
                  projectEditorClass, SeoPpcDataSettingsTabController.class
          };

  public static final Class<? extends PanelController>[] RANK_CHECKING_SETTINGS_PATH =
          new Class[] {
                  projectEditorClass, RankCheckingModePanelController.class
          };

  public static final Class<? extends PanelController>[] MISCELLANEOUS_SETTINGS_PATH =
          new Class[] {
                  projectEditorClass, RTMiscellaneousSettingsPanelController.class
          };

  // These paths have three elements because addKeiSettingsTabs nests the competition and search
  // volume panels under the SeoPpcDataSettingsTabController node rather than directly under the
  // project root.
  public static final Class<? extends PanelController>[] GETTING_COMPETITION_PATH =
          new Class[] {
                  projectEditorClass, SeoPpcDataSettingsTabController.class, CompetitionSettingsPanelController.class
          };
  public static final Class<? extends PanelController>[] SEARCH_VOLUME_PATH =
          new Class[] {
                  projectEditorClass, SeoPpcDataSettingsTabController.class, SearchVolumePanelController.class
          };
  public static final Class<? extends PanelController>[] GOOGLE_ANALYTICS_SETTINGS_PATH =
          new Class[] {
                  projectEditorClass, GoogleAnalyticsSettingsPropsPanelController.class
          };
  public static final Class<? extends PanelController>[] GOOGLE_ADWORDS_SETTINGS_PATH =
          new Class[] {
                  projectEditorClass, GoogleKeywordToolKeywordCollectorPanelController.class
          };

  // Application-side paths start with ApplicationPropsPanelController, the class
  // buildApplicationTabs uses for its root tab.
  public static final Class<? extends PanelController>[] PUBLISHING_PROFILES_PATH =
          new Class[]{
                  PropsTreeViewController.ApplicationPropsPanelController.class, PublishingProfilesPropertyPaneController.class
          };

  public static final Class<? extends PanelController>[] PROXY_SETTINGS_PATH = new Class[]{
          PropsTreeViewController.ApplicationPropsPanelController.class,
          RealProxySettingsPanelController.class
  };

  public static final Class<? extends PanelController>[] EXPORT_TEMPLATES_PATH = new Class[] {
          PropsTreeViewController.ApplicationPropsPanelController.class,
          SelectExportTemplateListPanelController.class
  };

  // Public static, so one value is shared by every instance; buildApplicationTabs may invert it
  // while RankTrackerStringKey.stateFlag is set, and buildProjectTabs reads it to decide whether
  // to invert stateFlag.
  public static boolean tabsRebuilt;
  static int b;

  @Override
  protected PanelController buildApplicationTabs() {
    // Captured before any tab is added; only the check at the end of the method uses it.
    boolean wasRebuilt = tabsRebuilt;
    // The cast assumes addTab returns an ApplicationPropsPanelController for this class, and every
    // later tab in this method is added as its child.
    PropsTreeViewController.ApplicationPropsPanelController applicationSettings =
            (PropsTreeViewController.ApplicationPropsPanelController) addTab(new BunbleTreeViewStringKeySet(new RankTrackerStringKey(tabKeys[20])), PropsTreeViewController.ApplicationPropsPanelController.class);
    addTab(new BunbleTreeViewStringKeySet(new AdvTemplateStringKey(tabKeys[21])), applicationSettings, CompanyInfoPanelController.class);
    addSpsCloudAccountSettingsTab(applicationSettings);
    addDropBoxAccountSettingsTab(applicationSettings);
	addTab(new BunbleTreeViewStringKeySet(new AdvTemplateStringKey(tabKeys[19])), applicationSettings, PublishingProfilesPropertyPaneController.class);
	addMozApiKeyTab(applicationSettings);
    addSearchEngineSettingsTab(applicationSettings);
    addTab(new BunbleTreeViewStringKeySet(new RankTrackerStringKey(tabKeys[16])),applicationSettings,RealProxySettingsPanelController.class);
    addTab(new BunbleTreeViewStringKeySet(new SchedulerStringKey(tabKeys[18])),applicationSettings, TasksPanelController.class);
    addTab(new BunbleTreeViewStringKeySet(new ExportStringKey(tabKeys[17])), applicationSettings, SelectExportTemplateListPanelController.class);
    // Trace: with stateFlag true, a captured false makes tabsRebuilt true and a captured true
    // makes it false; with stateFlag false, tabsRebuilt is left as it was.
    if(RankTrackerStringKey.stateFlag) {
      tabsRebuilt = !wasRebuilt;
    }
    // The application root is returned to the caller, while the project side in buildProjectTabs
    // returns nothing.
    return applicationSettings;
  }

  @Override
  protected void buildProjectTabs() {
    // Read before the tabs are added, so the stateFlag decision at the end uses the value from
    // method entry.
    boolean wasRebuilt = tabsRebuilt;
    // The project root uses projectEditorClass, the same first element shared by all project path
    // constants.
    PanelController projectSettings = addTab(new BunbleTreeViewStringKeySet(new RankTrackerStringKey(tabKeys[3])), projectEditorClass);
    addTab(new BunbleTreeViewStringKeySet(new AdvTemplateStringKey(tabKeys[8])), projectSettings, CustomerInfoPanelController.class);
    addTab(new BunbleTreeViewStringKeySet(new AdvTemplateStringKey(tabKeys[9])), projectSettings, ProjectInfoSettingsPanelController.class);
    addTab(new BunbleTreeViewStringKeySet(new AdvTemplateStringKey(tabKeys[14])), projectSettings, ManageCompetitorsPanelController.class);
    addTab(new BunbleTreeViewStringKeySet(new RankTrackerStringKey(tabKeys[11])), projectSettings, KeywordsWorkspaceListPanelController.class);
    addTab(new BunbleTreeViewStringKeySet(new RankTrackerStringKey(tabKeys[7])), projectSettings, ManageTagsPanelController.class);
    addTab(new BunbleTreeViewStringKeySet(new CommonsStringKey(tabKeys[6])), projectSettings, RTEventsSettingsPanelController.class);
    addTab(new BunbleTreeViewStringKeySet(new RankTrackerStringKey(tabKeys[12])), projectSettings, PreferencesRankTrackerUseSearchEnginesPanelController.class);
    addTab(new BunbleTreeViewStringKeySet(new RankTrackerStringKey(tabKeys[15])), projectSettings, EditSearchEnginesSettingsPanelController.class);
    // Adds three tabs here, the KEI node and its two children, between the search engine settings
    // and the rank checking mode tabs.
    addKeiSettingsTabs(projectSettings);
    addTab(new BunbleTreeViewStringKeySet(new RankTrackerStringKey(tabKeys[4])), projectSettings, RankCheckingModePanelController.class);
    addTab(new BunbleTreeViewStringKeySet(new RankTrackerStringKey(tabKeys[13])), projectSettings, RTMiscellaneousSettingsPanelController.class);
    addTab(new BunbleTreeViewStringKeySet(new RankTrackerStringKey(tabKeys[5])), projectSettings, GoogleAnalyticsSettingsPropsPanelController.class);
    addTab(new BunbleTreeViewStringKeySet(new RankTrackerStringKey(tabKeys[10])), projectSettings, GoogleKeywordToolKeywordCollectorPanelController.class);
    // When tabsRebuilt was true on entry, stateFlag is inverted, which changes whether the next
    // buildApplicationTabs call toggles tabsRebuilt. For example, tabsRebuilt true and stateFlag
    // false makes stateFlag true, and the next buildApplicationTabs then sets tabsRebuilt to
    // false.
    if(wasRebuilt) {
      RankTrackerStringKey.stateFlag = !RankTrackerStringKey.stateFlag;
    }
  }

  private void addKeiSettingsTabs(PanelController aProjectSettingsController) {
    // The returned tab is cast so it can serve as the parent of the next two tabs; both are
    // therefore one level deeper than the other project tabs.
    SeoPpcDataSettingsTabController keiSettingsController = (SeoPpcDataSettingsTabController) addTab(new BunbleTreeViewStringKeySet(new RankTrackerStringKey(tabKeys[2])), aProjectSettingsController, SeoPpcDataSettingsTabController.class);
    addTab(new BunbleTreeViewStringKeySet(new RankTrackerStringKey(tabKeys[1])), keiSettingsController, CompetitionSettingsPanelController.class);
    addTab(new BunbleTreeViewStringKeySet(new RankTrackerStringKey(tabKeys[0])), keiSettingsController, SearchVolumePanelController.class);
  }

  // Delegates to RankTrackerMailData and passes this controller as its argument.
  public MailData getReportData() {
    return RankTrackerMailData.getReportData(this);
  }

  public Class<? extends WizardPanelController> getExportTemplateAdditionalController() {
    // Returns a class rather than an instance, so the receiver decides when the wizard panel is
    // created.
    return ScheduledExportFolderSaveSettingsWizardPanelController.class;
  }

  // Holds 22 entries, indices 0 to 21, and each index is used by exactly one addTab call across
  // the two build methods and addKeiSettingsTabs. It is declared after the path constants, but
  // only instance methods read it, so it is already filled before any tab is built.
  private static final String[] tabKeys = decodeKeys(new String[]{
          "", "", "", "", "", "", "", "", "", "", "",
          "", "", "", "", "", "", "", "", "", "", ""
  });

  // Each character is XOR-ed with a repeating five-value mask.
  private static String[] decodeKeys(String[] encoded) {
    // The five mask values cycle through position % 5; for example, the character at position 7 is
    // XOR-ed with mask[2], which is 57.
    int[] mask = {50, 67, 57, 75, 104};
    String[] decoded = new String[encoded.length];
    for (int index = 0; index < encoded.length; index++) {
      // toCharArray returns a new array, so the caller's input strings are not changed.
      char[] chars = encoded[index].toCharArray();
      for (int position = 0; position < chars.length; position++) {
        chars[position] = (char) (chars[position] ^ mask[position % 5]);
      }
      // intern makes equal decoded keys share one String instance.
      decoded[index] = new String(chars).intern();
    }
    return decoded;
  }

	// Added as a tab under projectSettings and named by MANAGE_WORKSPACES_PATH; it adapts the
	// inherited workspace manager to keyword workspaces.
	public static class KeywordsWorkspaceListPanelController extends ManageTabWorkspacesPanelController {
	    @Override
	    protected ManageTableViewSettingsListInfoProvider<?> getManageTableViewSettingsListInfoProvider() {
	        // Reaches the keyword workspaces tab through the RankTrackerProjectPanelController
	        // provider, so the list it manages is that tab's set of workspaces.
	        return this.getProvider(RankTrackerProjectPanelController.class).getProjectTabController().getKeywordsWorkspacesTabController();
	    }

	    @Override
	    protected IWorkspaceCopyHelper createWorkspaceCopyHelper() {
	        // A new helper, bound to this panel, is created on every call.
	        return new KeywordsWorkspaceCopyHelper(this);
	    }
	}
}
