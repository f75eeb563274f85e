package com.calnobex.ranktracker.domainfactors.widget;

import com.calnobex.commons.application.modules.factors.util.widget.IWidget;
import com.calnobex.ranktracker.domainfactors.KeywordsSEOFactorsSettings;

/** SEO factors page section comparing the project with its competitors: domain information (age, location). */
public class DomainInfoCompetitorsWidget implements IWidget<KeywordsSEOFactorsSettings> {
}
