/*
 * Wizard step that shows the competitor-choice panel inside a container and builds its header text
 * from the suggest dialog's keyword count and search engine name. It is a dead end in both
 * directions: going back is refused and no next panel class is given.
 */
package com.calnobex.ranktracker.modules.competitors.controller.suggest;

import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.mvc.controllers.wizard.ContainerWizardPanelController;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

public class ChooseCompetitorsWizardPanelController extends ContainerWizardPanelController<ChooseCompetitorsPanelController> {

    public ChooseCompetitorsWizardPanelController() {
        super(ChooseCompetitorsPanelController.class);
    }

    @Override
    protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
        // The header values come from the enclosing SuggestCompetitorsDialogController. They fill
        // the "_keywordsCount" and "_searchEngine" placeholders of the localized key. For example,
        // 12 suggest keywords on a search engine named "Bing" give _keywordsCount = 12 and
        // _searchEngine = "Bing".
        SuggestCompetitorsDialogController controller = getProvider(SuggestCompetitorsDialogController.class);
        int initialKeywordsCount = controller.getSuggestKeywords().size();

        SearchEngineType searchEngineType = controller.getSearchEngineType();

        return new BundleWizardInfoHeaderViewStringKeySet(this,
                new RankTrackerStringKey("dialog.suggestCompetitors.chooseCompetitors").createExtension(new StringKeyStorage.FixedMap()
                .put("_keywordsCount", initialKeywordsCount)
                .put("_searchEngine", searchEngineType.getName()
                )));
    }

    @Override
    protected boolean canGoBack() {
        return false;
    }

    @Override
    public Class<? extends WizardPanelController> getNextController() {
        return null;
    }
}
