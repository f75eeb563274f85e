/*
 * Gives keyword research code static helpers that work through a Controller's providers. They
 * cover checking the license keyword limit before keywords are added, posting a notification that
 * leads to the project's keywords tab, and looking up the project service. The limit check reads
 * the tracked-keyword count through getProjectService, so both need a ProjectServiceProvider to be
 * reachable from the controller.
 */
package com.calnobex.ranktracker.modules.keywordresearch.util;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.data.IProject;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.notifmanager.enums.NotifEventType;
import com.calnobex.commons.application.modules.notifmanager.impl.SimpleActionNotification;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.application.util.settings.LicenseTypeUtils;
import com.calnobex.commons.gui.util.IconSize;
import com.calnobex.commons.gui.util.ImageFactory;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.ranktracker.controllers.RankTrackerApplicationController;
import com.calnobex.ranktracker.controllers.RankTrackerLicenseType;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.gui.icon.AppIconStore;
import com.calnobex.ranktracker.modules.project.controller.RankTrackerProjectTabController;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import javax.swing.ImageIcon;

import org.jetbrains.annotations.NotNull;

public class KeywordsOperationsHelper {


    /**
     * Returns true when the project's tracked keywords plus the new ones fit the license. For
     * example, 90 tracked and 20 new are checked as 110. Otherwise it shows the change-license
     * message and returns false. Callers should add keywords only on true.
     */
    protected static boolean isLicenceKeywordLimitNotReached(Controller ownerController, int keywordsCount) {
        int projectKeywordsCount = getProjectService(ownerController).getTrackedKeywordsService().getKeywords().size();

        // Both casts assume the application controller and its license are the Rank Tracker
        // implementations; any other type throws ClassCastException here.
        ApplicationControllerImpl controller = (ApplicationControllerImpl) ownerController.getApplicationController();
        RankTrackerLicenseType licenseType = (RankTrackerLicenseType) controller.getLicenseType();
        int addedKeywordsCount = projectKeywordsCount + keywordsCount;

        if (!licenseType.isAllowed(RankTrackerLicenseType.ADD_KEYWORDS, addedKeywordsCount)) {
            // The message key is extended with the license's keyword limit under "_keywordsLimit",
            // and the proposed total is passed along as well.
            LicenseTypeUtils.showChangeLicenseMessage(licenseType, RankTrackerLicenseType.ADD_KEYWORDS, ownerController, RankTrackerLicenseType.ADD_KEYWORDS.getStringKey().createExtension(new StringKeyStorage.Fixed("_keywordsLimit", licenseType.getKeywordsLimit())), null,addedKeywordsCount);
            return false;
        }
        return true;
    }

    /**
     * Posts a user-event notification whose text carries the moved keyword count. Its action
     * switches to the keywords tab of the project that the controller belongs to.
     */
    protected static void showGoToSemanticCoreNotification(int keywordsCount, @NotNull Controller parentController) {
        RankTrackerApplicationController controller = (RankTrackerApplicationController) parentController.getApplicationController();
        Runnable runnable = () -> {
            // The tab controller is looked up when the action runs, not when the notification is
            // built; if none is found by then, the click does nothing.
            RankTrackerProjectTabController provider = parentController.getProvider(RankTrackerProjectTabController.class);
            if (provider != null) {
                provider.activateKeywordsTab();
            }
        };
        StringKey desc = new RankTrackerStringKey("keywordResearch.moveToProject.body").createExtension(new StringKeyStorage.Fixed("_count", keywordsCount));

        ProjectInfoProvider projectInfoProvider = parentController.getProvider(ProjectInfoProvider.class);
        // Without a ProjectInfoProvider or project, the notification is created with a null
        // project id.
        IProject project = projectInfoProvider != null ? projectInfoProvider.getProject() : null;

        ImageIcon imageIcon = ImageFactory.createSVGImageIcon(AppIconStore.NOTIFICATION_KEYWORD_MAP, IconSize._20x20);
        controller.getNotificationManager().addNotification(new SimpleActionNotification(project != null ? project.getProjectId() : null, imageIcon, desc, new RankTrackerStringKey("keywordResearch.moveToProject.refresh"), runnable)
                .setEventType(NotifEventType.USER)
                .setTimer(5000L));
    }

    /**
     * Uses getNotNullProvider, so unlike the nullable lookups above it expects the provider to be
     * present; the raw class literal makes the generic assignment unchecked.
     */
    protected static RankTrackerProjectService getProjectService(Controller ownerController) {
        ProjectServiceProvider<RankTrackerProjectService> projectInfoProvider = ownerController.getNotNullProvider(ProjectServiceProvider.class);
        return projectInfoProvider.getProjectService();
    }


}
