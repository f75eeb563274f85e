/*
 * Drives a toolbar with a country button and a language button whose labels and dialogs depend on
 * the project's source type, GOOGLE_ADS or SEOPOWERSUITE_INDEX. Each refresh reads the matching
 * suggester settings service to set button text and icon. It also subscribes to five settings
 * events, so any of them invalidates the data and causes another refresh. Clicking a button opens
 * a choice dialog seeded with the supported ids and the current selection. On close status 0 the
 * button is updated at once and the choice is written back through the same settings service, and
 * released() unbinds the holders that the first refresh created.
 */
package com.calnobex.ranktracker.modules.keywordresearch.keywordplanner.controller;

import com.calnobex.commons.application.controllers.ChooseLanguageDialogController;
import com.calnobex.commons.application.modules.bind.ProjectEventBinder;
import com.calnobex.commons.application.service.event.EventPublisherSubscriber;
import com.calnobex.commons.application.service.event.EventPublisherSubscriberProvider;
import com.calnobex.commons.application.service.event.GoogleAdsSettingsUpdatedEvent;
import com.calnobex.commons.application.service.event.ProjectEvent;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.application.util.selector.ChooseCountriesDialogController;
import com.calnobex.commons.bind.Binder;
import com.calnobex.commons.bind.BinderHolder;
import com.calnobex.commons.collectors.keyword.api.settings.GoogleAdsCollectorSettings;
import com.calnobex.commons.gui.DialogButton;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.util.CountryImageFactory;
import com.calnobex.commons.localization.data.Language;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.localization.stringkey.CountryStringKeyFactory;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.model.googleadwords.GoogleAdsSourceType;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.suggesters.keyword.api.settings.GoogleAdsSuggesterSettings;
import com.calnobex.commons.suggesters.keyword.api.settings.SeoPowerSuiteSuggesterSettings;
import com.calnobex.ranktracker.data.service.GoogleAdsSuggesterSettingsService;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.data.service.SeoPowerSuiteSuggesterSettingsService;
import com.calnobex.ranktracker.data.service.event.GoogleLanguageUpdatedEvent;
import com.calnobex.ranktracker.data.service.event.GoogleLocationUpdatedEvent;
import com.calnobex.ranktracker.data.service.event.SeoPowerSuiteLanguageChangedEvent;
import com.calnobex.ranktracker.data.service.event.SeoPowerSuiteLocationChangedEvent;
import com.calnobex.ranktracker.modules.keywordresearch.common.controller.ChooseCountryDialogController;
import com.calnobex.ranktracker.modules.keywordresearch.keywordplanner.view.KeywordPlannerToolbarPanelView;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class KeywordPlannerToolbarPanelController extends PanelController {
    private static final StringKey ANY_COUNTRY_STRING_KEY = new CommonsStringKey("selector.country.anyCountry.text");
    private static final StringKey DEFAULT_COUNTRY_KEY = new RankTrackerStringKey("keywordResearch.country.default.text");
    private static final StringKey MANY_COUNTRY_KEY = new RankTrackerStringKey("keywordResearch.country.plural.text");
    /**
     * ALL_COUNTRIES and ANY_COUNTRY_ID are sentinels that setCountries recognises only when it
     * gets exactly one id. ANY_COUNTRY_ID is this class's own marker, translated to and from
     * SeoPowerSuiteSuggesterSettings.ANY_COUNTRY_ID whenever settings are read or written.
     */
    private static final String ALL_COUNTRIES = "**ALL**";
    private static final String ANY_COUNTRY_ID = "ANY_COUNTRY";
    /**
     * One holder per bound event class, at the same index as in the eventClasses passed to
     * createBinder; null until the first refreshData.
     */
    private BinderHolder.SimpleBinderHolder[] updaterBinderHolders;
    private KeywordPlannerToolbarPanelView panelView;

    @Override
    protected LocalizedPanel createView() {
        // panelView must exist before refreshData, setCountries or either dialog runs, since all
        // of them dereference it.
        panelView = new KeywordPlannerToolbarPanelView();
        panelView.getCountryButton().addActionListener(e -> openCountryDialog());
        panelView.getLanguageButton().addActionListener(e -> openLanguageDialog());
        return panelView;
    }

    @Override
    protected void initController() throws Exception {

    }

    @Override
    protected void refreshData() throws Exception {
        // Binding is redone on every refresh and reuses the holders made on the first call, so the
        // count and order of these event classes must stay fixed; the array is sized only once.
        createBinder(GoogleAdsSettingsUpdatedEvent.class, GoogleLanguageUpdatedEvent.class, GoogleLocationUpdatedEvent.class,
                SeoPowerSuiteLocationChangedEvent.class, SeoPowerSuiteLanguageChangedEvent.class);
        GoogleAdsSourceType sourceType = getGoogleAdsSourceType();
        // Any other source type leaves both buttons as they were.
        switch (sourceType) {
            case GOOGLE_ADS:
                GoogleAdsSuggesterSettings googleAdsSuggesterSettings = getGoogleAdsSuggesterSettingsService().getGoogleAdsSuggesterSettings();
                setCountries(googleAdsSuggesterSettings.getCountryIds());
                panelView.getLanguageButton().setText(Language.getLanguage(googleAdsSuggesterSettings.getLanguageId()).getDisplayLanguage());
                break;
            case SEOPOWERSUITE_INDEX:
                SeoPowerSuiteSuggesterSettings seoPowerSuiteSuggesterSettings = getSeoPowerSuiteSuggesterSettingsService().getSeoPowerSuiteSuggesterSettings();
                String countryId = seoPowerSuiteSuggesterSettings.getCountryId();
                // The stored any-country id is swapped for the local ANY_COUNTRY_ID so
                // setCountries shows the any-country text instead of treating it as a real country
                // id.
                if (SeoPowerSuiteSuggesterSettings.ANY_COUNTRY_ID.equals(countryId)) {
                    setCountries(Collections.singletonList(ANY_COUNTRY_ID));
                } else {
                    setCountries(Collections.singletonList(countryId));
                }
                panelView.getLanguageButton().setText(Language.getLanguage(seoPowerSuiteSuggesterSettings.getLanguageId()).getDisplayLanguage());
                break;
            default:
                break;
        }
    }

    @Override
    protected void released() {
        // Unbinds every holder filled by createBinder; this needs refreshData to have run at least
        // once, because the array is created there.
        for (BinderHolder.SimpleBinderHolder binderHolder : updaterBinderHolders) {
            Binder.unbind(binderHolder);
        }
    }

    private void openCountryDialog() {
        switch (getGoogleAdsSourceType()) {
            case GOOGLE_ADS:
                // Multi-select dialog: it offers every supported id and preselects the currently
                // stored list.
                ChooseCountriesDialogController countriesDialog = createDialog(ChooseCountriesDialogController.class);
                countriesDialog.setCountryIds(GoogleAdsCollectorSettings.getSupportedCountryIds());
                GoogleAdsSuggesterSettingsService googleAdsSuggesterSettingsService = getGoogleAdsSuggesterSettingsService();
                GoogleAdsSuggesterSettings googleAdsSuggesterSettings = googleAdsSuggesterSettingsService.getGoogleAdsSuggesterSettings();
                countriesDialog.setSelectedCountryIds(googleAdsSuggesterSettings.getCountryIds());
                countriesDialog.show(panelView.getCountryButton(), closeStatus -> {
                    // Only close status 0 applies the choice; any other status leaves both the
                    // button and the stored ids unchanged. The button is set before the service
                    // call, so it shows the choice without waiting for the resulting settings
                    // event.
                    if (closeStatus.intValue() == 0) {
                        List<String> locations = countriesDialog.getSelectedCountryIds();
                        setCountries(locations);
                        googleAdsSuggesterSettingsService.updateCountryId(locations);
                    }
                });
                break;
            case SEOPOWERSUITE_INDEX:
                ChooseCountryDialogController countryDialog = createDialog(ChooseCountryDialogController.class);
                // The local any-country id is placed first, ahead of the supported ids, in this
                // single-select list.
                List<String> countries = new ArrayList<>();
                countries.add(ANY_COUNTRY_ID);
                countries.addAll(Arrays.asList(SeoPowerSuiteSuggesterSettings.COUNTRY_IDS));
                countryDialog.setItems(countries);
                SeoPowerSuiteSuggesterSettingsService seoPowerSuiteSuggesterSettingsService = getSeoPowerSuiteSuggesterSettingsService();
                SeoPowerSuiteSuggesterSettings seoPowerSuiteSuggesterSettings = seoPowerSuiteSuggesterSettingsService.getSeoPowerSuiteSuggesterSettings();
                String countryId = seoPowerSuiteSuggesterSettings.getCountryId();
                if (SeoPowerSuiteSuggesterSettings.ANY_COUNTRY_ID.equals(countryId)) {
                    countryDialog.setSelectedItem(ANY_COUNTRY_ID);
                } else {
                    countryDialog.setSelectedItem(countryId);
                }
                countryDialog.show(panelView.getCountryButton(), closeStatus -> {
                    if (closeStatus.intValue() == 0) {
                        String selectedCountry = countryDialog.getSelectedItem();
                        setCountries(Collections.singletonList(selectedCountry));
                        // Maps the local marker back to the settings' own any-country id before
                        // storing; any other id is stored as selected.
                        if (ANY_COUNTRY_ID.equals(selectedCountry)) {
                            seoPowerSuiteSuggesterSettingsService.updateCountryId(SeoPowerSuiteSuggesterSettings.ANY_COUNTRY_ID);
                        } else {
                            seoPowerSuiteSuggesterSettingsService.updateCountryId(selectedCountry);
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    private void openLanguageDialog() {
        switch (getGoogleAdsSourceType()) {
            case GOOGLE_ADS:
                // The language dialog follows the same pattern as the country dialog: seed with
                // supported ids and the current id, and apply only on close status 0.
                ChooseLanguageDialogController googleLanguageDialog = createDialog(ChooseLanguageDialogController.class);
                GoogleAdsSuggesterSettingsService googleAdsSuggesterSettingsService = getGoogleAdsSuggesterSettingsService();
                GoogleAdsSuggesterSettings googleAdsSuggesterSettings = googleAdsSuggesterSettingsService.getGoogleAdsSuggesterSettings();
                googleLanguageDialog.setItems(GoogleAdsCollectorSettings.getSupportedLanguageIds());
                googleLanguageDialog.setSelectedItem(googleAdsSuggesterSettings.getLanguageId());
                googleLanguageDialog.show(panelView.getLanguageButton(), closeStatus -> {
                    if (closeStatus.intValue() == 0) {
                        String language = googleLanguageDialog.getSelectedItem();
                        // The label shows the display name resolved through Language.getLanguage,
                        // while the raw id is what gets stored.
                        panelView.getLanguageButton().setText(Language.getLanguage(language).getDisplayLanguage());
                        googleAdsSuggesterSettingsService.updateLanguageId(language);
                    }
                });
                break;
            case SEOPOWERSUITE_INDEX:
                ChooseLanguageDialogController seoPowerSuiteLanguageDialog = createDialog(ChooseLanguageDialogController.class);
                SeoPowerSuiteSuggesterSettingsService seoPowerSuiteSuggesterSettingsService = getSeoPowerSuiteSuggesterSettingsService();
                SeoPowerSuiteSuggesterSettings seoPowerSuiteSuggesterSettings = seoPowerSuiteSuggesterSettingsService.getSeoPowerSuiteSuggesterSettings();
                seoPowerSuiteLanguageDialog.setItems(SeoPowerSuiteSuggesterSettings.getSupportedLanguageIds());
                seoPowerSuiteLanguageDialog.setSelectedItem(seoPowerSuiteSuggesterSettings.getLanguageId());
                seoPowerSuiteLanguageDialog.show(panelView.getLanguageButton(), closeStatus -> {
                    if (closeStatus.intValue() == 0) {
                        String language = seoPowerSuiteLanguageDialog.getSelectedItem();
                        panelView.getLanguageButton().setText(Language.getLanguage(language).getDisplayLanguage());
                        seoPowerSuiteSuggesterSettingsService.updateLanguageId(language);
                    }
                });
                break;
            default:
                break;
        }
    }


    /**
     * Chooses the label from the id count. Empty gives the default text and no icon. One id gives
     * the default text for ALL_COUNTRIES, the any-country text for ANY_COUNTRY_ID, and otherwise
     * that country's name and big flag icon. More than one gives the plural text.
     */
    private void setCountries(List<String> countries) {
        DialogButton countryButton = panelView.getCountryButton();
        if (countries.isEmpty()) {
            countryButton.setIcon(null);
            countryButton.setKey(DEFAULT_COUNTRY_KEY);
        } else if (countries.size() == 1) {
            String countryId = countries.iterator().next();
            switch (countryId) {
                case ALL_COUNTRIES:
                    countryButton.setKey(DEFAULT_COUNTRY_KEY);
                    countryButton.setIcon(null);
                    break;
                case ANY_COUNTRY_ID:
                    countryButton.setKey(ANY_COUNTRY_STRING_KEY);
                    countryButton.setIcon(null);
                    break;
                default:
                    countryButton.setKey(CountryStringKeyFactory.get(countryId));
                    countryButton.setIcon(CountryImageFactory.getBigIcon(countryId));
                    break;
            }
        } else {
            // Example: three ids set "_count" to "3" in the plural text, and the icon is cleared
            // because no single flag applies.
            countryButton.setKey(MANY_COUNTRY_KEY.withKey("_count", Integer.toString(countries.size())));
            countryButton.setIcon(null);
        }
    }


    /**
     * Binds each event class to its holder at the same index, with each binding calling
     * invalidateData().
     */
    private void createBinder(Class<? extends ProjectEvent>... eventClasses) {
        if (updaterBinderHolders == null) {
            // The holder array is sized from the first call's argument count, and later calls
            // reuse it index for index.
            updaterBinderHolders = new BinderHolder.SimpleBinderHolder[eventClasses.length];
            for (int i = 0; i < eventClasses.length; i++) {
                updaterBinderHolders[i] = new BinderHolder.SimpleBinderHolder();
            }
        }
        for (int i = 0; i < eventClasses.length; i++) {
            // any of the bound settings events invalidates the toolbar data
            new ProjectEventBinder<>(updaterBinderHolders[i],
                    getEventPublisherSubscriber(), getProjectService().getProjectId(), eventClasses[i],
                    e -> invalidateData());
        }
    }

    /**
     * The settings-service helpers below go through getProjectService on every call rather than
     * caching, so they always use the provider's current project service.
     */
    private SeoPowerSuiteSuggesterSettingsService getSeoPowerSuiteSuggesterSettingsService() {
        return getProjectService().getKeywordResearchSettingsService().getSeoPowerSuiteSuggesterSettingsService();
    }

    private GoogleAdsSuggesterSettingsService getGoogleAdsSuggesterSettingsService() {
        return getProjectService().getKeywordResearchSettingsService().getGoogleAdsSuggesterSettingsService();
    }

    private GoogleAdsSourceType getGoogleAdsSourceType() {
        return getProjectService().getKeywordCollectorService().getGoogleAdsSourceType();
    }

    protected RankTrackerProjectService getProjectService() {
        // The provider is looked up by its raw class, so the RankTrackerProjectService type
        // parameter is not checked at runtime.
        ProjectServiceProvider<RankTrackerProjectService> projectServiceProvider = getNotNullProvider(ProjectServiceProvider.class);
        return projectServiceProvider.getProjectService();
    }

    protected EventPublisherSubscriber getEventPublisherSubscriber() {
        EventPublisherSubscriberProvider eventPublisherSubscriberProvider = getNotNullProvider(EventPublisherSubscriberProvider.class);
        return eventPublisherSubscriberProvider.getEventPublisherSubscriber();
    }
}
