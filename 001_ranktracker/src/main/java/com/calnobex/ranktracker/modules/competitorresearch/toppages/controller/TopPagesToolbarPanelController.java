/*
 * Controls the top-pages toolbar, whose buttons open choice dialogs for country, device type and
 * rank type. A confirmed country or device type is saved to the top-pages settings and also to the
 * keyword-gap, ranking-keywords, topic-competitors and domain-competitors services, so those
 * searches share it. Rank type is saved only to the top-pages settings. refreshData subscribes to
 * the project's index country and device type events, so the buttons follow changes made
 * elsewhere, then loads all three buttons from the stored settings. released drops both
 * subscriptions.
 */
package com.calnobex.ranktracker.modules.competitorresearch.toppages.controller;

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
import com.calnobex.commons.model.competitorresearch.TopPagesSuggesterSettings;
import com.calnobex.commons.model.ranking.DeviceType;
import com.calnobex.commons.model.ranking.RankType;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.ranktracker.data.service.DomainCompetitorsSuggesterService;
import com.calnobex.ranktracker.data.service.KeywordGapSuggesterSettingsService;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.data.service.RankingKeywordsSuggesterSettingsService;
import com.calnobex.ranktracker.data.service.TopPagesSuggesterService;
import com.calnobex.ranktracker.data.service.TopicCompetitorsSuggesterService;
import com.calnobex.ranktracker.modules.competitorresearch.toppages.view.TopPagesToolbarPanelView;
import com.calnobex.ranktracker.modules.keywordresearch.common.controller.ChooseCountryDialogController;
import com.calnobex.ranktracker.modules.keywordresearch.common.controller.ChooseDeviceTypeDialogController;
import com.calnobex.ranktracker.modules.keywordresearch.common.controller.ChooseRankTypeDialogController;
import com.calnobex.ranktracker.modules.keywordresearch.util.DeviceTypeDescriptor;
import com.calnobex.ranktracker.modules.keywordresearch.util.RankTypeDescriptor;

public class TopPagesToolbarPanelController extends PanelController {

  /**
   * Holders handed to the event binders created in refreshData; released unbinds through them to
   * end the country and device type subscriptions.
   */
  private final BinderHolder countryBinderHolder = new BinderHolder.SimpleBinderHolder();

  private final BinderHolder deviceTypeBinderHolder = new BinderHolder.SimpleBinderHolder();

  /**
   * Assigned in createView; every other method reads the buttons through it, so it must run first.
   */
  private TopPagesToolbarPanelView panelView;

  @Override
  protected LocalizedPanel createView() {
    // Listeners are attached once, when the view is built; only three buttons get one here.
    panelView = new TopPagesToolbarPanelView();
    panelView.getCountryButton().addActionListener(e -> openCountryDialog());
    panelView.getDeviceTypeButton().addActionListener(e -> openDeviceTypeDialog());
    panelView.getRankTypeButton().addActionListener(e -> openRankTypeDialog());

    return panelView;
  }

  @Override
  protected void initController() throws Exception {

  }

  @Override
  protected void refreshData() throws Exception {
    // Each binder is scoped to the current project id and casts the event to read its value.
    // Incoming events update only the button text and icon; they never write settings back.
    new ProjectEventBinder(countryBinderHolder, getEventPublisherSubscriber(), getProjectService().getProjectId(), IndexCountryUpdatedEvent.class, e -> updateCountryButton(((IndexCountryUpdatedEvent)e).getValue()));
    new ProjectEventBinder(deviceTypeBinderHolder , getEventPublisherSubscriber(), getProjectService().getProjectId(), IndexDeviceTypeUpdatedEvent.class, e -> updateDeviceTypeButton(((IndexDeviceTypeUpdatedEvent)e).getValue()));

    // After subscribing, the buttons are set from the stored top-pages settings so they are
    // correct before any event arrives.
    TopPagesSuggesterSettings settings = getTopPagesSuggesterService().getSettings();

    updateCountryButton(settings.getCountry());
    updateDeviceTypeButton(settings.getDeviceType());
    updateRankTypeButton(settings.getRankType());
  }

  @Override
  protected void released() {
    // Unbinding both holders stops project events from reaching this panel once it is released.
    Binder.unbind(countryBinderHolder);
    Binder.unbind(deviceTypeBinderHolder);
  }

  private void openCountryDialog() {
    // All five services are looked up before the dialog opens, and the close callback uses these
    // captured references.
    TopPagesSuggesterService service = getTopPagesSuggesterService();
    TopPagesSuggesterSettings settings = service.getSettings();
    RankingKeywordsSuggesterSettingsService rankingKeywordsSuggesterSettingsService = getRankingKeywordsSuggesterSettingsService();
    KeywordGapSuggesterSettingsService keywordGapSuggesterSettingsService = getKeywordGapSuggesterSettingsService();
    TopicCompetitorsSuggesterService topicCompetitorsSuggesterService = getTopicCompetitorsSuggesterSettingsService();
    DomainCompetitorsSuggesterService domainCompetitorsSuggesterService = getDomainCompetitorsSuggesterSettingsService();

    ChooseCountryDialogController dialogController = createDialog(ChooseCountryDialogController.class);
    // Choices are limited to TopPagesSuggesterSettings.COUNTRY_IDS, and the stored country is
    // preselected.
    dialogController.setItems(TopPagesSuggesterSettings.COUNTRY_IDS);
    dialogController.setSelectedItem(settings.getCountry());
    dialogController.show(panelView.getCountryButton(), closeStatus -> {
      // Status 0 is the only one that applies the choice. The button is refreshed first, then the
      // top-pages settings, then the four other services, so one pick sets the country for all
      // five searches. The ranking-keywords service takes it through updateCountryId.
      if (closeStatus == 0) {

        String country = dialogController.getSelectedItem();

        updateCountryButton(country);
        service.updateCountry(country);
        keywordGapSuggesterSettingsService.updateCountry(country);
        rankingKeywordsSuggesterSettingsService.updateCountryId(country);
        topicCompetitorsSuggesterService.updateCountry(country);
        domainCompetitorsSuggesterService.updateCountry(country);
      }
    });
  }

  private void openDeviceTypeDialog() {
    TopPagesSuggesterService service = getTopPagesSuggesterService();
    TopPagesSuggesterSettings settings = service.getSettings();
    RankingKeywordsSuggesterSettingsService rankingKeywordsSuggesterSettingsService = getRankingKeywordsSuggesterSettingsService();
    KeywordGapSuggesterSettingsService keywordGapSuggesterSettingsService = getKeywordGapSuggesterSettingsService();
    TopicCompetitorsSuggesterService topicCompetitorsSuggesterService = getTopicCompetitorsSuggesterSettingsService();
    DomainCompetitorsSuggesterService domainCompetitorsSuggesterService = getDomainCompetitorsSuggesterSettingsService();

    // Works like the country dialog but offers every DeviceType value, and on status 0 writes the
    // chosen device type to the same five services.
    ChooseDeviceTypeDialogController dialogController = createDialog(ChooseDeviceTypeDialogController.class);
    dialogController.setItems(DeviceType.values());
    dialogController.setSelectedItem(settings.getDeviceType());
    dialogController.show(panelView.getDeviceTypeButton(), closeStatus -> {
      if (closeStatus == 0) {
        DeviceType deviceType = dialogController.getSelectedItem();

        updateDeviceTypeButton(deviceType);
        service.updateDeviceType(deviceType);
        keywordGapSuggesterSettingsService.updateDeviceType(deviceType);
        rankingKeywordsSuggesterSettingsService.updateDeviceType(deviceType);
        topicCompetitorsSuggesterService.updateDeviceType(deviceType);
        domainCompetitorsSuggesterService.updateDeviceType(deviceType);
      }
    });
  }

  /**
   * Unlike country and device type, the rank type is stored only in the top-pages settings.
   */
  private void openRankTypeDialog() {
    TopPagesSuggesterService service = getTopPagesSuggesterService();
    TopPagesSuggesterSettings settings = service.getSettings();

    ChooseRankTypeDialogController dialogController = createDialog(ChooseRankTypeDialogController.class);
    dialogController.setItems(RankType.values());
    dialogController.setSelectedItem(settings.getRankType());
    dialogController.show(panelView.getRankTypeButton(), closeStatus -> {
      if (closeStatus == 0) {
        RankType rankType = dialogController.getSelectedItem();

        updateRankTypeButton(rankType);
        service.updateRankType(rankType);
      }
    });
  }

  /**
   * Both the flag icon and the localized name are looked up from the country id.
   */
  private void updateCountryButton(String country) {
    DialogButton countryButton = panelView.getCountryButton();
    countryButton.setIcon(CountryImageFactory.getBigIcon(country));
    countryButton.setKey(CountryStringKeyFactory.get(country));
  }

  /**
   * The descriptor maps the enum value to the string key shown on the button; the rank type method
   * below works the same way.
   */
  private void updateDeviceTypeButton(DeviceType deviceType) {
    DeviceTypeDescriptor descriptor = DeviceTypeDescriptor.get(deviceType);
    panelView.getDeviceTypeButton().setKey(descriptor.getStringKey());
  }

  private void updateRankTypeButton(RankType rankType) {
    RankTypeDescriptor descriptor = RankTypeDescriptor.get(rankType);
    panelView.getRankTypeButton().setKey(descriptor.getStringKey());
  }

  /**
   * getNotNullProvider is used for lookups the controller cannot work without; the project service
   * below is obtained the same way.
   */
  private EventPublisherSubscriber getEventPublisherSubscriber() {
    return getNotNullProvider(EventPublisherSubscriberProvider.class).getEventPublisherSubscriber();
  }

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

  private RankTrackerProjectService getProjectService() {
    ProjectServiceProvider<RankTrackerProjectService> projectServiceProvider = getNotNullProvider(ProjectServiceProvider.class);
    return projectServiceProvider.getProjectService();
  }
}
