/*
 * Drives the keyword gap toolbar, where five buttons each open a choice dialog whose confirmed
 * pick is shown on the button and saved to project settings services. Country and device picks are
 * written to five settings services: ranking keywords, keyword gap, domain competitors, topic
 * competitors and top pages. Feature, rank and scope picks go only to the keyword gap settings.
 * refreshData labels every button from the stored keyword gap settings and subscribes to country
 * and device index events so those two buttons follow changes published for the project, and
 * released drops those subscriptions. createView must run before refreshData or any dialog, since
 * every path reads panelView.
 */
package com.calnobex.ranktracker.modules.keywordresearch.keywordgap.controller;

import com.calnobex.commons.application.modules.bind.ProjectEventBinder;
import com.calnobex.commons.application.modules.projectmanager.ProjectId;
import com.calnobex.commons.application.service.event.EventPublisherSubscriber;
import com.calnobex.commons.application.service.event.EventPublisherSubscriberProvider;
import com.calnobex.commons.application.service.event.IndexCountryUpdatedEvent;
import com.calnobex.commons.application.service.event.IndexDeviceTypeUpdatedEvent;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.bind.Binder;
import com.calnobex.commons.bind.BinderHolder;
import com.calnobex.commons.gui.DialogButton;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.util.CountryImageFactory;
import com.calnobex.commons.localization.stringkey.CountryStringKeyFactory;
import com.calnobex.commons.model.ranking.DeviceType;
import com.calnobex.commons.model.ranking.FeatureType;
import com.calnobex.commons.model.ranking.KeywordGapSuggesterSettings;
import com.calnobex.commons.model.ranking.RankType;
import com.calnobex.commons.model.ranking.RankingKeywordsSuggesterSettings;
import com.calnobex.commons.model.ranking.ScopeType;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.ranktracker.data.service.DomainCompetitorsSuggesterService;
import com.calnobex.ranktracker.data.service.KeywordGapSuggesterSettingsService;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.data.service.RankingKeywordsSuggesterSettingsService;
import com.calnobex.ranktracker.data.service.TopPagesSuggesterService;
import com.calnobex.ranktracker.data.service.TopicCompetitorsSuggesterService;
import com.calnobex.ranktracker.modules.keywordresearch.common.controller.ChooseCountryDialogController;
import com.calnobex.ranktracker.modules.keywordresearch.common.controller.ChooseDeviceTypeDialogController;
import com.calnobex.ranktracker.modules.keywordresearch.common.controller.ChooseFeatureTypeDialogController;
import com.calnobex.ranktracker.modules.keywordresearch.common.controller.ChooseRankTypeDialogController;
import com.calnobex.ranktracker.modules.keywordresearch.common.controller.ChooseScopeTypeDialogController;
import com.calnobex.ranktracker.modules.keywordresearch.keywordgap.view.KeywordGapToolbarPanelView;
import com.calnobex.ranktracker.modules.keywordresearch.util.DeviceTypeDescriptor;
import com.calnobex.ranktracker.modules.keywordresearch.util.FeatureTypeDescriptor;
import com.calnobex.ranktracker.modules.keywordresearch.util.RankTypeDescriptor;
import com.calnobex.ranktracker.modules.keywordresearch.util.ScopeTypeDescriptor;

public class KeywordGapToolbarPanelController extends PanelController {

    /**
     * Holds the country event subscription made in refreshData, so released can hand the same
     * holder to Binder.unbind.
     */
    private BinderHolder countryBinderHolder = new BinderHolder.SimpleBinderHolder();
    /**
     * Same role as countryBinderHolder, for device type events.
     */
    private BinderHolder deviceTypeBinderHolder = new BinderHolder.SimpleBinderHolder();
    /**
     * Assigned only in createView; every other method dereferences it without a null check.
     */
    private KeywordGapToolbarPanelView panelView;

    @Override
    protected LocalizedPanel createView() {
        this.panelView = new KeywordGapToolbarPanelView();
        // Listeners are added once per view; each click builds a new dialog controller, so no
        // dialog state carries over between clicks.
        this.panelView.getCountryButton().addActionListener(e -> openCountryDialog());
        this.panelView.getDeviceButton().addActionListener(e -> openDeviceDialog());
        this.panelView.getFeatureButton().addActionListener(e -> openFeatureDialog());
        this.panelView.getRankButton().addActionListener(e -> openRankDialog());
        this.panelView.getModeButton().addActionListener(e -> openScopeDialog());

        return this.panelView;
    }

    protected void initController() throws Exception {
    }

    /**
     * Subscribes to project events first, then paints every button from one snapshot of the
     * keyword gap settings read at this moment.
     */
    protected void refreshData() throws Exception {
        EventPublisherSubscriber eventPublisherSubscriber = getEventPublisherSubscriber();
        ProjectId projectId = getProjectService().getProjectId();

        // A country event only relabels the button; it writes no settings, unlike a confirmed pick
        // in openCountryDialog.
        new ProjectEventBinder(countryBinderHolder, eventPublisherSubscriber, projectId, IndexCountryUpdatedEvent.class, event -> {
            updateCountryButton(((IndexCountryUpdatedEvent) event).getValue());
        });

        new ProjectEventBinder(deviceTypeBinderHolder, eventPublisherSubscriber, projectId, IndexDeviceTypeUpdatedEvent.class, event -> {
            updateDeviceTypeButton(((IndexDeviceTypeUpdatedEvent) event).getValue());
        });

        // Buttons are labelled from the keyword gap settings. The country and device dialogs
        // instead preselect from the ranking keywords settings, and a confirmed pick writes the
        // same value to both.
        KeywordGapSuggesterSettings suggesterSettings = getKeywordGapSuggesterSettingsService().getKeywordGapSuggesterSettings();
        updateCountryButton(suggesterSettings.getCountryId());
        updateDeviceTypeButton(suggesterSettings.getDeviceType());

        DialogButton featureTypeButton = panelView.getFeatureButton();
        // Each descriptor maps a settings enum to the string key shown on its button.
        FeatureTypeDescriptor featureTypeDescriptor = FeatureTypeDescriptor.get(suggesterSettings.getFeatureType());
        featureTypeButton.setKey(featureTypeDescriptor.getStringKey());

        DialogButton rankTypeButton = panelView.getRankButton();
        RankTypeDescriptor rankTypeDescriptor = RankTypeDescriptor.get(suggesterSettings.getRankType());
        rankTypeButton.setKey(rankTypeDescriptor.getStringKey());

        // The rank button is visible only when the stored feature type reports isRanked.
        // openFeatureDialog applies the same rule after a change.
        panelView.showRankButton(suggesterSettings.getFeatureType().isRanked());

        DialogButton modeButton = panelView.getModeButton();
        ScopeTypeDescriptor scopeTypeDescriptor = ScopeTypeDescriptor.get(suggesterSettings.getScopeType());
        modeButton.setKey(scopeTypeDescriptor.getStringKey());
    }

    @Override
    protected void released() {
        // Unbinding both holders stops event callbacks from updating the view after this
        // controller is released.
        Binder.unbind(countryBinderHolder);
        Binder.unbind(deviceTypeBinderHolder);
    }

    /**
     * Looks up the five services and the current ranking keywords settings when the dialog opens.
     * The close callback captures these references and uses them later.
     */
    private void openCountryDialog() {
        RankingKeywordsSuggesterSettingsService settingsService = getRankingKeywordsSuggesterSettingsService();
        KeywordGapSuggesterSettingsService keywordGapSuggesterSettingsService = getKeywordGapSuggesterSettingsService();
        DomainCompetitorsSuggesterService domainCompetitorsSuggesterService = getDomainCompetitorsSuggesterSettingsService();
        TopicCompetitorsSuggesterService topicCompetitorsSuggesterService = getTopicCompetitorsSuggesterSettingsService();
        TopPagesSuggesterService topPagesSuggesterService = getTopPagesSuggesterService();
        RankingKeywordsSuggesterSettings suggesterSettings = settingsService.getRankingKeywordsSuggesterSettings();

        ChooseCountryDialogController dialogController = createDialog(ChooseCountryDialogController.class);
        // Offers the fixed COUNTRY_IDS list, preselecting the country stored in the ranking
        // keywords settings.
        dialogController.setItems(RankingKeywordsSuggesterSettings.COUNTRY_IDS);
        dialogController.setSelectedItem(suggesterSettings.getCountryId());
        dialogController.show(panelView.getCountryButton(), closeStatus -> {
            // A close status of 0 counts as confirmation. Any other status, such as 1, leaves the
            // button and every setting unchanged.
            if (closeStatus.intValue() == 0) {
                String country = dialogController.getSelectedItem();
                // The button is relabelled before the settings writes. The same country id then
                // goes to all five services in this order, so a failure partway would leave later
                // services unchanged.
                updateCountryButton(country);
                settingsService.updateCountryId(country);
                keywordGapSuggesterSettingsService.updateCountry(country);
                domainCompetitorsSuggesterService.updateCountry(country);
                topicCompetitorsSuggesterService.updateCountry(country);
                topPagesSuggesterService.updateCountry(country);
            }
        });
    }

    /**
     * Mirrors openCountryDialog for DeviceType: it offers every enum value and pushes the
     * confirmed pick to the same five services.
     */
    private void openDeviceDialog() {
        RankingKeywordsSuggesterSettingsService settingsService = getRankingKeywordsSuggesterSettingsService();
        KeywordGapSuggesterSettingsService keywordGapSuggesterSettingsService = getKeywordGapSuggesterSettingsService();
        DomainCompetitorsSuggesterService domainCompetitorsSuggesterService = getDomainCompetitorsSuggesterSettingsService();
        TopicCompetitorsSuggesterService topicCompetitorsSuggesterService = getTopicCompetitorsSuggesterSettingsService();
        TopPagesSuggesterService topPagesSuggesterService = getTopPagesSuggesterService();
        RankingKeywordsSuggesterSettings suggesterSettings = settingsService.getRankingKeywordsSuggesterSettings();

        ChooseDeviceTypeDialogController dialogController = createDialog(ChooseDeviceTypeDialogController.class);
        dialogController.setItems(DeviceType.values());
        dialogController.setSelectedItem(suggesterSettings.getDeviceType());
        dialogController.show(panelView.getDeviceButton(), closeStatus -> {
            if (closeStatus.intValue() == 0) {
                DeviceType deviceType = dialogController.getSelectedItem();
                updateDeviceTypeButton(deviceType);
                settingsService.updateDeviceType(deviceType);
                keywordGapSuggesterSettingsService.updateDeviceType(deviceType);
                domainCompetitorsSuggesterService.updateDeviceType(deviceType);
                topicCompetitorsSuggesterService.updateDeviceType(deviceType);
                topPagesSuggesterService.updateDeviceType(deviceType);
            }
        });
    }

    /**
     * Feature type is read from and written to the keyword gap settings only.
     */
    private void openFeatureDialog() {
        KeywordGapSuggesterSettingsService settingsService = getKeywordGapSuggesterSettingsService();
        KeywordGapSuggesterSettings suggesterSettings = settingsService.getKeywordGapSuggesterSettings();

        ChooseFeatureTypeDialogController dialogController = createDialog(ChooseFeatureTypeDialogController.class);
        dialogController.setItems(FeatureType.values());

        dialogController.setSelectedItem(suggesterSettings.getFeatureType());
        dialogController.show(panelView.getFeatureButton(), closeStatus -> {
            if (closeStatus.intValue() == 0) {
                // getSelectedItem is called three times in this callback. All three calls read the
                // dialog's selection after it has closed.
                FeatureTypeDescriptor descriptor = FeatureTypeDescriptor.get(dialogController.getSelectedItem());
                DialogButton featureTypeButton = panelView.getFeatureButton();
                featureTypeButton.setKey(descriptor.getStringKey());
                settingsService.updateFeatureType(dialogController.getSelectedItem());
                // For example, picking a feature whose isRanked is false hides the rank button.
                // The stored rank type is kept as it was and shows again once a ranked feature is
                // picked.
                if (!dialogController.getSelectedItem().isRanked()) {
                    panelView.showRankButton(false);
                } else {
                    panelView.showRankButton(true);
                }
            }
        });
    }

    /**
     * Like openFeatureDialog but for RankType: it relabels the rank button and stores the pick in
     * the keyword gap settings only.
     */
    private void openRankDialog() {
        KeywordGapSuggesterSettingsService settingsService = getKeywordGapSuggesterSettingsService();
        KeywordGapSuggesterSettings suggesterSettings = settingsService.getKeywordGapSuggesterSettings();

        ChooseRankTypeDialogController dialogController = createDialog(ChooseRankTypeDialogController.class);
        dialogController.setItems(RankType.values());
        dialogController.setSelectedItem(suggesterSettings.getRankType());
        dialogController.show(panelView.getRankButton(), closeStatus -> {
            if (closeStatus.intValue() == 0) {
                RankTypeDescriptor descriptor = RankTypeDescriptor.get(dialogController.getSelectedItem());
                panelView.getRankButton().setKey(descriptor.getStringKey());
                settingsService.updateRankType(dialogController.getSelectedItem());
            }
        });
    }

    /**
     * Scope type is shown on the button the view calls the mode button; the pick is stored in the
     * keyword gap settings only.
     */
    private void openScopeDialog() {
        KeywordGapSuggesterSettingsService settingsService = getKeywordGapSuggesterSettingsService();
        KeywordGapSuggesterSettings suggesterSettings = settingsService.getKeywordGapSuggesterSettings();

        ChooseScopeTypeDialogController dialogController = createDialog(ChooseScopeTypeDialogController.class);
        dialogController.setItems(ScopeType.values());
        dialogController.setSelectedItem(suggesterSettings.getScopeType());

        dialogController.show(panelView.getModeButton(), closeStatus -> {
            if (closeStatus.intValue() == 0) {
                ScopeTypeDescriptor descriptor = ScopeTypeDescriptor.get(dialogController.getSelectedItem());
                panelView.getModeButton().setKey(descriptor.getStringKey());
                settingsService.updateScopeType(dialogController.getSelectedItem());
            }
        });
    }

    /**
     * Shared by refreshData, the country event and the dialog. The country id string yields both
     * the localized label key and the large icon from CountryImageFactory.
     */
    private void updateCountryButton(String country) {
        DialogButton countryButton = this.panelView.getCountryButton();
        countryButton.setKey(CountryStringKeyFactory.get(country));
        countryButton.setIcon(CountryImageFactory.getBigIcon(country));
    }

    /**
     * Only the label changes for a device type; the button icon is never set here.
     */
    private void updateDeviceTypeButton(DeviceType deviceType) {
        DeviceTypeDescriptor descriptor = DeviceTypeDescriptor.get(deviceType);
        this.panelView.getDeviceButton().setKey(descriptor.getStringKey());
    }

    /**
     * Each accessor below resolves the project service afresh through getProjectService, so a call
     * always uses the provider's current project service. The first three come from the competitor
     * research settings, the last two from keyword research settings.
     */
    private TopPagesSuggesterService getTopPagesSuggesterService() {
        return getProjectService().getCompetitorResearchSettingsService().getTopPagesSuggesterSettingsService();
    }

    private DomainCompetitorsSuggesterService getDomainCompetitorsSuggesterSettingsService() {
        return getProjectService().getCompetitorResearchSettingsService().getDomainCompetitorsSuggesterSettingsService();
    }

    private TopicCompetitorsSuggesterService getTopicCompetitorsSuggesterSettingsService() {
        return getProjectService().getCompetitorResearchSettingsService().getTopicCompetitorsSuggesterSettingsService();
    }

    private RankingKeywordsSuggesterSettingsService getRankingKeywordsSuggesterSettingsService() {
        return getProjectService().getKeywordResearchSettingsService().getRankingKeywordsSuggesterSettingsService();
    }


    private KeywordGapSuggesterSettingsService getKeywordGapSuggesterSettingsService() {
        return getProjectService().getKeywordResearchSettingsService().getKeywordGapSuggesterSettingsService();
    }

    /**
     * Fetches the provider through getNotNullProvider on every call. The raw
     * ProjectServiceProvider class literal is taken to yield a RankTrackerProjectService.
     */
    protected RankTrackerProjectService getProjectService() {
        ProjectServiceProvider<RankTrackerProjectService> projectServiceProvider = this.getNotNullProvider(ProjectServiceProvider.class);
        return projectServiceProvider.getProjectService();
    }

    /**
     * Used only by refreshData to obtain the event channel that the two ProjectEventBinder
     * instances subscribe to.
     */
    protected EventPublisherSubscriber getEventPublisherSubscriber() {
        EventPublisherSubscriberProvider eventPublisherSubscriberProvider = this.getNotNullProvider(EventPublisherSubscriberProvider.class);
        return eventPublisherSubscriberProvider.getEventPublisherSubscriber();
    }
}
