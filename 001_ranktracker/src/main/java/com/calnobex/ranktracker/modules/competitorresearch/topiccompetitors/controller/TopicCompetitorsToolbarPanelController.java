/*
 * Drives the topic competitors toolbar: it creates the view, opens a chooser dialog when any of
 * its four buttons is clicked, and keeps the button captions in step with the stored settings.
 * refreshData subscribes to project country and device type update events, then paints all four
 * buttons from the topic competitors settings; released undoes those subscriptions. Accepting a
 * country or device type writes it to five research settings services, so those tools share one
 * choice. Rank type and scope type are stored only for topic competitors. Each service is looked
 * up through the project service provider at the moment it is needed.
 */
package com.calnobex.ranktracker.modules.competitorresearch.topiccompetitors.controller;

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
import com.calnobex.commons.model.competitorresearch.TopicCompetitorsSuggesterSettings;
import com.calnobex.commons.model.ranking.DeviceType;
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
import com.calnobex.ranktracker.modules.competitorresearch.topiccompetitors.view.TopicCompetitorsToolbarPanelView;
import com.calnobex.ranktracker.modules.keywordresearch.common.controller.ChooseCountryDialogController;
import com.calnobex.ranktracker.modules.keywordresearch.common.controller.ChooseDeviceTypeDialogController;
import com.calnobex.ranktracker.modules.keywordresearch.common.controller.ChooseRankTypeDialogController;
import com.calnobex.ranktracker.modules.keywordresearch.common.controller.ChooseScopeTypeDialogController;
import com.calnobex.ranktracker.modules.keywordresearch.util.DeviceTypeDescriptor;
import com.calnobex.ranktracker.modules.keywordresearch.util.RankTypeDescriptor;
import com.calnobex.ranktracker.modules.keywordresearch.util.ScopeTypeDescriptor;

public class TopicCompetitorsToolbarPanelController extends PanelController {
    /**
     * Each holder keeps the binder made in refreshData so released can unbind it. Using one holder
     * per event type keeps the two subscriptions apart.
     */
    private final BinderHolder countryBinderHolder = new BinderHolder.SimpleBinderHolder();
    private final BinderHolder deviceTypeBinderHolder = new BinderHolder.SimpleBinderHolder();
    /**
     * The open and update methods dereference this, so they rely on createView having run first.
     */
    private TopicCompetitorsToolbarPanelView panelView;

    /**
     * Each button's listener only opens its dialog; no setting changes until that dialog closes
     * with status 0.
     */
    @Override
    protected LocalizedPanel createView() {
        panelView = new TopicCompetitorsToolbarPanelView();
        panelView.getCountryButton().addActionListener(e -> openCountryDialog());
        panelView.getDeviceTypeButton().addActionListener(e -> openDeviceTypeDialog());
        panelView.getRankTypeButton().addActionListener(e -> openRankTypeDialog());
        panelView.getScopeTypeButton().addActionListener(e -> openScopeTypeDialog());

        return panelView;
    }

    /**
     * Left empty: subscriptions and initial button state are set up in refreshData instead.
     */
    protected void initController() throws Exception {
    }

    /**
     * Binding happens before the settings are read, so any country or device type event delivered
     * after binding still repaints its button, even one that follows the read. The event handlers
     * only repaint and write nothing back to the services.
     */
    protected void refreshData() throws Exception {
        new ProjectEventBinder<>(this.countryBinderHolder,
                getEventPublisherSubscriber(), getProjectService().getProjectId(),
                IndexCountryUpdatedEvent.class,
                event -> updateCountryButton(event.getValue())
        );

        new ProjectEventBinder<>(this.deviceTypeBinderHolder,
                getEventPublisherSubscriber(), getProjectService().getProjectId(),
                IndexDeviceTypeUpdatedEvent.class,
                event -> updateDeviceTypeButton(event.getValue())
        );

        // The four buttons are painted from this one settings object, so they show a single
        // snapshot.
        TopicCompetitorsSuggesterSettings settings = getTopicCompetitorsSuggesterSettingsService().getSettings();

        updateCountryButton(settings.getCountry());
        updateDeviceTypeButton(settings.getDeviceType());
        updateRankTypeButton(settings.getRankType());
        updateScopeTypeButton(settings.getScopeType());
    }

    /**
     * Unbinds both holders, so the event handlers set up in refreshData stop repainting this
     * controller's view after release.
     */
    @Override
    protected void released() {
        Binder.unbind(countryBinderHolder);
        Binder.unbind(deviceTypeBinderHolder);
    }

    /**
     * The current settings and all five services are captured before the dialog opens and reused
     * in the close callback. Example: picking another id from COUNTRY_IDS and accepting calls
     * updateCountry on topic competitors, keyword gap, domain competitors and top pages, and
     * updateCountryId on ranking keywords.
     */
    private void openCountryDialog() {
        TopicCompetitorsSuggesterService service = getTopicCompetitorsSuggesterSettingsService();
        TopicCompetitorsSuggesterSettings settings = service.getSettings();
        RankingKeywordsSuggesterSettingsService rankingKeywordsSuggesterSettingsService = getRankingKeywordsSuggesterSettingsService();
        KeywordGapSuggesterSettingsService keywordGapSuggesterSettingsService = getKeywordGapSuggesterSettingsService();
        DomainCompetitorsSuggesterService domainCompetitorsSuggesterService = getDomainCompetitorsSuggesterSettingsService();
        TopPagesSuggesterService topPagesSuggesterService = getTopPagesSuggesterService();

        ChooseCountryDialogController dialogController = createDialog(ChooseCountryDialogController.class);
        dialogController.setItems(RankingKeywordsSuggesterSettings.COUNTRY_IDS);
        // Preselects the stored country so the dialog opens on the current choice.
        dialogController.setSelectedItem(settings.getCountry());

        dialogController.show(panelView.getCountryButton(),
                closeStatus -> {
                    // Any close status other than 0 leaves the button and every service untouched.
                    if (closeStatus == 0) {
                        String country = dialogController.getSelectedItem();

                        // The button is repainted before the services are written, so the caption
                        // changes even if one of the later writes throws.
                        updateCountryButton(country);

                        service.updateCountry(country);
                        keywordGapSuggesterSettingsService.updateCountry(country);
                        rankingKeywordsSuggesterSettingsService.updateCountryId(country);
                        domainCompetitorsSuggesterService.updateCountry(country);
                        topPagesSuggesterService.updateCountry(country);
                    }
                }
        );
    }

    private void openDeviceTypeDialog() {
        TopicCompetitorsSuggesterService service = getTopicCompetitorsSuggesterSettingsService();
        TopicCompetitorsSuggesterSettings settings = service.getSettings();
        RankingKeywordsSuggesterSettingsService rankingKeywordsSuggesterSettingsService = getRankingKeywordsSuggesterSettingsService();
        KeywordGapSuggesterSettingsService keywordGapSuggesterSettingsService = getKeywordGapSuggesterSettingsService();
        DomainCompetitorsSuggesterService domainCompetitorsSuggesterService = getDomainCompetitorsSuggesterSettingsService();
        TopPagesSuggesterService topPagesSuggesterService = getTopPagesSuggesterService();

        ChooseDeviceTypeDialogController dialogController = createDialog(ChooseDeviceTypeDialogController.class);
        dialogController.setItems(DeviceType.values());
        dialogController.setSelectedItem(settings.getDeviceType());

        dialogController.show(panelView.getDeviceTypeButton(),
                closeStatus -> {
                    if (closeStatus == 0) {
                        DeviceType deviceType = dialogController.getSelectedItem();

                        updateDeviceTypeButton(deviceType);

                        // The device type goes to the same five services as the country, keeping
                        // those research tools on one device setting.
                        service.updateDeviceType(deviceType);
                        keywordGapSuggesterSettingsService.updateDeviceType(deviceType);
                        rankingKeywordsSuggesterSettingsService.updateDeviceType(deviceType);
                        domainCompetitorsSuggesterService.updateDeviceType(deviceType);
                        topPagesSuggesterService.updateDeviceType(deviceType);
                    }
                }
        );
    }


    /**
     * Unlike country and device type, the chosen rank type is saved only to the topic competitors
     * settings.
     */
    private void openRankTypeDialog() {
        TopicCompetitorsSuggesterService service = getTopicCompetitorsSuggesterSettingsService();
        TopicCompetitorsSuggesterSettings settings = service.getSettings();

        ChooseRankTypeDialogController dialogController = createDialog(ChooseRankTypeDialogController.class);
        dialogController.setItems(RankType.values());
        dialogController.setSelectedItem(settings.getRankType());

        dialogController.show(panelView.getRankTypeButton(),
                closeStatus -> {
                    if (closeStatus == 0) {
                        RankType rankType = dialogController.getSelectedItem();

                        updateRankTypeButton(rankType);

                        service.updateRankType(rankType);
                    }
                }
        );
    }

    private void openScopeTypeDialog() {
        TopicCompetitorsSuggesterService service = getTopicCompetitorsSuggesterSettingsService();
        TopicCompetitorsSuggesterSettings settings = service.getSettings();

        ChooseScopeTypeDialogController dialogController = createDialog(ChooseScopeTypeDialogController.class);
        // The offered list comes from ScopeType.commonTypes() rather than values(), unlike the
        // device and rank type dialogs.
        dialogController.setItems(ScopeType.commonTypes());
        dialogController.setSelectedItem(settings.getScopeType());

        dialogController.show(panelView.getScopeTypeButton(),
                closeStatus -> {
                    if (closeStatus == 0) {
                        ScopeType scopeType = dialogController.getSelectedItem();

                        updateScopeTypeButton(scopeType);

                        // Saved only to the topic competitors settings, like rank type.
                        service.updateScopeType(scopeType);
                    }
                }
        );
    }

    /**
     * The same country id selects both the big flag icon and the localized caption key. It is
     * called from the dialog callback, the country event handler and refreshData.
     */
    private void updateCountryButton(String country) {
        DialogButton countryButton = panelView.getCountryButton();
        countryButton.setIcon(CountryImageFactory.getBigIcon(country));
        countryButton.setKey(CountryStringKeyFactory.get(country));
    }

    /**
     * DeviceTypeDescriptor maps the enum value to its caption key; no icon is set here, unlike the
     * country button.
     */
    private void updateDeviceTypeButton(DeviceType deviceType) {
        DeviceTypeDescriptor descriptor = DeviceTypeDescriptor.get(deviceType);
        panelView.getDeviceTypeButton().setKey(descriptor.getStringKey());
    }

    private void updateRankTypeButton(RankType rankType) {
        RankTypeDescriptor descriptor = RankTypeDescriptor.get(rankType);

        panelView.getRankTypeButton().setKey(descriptor.getStringKey());
    }

    private void updateScopeTypeButton(ScopeType scopeType) {
        ScopeTypeDescriptor descriptor = ScopeTypeDescriptor.get(scopeType);
        panelView.getScopeTypeButton().setKey(descriptor.getStringKey());
    }

    /**
     * Looks up the event publisher again on each call rather than caching it.
     */
    private EventPublisherSubscriber getEventPublisherSubscriber() {
        return this.getNotNullProvider(EventPublisherSubscriberProvider.class).getEventPublisherSubscriber();
    }

    /**
     * Top pages, domain competitors and topic competitors settings all come from the project's
     * competitor research settings service.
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

    /**
     * Ranking keywords and keyword gap settings come from the keyword research settings service
     * instead.
     */
    private RankingKeywordsSuggesterSettingsService getRankingKeywordsSuggesterSettingsService() {
        return getProjectService().getKeywordResearchSettingsService().getRankingKeywordsSuggesterSettingsService();
    }

    private KeywordGapSuggesterSettingsService getKeywordGapSuggesterSettingsService() {
        return getProjectService().getKeywordResearchSettingsService().getKeywordGapSuggesterSettingsService();
    }

    /**
     * Every service getter in this class goes through here, resolving the provider again on each
     * call.
     */
    private RankTrackerProjectService getProjectService() {
        ProjectServiceProvider<RankTrackerProjectService> projectServiceProvider = this.getNotNullProvider(ProjectServiceProvider.class);
        return projectServiceProvider.getProjectService();
    }

}
