/*
 * Answers rendering questions about keyword difficulty from the project the provider currently
 * serves: whether a URL is the project's site, its color, competitor visibility and lookup, and
 * whether the license allows one more competitor. The project service is fetched from the provider
 * on every call, and two methods also cast the provider to Controller.
 */
package com.calnobex.ranktracker.util;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.ranktracker.controllers.RankTrackerLicenseType;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.data.api.ICompetitor;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;

import java.awt.Color;

/** Keyword difficulty rendering info read from the open project; the provider is the controller that found its project service. */
public class ProjectKeywordDifficultyRendererInfoProvider implements KeywordDifficultyRendererInfoProvider {
    private final ProjectServiceProvider<RankTrackerProjectService> provider;

    public ProjectKeywordDifficultyRendererInfoProvider(ProjectServiceProvider<RankTrackerProjectService> provider) {
        this.provider = provider;
    }

    @Override
    public boolean isProjectUrl(UnicodeURL url) {
        UnicodeURL projectUrl = provider.getProjectService().getProjectUrl();
        return url != null && projectUrl != null && url.getUnicodeHost().equalsIgnoreCase(projectUrl.getUnicodeHost());
    }

    @Override
    public Color getProjectColor() {
        return provider.getProjectService().getProjectColor();
    }

    @Override
    public boolean isCompetitorsVisible() {
        ProjectInfoProvider<RankTrackerProject> projectInfo = ((Controller) provider).getNotNullProvider(ProjectInfoProvider.class);
        return projectInfo.getProject().getCompetitorsList().isVisible();
    }

    @Override
    public ICompetitor getCompetitor(UnicodeURL competitorUrl) {
        // Returns the first competitor on the same domain by UnicodeURLUtil's rule, or null when
        // none matches.
        for (ICompetitor competitor : provider.getProjectService().getCompetitors())
            if (UnicodeURLUtil.isSameDomain(competitor.getURL(), competitorUrl))
                return competitor;
        return null;
    }

    @Override
    public boolean isCompetitorsLimitReached() {
        ApplicationControllerImpl application = (ApplicationControllerImpl) ((Controller) provider).getApplicationController();
        RankTrackerLicenseType licenseType = (RankTrackerLicenseType) application.getLicenseType();
        // Asks whether the count after adding one is allowed: with 5 competitors it checks 6 and
        // reports the limit reached when 6 is refused.
        return !licenseType.isAllowed(RankTrackerLicenseType.ADD_COMPETITORS, provider.getProjectService().getCompetitors().size() + 1);
    }
}
