/*
 * Runs the ranking-keywords toolbar, whose four dialog buttons show and change the country, device
 * type, feature type and rank type held in the project's RankingKeywordsSuggesterSettings.
 * createView builds the view and wires each button to its chooser dialog. refreshData subscribes
 * to country and device events for the current project and fills every button from the stored
 * settings. When a dialog closes with status 0, the choice is shown on its button and written
 * back; a country or device choice also goes to the keyword-gap, domain-competitors,
 * topic-competitors and top-pages services, while feature and rank choices stay in the
 * ranking-keywords settings. The shared panelView must exist before refreshData or any dialog
 * runs.
 */
package com.calnobex.ranktracker.modules.keywordresearch.rankingkeywords.controller;

import com.calnobex.commons.application.modules.bind.ProjectEventBinder;
import com.calnobex.commons.application.modules.projectmanager.ProjectId;
import com.calnobex.commons.application.service.event.EventPublisherSubscriber;
import com.calnobex.commons.application.service.event.EventPublisherSubscriberProvider;
import com.calnobex.commons.application.service.event.IndexCountryUpdatedEvent;
import com.calnobex.commons.application.service.event.IndexDeviceTypeUpdatedEvent;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.bind.BinderHolder;
import com.calnobex.commons.gui.DialogButton;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.util.CountryImageFactory;
import com.calnobex.commons.localization.stringkey.CountryStringKeyFactory;
import com.calnobex.commons.model.ranking.DeviceType;
import com.calnobex.commons.model.ranking.FeatureType;
import com.calnobex.commons.model.ranking.RankType;
import com.calnobex.commons.model.ranking.RankingKeywordsSuggesterSettings;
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
import com.calnobex.ranktracker.modules.keywordresearch.rankingkeywords.view.RankingKeywordsToolbarPanelView;
import com.calnobex.ranktracker.modules.keywordresearch.util.DeviceTypeDescriptor;
import com.calnobex.ranktracker.modules.keywordresearch.util.FeatureTypeDescriptor;
import com.calnobex.ranktracker.modules.keywordresearch.util.RankTypeDescriptor;

public class RankingKeywordsToolbarPanelController extends PanelController {

   /**
    * One holder per event type, handed to the matching ProjectEventBinder in refreshData so the
    * country and device subscriptions are kept apart.
    */
   private BinderHolder countryBinderHolder = new BinderHolder.SimpleBinderHolder();
   private BinderHolder deviceTypeBinderHolder = new BinderHolder.SimpleBinderHolder();

   /**
    * Assigned only in createView and read by every other method, so createView must run before
    * refreshData or any dialog opener.
    */
   private RankingKeywordsToolbarPanelView panelView;

   @Override
   protected LocalizedPanel createView() {
      panelView = new RankingKeywordsToolbarPanelView();
      // Each listener opens a dialog anchored to the same button that triggered it.
      panelView.getCountryButton().addActionListener(e -> openCountryDialog());
      panelView.getDeviceButton().addActionListener(e -> openDeviceDialog());
      panelView.getFeatureButton().addActionListener(e -> openFeatureDialog());
      panelView.getRankButton().addActionListener(e -> openRankDialog());
	   return panelView;
   }

   /**
    * Nothing to set up here; wiring happens in createView and state loading in refreshData.
    */
   @Override
   protected void initController() throws Exception {

   }

   @Override
   protected void refreshData() throws Exception {
      EventPublisherSubscriber eventPublisherSubscriber = getEventPublisherSubscriber();
      // The project id scopes both bindings below, so updates published for other projects do not
      // touch these buttons.
      ProjectId projectId = getProjectService().getProjectId();

      // keep the buttons in sync with country / device changes published for this project
      new ProjectEventBinder<>(countryBinderHolder, eventPublisherSubscriber, projectId, IndexCountryUpdatedEvent.class, event -> updateCountryButton(event.getValue()));
      new ProjectEventBinder<>(deviceTypeBinderHolder, eventPublisherSubscriber, projectId, IndexDeviceTypeUpdatedEvent.class, event -> updateDeviceTypeButton(event.getValue()));

      // The buttons are then filled straight from the stored settings, so they show current values
      // even before any event arrives.
      RankingKeywordsSuggesterSettingsService settingsService = getRankingKeywordsSuggesterSettingsService();
      RankingKeywordsSuggesterSettings suggesterSettings = settingsService.getRankingKeywordsSuggesterSettings();
      updateCountryButton(suggesterSettings.getCountryId());
      updateDeviceTypeButton(suggesterSettings.getDeviceType());

      DialogButton featureTypeButton = panelView.getFeatureButton();
      FeatureTypeDescriptor featureTypeDescriptor = FeatureTypeDescriptor.get(suggesterSettings.getFeatureType());
      featureTypeButton.setKey(featureTypeDescriptor.getStringKey());

      DialogButton rankTypeButton = panelView.getRankButton();
      RankTypeDescriptor rankTypeDescriptor = RankTypeDescriptor.get(suggesterSettings.getRankType());
      rankTypeButton.setKey(rankTypeDescriptor.getStringKey());

      // The rank chooser only applies to ranked feature types; a feature type whose isRanked() is
      // false hides the rank button.
      panelView.showRankButton(suggesterSettings.getFeatureType().isRanked());
   }

   /**
    * Reads the stored country to preselect it and offers
    * RankingKeywordsSuggesterSettings.COUNTRY_IDS. All five services are fetched before the dialog
    * opens, so the close callback writes to those same instances.
    */
   private void openCountryDialog(){
      RankingKeywordsSuggesterSettingsService settingsService = getRankingKeywordsSuggesterSettingsService();
      KeywordGapSuggesterSettingsService keywordGapSuggesterSettingsService = getKeywordGapSuggesterSettingsService();
      DomainCompetitorsSuggesterService domainCompetitorsSuggesterService = getDomainCompetitorsSuggesterSettingsService();
      TopicCompetitorsSuggesterService topicCompetitorsSuggesterService = getTopicCompetitorsSuggesterSettingsService();
      TopPagesSuggesterService topPagesSuggesterService = getTopPagesSuggesterService();
      RankingKeywordsSuggesterSettings suggesterSettings = settingsService.getRankingKeywordsSuggesterSettings();
      ChooseCountryDialogController dialogController = createDialog(ChooseCountryDialogController.class);
      dialogController.setItems(RankingKeywordsSuggesterSettings.COUNTRY_IDS);
      dialogController.setSelectedItem(suggesterSettings.getCountryId());
      // Only close status 0 applies the choice; any other status leaves the button and every
      // setting unchanged.
      dialogController.show(panelView.getCountryButton(), closeStatus ->  {
         if (closeStatus == 0) {
            String country = dialogController.getSelectedItem();
            // The button is updated directly here instead of waiting for an
            // IndexCountryUpdatedEvent, then the same country is written to the ranking-keywords
            // settings and to the four other suggester services so they all agree.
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
    * Same flow as the country dialog but over every DeviceType value, writing the chosen device
    * type to the same five services.
    */
   private void openDeviceDialog(){
      RankingKeywordsSuggesterSettingsService settingsService = getRankingKeywordsSuggesterSettingsService();
      KeywordGapSuggesterSettingsService keywordGapSuggesterSettingsService = getKeywordGapSuggesterSettingsService();
      DomainCompetitorsSuggesterService domainCompetitorsSuggesterService = getDomainCompetitorsSuggesterSettingsService();
      TopicCompetitorsSuggesterService topicCompetitorsSuggesterService = getTopicCompetitorsSuggesterSettingsService();
      TopPagesSuggesterService topPagesSuggesterService = getTopPagesSuggesterService();
      RankingKeywordsSuggesterSettings suggesterSettings = settingsService.getRankingKeywordsSuggesterSettings();
      ChooseDeviceTypeDialogController dialogController = createDialog(ChooseDeviceTypeDialogController.class);
      dialogController.setItems(DeviceType.values());
      dialogController.setSelectedItem(suggesterSettings.getDeviceType());
      dialogController.show(panelView.getDeviceButton(), closeStatus ->  {
         if (closeStatus == 0) {
            DeviceType deviceType = dialogController.getSelectedItem();
            // The button label is set from the choice first, then each suggester service receives
            // the same DeviceType so none keeps a different device.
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
    * Unlike country and device, the feature type is stored only in the ranking-keywords settings,
    * and the choice decides whether the rank button stays visible.
    */
   private void openFeatureDialog(){
      RankingKeywordsSuggesterSettingsService settingsService = getRankingKeywordsSuggesterSettingsService();
      RankingKeywordsSuggesterSettings suggesterSettings = settingsService.getRankingKeywordsSuggesterSettings();
      ChooseFeatureTypeDialogController dialogController = createDialog(ChooseFeatureTypeDialogController.class);
      dialogController.setItems(FeatureType.values());
      dialogController.setSelectedItem(suggesterSettings.getFeatureType());
      dialogController.show(panelView.getFeatureButton(), closeStatus ->  {
         if (closeStatus == 0) {
            FeatureTypeDescriptor descriptor = FeatureTypeDescriptor.get(dialogController.getSelectedItem());
            DialogButton featureTypeButton = panelView.getFeatureButton();
            featureTypeButton.setKey(descriptor.getStringKey());

            settingsService.updateFeatureType(dialogController.getSelectedItem());
            // Both branches amount to showRankButton(isRanked()), the same rule refreshData
            // applies when loading settings.
            if(!dialogController.getSelectedItem().isRanked()) {
               panelView.showRankButton(false);
            } else {
               panelView.showRankButton(true);
            }
         }
      });
   }

   /**
    * Offers every RankType value with the stored one preselected; a confirmed choice relabels the
    * rank button and is saved only in the ranking-keywords settings.
    */
   private void openRankDialog(){
      RankingKeywordsSuggesterSettingsService settingsService = getRankingKeywordsSuggesterSettingsService();
      RankingKeywordsSuggesterSettings suggesterSettings = settingsService.getRankingKeywordsSuggesterSettings();
      ChooseRankTypeDialogController dialogController = createDialog(ChooseRankTypeDialogController.class);
      dialogController.setItems(RankType.values());
      dialogController.setSelectedItem(suggesterSettings.getRankType());
      dialogController.show(panelView.getRankButton(), closeStatus ->  {
         if (closeStatus == 0) {
            RankTypeDescriptor descriptor = RankTypeDescriptor.get(dialogController.getSelectedItem());
            panelView.getRankButton().setKey(descriptor.getStringKey());
            settingsService.updateRankType(dialogController.getSelectedItem());
         }
      });
   }

   /**
    * Each lookup walks from the project service to a settings group on every call: top-pages,
    * domain-competitors and topic-competitors come from the competitor-research group,
    * ranking-keywords and keyword-gap from the keyword-research group.
    */
   private TopPagesSuggesterService getTopPagesSuggesterService(){
      return getProjectService().getCompetitorResearchSettingsService().getTopPagesSuggesterSettingsService();
   }
   private DomainCompetitorsSuggesterService getDomainCompetitorsSuggesterSettingsService(){
      return getProjectService().getCompetitorResearchSettingsService().getDomainCompetitorsSuggesterSettingsService();
   }
   private TopicCompetitorsSuggesterService getTopicCompetitorsSuggesterSettingsService(){
      return getProjectService().getCompetitorResearchSettingsService().getTopicCompetitorsSuggesterSettingsService();
   }
   private RankingKeywordsSuggesterSettingsService getRankingKeywordsSuggesterSettingsService(){
      return getProjectService().getKeywordResearchSettingsService().getRankingKeywordsSuggesterSettingsService();
   }
   private KeywordGapSuggesterSettingsService getKeywordGapSuggesterSettingsService(){
      return getProjectService().getKeywordResearchSettingsService().getKeywordGapSuggesterSettingsService();
   }

   /**
    * Shared by refreshData, the country event binding and the country dialog; the country id
    * string selects both the label key and the large flag icon.
    */
   private void updateCountryButton(String country) {
      DialogButton countryButton = panelView.getCountryButton();
      countryButton.setKey(CountryStringKeyFactory.get(country));
      countryButton.setIcon(CountryImageFactory.getBigIcon(country));
   }

   /**
    * The device button shows only the descriptor's label key; unlike the country button it gets no
    * icon.
    */
   private void updateDeviceTypeButton(DeviceType deviceType) {
      DeviceTypeDescriptor descriptor = DeviceTypeDescriptor.get(deviceType);
      panelView.getDeviceButton().setKey(descriptor.getStringKey());
   }


    /**
     * Resolves the registered ProjectServiceProvider and returns its project service; every
     * settings lookup and the project id in refreshData go through here.
     */
    protected RankTrackerProjectService getProjectService() {
        ProjectServiceProvider<RankTrackerProjectService> projectServiceProvider = getNotNullProvider(ProjectServiceProvider.class);
        return projectServiceProvider.getProjectService();
    }

    /**
     * Supplies the event channel that refreshData hands to both project event binders.
     */
    protected EventPublisherSubscriber getEventPublisherSubscriber() {
        EventPublisherSubscriberProvider eventPublisherSubscriberProvider = getNotNullProvider(EventPublisherSubscriberProvider.class);
        return eventPublisherSubscriberProvider.getEventPublisherSubscriber();
    }

}
