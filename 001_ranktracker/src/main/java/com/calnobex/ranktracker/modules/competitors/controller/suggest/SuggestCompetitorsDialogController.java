/*
 * Holds the state the suggestion wizard's pages share: the keywords to check, the search engine,
 * and the potential competitors found. Pages read and write this state through its getters and
 * setters. The wizard opens on the keyword page. collectData builds a Competitor with URL, short
 * name and colour for each ticked entry and appends them to the project's list in a single addAll.
 */
package com.calnobex.ranktracker.modules.competitors.controller.suggest;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.mvc.controllers.wizard.WizardDialogController;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.ranktracker.data.Competitor;
import com.calnobex.ranktracker.data.CompetitorsList;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.data.PotentialCompetitor;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.modules.competitors.controller.AddEditCompetitorDialogController;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Wizard suggesting competitors: keywords and search engine, the scan of their result pages, then the choice of
 * the domains found. Finishing adds the chosen domains to the project's competitors.
 */
public class SuggestCompetitorsDialogController extends WizardDialogController {
    /**
     * Stays null until first read, then is filled from the project's keywords.
     */
    private List<String> suggestKeywords;
    private SearchEngineType searchEngineType;
    /**
     * Starts as an empty list, so a page that reads before the scan gets no rows rather than null.
     */
    private List<PotentialCompetitor> potentialCompetitors = new ArrayList<>();

    public SuggestCompetitorsDialogController() {
        super(EnterKeywordsForSuggestCompetitorsWizardPanelController.class, new RankTrackerStringKey("dialog.suggestCompetitors.title"), "suggestCompetitorsDialog");
    }

    /**
     * Package-private; the choose page uses it to count the existing competitors in its licence
     * check.
     */
    RankTrackerProject getProject() {
        return (RankTrackerProject) getNotNullProvider(ProjectInfoProvider.class).getProject();
    }

    /** At first the project's keywords. */
    public List<String> getSuggestKeywords() {
        if (suggestKeywords == null) {
            // One query per project keyword, in list order. It is built only once, so later
            // changes to the project's keywords are not picked up unless the setter resets the
            // list.
            suggestKeywords = getProject().getKeywords().getKeywordsList().stream().map(Keyword::getQuery).collect(Collectors.toList());
        }
        return suggestKeywords;
    }

    public void setSuggestKeywords(List<String> suggestKeywords) {
        // Setting null makes the next getSuggestKeywords rebuild the list from the project.
        this.suggestKeywords = suggestKeywords;
    }

    public SearchEngineType getSearchEngineType() {
        return searchEngineType;
    }

    public void setSearchEngineType(SearchEngineType searchEngineType) {
        this.searchEngineType = searchEngineType;
    }

    public List<PotentialCompetitor> getPotentialCompetitors() {
        return potentialCompetitors;
    }

    public void setPotentialCompetitors(List<PotentialCompetitor> potentialCompetitors) {
        this.potentialCompetitors = potentialCompetitors;
    }

    @Override
    protected void collectData() {
        RankTrackerProject project = getProject();
        CompetitorsList competitors = project.getCompetitorsList();
        List<Competitor> added = new ArrayList<>();
        for (PotentialCompetitor potentialCompetitor : potentialCompetitors) {
            // Unticked entries are skipped; with nothing ticked the project's list is left
            // unchanged.
            if (potentialCompetitor.isSelected()) {
                // Built against the list but not added until the single addAll after the loop.
                Competitor competitor = new Competitor(competitors);
                competitor.setURL(potentialCompetitor.getUrl());
                competitor.setShortName(StringUtil.getShortName(potentialCompetitor.getUrl().toUnicodeString()));
                // Passes the competitors built so far in this loop together with the project to
                // getFreeColor.
                competitor.setKeywordColor(AddEditCompetitorDialogController.getFreeColor(project, added));
                added.add(competitor);
            }
        }
        competitors.addAll(added);
    }
}
