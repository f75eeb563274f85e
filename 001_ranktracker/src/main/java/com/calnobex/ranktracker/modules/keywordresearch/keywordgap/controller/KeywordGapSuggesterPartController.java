/*
 * Backs the keyword-gap suggester form, which holds the user's website and a list of competitor
 * URLs. refreshData fills the fields from the saved keyword-gap settings, formatted by the saved
 * scope type, and collect writes the parsed URLs back into those settings. validateSettings first
 * checks the website, then the competitors, and then looks for duplicate domains. startSearchTask
 * rewrites the fields from settings, clears earlier keyword-gap results and queues the task. A
 * CompetitorsBinder keeps the competitor suggestion list in step with the project's competitors
 * until released unbinds it.
 */
package com.calnobex.ranktracker.modules.keywordresearch.keywordgap.controller;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.gui.combobox.SuggestComboBox;
import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.application.modules.blockermanager.TaskIdProvider;
import com.calnobex.commons.bind.Binder;
import com.calnobex.commons.bind.BinderHolder;
import com.calnobex.commons.data.RecordCreatedEvent;
import com.calnobex.commons.data.RecordDeletedEvent;
import com.calnobex.commons.data.RecordsExchangedEvent;
import com.calnobex.commons.data.TableModifiedAdapter;
import com.calnobex.commons.data.TableModifiedListener;
import com.calnobex.commons.gui.DialogButton;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.model.ranking.IntersectionType;
import com.calnobex.commons.model.ranking.KeywordGapSuggesterSettings;
import com.calnobex.commons.model.ranking.ScopeType;
import com.calnobex.commons.suggesters.keyword.api.KeywordSuggestorList;
import com.calnobex.commons.util.Pair;
import com.calnobex.commons.util.StringURLUtil;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.ranktracker.controllers.RankTrackerApplicationController;
import com.calnobex.ranktracker.data.Competitor;
import com.calnobex.ranktracker.data.CompetitorsList;
import com.calnobex.ranktracker.data.KeywordResearchType;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.data.service.KeywordGapSuggesterSettingsService;
import com.calnobex.ranktracker.data.service.KeywordResearchSettingsService;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.modules.keywordresearch.controller.KeywordResearchSuggesterPartController;
import com.calnobex.ranktracker.modules.keywordresearch.keywordgap.util.KeywordGapIntersectionTypeDescriptor;
import com.calnobex.ranktracker.modules.keywordresearch.keywordgap.view.KeywordGapSuggesterPartView;
import com.calnobex.ranktracker.util.RankTrackerStringKey;
import com.calnobex.ranktracker.util.RankTrackerTaskService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public abstract class KeywordGapSuggesterPartController<T extends KeywordGapSuggesterPartView> extends KeywordResearchSuggesterPartController {

    /**
     * Holds the CompetitorsBinder created in refreshData. released passes this holder to
     * Binder.unbind.
     */
    private BinderHolder competitorsBinderHolder = new BinderHolder.SimpleBinderHolder();
    /**
     * Set by createView and used by every other method, so it is null until the view exists.
     */
    protected T panelView;

    @Override
    protected LocalizedPanel createView() {
        panelView = createContainerView();
        // The intersection button opens the mode dialog. The dialog both persists the chosen mode
        // and updates the button icon.
        panelView.getIntersectionButton().addActionListener(e -> openIntersectionModeDialog());
        return panelView;
    }

    protected abstract T createContainerView();

    @Override
    protected void initController() throws Exception {

    }

    @Override
    protected void refreshData() throws Exception {
        // Registers a listener on the project's competitors list through the holder, so the
        // suggestions follow later list edits.
        new CompetitorsBinder(competitorsBinderHolder);

        KeywordGapSuggesterSettings suggesterSettings = getKeywordResearchSettingsService().getKeywordGapSuggesterSettingsService().getKeywordGapSuggesterSettings();
        UnicodeURL targetUrl = suggesterSettings.getTargetUrl();
        ScopeType scopeType = getKeywordGapSuggesterSettingsService().getKeywordGapSuggesterSettings().getScopeType();
        // With no saved target, the field shows the project URL instead. In both cases the text is
        // formatted for the saved scope type.
        if (targetUrl == null){
            UnicodeURL projectUrl = getProjectService().getProjectUrl();
            panelView.getYourWebsiteTextField().setText(buildUrlStrByScopeType(projectUrl, scopeType));
        } else {
            panelView.getYourWebsiteTextField().setText(buildUrlStrByScopeType(targetUrl, scopeType));
        }

        List<UnicodeURL> competitorUrls = suggesterSettings.getCompetitorUrls();
        panelView.clearAllCompetitors();
        // When there are no non-null saved competitors, including the case of an empty list, one
        // blank row is added. Example: a saved list [null] gives a count of 0, which produces a
        // single empty field.
        if (competitorUrls.stream().filter(Objects::nonNull).count() == 0){
            panelView.addCompetitor(false);
        } else {
            competitorUrls.stream().map((url) -> buildUrlStrByScopeType(url, scopeType)).forEach((s) -> panelView.addCompetitor(s, false));
        }
        // Suggestions are the project's competitor URLs as Unicode strings.
        panelView.setCompetitorSuggestionsList(getCompetitors());

        DialogButton intersectionModeTypeButton = panelView.getIntersectionButton();
        // The button icon reflects the intersection type currently saved in settings.
        KeywordGapIntersectionTypeDescriptor intersectionTypeDescriptor = KeywordGapIntersectionTypeDescriptor.get(suggesterSettings.getIntersectionType());
        intersectionModeTypeButton.setIcon(intersectionTypeDescriptor.getIcon());
        // Moves each caret to position 0, so long URLs show their beginning.
        scrollToStart();
    }

    @Override
    public void collect() {
        KeywordResearchSettingsService keywordResearchSettingsService = getKeywordResearchSettingsService();
        KeywordGapSuggesterSettingsService keywordGapSuggesterSettingsService = keywordResearchSettingsService.getKeywordGapSuggesterSettingsService();
        // When buildUrl returns null, the saved target URL is left unchanged rather than cleared.
        UnicodeURL targetUrl = buildUrl(panelView.getYourWebsiteTextField().getText().trim());
        if (targetUrl != null) {
            keywordGapSuggesterSettingsService.updateTargetUrl(targetUrl);
        }

        // Rows whose text buildUrl turns into null are dropped, and the saved list is then
        // replaced with what remains. As a result, the saved list can be shorter than the number
        // of fields.
        List<UnicodeURL> competitorUrls = panelView.getCompetitorsTextFields().stream()
                .map(SuggestComboBox::getText)
                .map(String::trim)
                .map(this::buildUrl)
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
        keywordGapSuggesterSettingsService.updateCompetitorUrls(competitorUrls);
    }

    /**
     * isValidUrlRow returns a pair per row. (true, null) means the row is empty, (false, null)
     * means the URL is invalid, and (true, domain) means it is valid. An invalid row produces an
     * incorrect-URL message, while an empty row is marked without a message.
     */
    @Override
    public void validateSettings() throws ValidationException {
        boolean hasErrors = false;
        boolean needMessage = false;

        SuggestComboBox yourWebsite = panelView.getYourWebsiteTextField();
        Pair<Boolean, String> yourWebsiteHandledRow = isValidUrlRow(yourWebsite);
        if (!yourWebsiteHandledRow.getA()){
            hasErrors = true;
            needMessage = true;
            yourWebsite.setError(true);
        } else if (yourWebsiteHandledRow.getB() == null){
            hasErrors = true;
            yourWebsite.setError(true);
        }

        // The website is checked alone and throws first, so competitor rows are not marked while
        // the website is in error.
        if (hasErrors){
            if (needMessage){
                throw new LocalizedValidationException(new RankTrackerStringKey("keywordResearch.suggester.validation.incorrectUrl"), panelView);
            } else throw new LocalizedValidationException(null);
        }

        List<SuggestComboBox> competitorUrls = panelView.getCompetitorsTextFields();
        List<Pair<Boolean, String>> handledCompetitors = new ArrayList<>();
        // Every competitor is checked and every invalid one is marked, so the user sees all bad
        // rows at once.
        for (SuggestComboBox competitor : competitorUrls) {
            Pair<Boolean, String> pair = isValidUrlRow(competitor);
            handledCompetitors.add(pair);
            if (!pair.getA()) {
                hasErrors = true;
                needMessage = true;
                competitor.setError(true);
            }
        }
        // Only when no row is invalid does the code require at least one non-empty competitor. If
        // all are empty, the first field and the panel are flagged and the exception carries no
        // message, because needMessage stays false.
        if (!hasErrors) {
            hasErrors = handledCompetitors
                    .stream()
                    .allMatch(p -> p.getB() == null);
            if (hasErrors){
                competitorUrls.get(0).setError(true);
                panelView.setAllCompetitorsEmpty(true);
            }
        }

        if (hasErrors){
            if (needMessage){
                throw new LocalizedValidationException(new RankTrackerStringKey("keywordResearch.suggester.validation.incorrectUrl"), panelView);
            } else throw new LocalizedValidationException(null);
        }

        // check on duplication
        Map<String, List<Integer>> map = new HashMap<>();
        // The website's domain is entered with position -1. By this point it is non-null, because
        // an empty website was rejected above.
        map
                .computeIfAbsent(yourWebsiteHandledRow.getB(), (String key) -> new ArrayList<>())
                .add(-1);
        // Empty competitor rows have a null domain and are skipped, so blank rows never count as
        // duplicates.
        for (int i = 0; i < handledCompetitors.size(); i++) {
            String domain = handledCompetitors.get(i).getB();
            if(domain != null) {
                map
                        .computeIfAbsent(domain, (String key) -> new ArrayList<>())
                        .add(i);
            }
        }

        boolean hasDuplicates = false;
        // In each list the first position is the one kept. The website's -1 is always inserted
        // first into its list, so only competitor indexes are ever marked. Example: website a.com
        // and competitors [a.com, b.com, b.com] give a.com → [-1, 0] and b.com → [1, 2], which
        // marks competitors 0 and 2.
        for (Map.Entry<String, List<Integer>> entry : map.entrySet()) {
            List<Integer> duplicates = entry.getValue();
            if (duplicates.size() > 1) {
                hasDuplicates = true;
                for (int pos = 1; pos < duplicates.size(); pos++) {
                    competitorUrls.get(duplicates.get(pos)).setError(true);
                }
            }
        }

        if (hasDuplicates){
            throw new LocalizedValidationException(new RankTrackerStringKey("keywordResearch.keywordGap.validation.duplicates"), panelView);
        }

        // Reached only when validation passes.
        scrollToStart();
    }

    @Override
    public void startSearchTask() {
        // Clears error marks from earlier validation, but only on the competitor fields.
        panelView.getCompetitorsTextFields().forEach((c) -> c.setError(false));

        // Replaces the field text with the saved URLs in their scope-formatted form.
        normalizeUrls();
        clearFilter();

        // Reads the target from settings rather than from the field. This expects a target URL to
        // have been saved already.
        String targetUrl = getKeywordGapSuggesterSettingsService().getKeywordGapSuggesterSettings().getTargetUrl().toUnicodeString();

        RankTrackerProjectService projectService = getProjectService();
        // Drops earlier keyword-gap results before the new task is queued.
        projectService.getFoundSuggestedKeywordService().removeKeywords(KeywordResearchType.KEYWORD_GAP);

        RankTrackerApplicationController applicationController = (RankTrackerApplicationController)getApplicationController();
        RankTrackerTaskService taskService = applicationController.getTaskService();

        // The target URL is the only input list handed to the task. The callback stores the
        // created task in the TaskIdProvider.
        taskService.addSuggestKeywordsTask(projectService,
                KeywordSuggestorList.KEYWORD_GAP_SUGGESTOR_TYPE,
                getKeywordCollectorType(),
                KeywordResearchType.KEYWORD_GAP,
                Collections.singletonList(targetUrl),
                task -> getNotNullProvider(TaskIdProvider.class).setTaskId(task));
    }

    private void normalizeUrls() {
        KeywordGapSuggesterSettings settings = getKeywordGapSuggesterSettingsService().getKeywordGapSuggesterSettings();
        ScopeType scopeType = settings.getScopeType();
        panelView.getYourWebsiteTextField().setText(buildUrlStrByScopeType(settings.getTargetUrl(), scopeType));

        List<SuggestComboBox> suggestComboBoxes = panelView.getCompetitorsTextFields();
        List<UnicodeURL> competitors = settings.getCompetitorUrls();

        // Saved URL i is written into field i. Fields beyond the length of the saved list keep
        // their current text.
        for (int i = 0; i < competitors.size(); i++) {
            suggestComboBoxes.get(i).setText(buildUrlStrByScopeType(competitors.get(i), scopeType));
        }
    }

    @Override
    protected void released() {
        Binder.unbind(competitorsBinderHolder);
    }

    /**
     * An empty hook here. startSearchTask calls it after normalizing the URLs and before removing
     * old results.
     */
    protected void clearFilter(){

    }

    private void scrollToStart() {
        // invokeLater defers the caret move until after pending Swing events, including text
        // updates. It assumes each editor component is a JTextField.
        SwingUtilities.invokeLater(() -> ((JTextField)panelView.getYourWebsiteTextField().getEditor().getEditorComponent()).setCaretPosition(0));
        for (SuggestComboBox competitor : panelView.getCompetitorsTextFields()) {
            SwingUtilities.invokeLater(() -> ((JTextField)competitor.getEditor().getEditorComponent()).setCaretPosition(0));
        }
    }

    private Pair<Boolean, String> isValidUrlRow(SuggestComboBox row){
        String url = row.getText().trim();
        // Blank text counts as valid but carries no domain, so the caller decides whether an empty
        // row is allowed.
        if (StringUtil.isEmpty(url)){
            return Pair.create(true, null);
        }
        boolean valid = isValidUrl(url);
        if (valid){
            // The domain used for duplicate checks is the URL with its protocol, slash and www
            // prefix stripped by StringURLUtil.
            String domain = StringURLUtil.removeWWW(StringURLUtil.removeProtocolAndSlash(url));
            return Pair.create(true, domain);
        } else {
            return Pair.create(false, null);
        }
    }

    /**
     * Opens a chooser over all IntersectionType values with the saved type preselected, anchored
     * at the intersection button.
     */
    private void openIntersectionModeDialog() {
        KeywordGapSuggesterSettingsService settingsService = getKeywordGapSuggesterSettingsService();
        KeywordGapSuggesterSettings suggesterSettings = settingsService.getKeywordGapSuggesterSettings();

        ChooseIntersectionModeTypeDialogController dialogController = createDialog(ChooseIntersectionModeTypeDialogController.class);
        dialogController.setItems(IntersectionType.values());
        dialogController.setSelectedItem(suggesterSettings.getIntersectionType());
        dialogController.show(panelView.getIntersectionButton(), (closeStatus -> {
            // Only close status 0 applies the choice. It updates the icon and saves the type, and
            // any other status leaves both unchanged.
            if (closeStatus == 0) {
                KeywordGapIntersectionTypeDescriptor descriptor = KeywordGapIntersectionTypeDescriptor.get(dialogController.getSelectedItem());
                DialogButton intersectionModeButton = panelView.getIntersectionButton();
                intersectionModeButton.setIcon(descriptor.getIcon());
                settingsService.updateIntersectionType(dialogController.getSelectedItem());
            }
        }));
    }

    protected KeywordResearchSettingsService getKeywordResearchSettingsService() {
        return getProjectService().getKeywordResearchSettingsService();
    }

    private KeywordGapSuggesterSettingsService getKeywordGapSuggesterSettingsService() {
        return getProjectService().getKeywordResearchSettingsService().getKeywordGapSuggesterSettingsService();
    }

    /**
     * Reads the competitors list from the current project through the ProjectInfoProvider.
     */
    private CompetitorsList getCompetitorsList() {
        ProjectInfoProvider<RankTrackerProject> provider = getNotNullProvider(ProjectInfoProvider.class);
        return provider
                .getProject()
                .getCompetitorsList();
    }

    private List<String> getCompetitors() {
        return getCompetitorsList()
                .stream()
                .map(Competitor::getURL)
                .map(UnicodeURL::toUnicodeString)
                .collect(Collectors.toList());
    }

    /**
     * Keeps the view's competitor suggestions current. Creating, deleting or exchanging competitor
     * records rebuilds the whole suggestion list.
     */
    private class CompetitorsBinder extends Binder {

        private TableModifiedListener tableModifiedListener;

        public CompetitorsBinder(BinderHolder binderHolder) {
            super(binderHolder);

            tableModifiedListener = new TableModifiedAdapter() {
                @Override
                public void recordCreated(RecordCreatedEvent<?, ?> event) {
                    panelView.setCompetitorSuggestionsList(getCompetitors());
                }

                @Override
                public void recordDeleted(RecordDeletedEvent<?, ?> event) {
                    panelView.setCompetitorSuggestionsList(getCompetitors());
                }

                @Override
                public void recordsExchanged(RecordsExchangedEvent<?, ?> event) {
                    panelView.setCompetitorSuggestionsList(getCompetitors());
                }
            };

            getCompetitorsList().addTableModifiedListener(tableModifiedListener);
        }

        @Override
        protected void unbind() {
            // Fetches the competitors list again and removes the same listener instance that the
            // constructor added.
            getCompetitorsList().removeTableModifiedListener(tableModifiedListener);
        }
    }
}
