/*
 * Makes a keyword-research suggester panel's button open the suggester dialog and show the current
 * suggester's name and icon. The suggester type comes from a SuggesterTypeProvider found through
 * getNotNullProvider. The two generic planner types it may return are turned into concrete types
 * using the project's source type and forecast setting. The setters and the stored-type accessors
 * pass straight through to that same provider, so this controller holds no type state of its own.
 */
package com.calnobex.ranktracker.modules.keywordresearch.keywordplanner.controller;

import com.calnobex.commons.gui.DialogButton;
import com.calnobex.commons.model.googleadwords.GoogleAdsSettings;
import com.calnobex.commons.suggesters.keyword.api.KeywordSuggestorList;
import com.calnobex.commons.suggesters.keyword.api.KeywordSuggestorType;
import com.calnobex.ranktracker.data.service.KeywordCollectorService;
import com.calnobex.ranktracker.modules.keywordresearch.controller.KeywordResearchSuggesterPanelController;
import com.calnobex.ranktracker.modules.keywordresearch.util.KeywordSuggesterDescriptor;
import com.calnobex.ranktracker.modules.keywordresearch.util.SuggesterTypeProvider;
import com.calnobex.ranktracker.modules.keywordresearch.view.CommonKeywordResearchSuggesterPanelView;

public abstract class KeywordPlannerSuggesterPanelController extends KeywordResearchSuggesterPanelController<CommonKeywordResearchSuggesterPanelView> implements SuggesterTypeProvider {

    public KeywordPlannerSuggesterPanelController(boolean preview) {
        super(preview);
    }

    @Override
    protected void modifyPanelView() {
        // The button is read from panelView again on each click and passed to openSuggesterDialog.
        panelView.getSuggesterButton().addActionListener(e -> openSuggesterDialog(panelView.getSuggesterButton()));
    }

    @Override
    protected void refreshData() throws Exception {
        // The parent refresh runs first, and then the button's label and icon are replaced with
        // those of the descriptor for the type returned by getKeywordSuggesterType().
        super.refreshData();
        DialogButton suggesterButton = panelView.getSuggesterButton();
        KeywordSuggesterDescriptor descriptor = KeywordSuggesterDescriptor.get(getKeywordSuggesterType());
        suggesterButton.setKey(descriptor.getName());
        suggesterButton.setIcon(descriptor.getIcon());
    }

    /**
     * Only the two planner types are remapped; any other type is returned unchanged. Example: the
     * page planner type with source GOOGLE_ADS and isForecast() false stays
     * GOOGLE_KEYWORD_PLANNER_PAGE_SUGGESTOR_TYPE; with forecast on it becomes
     * GOOGLE_FORECAST_PAGE_SUGGESTOR_TYPE; with source SEOPOWERSUITE_INDEX it becomes
     * SEOPOWERSUITE_PAGE_SUGGESTOR_TYPE.
     */
    @Override
    public KeywordSuggestorType getSuggesterType() {
        KeywordSuggestorType suggesterType = getNotNullProvider(SuggesterTypeProvider.class).getSuggesterType();
        if (suggesterType == KeywordSuggestorList.GOOGLE_KEYWORD_PLANNER_SUGGESTOR_TYPE) {
            KeywordCollectorService keywordCollectorService = getProjectService().getKeywordCollectorService();
            switch (keywordCollectorService.getGoogleAdsSourceType()) {
                case SEOPOWERSUITE_INDEX:
                    return KeywordSuggestorList.SEOPOWERSUITE_SUGGESTOR_TYPE;
                case GOOGLE_ADS:
                    GoogleAdsSettings googleAdsSettings = keywordCollectorService.getGoogleAdsSettingsService().getGoogleAdsSettings();
                    return googleAdsSettings.isForecast() ? KeywordSuggestorList.GOOGLE_FORECAST_SUGGESTOR_TYPE : KeywordSuggestorList.GOOGLE_KEYWORD_PLANNER_SUGGESTOR_TYPE;
                // A source type other than the two handled makes the call throw
                // IllegalArgumentException instead of returning a type.
                default:
                    throw new IllegalArgumentException();
            }
        }
        if (suggesterType == KeywordSuggestorList.GOOGLE_KEYWORD_PLANNER_PAGE_SUGGESTOR_TYPE) {
            KeywordCollectorService keywordCollectorService = getProjectService().getKeywordCollectorService();
            switch (keywordCollectorService.getGoogleAdsSourceType()) {
                case SEOPOWERSUITE_INDEX:
                    return KeywordSuggestorList.SEOPOWERSUITE_PAGE_SUGGESTOR_TYPE;
                case GOOGLE_ADS:
                    GoogleAdsSettings googleAdsSettings = keywordCollectorService.getGoogleAdsSettingsService().getGoogleAdsSettings();
                    return googleAdsSettings.isForecast() ? KeywordSuggestorList.GOOGLE_FORECAST_PAGE_SUGGESTOR_TYPE : KeywordSuggestorList.GOOGLE_KEYWORD_PLANNER_PAGE_SUGGESTOR_TYPE;
                default:
                    throw new IllegalArgumentException();
            }
        }
        return suggesterType;
    }

    @Override
    public void setKeywordSuggesterType(KeywordSuggestorType keywordSuggesterType) {
        // Writes go to the provider found by getNotNullProvider, not to this controller.
        getNotNullProvider(SuggesterTypeProvider.class).setKeywordSuggesterType(keywordSuggesterType);
    }

    @Override
    public KeywordSuggestorType getStoredSuggesterType() {
        return getNotNullProvider(SuggesterTypeProvider.class).getStoredSuggesterType();
    }

    @Override
    public void setStoredSuggesterType(KeywordSuggestorType keywordSuggesterType) {
        getNotNullProvider(SuggesterTypeProvider.class).setStoredSuggesterType(keywordSuggesterType);
    }
}
