/*
 * Controls a toolbar whose region button opens a Yandex region chooser for the Wordstat suggester
 * settings. refreshData subscribes to YandexRegionUpdatedEvent for the current project so that an
 * update invalidates data, then labels the button from the stored region id. The chooser lists
 * NO_REGION first and then every known region id, preselecting the stored one. Confirming relabels
 * the button and saves the region, and released drops the event binding.
 */
package com.calnobex.ranktracker.modules.keywordresearch.autocompletetools.controller;

import com.calnobex.commons.application.modules.bind.ProjectEventBinder;
import com.calnobex.commons.application.service.event.EventPublisherSubscriber;
import com.calnobex.commons.application.service.event.EventPublisherSubscriberProvider;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.bind.Binder;
import com.calnobex.commons.bind.BinderHolder;
import com.calnobex.commons.gui.DialogButton;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.searchengine.api.data.yandexregion.YandexAdvancedRegion;
import com.calnobex.commons.searchengine.api.data.yandexregion.YandexRegionEntry;
import com.calnobex.commons.suggesters.keyword.api.settings.YandexWordstatSuggesterSettings;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.data.service.YandexWordstatSuggesterSettingsService;
import com.calnobex.ranktracker.data.service.event.YandexRegionUpdatedEvent;
import com.calnobex.ranktracker.modules.keywordresearch.autocompletetools.view.YandexToolbarPanelView;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class YandexToolbarPanelController extends PanelController {


    /**
     * Holds the YandexRegionUpdatedEvent binding so that released can unbind it.
     */
    private BinderHolder regionBinderHolder = new BinderHolder.SimpleBinderHolder();
    /**
     * Set only in createView, which must run before refreshData or the dialog can use it.
     */
    private YandexToolbarPanelView panelView;

    @Override
    protected LocalizedPanel createView() {
        panelView = new YandexToolbarPanelView();
        panelView.getRegionButton().addActionListener(e -> openRegionDialog());
        return panelView;
    }

    protected void initController() throws Exception {


    }

    protected void refreshData() throws Exception {
        // The event binding is made before the label is read, and each refresh registers through
        // the same holder that released unbinds.
        new ProjectEventBinder(regionBinderHolder, getEventPublisherSubscriber(), getProjectService().getProjectId(), YandexRegionUpdatedEvent.class, e-> invalidateData());

        changeRegionButton(getYandexWordstatSuggesterSettingsService().getYandexWordstatSuggesterSettings().getYandexRegion().getId());
    }

    @Override
    protected void released() {
        Binder.unbind(regionBinderHolder);
    }

    private void openRegionDialog() {
        ChooseYandexRegionDialogController dialog = createDialog(ChooseYandexRegionDialogController.class);

        YandexWordstatSuggesterSettingsService yandexWordstatSettingsService = getYandexWordstatSuggesterSettingsService();
        YandexWordstatSuggesterSettings yandexWordstatSuggesterSettings = yandexWordstatSettingsService.getYandexWordstatSuggesterSettings();

        // Region ids are Integers, so the dialog's selection comes back as an int id.
        dialog.setItems(createRegionsList());
        dialog.setSelectedItem(yandexWordstatSuggesterSettings.getYandexRegion().getId());

        // Only close status 0 applies the choice. Any other status leaves the label and the
        // settings unchanged.
        dialog.show(panelView.getRegionButton(), closeStatus -> {
            if (closeStatus == 0) {
                int region = dialog.getSelectedItem();
                // The button is relabelled from the chosen id before the region is saved to the
                // settings service captured above.
                changeRegionButton(region);
                yandexWordstatSettingsService.updateYandexRegion(region);
            }
        });
    }

    private YandexWordstatSuggesterSettingsService getYandexWordstatSuggesterSettingsService() {
        return getProjectService().getKeywordResearchSettingsService().getYandexWordstatSuggesterSettingsService();
    }

    /**
     * A new list is built on every call. The NO_REGION id comes first, then the ids of
     * YandexAdvancedRegion.getRegions() in their returned order.
     */
    private static List<Integer> createRegionsList() {
        List<Integer> list = new ArrayList<>();
        list.add(YandexAdvancedRegion.NO_REGION.getId());
        list.addAll(YandexAdvancedRegion.getRegions().stream().map(YandexRegionEntry::getId).collect(Collectors.toList()));
        return list;
    }

    private void changeRegionButton(int region) {
        DialogButton regionButton = panelView.getRegionButton();
        // NO_REGION gets a localized string key, so its label follows the UI language. Any other
        // id is shown as the plain region name from getNotNullYandexAdvancedRegion.
        if (region == YandexAdvancedRegion.NO_REGION.getId()) {
            regionButton.setKey(new RankTrackerStringKey("keywordResearch.yandexAll.region.text"));
        } else {
            regionButton.setText(YandexAdvancedRegion.getNotNullYandexAdvancedRegion(region).getRegion());
        }
    }

    protected RankTrackerProjectService getProjectService() {
        // Looks up the project service through the controller's provider chain each time it is
        // called, rather than caching it.
        ProjectServiceProvider<RankTrackerProjectService> projectServiceProvider = getNotNullProvider(ProjectServiceProvider.class);
        return projectServiceProvider.getProjectService();
    }

    protected EventPublisherSubscriber getEventPublisherSubscriber() {
        // Looks up the event bus through the provider chain. refreshData uses it to subscribe to
        // region updates.
        EventPublisherSubscriberProvider eventPublisherSubscriberProvider = getNotNullProvider(EventPublisherSubscriberProvider.class);
        return eventPublisherSubscriberProvider.getEventPublisherSubscriber();
    }

}
