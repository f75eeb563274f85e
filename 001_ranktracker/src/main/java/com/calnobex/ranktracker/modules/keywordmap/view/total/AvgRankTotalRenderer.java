/*
 * Computes the average search rank over the table rows and shows it as a large bold total. For
 * each row, select reads the rank from a column set to the table's search engine and may drop rows
 * whose ranked URL differs from the keyword's landing page. Unranked positions map to one past
 * their non-top limit. The base class sums the non-negative values. format then shows N/A, a "not
 * in top" text when every counted row was unranked against the same limit, or the mean.
 */
package com.calnobex.ranktracker.modules.keywordmap.view.total;

import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.util.FormatUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.data.KeywordPosition;
import com.calnobex.ranktracker.data.api.IKeywordPosition;
import com.calnobex.ranktracker.data.api.ILandingPage;
import com.calnobex.ranktracker.data.keyrepresentation.GroupedKeywordsProvider;
import com.calnobex.ranktracker.data.util.KeywordPositionWrapper;
import com.calnobex.ranktracker.modules.keywordmap.view.CommonKeywordMapTable;
import com.calnobex.ranktracker.modules.keywordmap.view.KeywordMapTable;
import com.calnobex.ranktracker.views.keyrepresentation.GroupWrapper;

import java.util.List;
import java.util.Objects;
import java.util.function.Supplier;

/**
 * Avg position total renderer
 */
public class AvgRankTotalRenderer extends TotalRenderer.DoubleTotalRenderer<Keyword> {

    /**
     * Null means no row has been counted yet, and a positive value means every counted row so far
     * was unranked with this same limit. -1 means a ranked row or a different limit has appeared.
     */
    protected Integer notInTopVal;

    private final KeywordMapTable.RankColumn rankColumn;
    private final KeywordMapTable.FoundUrlColumn urlColumn;

    private GroupedKeywordsProvider groupedKeywordsProvider;
    private Supplier<Boolean> supplier;

    private boolean filterLanding;

    public AvgRankTotalRenderer(GroupedKeywordsProvider groupedKeywordsProvider, Supplier<Boolean> isWwwAndNonWwwIsSameSupplier) {
        this.groupedKeywordsProvider = groupedKeywordsProvider;
        this.supplier = isWwwAndNonWwwIsSameSupplier;
        this.rankColumn = new KeywordMapTable.RankColumn();
        this.urlColumn = new KeywordMapTable.FoundUrlColumn();
        makeBigBold();
        setIconTextGap(ScalingUtil.int_SC(5));
    }

    @Override
    protected Double select(Keyword iKeyword) {
        final List<GroupWrapper> groups = groupedKeywordsProvider.getMasterSelectedGroups();
        // The landing filter applies unless the master selection is exactly one group whose isAll
        // is true; for example, two selected groups still trigger it.
        if(filterLanding && (groups.size() != 1 || !groups.get(0).isAll())){
            UnicodeURL ranked = urlColumn.getValueAt(iKeyword);
            // A keyword with no landing page is never dropped. The supplier decides whether www
            // and non-www URLs compare equal.
            if( notValidLandingPage(ranked, iKeyword.getLandingPage(), supplier.get()) ){
                return null;
            }
        }
        KeywordPositionWrapper valueAt = rankColumn.getValueAt(iKeyword);
        // A null return is ignored by collect, so the row adds nothing to summ or count.
        if(valueAt == null){
            return null;
        }
        int position = valueAt.getPosition();
        if (IKeywordPosition.isPositionNotFound(position)) {
            // Example: if two unranked rows both get limit 100, notInTopVal stays 100 and each
            // adds 101.0. A third row with limit 50 sets it to -1, and the plain mean is shown
            // instead.
            int nonTopPosition = KeywordPosition.getNonTopPosition(position);
            if (notInTopVal == null) {
                notInTopVal = nonTopPosition;
            } else if (!Objects.equals(notInTopVal, nonTopPosition)) {
                notInTopVal = -1;
            }
            return nonTopPosition + 1.0d;
        }else{
            // A single ranked row forces the numeric average.
            notInTopVal = -1;
            return (double)position;
        }

    }

    private static boolean notValidLandingPage(UnicodeURL rankedUrl, ILandingPage landingPage, boolean isWwwAndNonWwwIsSame) {
        return landingPage != null && !UnicodeURLUtil.equals(rankedUrl, landingPage.getUrl(), isWwwAndNonWwwIsSame);
    }

    public void setFilterLanding(boolean filterLanding) {
        this.filterLanding = filterLanding;
    }

    @Override
    public void update(CommonKeywordMapTable<Keyword> commonKeywordMapTable) {
        // Only a KeywordMapTable supplies a search engine type; for other tables the columns keep
        // their previous setting.
        if(commonKeywordMapTable instanceof KeywordMapTable) {
            final SearchEngineType searchEngineType = ((KeywordMapTable) commonKeywordMapTable).getSearchEngineType();
            this.rankColumn.setSearchEngineType(searchEngineType);
            this.urlColumn.setSearchEngineType(searchEngineType);
        }
        super.update(commonKeywordMapTable);
    }

    @Override
    public String format() {
        if (summ == null || count == 0) {
            return makeNA();
        } else if (notInTopVal != null && notInTopVal > 0) {
            setEnabled(false);
            return KeywordPosition.getNotInTopText(false, String.valueOf(notInTopVal));
        } else {
            setEnabled(true);
            double avg = summ / count;
            // Example: ranks 3, 4 and 8 give summ 15 and count 3, so 5 is displayed.
            return FormatUtil.NUMBER_0_OPTIONAL_ONE_FORMAT.format(avg);
        }
    }

    @Override
    protected void prepare() {
        // Resets summ and count in super, then clears notInTopVal so the previous update's outcome
        // does not carry over.
        super.prepare();
        notInTopVal = null;
    }
}
