/*
 * Computes aggregate figures for the keyword sandbox summary panel from the list that the
 * KeywordListProvider returns. Each time the data is invalidated by a master change, refreshData
 * recomputes the total searches, total expected visits, total traffic cost with its currency, and
 * the mean keyword difficulty. Each figure skips keywords that have no usable value, and it passes
 * -2 to the view when no keyword is left.
 */
package com.calnobex.ranktracker.modules.keywordresearch.keywordsandbox.controller;

import com.calnobex.commons.application.controllers.masterslave.MasterChangeAware;
import com.calnobex.commons.collectors.keyword.api.data.Currency;
import com.calnobex.commons.collectors.keyword.api.data.EstimatedPPC;
import com.calnobex.commons.collectors.keyword.api.data.SearchVolume;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.ranktracker.data.HistoricalKeyword;
import com.calnobex.ranktracker.modules.keywordresearch.keywordsandbox.util.KeywordListProvider;
import com.calnobex.ranktracker.modules.keywordresearch.keywordsandbox.view.KeywordListSummaryPanelView;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * The view is built once in createView, and every refresh writes into that same instance.
 */
public class KeywordListSummaryPanelController extends PanelController implements MasterChangeAware {

    private KeywordListSummaryPanelView panelView;

    @Override
    protected LocalizedPanel createView() {
        panelView = new KeywordListSummaryPanelView();
        return panelView;
    }


    @Override
    protected void initController() throws Exception {

    }

    @Override
    public void masterChanged() {
        invalidateData();
    }

    /**
     * The four figures are independent; each one walks the same keyword list separately.
     */
    @Override
    protected void refreshData() throws Exception {
        List<HistoricalKeyword> keywordList = getNotNullProvider(KeywordListProvider.class).getKeywordList();
        setNumOfSearchesSum(keywordList);
        setExpectedVisitsSumm(keywordList);
        setTrafficCostSum(keywordList);
        setKeywordDifficultySum(keywordList);
    }

    /**
     * Only search volumes that report a result are added up. For example, volumes 1000, no result
     * and 500 give 1500.
     */
    private void setNumOfSearchesSum(List<HistoricalKeyword> keywordList) {
        List<Long> numOfSearches = keywordList.stream().map(keyword -> keyword.getKei().getSearchVolume())
                .filter(SearchVolume::hasResult).map(SearchVolume::getValue).collect(Collectors.toList());
        if (numOfSearches.isEmpty()) {
            panelView.setNumOfSearchesSum(-2);
        } else {
            long numOfSearchesSum = numOfSearches.stream().mapToLong(Long::longValue).sum();
            panelView.setNumOfSearchesSum(numOfSearchesSum);
        }
    }

    /**
     * Values of -2 and -1 are dropped before summing. For example, 100, -1, 250 and -2 give 350;
     * if every value is -1 or -2, the view receives -2.
     */
    private void setExpectedVisitsSumm(List<HistoricalKeyword> keywordList) {
        List<Long> expectedVisits = keywordList.stream().map(keyword -> keyword.getKei().getExpectedVisits())
                .filter(v -> v != -2L)
                .filter(v -> v != -1L)
                .collect(Collectors.toList());
        if (expectedVisits.isEmpty()) {
            panelView.setExpectedVisitsSumm(-2);
        } else {
            long expectedVisitsSum = expectedVisits.stream().mapToLong(Long::longValue).sum();
            panelView.setExpectedVisitsSumm(expectedVisitsSum);
        }
    }

    /**
     * The PPC values with a result are summed as doubles. The currency shown comes from the first
     * keyword whose estimate has a result.
     */
    private void setTrafficCostSum(List<HistoricalKeyword> keywordList) {
       List<Double> estimatedPPC = keywordList.stream().map(keyword -> keyword.getKei().getEstimatedPPC())
                .filter(EstimatedPPC::hasResult).map(EstimatedPPC::getValue).collect(Collectors.toList());
        if (estimatedPPC.isEmpty()) {
            // The view receives a null currency along with -2 when no keyword has a PPC result.
            panelView.setTrafficCostSum(-2, null);
        } else {
            double estimatedPPCSum = estimatedPPC.stream().mapToDouble(Double::doubleValue).sum();
            Currency currency = keywordList.stream().map(keyword -> keyword.getKei().getEstimatedPPC())
                    .filter(EstimatedPPC::hasResult).findFirst().map(EstimatedPPC::getCurrency).orElse(null);
            panelView.setTrafficCostSum(estimatedPPCSum, currency);
        }

    }

    /**
     * The value sent to the view is the mean of the non-null difficulties, not their sum. For
     * example, 30.0, null and 50.0 give 40.0.
     */
    private void setKeywordDifficultySum(List<HistoricalKeyword> keywordList) {
        List<Double> keywordDifficulties = keywordList.stream().map(HistoricalKeyword::getDifficulty)
                .filter(Objects::nonNull).collect(Collectors.toList());
        if (keywordDifficulties.isEmpty()) {
            panelView.setKeywordDifficultySum(-2);
        } else {
            double KeywordDifficultySum = keywordDifficulties.stream().mapToDouble(Double::doubleValue)
                    .average().orElse(-2);
            panelView.setKeywordDifficultySum(KeywordDifficultySum);
        }
    }
}
