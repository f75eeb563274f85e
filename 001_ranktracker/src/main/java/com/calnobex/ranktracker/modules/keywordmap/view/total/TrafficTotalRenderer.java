/*
 * Computes the traffic total for a keyword map table: select gives each keyword's traffic value,
 * and format renders the inherited summ and count as a big bold number. When landing filtering is
 * on, a keyword whose ranked URL differs from its assigned landing page yields null instead of its
 * traffic. Callers should call update with the table first so both helper columns read values for
 * the table's search engine.
 */
package com.calnobex.ranktracker.modules.keywordmap.view.total;

import com.calnobex.commons.application.localization.BigNumberFormat;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.data.api.ILandingPage;
import com.calnobex.ranktracker.data.keyrepresentation.GroupedKeywordsProvider;
import com.calnobex.ranktracker.modules.keywordmap.view.CommonKeywordMapTable;
import com.calnobex.ranktracker.modules.keywordmap.view.KeywordMapTable;
import com.calnobex.ranktracker.views.keyrepresentation.GroupWrapper;

import java.util.List;
import java.util.function.Supplier;

public class TrafficTotalRenderer extends TotalRenderer.LongTotalRenderer<Keyword> {
    private final KeywordMapTable.TrafficColumn trafficColumn;
    private final KeywordMapTable.FoundUrlColumn urlColumn;
    private GroupedKeywordsProvider groupedKeywordsProvider;

    private Supplier<Boolean> supplier;

    /**
     * Defaults to false and changes only through setFilterLanding; while false, select never
     * compares URLs.
     */
    private boolean filterLanding;
    public TrafficTotalRenderer(GroupedKeywordsProvider groupedKeywordsProvider,
                                Supplier<Boolean> isWwwAndNonWwwIsSameSupplier) {
        this.groupedKeywordsProvider = groupedKeywordsProvider;
        this.supplier = isWwwAndNonWwwIsSameSupplier;
        this.trafficColumn = new KeywordMapTable.TrafficColumn();
        this.urlColumn = new KeywordMapTable.FoundUrlColumn();

        makeBigBold();
    }

    @Override
    protected Long select(Keyword o) {
        List<GroupWrapper> masterSelectedGroups = groupedKeywordsProvider.getMasterSelectedGroups();
        // The landing check is skipped only when exactly one master group is selected and it
        // isAll; an empty selection fails the size test first, so get(0) is never reached.
        if (filterLanding && ((masterSelectedGroups.size() != 1) || !masterSelectedGroups.get(0).isAll())) {
            UnicodeURL ranked = urlColumn.getValueAt(o);
            // The www/non-www setting is read from the supplier on every call, so a changed
            // setting applies to the next selected keyword.
            if (notValidLandingPage(ranked, o.getLandingPage(), supplier.get())) {
                return null;
            }
        }
        return trafficColumn.getValueAt(o);
    }

    /**
     * A keyword with no landing page always passes; otherwise the ranked URL must equal the
     * landing URL, with the flag deciding whether www and non-www forms count as equal.
     */
    private static boolean notValidLandingPage(UnicodeURL rankedUrl, ILandingPage landingPage, boolean isWwwAndNonWwwIsSame) {
        return landingPage != null && !UnicodeURLUtil.equals(rankedUrl, landingPage.getUrl(), isWwwAndNonWwwIsSame);
    }

    public void setFilterLanding(boolean filterLanding) {
        this.filterLanding = filterLanding;
    }

    /**
     * Only a KeywordMapTable supplies a search engine type; for other tables both columns keep
     * their previous type before the superclass update runs.
     */
    public void update(CommonKeywordMapTable<Keyword> table) {
        if (table instanceof KeywordMapTable) {
            KeywordMapTable keywordMapTable = (KeywordMapTable) table;
            SearchEngineType searchEngineType = keywordMapTable.getSearchEngineType();
            trafficColumn.setSearchEngineType(searchEngineType);
            urlColumn.setSearchEngineType(searchEngineType);
        }
        super.update(table);
    }

    @Override
    public String format() {
        // Shows the not-available text when the sum is negative or no value was counted, so an
        // empty total is not printed as zero.
        if (summ < 0 || count == 0) {
            return makeNA();
        }
        return BigNumberFormat.format(summ.longValue());
    }
}
