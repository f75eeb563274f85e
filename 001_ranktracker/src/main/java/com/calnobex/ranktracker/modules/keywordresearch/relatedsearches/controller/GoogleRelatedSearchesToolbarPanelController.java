/*
 * Toolbar controller for choosing the Google country used by keyword research. It builds the
 * country-button view and opens a country chooser limited to countries with a direct Google
 * engine. The chosen id is saved to the project's keyword research settings. refreshData swaps a
 * stored country that is not in that list for "us", redraws the button, and subscribes to
 * CountryUpdatedEvent for this project so a later change invalidates the panel; released drops
 * that subscription. createView must have run before either openCountryDialog or refreshData,
 * because both use panelView.
 */
package com.calnobex.ranktracker.modules.keywordresearch.relatedsearches.controller;

import com.calnobex.commons.application.modules.bind.ProjectEventBinder;
import com.calnobex.commons.application.service.event.EventPublisherSubscriber;
import com.calnobex.commons.application.service.event.EventPublisherSubscriberProvider;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.application.util.selector.ChooseCountryDialogController;
import com.calnobex.commons.bind.Binder;
import com.calnobex.commons.bind.BinderHolder;
import com.calnobex.commons.gui.DialogButton;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.util.CountryImageFactory;
import com.calnobex.commons.localization.stringkey.CountryStringKeyFactory;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.searchengine.api.SearchEngineAcceptor;
import com.calnobex.commons.searchengine.api.SearchEngineList;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.searchengine.api.data.SearchEngineDescriptor;
import com.calnobex.ranktracker.data.service.KeywordResearchSettingsService;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.data.service.event.CountryUpdatedEvent;
import com.calnobex.ranktracker.modules.keywordresearch.relatedsearches.view.GoogleRelatedSearchesToolbarPanelView;

import java.util.List;
import java.util.stream.Collectors;

public class GoogleRelatedSearchesToolbarPanelController extends PanelController {
    private GoogleRelatedSearchesToolbarPanelView panelView;
    /**
     * Holds the CountryUpdatedEvent subscription made in refreshData so that released can unbind
     * it.
     */
    private BinderHolder countryBinderHolder = new BinderHolder.SimpleBinderHolder();

    /**
     * Fallback for a stored country that has no direct Google engine; the dialog preselection and
     * refreshData both use it.
     */
    private static final String DEFAULT_COUNTRY_ID = "us";
    /**
     * Built once when the class loads, from the country ids of every accepted search engine type.
     * Only membership is checked against it, so duplicate ids would change nothing.
     */
    private static final List<String> GOOGLE_COUNTRIES = SearchEngineList.getInstance().getAcceptedSearchEngineTypes(SearchEngineAcceptor.SUPPORTED_DIRECT_GOOGLE)
            .stream()
            .map(SearchEngineType::getDescriptor)
            .map(SearchEngineDescriptor::getCountryId)
            .collect(Collectors.toList());


    @Override
    protected LocalizedPanel createView() {
        this.panelView = new GoogleRelatedSearchesToolbarPanelView();

        // The listener calls openCountryDialog, which reads panelView, so the field has to be
        // assigned first, as it is here.
        panelView.getCountryButton().addActionListener(e -> openCountryDialog());

        return panelView;
    }

    @Override
    protected void initController() throws Exception {

    }

    private void openCountryDialog() {
        KeywordResearchSettingsService keywordResearchSettingsService = getKeywordResearchSettingsService();

        ChooseCountryDialogController dialogController =

                createDialog(ChooseCountryDialogController.class);
        dialogController.setCountries(GOOGLE_COUNTRIES);
        // A stored id outside GOOGLE_COUNTRIES is never preselected. For example, a stored id with
        // no Google engine opens the dialog on "us", and the stored value stays as it is until the
        // user confirms.
        if (GOOGLE_COUNTRIES.contains(keywordResearchSettingsService.getCountryId())) {
            dialogController.setSelectedCountry(keywordResearchSettingsService.getCountryId());
        } else {
            dialogController.setSelectedCountry(DEFAULT_COUNTRY_ID);
        }

        dialogController.show(panelView.getCountryButton(), closeStatus -> {
            // Only close status 0 counts as a confirmed choice; any other status leaves the button
            // and the settings unchanged.
            if (closeStatus == 0) {
                String country = dialogController.getSelectedCountry();

                // The button is redrawn before the setting is saved, so the panel shows the choice
                // even before any CountryUpdatedEvent comes back.
                updateCountryButton(country);
                keywordResearchSettingsService.updateCountryId(country);
            }
        });
    }

    @Override
    protected void refreshData() throws Exception {
        KeywordResearchSettingsService keywordResearchSettingsService = getKeywordResearchSettingsService();

        String country = keywordResearchSettingsService.getCountryId();
        if (GOOGLE_COUNTRIES.contains(country)) {
            updateCountryButton(country);
        } else {
            updateCountryButton(DEFAULT_COUNTRY_ID);
            // Saving the fallback makes the stored country match what the button now shows, so the
            // next refresh finds it in the list.
            keywordResearchSettingsService.updateCountryId(DEFAULT_COUNTRY_ID);
        }

        // The binder is scoped to this project's id. On CountryUpdatedEvent it calls
        // invalidateData, so a country change made elsewhere reaches this panel.
        new ProjectEventBinder<>(countryBinderHolder, getEventPublisherSubscriber(), getProjectService().getProjectId(),
                CountryUpdatedEvent.class, e -> this.invalidateData());
    }

    @Override
    protected void released() {
        Binder.unbind(countryBinderHolder);
    }

    private void updateCountryButton(String countryId) {
        DialogButton countryButton = panelView.getCountryButton();
        // The label key and the big icon are both looked up by the same country id, so they always
        // describe the same country.
        countryButton.setKey(CountryStringKeyFactory.get(countryId));
        countryButton.setIcon(CountryImageFactory.getBigIcon(countryId));
    }

    private KeywordResearchSettingsService getKeywordResearchSettingsService() {
        return getProjectService().getKeywordResearchSettingsService();
    }

    /**
     * The service is looked up through the provider on every call instead of being cached in a
     * field.
     */
    protected RankTrackerProjectService getProjectService() {
        ProjectServiceProvider<RankTrackerProjectService> projectServiceProvider =
                getNotNullProvider(ProjectServiceProvider.class);
        return projectServiceProvider.getProjectService();
    }

    protected EventPublisherSubscriber getEventPublisherSubscriber() {
        EventPublisherSubscriberProvider eventPublisherSubscriberProvider = getNotNullProvider(EventPublisherSubscriberProvider.class);
        return eventPublisherSubscriberProvider.getEventPublisherSubscriber();
    }
}
