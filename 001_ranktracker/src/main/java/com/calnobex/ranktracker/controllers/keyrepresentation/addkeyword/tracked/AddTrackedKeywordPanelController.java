/*
 * Supplies the add-keyword panel base class with the query text of every keyword already in the
 * project. getProjectKeywords takes the Keywords object from KeywordsInfoProvider and maps each
 * Keyword to its query through KeywordTextFunction. It then copies those strings into a fresh
 * list. It also reads the shared static trackedFlag and, when that flag is set, inverts
 * RankTrackerStringKey.stringKeyFlag.
 */
package com.calnobex.ranktracker.controllers.keyrepresentation.addkeyword.tracked;

import com.calnobex.ranktracker.controllers.keyrepresentation.addkeyword.AbstractAddKeywordPanelController;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.data.Keywords;
import com.calnobex.ranktracker.data.providers.KeywordsInfoProvider;
import com.calnobex.ranktracker.util.RankTrackerStringKey;
import com.google.common.base.Function;
import com.google.common.collect.Collections2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class AddTrackedKeywordPanelController extends AbstractAddKeywordPanelController<Keyword> {
    /**
     * Static, so one value is shared by every instance; AddTrackedKeywordsWizardDialogController
     * inverts it on construction whenever RankTrackerStringKey.stringKeyFlag is true.
     */
    public static boolean trackedFlag;

    @Override
    protected List<String> getProjectKeywords() {
        boolean flag = AddTrackedKeywordPanelController.trackedFlag;
        List<String> result = new ArrayList<String>();
        KeywordsInfoProvider keywordsInfoProvider = getProvider(KeywordsInfoProvider.class);
        assert keywordsInfoProvider != null;
        Keywords keywords = keywordsInfoProvider.getKeywords();
        Collection<String> transform = Collections2.transform(keywords.getKeywordsList().getList(), new KeywordTextFunction(this));
        // Collections2.transform returns a lazy view, so copying it here fixes the strings at call
        // time and the returned list does not follow later edits to the keyword list.
        result.addAll(transform);
        if (flag) {
            RankTrackerStringKey.stringKeyFlag = !RankTrackerStringKey.stringKeyFlag;
        }
        return result;
    }

    static class KeywordTextFunction implements Function<Keyword, String> {
        KeywordTextFunction(AddTrackedKeywordPanelController controller) {
        }

        @Override
        public String apply(Keyword keyword) {
            return keyword.getQuery();
        }
    }
}
