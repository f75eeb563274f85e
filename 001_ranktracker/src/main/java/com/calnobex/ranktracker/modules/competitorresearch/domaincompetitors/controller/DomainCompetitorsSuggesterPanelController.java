/*
 * Drives the input panel of the domain competitor search: it validates the typed domain, stores it
 * in the shared data provider, and queues a suggest-competitors task whose id goes to the task id
 * provider. The scope type is kept in the domain competitors settings service and shown on a
 * button. The user picks it in a dialog, and typing a URL that isHomePage rejects switches it to
 * URL scope on its own. The skipChangeScope flag wraps both programmatic rewrites of the domain
 * field so the document listener does not treat them as user typing.
 */
package com.calnobex.ranktracker.modules.competitorresearch.domaincompetitors.controller;

import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.gui.errorproof.ErrorProofAbstractAction;
import com.calnobex.commons.gui.textComponent.CloseButtonTextField;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.model.competitorresearch.DomainCompetitorsSuggesterSettings;
import com.calnobex.commons.model.ranking.ScopeType;
import com.calnobex.commons.suggesters.competitor.api.CompetitorSuggestList;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.ranktracker.data.CompetitorResearchType;
import com.calnobex.ranktracker.data.service.DomainCompetitorsSuggesterService;
import com.calnobex.ranktracker.modules.competitorresearch.controller.CompetitorResearchSuggesterPanelController;
import com.calnobex.ranktracker.modules.competitorresearch.domaincompetitors.view.DomainCompetitorsSuggesterPanelView;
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

public abstract class DomainCompetitorsSuggesterPanelController extends CompetitorResearchSuggesterPanelController<DomainCompetitorsSuggesterPanelView> {

    private boolean isPreview;

    /**
     * True only while the controller itself writes the domain field. setExactUrlScopeIfNecessary
     * checks it, so text restored from settings or rebuilt for a search cannot override the chosen
     * scope.
     */
    private boolean skipChangeScope;

    public DomainCompetitorsSuggesterPanelController(boolean isPreview) {
        super(isPreview);
        this.isPreview = isPreview;
        this.skipChangeScope = false;
    }

    @Override
    protected void modifyPanelView() {
        // Pressing Enter while the domain field, or anything inside it, has focus runs the
        // inherited manageTask.
        UiUtil.addHotKey(this.panelView.getDomainTextField(), ErrorProofAbstractAction.newAction(this::manageTask),
                KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enter", JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        this.panelView.getScopeTypeButton().addActionListener(e -> this.openScopeTypeDialog());
        // Insertions and attribute changes re-check the scope. Deletions do nothing here, so
        // removing text never changes the scope.
        this.panelView.getDomainTextField().getDocument().addDocumentListener(new DocumentListener() {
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
    protected void validateSettings() throws ValidationException {
        CloseButtonTextField domainTextField = this.panelView.getDomainTextField();
        String domain = domainTextField.getText().trim();
        if (StringUtil.isEmpty(domain)) {
            domainTextField.setError(true);
            throw new LocalizedValidationException(this.panelView);
        }
        if (!isValidUrl(domain)) {
            domainTextField.setError(true);
            throw new LocalizedValidationException(new RankTrackerStringKey(
                    "keywordResearch.suggester.validation.incorrectUrl"), this.panelView);
        }
    }

    @Override
    protected void collect() {
        // Stores the trimmed field text, converted by buildUrl, as the domain that startSearchTask
        // later reads from the data provider.
        this.getCompetitorResearchDataProvider().setDomain(buildUrl(this.panelView.getDomainTextField().getText().trim()));
    }

    @Override
    protected void startSearchTask() {
        DomainCompetitorsSuggesterService domainCompetitorsSuggesterService = this.getDomainCompetitorsSuggesterSettingsService();
        // Clears the competitor list and sets keyword count and traffic to -1 before queuing, so
        // values from an earlier run do not stay in the service.
        domainCompetitorsSuggesterService.setCompetitors(Collections.emptyList());
        domainCompetitorsSuggesterService.setKeywordsCount(-1L);
        domainCompetitorsSuggesterService.setTraffic(-1L);

        ScopeType scopeType = domainCompetitorsSuggesterService.getSettings().getScopeType();
        CloseButtonTextField targetDomainTextField = this.panelView.getDomainTextField();
        // Rewrites the field into the form the current scope implies. In Swing, setText fires a
        // remove and an insert, and the flag stops that insert from switching the scope.
        this.skipChangeScope = true;
        targetDomainTextField.setText(buildUrlStrByScopeType(targetDomainTextField.getText().trim(), scopeType));
        this.skipChangeScope = false;

        CompetitorResearchDataProvider dataProvider = this.getCompetitorResearchDataProvider();
        RankTrackerTaskService taskService = this.getTaskService();
        // Sends a single target, the provider's domain in Unicode form. The callback records the
        // new task's id in the task id provider.
        taskService.addSuggestCompetitorsTask(this.getProjectService(), CompetitorResearchType.DOMAIN_COMPETITORS,
                CompetitorSuggestList.DOMAIN_SUGGESTER_TYPE,
                Collections.singletonList(dataProvider.getDomain().toUnicodeString()), (taskId) -> {
                    this.getTaskIdProvider().setTaskId(taskId);
                });
    }

    @Override
    protected void refreshData() throws Exception {
        // The parent refresh runs first. The scope button and the field text are then rebuilt from
        // the saved scope and domain, with the flag again blocking a scope switch during the
        // write. Only the preview variant moves focus to the field.
        super.refreshData();

        DomainCompetitorsSuggesterService service = this.getDomainCompetitorsSuggesterSettingsService();
        DomainCompetitorsSuggesterSettings settings = service.getSettings();

        this.updateScopeTypeButton(settings.getScopeType());

        CompetitorResearchDataProvider dataProvider = this.getCompetitorResearchDataProvider();
        this.skipChangeScope = true;
        this.panelView.getDomainTextField().setText(this.buildUrlStrByScopeType(dataProvider.getDomain(), settings.getScopeType()));
        this.skipChangeScope = false;

        if (this.isPreview) {
            this.panelView.getDomainTextField().requestFocus();
        }
    }

    private void updateScopeTypeButton(ScopeType scopeType) {
        ScopeTypeDescriptor descriptor = ScopeTypeDescriptor.get(scopeType);
        this.panelView.getScopeTypeButton().setKey(descriptor.getStringKey());
    }

    /**
     * Offers ScopeType.commonTypes() with the saved scope preselected. Only close status 0 applies
     * the choice, updating the button and then the settings service. Any other status leaves both
     * unchanged.
     */
    private void openScopeTypeDialog() {
        DomainCompetitorsSuggesterService service = this.getDomainCompetitorsSuggesterSettingsService();
        DomainCompetitorsSuggesterSettings settings = service.getSettings();

        ChooseScopeTypeDialogController dialogController = this.createDialog(ChooseScopeTypeDialogController.class);
        dialogController.setItems(ScopeType.commonTypes());
        dialogController.setSelectedItem(settings.getScopeType());
        dialogController.show(this.panelView.getScopeTypeButton(), closeStatus -> {
            if (closeStatus == 0) {
                ScopeType scopeType = dialogController.getSelectedItem();
                this.updateScopeTypeButton(scopeType);
                service.updateScopeType(scopeType);
            }
        });
    }

    /**
     * Text that cannot yet be parsed, as happens part-way through typing, throws
     * MalformedURLException, which is ignored, so the scope stays as it is. A parsed URL that
     * isHomePage rejects moves the scope to URL unless it is already URL or PREFIX, so a PREFIX
     * choice is kept.
     */
    private void setExactUrlScopeIfNecessary() {
        if (!this.skipChangeScope) {
            String text = this.panelView.getDomainTextField().getText();
            try {
                UnicodeURL url = UnicodeURLUtil.getNotEmptyURLHttp(text);
                if (!UnicodeURLUtil.isHomePage(url)) {
                    DomainCompetitorsSuggesterService service = this.getDomainCompetitorsSuggesterSettingsService();
                    ScopeType current = service.getSettings().getScopeType();
                    if (current != ScopeType.URL && current != ScopeType.PREFIX) {
                        service.updateScopeType(ScopeType.URL);
                        this.updateScopeTypeButton(ScopeType.URL);
                    }
                }
            } catch (MalformedURLException ignore) { }
        }
    }

    /**
     * Looked up from the project service on each call rather than cached in a field.
     */
    private DomainCompetitorsSuggesterService getDomainCompetitorsSuggesterSettingsService() {
        return this.getProjectService().getCompetitorResearchSettingsService()
                .getDomainCompetitorsSuggesterSettingsService();
    }
}
