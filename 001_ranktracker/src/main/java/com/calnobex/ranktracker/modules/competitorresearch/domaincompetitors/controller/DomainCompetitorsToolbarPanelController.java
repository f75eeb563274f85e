/*
 * Controls the toolbar of the domain competitors view, whose three dialog buttons show and change
 * the country, device type and rank type stored in the domain competitors settings. A confirmed
 * country or device type is also written to the keyword gap, ranking keywords, topic competitors
 * and top pages settings services, so those suggesters share it. Rank type is saved only locally.
 * refreshData subscribes to project events for country and device updates so the buttons follow
 * values published elsewhere, and released removes those subscriptions.
 */
package com.calnobex.ranktracker.modules.competitorresearch.domaincompetitors.controller;

import com.calnobex.commons.application.modules.bind.ProjectEventBinder;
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
import com.calnobex.commons.model.competitorresearch.DomainCompetitorsSuggesterSettings;
import com.calnobex.commons.model.ranking.DeviceType;
import com.calnobex.commons.model.ranking.RankType;
import com.calnobex.commons.model.ranking.RankingKeywordsSuggesterSettings;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.ranktracker.data.service.DomainCompetitorsSuggesterService;
import com.calnobex.ranktracker.data.service.KeywordGapSuggesterSettingsService;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.data.service.RankingKeywordsSuggesterSettingsService;
import com.calnobex.ranktracker.data.service.TopPagesSuggesterService;
import com.calnobex.ranktracker.data.service.TopicCompetitorsSuggesterService;
import com.calnobex.ranktracker.modules.competitorresearch.domaincompetitors.view.DomainCompetitorsToolbarPanelView;
import com.calnobex.ranktracker.modules.keywordresearch.common.controller.ChooseCountryDialogController;
import com.calnobex.ranktracker.modules.keywordresearch.common.controller.ChooseDeviceTypeDialogController;
import com.calnobex.ranktracker.modules.keywordresearch.common.controller.ChooseRankTypeDialogController;
import com.calnobex.ranktracker.modules.keywordresearch.util.DeviceTypeDescriptor;
import com.calnobex.ranktracker.modules.keywordresearch.util.RankTypeDescriptor;

public class DomainCompetitorsToolbarPanelController extends PanelController {

    /**
     * Each holder keeps one project event binding that refreshData creates, so released can undo
     * it with Binder.unbind.
     */
    private final BinderHolder countryBinderHolder = new BinderHolder.SimpleBinderHolder();
    private final BinderHolder deviceTypeBinderHolder = new BinderHolder.SimpleBinderHolder();

    /**
     * Set in createView. Every dialog and button update method dereferences it, so they depend on
     * createView having run first.
     */
    private DomainCompetitorsToolbarPanelView panelView;

    @Override
    protected LocalizedPanel createView() {
        this.panelView = new DomainCompetitorsToolbarPanelView();
        this.panelView.getCountryButton().addActionListener(e -> this.openCountryDialog());
        this.panelView.getDeviceTypeButton().addActionListener(e -> this.openDeviceTypeDialog());
        this.panelView.getRankTypeButton().addActionListener(e -> this.openRankTypeDialog());
        return this.panelView;
    }

    @Override
    protected void initController() throws Exception {

    }

    @Override
    protected void refreshData() throws Exception {
        // Both bindings use this project's id. An incoming country or device event only relabels
        // its button and does not write to any settings service.
        new ProjectEventBinder(this.countryBinderHolder, this.getEventPublisherSubscriber(),
                this.getProjectService().getProjectId(),
                IndexCountryUpdatedEvent.class, e ->
                this.updateCountryButton(((IndexCountryUpdatedEvent) e).getValue()));
        new ProjectEventBinder(this.deviceTypeBinderHolder, this.getEventPublisherSubscriber(),
                this.getProjectService().getProjectId(),
                IndexDeviceTypeUpdatedEvent.class, e ->
                this.updateDeviceTypeButton(((IndexDeviceTypeUpdatedEvent) e).getValue()));

        // The buttons are then set from the saved settings, so they show current values before any
        // event arrives.
        DomainCompetitorsSuggesterSettings settings = this.getDomainCompetitorsSuggesterSettingsService().getSettings();

        this.updateCountryButton(settings.getCountry());
        this.updateDeviceTypeButton(settings.getDeviceType());
        this.updateRankTypeButton(settings.getRankType());
    }

    @Override
    protected void released() {
        // Undoes both bindings made in refreshData.
        Binder.unbind(this.countryBinderHolder);
        Binder.unbind(this.deviceTypeBinderHolder);
    }

    /**
     * All five services are looked up before the dialog opens and captured by the callback.
     * Choices come from RankingKeywordsSuggesterSettings.COUNTRY_IDS, with the saved country
     * preselected. With close status 0 the code relabels the button, then updates domain
     * competitors, keyword gap, ranking keywords (through updateCountryId), topic competitors and
     * top pages, in that order. Any other status changes nothing.
     */
    private void openCountryDialog() {
        DomainCompetitorsSuggesterService service = this.getDomainCompetitorsSuggesterSettingsService();
        DomainCompetitorsSuggesterSettings settings = service.getSettings();

        RankingKeywordsSuggesterSettingsService rankingKeywordsSuggesterSettingsService =
                this.getRankingKeywordsSuggesterSettingsService();

        KeywordGapSuggesterSettingsService keywordGapSuggesterSettingsService =
                this.getKeywordGapSuggesterSettingsService();

        TopicCompetitorsSuggesterService topicCompetitorsSuggesterService =
                this.getTopicCompetitorsSuggesterSettingsService();

        TopPagesSuggesterService topPagesSuggesterService = this.getTopPagesSuggesterService();

        ChooseCountryDialogController dialogController = this.createDialog(ChooseCountryDialogController.class);
        dialogController.setItems(RankingKeywordsSuggesterSettings.COUNTRY_IDS);
        dialogController.setSelectedItem(settings.getCountry());
        dialogController.show(this.panelView.getCountryButton(), closeStatus -> {
            if (closeStatus == 0) {
                String country = dialogController.getSelectedItem();
                this.updateCountryButton(country);
                service.updateCountry(country);
                keywordGapSuggesterSettingsService.updateCountry(country);
                rankingKeywordsSuggesterSettingsService.updateCountryId(country);
                topicCompetitorsSuggesterService.updateCountry(country);
                topPagesSuggesterService.updateCountry(country);
            }
        });
    }

    /**
     * Works like openCountryDialog for device type: it offers every DeviceType value and writes a
     * confirmed choice to the same five services in the same order.
     */
    private void openDeviceTypeDialog() {
        DomainCompetitorsSuggesterService service = this.getDomainCompetitorsSuggesterSettingsService();
        DomainCompetitorsSuggesterSettings settings = service.getSettings();

        RankingKeywordsSuggesterSettingsService rankingKeywordsSuggesterSettingsService =
                this.getRankingKeywordsSuggesterSettingsService();

        KeywordGapSuggesterSettingsService keywordGapSuggesterSettingsService =
                this.getKeywordGapSuggesterSettingsService();

        TopicCompetitorsSuggesterService topicCompetitorsSuggesterService =
                this.getTopicCompetitorsSuggesterSettingsService();

        TopPagesSuggesterService topPagesSuggesterService = this.getTopPagesSuggesterService();

        ChooseDeviceTypeDialogController dialogController = this.createDialog(ChooseDeviceTypeDialogController.class);
        dialogController.setItems(DeviceType.values());
        dialogController.setSelectedItem(settings.getDeviceType());
        dialogController.show(this.panelView.getDeviceTypeButton(), closeStatus -> {
            if (closeStatus == 0) {
                DeviceType deviceType = dialogController.getSelectedItem();
                this.updateDeviceTypeButton(deviceType);
                service.updateDeviceType(deviceType);
                keywordGapSuggesterSettingsService.updateDeviceType(deviceType);
                rankingKeywordsSuggesterSettingsService.updateDeviceType(deviceType);
                topicCompetitorsSuggesterService.updateDeviceType(deviceType);
                topPagesSuggesterService.updateDeviceType(deviceType);
            }
        });
    }

    /**
     * Offers all RankType values. Unlike country and device type, a confirmed rank type is saved
     * only to the domain competitors settings.
     */
    private void openRankTypeDialog() {
        DomainCompetitorsSuggesterService service = this.getDomainCompetitorsSuggesterSettingsService();
        DomainCompetitorsSuggesterSettings settings = service.getSettings();

        ChooseRankTypeDialogController dialogController = this.createDialog(ChooseRankTypeDialogController.class);
        dialogController.setItems(RankType.values());
        dialogController.setSelectedItem(settings.getRankType());
        dialogController.show(this.panelView.getRankTypeButton(), closeStatus -> {
            if (closeStatus == 0) {
                RankType rankType = dialogController.getSelectedItem();
                this.updateRankTypeButton(rankType);
                service.updateRankType(rankType);
            }
        });
    }

    /**
     * The one country id string selects both the large flag icon and the localized label key.
     */
    private void updateCountryButton(String country) {
        DialogButton countryButton = this.panelView.getCountryButton();
        countryButton.setIcon(CountryImageFactory.getBigIcon(country));
        countryButton.setKey(CountryStringKeyFactory.get(country));
    }

    /**
     * Device type and rank type buttons show only a label key taken from their descriptor, with no
     * icon.
     */
    private void updateDeviceTypeButton(DeviceType deviceType) {
        DeviceTypeDescriptor descriptor = DeviceTypeDescriptor.get(deviceType);
        this.panelView.getDeviceTypeButton().setKey(descriptor.getStringKey());
    }

    private void updateRankTypeButton(RankType rankType) {
        RankTypeDescriptor descriptor = RankTypeDescriptor.get(rankType);
        this.panelView.getRankTypeButton().setKey(descriptor.getStringKey());
    }

    /**
     * Resolved on each call through the required EventPublisherSubscriberProvider.
     */
    private EventPublisherSubscriber getEventPublisherSubscriber() {
        return (this.getNotNullProvider(EventPublisherSubscriberProvider.class)).getEventPublisherSubscriber();
    }

    /**
     * Each settings getter below goes through the project service on every call. Competitor
     * research services come from getCompetitorResearchSettingsService and keyword research
     * services from getKeywordResearchSettingsService.
     */
    private TopPagesSuggesterService getTopPagesSuggesterService() {
        return this.getProjectService().getCompetitorResearchSettingsService().getTopPagesSuggesterSettingsService();
    }

    private DomainCompetitorsSuggesterService getDomainCompetitorsSuggesterSettingsService() {
        return this.getProjectService().getCompetitorResearchSettingsService()
                .getDomainCompetitorsSuggesterSettingsService();
    }

    private TopicCompetitorsSuggesterService getTopicCompetitorsSuggesterSettingsService() {
        return this.getProjectService().getCompetitorResearchSettingsService()
                .getTopicCompetitorsSuggesterSettingsService();
    }

    private RankingKeywordsSuggesterSettingsService getRankingKeywordsSuggesterSettingsService() {
        return this.getProjectService().getKeywordResearchSettingsService().getRankingKeywordsSuggesterSettingsService();
    }

    private KeywordGapSuggesterSettingsService getKeywordGapSuggesterSettingsService() {
        return this.getProjectService().getKeywordResearchSettingsService()
                .getKeywordGapSuggesterSettingsService();
    }

    /**
     * Every settings getter and both event bindings obtain the project through this required
     * ProjectServiceProvider.
     */
    private RankTrackerProjectService getProjectService() {
        ProjectServiceProvider<RankTrackerProjectService> projectServiceProvider =
                this.getNotNullProvider(ProjectServiceProvider.class);
        return projectServiceProvider.getProjectService();
    }
}
