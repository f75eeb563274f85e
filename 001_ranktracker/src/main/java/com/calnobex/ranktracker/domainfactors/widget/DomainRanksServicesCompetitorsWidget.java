package com.calnobex.ranktracker.domainfactors.widget;

import com.calnobex.commons.application.modules.factors.util.widget.IWidget;
import com.calnobex.ranktracker.domainfactors.KeywordsSEOFactorsSettings;

/** SEO factors page section comparing the project with its competitors: ranks from rating services (page rank, authority). */
public class DomainRanksServicesCompetitorsWidget implements IWidget<KeywordsSEOFactorsSettings> {
}
