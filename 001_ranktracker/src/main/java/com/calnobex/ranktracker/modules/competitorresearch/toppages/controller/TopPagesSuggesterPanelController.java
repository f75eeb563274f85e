/*
 * Drives the input panel of a top-pages search, where the user types a domain or page and picks a
 * scope. Enter in the domain field and the scope button are wired up, and a document listener
 * switches the stored scope to URL once the typed text parses as a non-home-page address. On
 * refresh, the field is cleared in preview mode; otherwise it is filled from the data provider's
 * domain, formatted by the stored scope. validateSettings rejects empty or invalid text, collect
 * stores the parsed domain, and startSearchTask reformats the field and queues the task. The
 * skipChangeScope flag keeps the code's own setText calls from firing the automatic scope switch.
 */
package com.calnobex.ranktracker.modules.competitorresearch.toppages.controller;

import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.gui.errorproof.ErrorProofAbstractAction;
import com.calnobex.commons.gui.textComponent.CloseButtonTextField;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.model.competitorresearch.TopPagesSuggesterSettings;
import com.calnobex.commons.model.ranking.ScopeType;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.ranktracker.data.CompetitorResearchType;
import com.calnobex.ranktracker.data.service.TopPagesSuggesterService;
import com.calnobex.ranktracker.modules.competitorresearch.controller.CompetitorResearchSuggesterPanelController;
import com.calnobex.ranktracker.modules.competitorresearch.toppages.view.TopPagesSuggesterPanelView;
import com.calnobex.ranktracker.modules.competitorresearch.util.CompetitorResearchDataProvider;
import com.calnobex.ranktracker.modules.keywordresearch.common.controller.ChooseScopeTypeDialogController;
import com.calnobex.ranktracker.modules.keywordresearch.util.ScopeTypeDescriptor;
import com.calnobex.ranktracker.util.RankTrackerStringKey;
import com.calnobex.ranktracker.util.RankTrackerTaskService;

import java.awt.event.KeyEvent;
import java.net.MalformedURLException;
import java.util.Collections;

import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public abstract class TopPagesSuggesterPanelController extends CompetitorResearchSuggesterPanelController<TopPagesSuggesterPanelView> {

  /**
   * When true, refreshData empties the domain field instead of loading the stored domain.
   */
  private boolean isPreview;

  /**
   * Set to true only around programmatic setText calls, so the document listener ignores those
   * edits and leaves the chosen scope alone.
   */
  private boolean skipChangeScope;

  public TopPagesSuggesterPanelController(boolean isPreview) {
    super(isPreview);
    this.isPreview = isPreview;
    skipChangeScope = false;
  }

  @Override
  protected void modifyPanelView() {
    // Pressing Enter while focus is in the domain field runs manageTask through an error-proof
    // action wrapper.
    UiUtil.addHotKey(
            panelView.getDomainTextField(),
            ErrorProofAbstractAction.newAction(this::manageTask),
            KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0),
            "enter",
            JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

    panelView.getScopeTypeButton()
        .addActionListener(e -> openScopeTypeDialog());

    // Inserts and attribute changes can switch the scope, but removals do nothing, so deleting
    // text never switches the scope back.
    panelView.getDomainTextField()
            .getDocument()
            .addDocumentListener(new DocumentListener() {
              @Override
              public void insertUpdate(DocumentEvent e) {
                setExactUrlScopeIfNecessary();
              }

              @Override
              public void removeUpdate(DocumentEvent e) {

              }

              @Override
              public void changedUpdate(DocumentEvent e) {
                setExactUrlScopeIfNecessary();
              }
            });
  }

  @Override
  protected void refreshData() throws Exception {
    super.refreshData();

    // Clears any error highlight left by an earlier failed validation.
    panelView.getDomainTextField().setError(false);

    if (isPreview) {
      panelView.getDomainTextField().setText(null);
    } else {
      CompetitorResearchDataProvider dataProvider = getCompetitorResearchDataProvider();
      UnicodeURL page = dataProvider.getDomain();

      ScopeType scopeType = getTopPagesSuggesterService().getSettings().getScopeType();

      // The flag is raised around setText so this text, formatted by the current scope, does not
      // itself trigger a switch to URL scope.
      skipChangeScope = true;
      panelView.getDomainTextField().setText(page != null ? buildUrlStrByScopeType(page, scopeType) : null);
      skipChangeScope = false;
    }

    // The scope button is synced with the stored settings in both preview and normal mode.
    TopPagesSuggesterService suggesterService = getTopPagesSuggesterService();
    TopPagesSuggesterSettings suggesterSettings = suggesterService.getSettings();
    updateScopeTypeButton(suggesterSettings.getScopeType());
  }

  @Override
  protected void validateSettings() throws ValidationException {
    CloseButtonTextField domainTextField = panelView.getDomainTextField();
    // Text is trimmed first, so input made only of spaces counts as empty. Empty input fails with
    // the panel's default validation message, while non-empty text failing isValidUrl fails with
    // the incorrect-URL message; both paths mark the field in error.
    String domain = domainTextField.getText().trim();
    if (StringUtil.isEmpty(domain)) {
      domainTextField.setError(true);
      throw new LocalizedValidationException(panelView);
    } else if (!isValidUrl(domain)) {
      domainTextField.setError(true);
      throw new LocalizedValidationException(new RankTrackerStringKey("keywordResearch.suggester.validation.incorrectUrl"), panelView);
    }
  }

  @Override
  protected void collect() {
    // The trimmed text is turned into a URL and stored as the provider's domain, which
    // startSearchTask later passes to the task.
    getCompetitorResearchDataProvider().setDomain(buildUrl(panelView.getDomainTextField().getText().trim()));
  }

  @Override
  protected void startSearchTask() {
    TopPagesSuggesterService suggesterService = getTopPagesSuggesterService();
    // Earlier results are cleared before the new search is queued.
    suggesterService.setPages(Collections.emptyList());

    CloseButtonTextField targetPageTextField = panelView.getDomainTextField();
    // The field is rewritten to the form matching the current scope, with the flag raised so this
    // rewrite cannot change the scope.
    skipChangeScope = true;
    targetPageTextField.setText(buildUrlStrByScopeType(targetPageTextField.getText().trim(), suggesterService.getSettings().getScopeType()));
    skipChangeScope = false;

    CompetitorResearchDataProvider dataProvider = getCompetitorResearchDataProvider();

    RankTrackerTaskService taskService = getTaskService();
    // The task service reports the new task's id through the callback, which stores it in the task
    // id provider.
    taskService.addSuggestTopPagesTask(getProjectService(), CompetitorResearchType.TOP_PAGES, dataProvider.getDomain(), taskId -> getTaskIdProvider().setTaskId(taskId));
  }

  private void openScopeTypeDialog() {
    TopPagesSuggesterService service = getTopPagesSuggesterService();
    TopPagesSuggesterSettings settings = service.getSettings();

    ChooseScopeTypeDialogController dialogController = createDialog(ChooseScopeTypeDialogController.class);
    dialogController.setItems(ScopeType.values());
    dialogController.setSelectedItem(settings.getScopeType());
    // Only close status 0 applies the selection; any other status leaves both the button and the
    // settings unchanged.
    dialogController.show(panelView.getScopeTypeButton(), closeStatus -> {
      if (closeStatus == 0) {
        ScopeType scopeType = dialogController.getSelectedItem();

        updateScopeTypeButton(scopeType);
        service.updateScopeType(scopeType);
      }
    });
  }

  private void updateScopeTypeButton(ScopeType scopeType) {
    ScopeTypeDescriptor descriptor = ScopeTypeDescriptor.get(scopeType);
    panelView.getScopeTypeButton().setKey(descriptor.getStringKey());

  }

  /**
   * Does nothing while skipChangeScope is set. Otherwise it parses the field as an http URL; if
   * the result is not a home page and the scope is anything other than URL or PREFIX, both the
   * settings and the button switch to URL. Scopes that are already URL or PREFIX are kept.
   */
  private void setExactUrlScopeIfNecessary() {
    if (!skipChangeScope) {
      String text = panelView.getDomainTextField().getText();
      try {
        UnicodeURL url = UnicodeURLUtil.getNotEmptyURLHttp(text);
        if (!UnicodeURLUtil.isHomePage(url)) {
          TopPagesSuggesterService service = getTopPagesSuggesterService();
          ScopeType current = service.getSettings().getScopeType();
          if (current != ScopeType.URL && current != ScopeType.PREFIX) {
            service.updateScopeType(ScopeType.URL);
            updateScopeTypeButton(ScopeType.URL);
          }
        }
      } catch (MalformedURLException e) {
        // do nothing
      }
    }
  }

  /**
   * Settings for top-pages search are reached through the project's competitor research settings
   * service.
   */
  private TopPagesSuggesterService getTopPagesSuggesterService() {
    return getProjectService().getCompetitorResearchSettingsService().getTopPagesSuggesterSettingsService();
  }
}
