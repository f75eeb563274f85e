package com.calnobex.ranktracker.domainfactors.widget;

import com.calnobex.commons.application.modules.factors.util.widget.IWidget;
import com.calnobex.ranktracker.domainfactors.KeywordsSEOFactorsSettings;

/** SEO factors page section comparing the project with its competitors: pages indexed in search engines. */
public class IndexingInSearchEnginesCompetitorsWidget implements IWidget<KeywordsSEOFactorsSettings> {
}
