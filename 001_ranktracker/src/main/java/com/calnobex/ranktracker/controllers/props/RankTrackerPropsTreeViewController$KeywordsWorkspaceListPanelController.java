package com.calnobex.ranktracker.controllers.props;

import com.calnobex.commons.application.controllers.viewsets.IWorkspaceCopyHelper;
import com.calnobex.commons.application.controllers.viewsets.ManageTabWorkspacesPanelController;
import com.calnobex.commons.application.controllers.viewsets.providers.ManageTableViewSettingsListInfoProvider;
import com.calnobex.ranktracker.controllers.KeywordsWorkspaceCopyHelper;
import com.calnobex.ranktracker.controllers.RankTrackerProjectPanelController;

public class RankTrackerPropsTreeViewController$KeywordsWorkspaceListPanelController extends ManageTabWorkspacesPanelController {
    @Override
    protected ManageTableViewSettingsListInfoProvider<?> getManageTableViewSettingsListInfoProvider() {
        return ((RankTrackerProjectPanelController) this.getProvider(RankTrackerProjectPanelController.class)).getProjectTabController().getKeywordsWorkspacesTabController();
    }

    @Override
    protected IWorkspaceCopyHelper createWorkspaceCopyHelper() {
        return new KeywordsWorkspaceCopyHelper(this);
    }
}
