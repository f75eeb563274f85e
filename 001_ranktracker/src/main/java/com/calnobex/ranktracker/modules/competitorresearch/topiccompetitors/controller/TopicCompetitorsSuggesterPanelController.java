/*
 * Drives the topic competitor search panel. validateSettings rejects an empty keyword field, and
 * collect copies the parsed keywords into the shared data provider. startSearchTask empties the
 * stored topic competitors, then queues a suggest task over the keywords that collect stored, so
 * it relies on collect having run first, and hands the new task id to the task id provider.
 * refreshData refills the field from the provider, or from suggestion keywords when the provider
 * has none.
 */
package com.calnobex.ranktracker.modules.competitorresearch.topiccompetitors.controller;

import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.suggesters.competitor.api.CompetitorSuggestList;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.ranktracker.data.CompetitorResearchType;
import com.calnobex.ranktracker.modules.competitorresearch.controller.CompetitorResearchSuggesterPanelController;
import com.calnobex.ranktracker.modules.competitorresearch.topiccompetitors.view.TopicCompetitorsSuggesterPanelView;
import com.calnobex.ranktracker.modules.competitorresearch.util.CompetitorResearchDataProvider;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Topic competitor search panel: the topic keywords (comma separated) are stored in the data
 * provider and searched for competitors ranking for them.
 */
public class TopicCompetitorsSuggesterPanelController extends CompetitorResearchSuggesterPanelController<TopicCompetitorsSuggesterPanelView> {

    /**
     * Selects the preview view in createContainerView and the focus request in refreshData.
     */
    private final boolean isPreview;

    public TopicCompetitorsSuggesterPanelController(boolean isPreview) {
        super(isPreview);
        this.isPreview = isPreview;
    }

    @Override
    protected TopicCompetitorsSuggesterPanelView createContainerView() {
        return new TopicCompetitorsSuggesterPanelView(isPreview);
    }

    @Override
    protected void validateSettings() throws ValidationException {
        // Blank input and input made only of commas and spaces, such as " , ,", both parse to an
        // empty list and fail.
        if (keywords().isEmpty()) {
            // The field is flagged as being in error before the exception is thrown.
            panelView.getKeywordsTextField().setError(true);
            throw new LocalizedValidationException(panelView);
        }
    }

    @Override
    protected void collect() {
        getCompetitorResearchDataProvider().setKeywords(keywords());
    }

    @Override
    protected void startSearchTask() {
        // Earlier topic results are dropped before the new task is queued.
        getProjectService().getCompetitorResearchSettingsService().getTopicCompetitorsSuggesterSettingsService().setCompetitors(Collections.emptyList());
        // The keywords come from the data provider, not from the text field, and the callback
        // passes the new task id on to the task id provider.
        getTaskService().addSuggestCompetitorsTask(getProjectService(), CompetitorResearchType.TOPIC_COMPETITORS, CompetitorSuggestList.TOPIC_SUGGESTER_TYPE,
                getCompetitorResearchDataProvider().getKeywords(), taskId -> getTaskIdProvider().setTaskId(taskId));
    }

    @Override
    protected void refreshData() throws Exception {
        super.refreshData();
        CompetitorResearchDataProvider dataProvider = getCompetitorResearchDataProvider();
        // With no topic searched yet, the project's keywords and suggestions are offered.
        List<String> keywords = dataProvider.getKeywords() == null || dataProvider.getKeywords().isEmpty() ? getSuggestionKeywordsList() : dataProvider.getKeywords();
        // Joined with a comma and a space, which keywords() splits on the commas and trims again,
        // so [a, b] shows as "a, b" and parses back to a and b.
        panelView.getKeywordsTextField().setText(String.join(", ", keywords));
        if (isPreview) {
            // Only the preview panel takes keyboard focus.
            panelView.getKeywordsTextField().requestFocus();
        }
    }

    private List<String> keywords() {
        // Splits on commas, trims each piece and drops empty ones, so "seo, , rank " gives [seo,
        // rank]; toList returns an unmodifiable list.
        return Arrays.stream(panelView.getKeywordsTextField().getText().split(",")).map(String::trim).filter(k -> !k.isEmpty()).toList();
    }
}
