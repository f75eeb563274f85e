/*
 * Drives a toolbar whose country button shows the stored keyword research country, limited to
 * country ids that direct Google search supports. refreshData shows the stored country, or "us"
 * when that id is unsupported. It then binds to CountryUpdatedEvent for this project so that an
 * update marks the data stale. Clicking the button opens a country dialog. On confirmation the
 * button is updated and then the new id is saved. released unbinds the event subscription through
 * the shared holder.
 */
package com.calnobex.ranktracker.modules.keywordresearch.relatedquestions.controller;

import com.calnobex.commons.application.modules.bind.ProjectEventBinder;
import com.calnobex.commons.application.service.event.EventPublisherSubscriber;
import com.calnobex.commons.application.service.event.EventPublisherSubscriberProvider;
import com.calnobex.commons.application.util.ProjectServiceProvider;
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
import com.calnobex.ranktracker.modules.keywordresearch.common.controller.ChooseCountryDialogController;
import com.calnobex.ranktracker.modules.keywordresearch.relatedquestions.view.PeopleAlsoAskToolbarPanelView;

import java.util.List;
import java.util.stream.Collectors;

public class PeopleAlsoAskToolbarPanelController extends PanelController {
    private static final String DEFAULT_COUNTRY_ID = "us";
    /**
     * Computed once when the class loads: it holds the country id of each search engine type
     * accepted by the SUPPORTED_DIRECT_GOOGLE acceptor.
     */
    private static final List<String> GOOGLE_COUNTRIES = SearchEngineList.getInstance().getAcceptedSearchEngineTypes(new SearchEngineAcceptor[]{SearchEngineAcceptor.SUPPORTED_DIRECT_GOOGLE})
            .stream()
            .map(SearchEngineType::getDescriptor)
            .map(SearchEngineDescriptor::getCountryId)
            .collect(Collectors.toList());

    /**
     * The holder is shared between the binding made in refreshData and the unbind in released.
     */
    private final BinderHolder countryBinderHolder = new BinderHolder.SimpleBinderHolder();
    private PeopleAlsoAskToolbarPanelView panelView;

    @Override
    protected LocalizedPanel createView() {
        panelView = new PeopleAlsoAskToolbarPanelView();
        panelView.getCountryButton().addActionListener(e -> openCountryDialog());
        return panelView;
    }

    @Override
    protected void initController() throws Exception {
    }

    @Override
    protected void refreshData() throws Exception {
        KeywordResearchSettingsService settingsService = getKeywordResearchSettingsService();
        String country = settingsService.getCountryId();
        // The fallback changes only what the button shows. An unsupported stored id stays in the
        // settings while the button displays "us".
        updateCountryButton(GOOGLE_COUNTRIES.contains(country) ? country : DEFAULT_COUNTRY_ID);

        // The binding is stored in countryBinderHolder, which released unbinds.
        new ProjectEventBinder(countryBinderHolder,
                getEventPublisherSubscriber(), getProjectService().getProjectId(), CountryUpdatedEvent.class, e -> invalidateData());
    }

    @Override
    protected void released() {
        Binder.unbind(countryBinderHolder);
    }

    private void openCountryDialog() {
        KeywordResearchSettingsService settingsService = getKeywordResearchSettingsService();

        ChooseCountryDialogController dialogController = createDialog(ChooseCountryDialogController.class);
        dialogController.setItems(GOOGLE_COUNTRIES);
        dialogController.setSelectedItem(settingsService.getCountryId());
        // The preselection uses the same fallback rule as refreshData, so the dialog opens on "us"
        // when the stored id is not offered.
        if (GOOGLE_COUNTRIES.contains(settingsService.getCountryId())) {
            dialogController.setSelectedItem(settingsService.getCountryId());
        } else {
            dialogController.setSelectedItem(DEFAULT_COUNTRY_ID);
        }
        dialogController.show(panelView.getCountryButton(), closeStatus -> {
            // A close status of 0 is the only one treated as confirmation; any other status leaves
            // the button and the setting unchanged.
            if (closeStatus.intValue() == 0) {
                String country = dialogController.getSelectedItem();
                // The button is updated before the setting is written, so the choice shows on the
                // button before the new id is saved.
                updateCountryButton(country);
                settingsService.updateCountryId(country);
            }
        });
    }

    private void updateCountryButton(String countryId) {
        DialogButton countryButton = panelView.getCountryButton();
        countryButton.setKey(CountryStringKeyFactory.get(countryId));
        countryButton.setIcon(CountryImageFactory.getBigIcon(countryId));
    }

    private KeywordResearchSettingsService getKeywordResearchSettingsService() {
        return getProjectService().getKeywordResearchSettingsService();
    }

    protected RankTrackerProjectService getProjectService() {
        // An unchecked cast; the provider found for ProjectServiceProvider is assumed to serve a
        // RankTrackerProjectService.
        ProjectServiceProvider<RankTrackerProjectService> projectServiceProvider = (ProjectServiceProvider<RankTrackerProjectService>) this.getNotNullProvider(ProjectServiceProvider.class);
        return projectServiceProvider.getProjectService();
    }

    protected EventPublisherSubscriber getEventPublisherSubscriber() {
        EventPublisherSubscriberProvider eventPublisherSubscriberProvider = this.getNotNullProvider(EventPublisherSubscriberProvider.class);
        return eventPublisherSubscriberProvider.getEventPublisherSubscriber();
    }
}
