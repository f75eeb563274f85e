/*
 * Text-area panel for entering the keywords used to suggest competitors, together with a
 * search-engine choice. The initial text is SuggestCompetitorsDialogController's stored keywords
 * merged into lines. collectData writes the entered keywords and the selected engine back to that
 * same controller. The engine list is reloaded, sorted by priority, before each refresh and again
 * after the user confirms the search-engine selection dialog. Keyword comparison is
 * case-insensitive.
 */
package com.calnobex.ranktracker.modules.competitors.controller.suggest;

import com.calnobex.commons.application.modules.io.SearchEngineUtils;
import com.calnobex.commons.application.modules.io.searchengine.controllers.SelectSearchEngineDialogClassProvider;
import com.calnobex.commons.application.modules.io.searchengine.controllers.UseSearchEngineListInfoProvider;
import com.calnobex.commons.application.util.controllers.TextAreaPanelController;
import com.calnobex.commons.application.views.StringRecordListPanelView;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.ButtonsDialogController;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.ranktracker.modules.competitors.view.suggest.EnterKeywordsForSuggestCompetitorsPanelView;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.util.List;

public class EnterKeywordsForSuggestCompetitorsPanelController extends TextAreaPanelController {
    private EnterKeywordsForSuggestCompetitorsPanelView panelView;

    public EnterKeywordsForSuggestCompetitorsPanelController() {
        super(true);
    }

    private void addPreferredSearchEngines() {
        Class<? extends ButtonsDialogController> dialogClass = getNotNullProvider(SelectSearchEngineDialogClassProvider.class).getSelectSEDialogClass();
        ButtonsDialogController dialog = (ButtonsDialogController) createDialog(dialogClass);
        // Only a result of 0 from the selection dialog reloads the engine list; any other result
        // leaves the current list and choice as they were.
        int show = dialog.show();
        if (show == 0) {
            panelView.setSearchEngines(getSortedSearchEngines());
        }
    }

    @Override
    protected StringRecordListPanelView getStringRecordListPanelView() {
        // The view is created and stored here, and preRefreshData and collectData both read it
        // through panelView. This method must therefore run before either of them.
        panelView = new EnterKeywordsForSuggestCompetitorsPanelView(this);
        panelView.addManageSeAction(this::addPreferredSearchEngines);
        return panelView;
    }

    @Override
    protected String getTextAreaText() {
        SuggestCompetitorsDialogController provider = getNotNullProvider(SuggestCompetitorsDialogController.class);
        return StringUtil.mergeLines(provider.getSuggestKeywords());
    }

    @Override
    protected StringKey getEmptyTextAreaStringKey() {
        return new RankTrackerStringKey("dialog.suggestCompetitors.enterKeywords.message.empty");
    }

    @Override
    protected StringKey getConfirmDialogStringKey() {
        return null;
    }

    @Override
    protected void collectData(List<String> keywords) {
        SuggestCompetitorsDialogController provider = getNotNullProvider(SuggestCompetitorsDialogController.class);
        provider.setSuggestKeywords(keywords);
        // The engine is read from the view at collect time, so it is whatever entry is selected
        // when the user confirms.
        provider.setSearchEngineType(panelView.getSelectedSearchEngine());
    }

    @Override
    protected void preRefreshData() {
        panelView.setSearchEngines(getSortedSearchEngines());
    }

    @Override
    protected boolean isCaseSensitive() {
        return false;
    }

    @Override
    protected void initController() throws Exception {

    }

    private List<SearchEngineType> getSortedSearchEngines() {
        // Reads the configured search-engine list on each call and orders it with
        // SearchEngineUtils.sortByPriority.
        return SearchEngineUtils.sortByPriority(getNotNullProvider(UseSearchEngineListInfoProvider.class).getUseSearchEngineList());
    }
}
