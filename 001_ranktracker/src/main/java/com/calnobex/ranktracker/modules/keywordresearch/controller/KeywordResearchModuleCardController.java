/*
 * Switches a keyword research module between a preview card and a main card. Through provider
 * lookups it also holds the state the cards share: the running task id, the research type, the
 * current and stored suggester types, the seed keyword list and a per-suggester keyword map. The
 * current suggester type starts as the first type listed for the research type, and both
 * refreshData and released reset it to that. The panel controller copies the current type into the
 * stored type when a search starts. refreshData always ends on the preview card.
 */
package com.calnobex.ranktracker.modules.keywordresearch.controller;

import com.calnobex.commons.application.modules.blockermanager.TaskIdProvider;
import com.calnobex.commons.application.modules.blockermanager.TaskLock;
import com.calnobex.commons.application.modules.blockermanager.TaskLocksProvider;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.modules.taskmanager.TaskId;
import com.calnobex.commons.mvc.controllers.CardController;
import com.calnobex.commons.suggesters.keyword.api.KeywordSuggestorType;
import com.calnobex.ranktracker.data.KeywordResearchType;
import com.calnobex.ranktracker.data.RankTrackerTaskType;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.modules.keywordresearch.util.KeywordResearchSuggesterUtils;
import com.calnobex.ranktracker.modules.keywordresearch.util.KeywordResearchTypeProvider;
import com.calnobex.ranktracker.modules.keywordresearch.util.SuggestedKeywordsProvider;
import com.calnobex.ranktracker.modules.keywordresearch.util.SuggesterTypeProvider;
import com.calnobex.ranktracker.tasklock.KeywordResearchTaskLock;
import com.google.common.collect.Sets;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public abstract class KeywordResearchModuleCardController<P extends KeywordResearchPreviewPanelController, M extends KeywordResearchMainPanelController>
        extends CardController
        implements TaskIdProvider,
        KeywordResearchTypeProvider,
        SuggesterTypeProvider,
        TaskLocksProvider,
        SuggestedKeywordsProvider {

    private M mainController;
    private P previewController;

    /**
     * Card classes passed to showCard; the matching instance fields hold whichever card of each
     * kind was shown last.
     */
    private Class<P> previewControllerClazz;
    private Class<M> mainControllerClazz;

    private TaskId taskId;

    private KeywordResearchType keywordResearchType;
    private KeywordSuggestorType keywordSuggesterType;
    /**
     * Suggester type recorded at the last search start, kept separate from the type currently
     * being chosen.
     */
    private KeywordSuggestorType storedKeywordSuggesterType;
    private List<String> suggestedKeywords;
    private Map<KeywordSuggestorType, List<String>> suggestedKeywordsMap;

    public KeywordResearchModuleCardController(Class<P> previewControllerClazz, Class<M> mainControllerClazz, KeywordResearchType keywordResearchType) {
        this.previewControllerClazz = previewControllerClazz;
        this.mainControllerClazz = mainControllerClazz;
        this.keywordResearchType = keywordResearchType;

        // Takes element 0, so the type list for the research type must be non-empty or get throws.
        keywordSuggesterType = KeywordResearchSuggesterUtils.getKeywordSuggesterTypes(keywordResearchType).get(0);
        storedKeywordSuggesterType = keywordSuggesterType;
    }

    protected void initController() {
        // The lists exist only from this point; calling refreshData or released earlier would hit
        // null.
        suggestedKeywords = Collections.emptyList();
        suggestedKeywordsMap = new HashMap<>();
    }

    protected void refreshData() {
        // Clears the seed list in place. A list that a caller passed to setSuggestedKeywords is
        // this same object, so it is emptied too.
        suggestedKeywords.clear();
        suggestedKeywordsMap.clear();
        // Resets only the current type; storedKeywordSuggesterType keeps the last searched type.
        keywordSuggesterType = KeywordResearchSuggesterUtils.getKeywordSuggesterTypes(keywordResearchType).get(0);
        showPreview();
    }

    protected void released() {
        suggestedKeywords.clear();
        suggestedKeywordsMap.clear();
        keywordSuggesterType = KeywordResearchSuggesterUtils.getKeywordSuggesterTypes(keywordResearchType).get(0);
    }

    protected P getPreviewController() {
        return previewController;
    }

    protected M getMainController() {
        return mainController;
    }

    public M showMain() {
        // Remembers the shown instance for getMainController; the preview panel controller calls
        // this after starting a search.
        return mainController = showCard(mainControllerClazz);
    }

    public void showPreview() {
        previewController = showCard(previewControllerClazz);
    }

    @Override
    public TaskId getTaskId() {
        return taskId;
    }

    @Override
    public void setTaskId(TaskId taskId) {
        this.taskId = taskId;
    }

    @Override
    public KeywordResearchType getKeywordResearchType() {
        return keywordResearchType;
    }

    @Override
    public KeywordSuggestorType getSuggesterType() {
        return keywordSuggesterType;
    }

    @Override
    public KeywordSuggestorType getStoredSuggesterType() {
        return storedKeywordSuggesterType;
    }

    @Override
    public void setKeywordSuggesterType(KeywordSuggestorType keywordSuggesterType) {
        this.keywordSuggesterType = keywordSuggesterType;
    }

    @Override
    public void setStoredSuggesterType(KeywordSuggestorType keywordSuggesterType) {
        this.storedKeywordSuggesterType = keywordSuggesterType;
    }

    @Override
    public List<String> getSuggestedKeywords() {
        return suggestedKeywords;
    }

    @Override
    public void setSuggestedKeywords(@NotNull List<String> keywords) {
        this.suggestedKeywords = keywords;
    }

    @Override
    public List<String> getSuggestedKeywords(KeywordSuggestorType suggesterType) {
        // Creates and stores an empty list for an unseen type, so the result is never null and
        // later additions land in the map.
        return suggestedKeywordsMap.computeIfAbsent(suggesterType, st -> new ArrayList<>());
    }

    @Override
    public void setSuggestedKeywords(@NotNull KeywordSuggestorType suggesterType, @NotNull List<String> keywords) {
        // Reuses the existing list object and replaces its contents, so references taken earlier
        // from the getter see the new keywords. Elements are copied, and the argument list is not
        // kept.
        final List<String> suggested = suggestedKeywordsMap.computeIfAbsent(suggesterType, st -> new ArrayList<>());
        suggested.clear();
        suggested.addAll(keywords);
    }

    @Override
    public Set<TaskLock> getTaskLocks() {
        // One lock per project and research type for the suggest-keywords task; panel controllers
        // test this set with haveAnyLock.
        return Sets.newHashSet(new KeywordResearchTaskLock(RankTrackerTaskType.SUGGEST_KEYWORDS, getProjectService().getProjectId(), keywordResearchType));
    }

    protected RankTrackerProjectService getProjectService() {
        ProjectServiceProvider<RankTrackerProjectService> projectServiceProvider = getNotNullProvider(ProjectServiceProvider.class);
        return projectServiceProvider.getProjectService();
    }
}
