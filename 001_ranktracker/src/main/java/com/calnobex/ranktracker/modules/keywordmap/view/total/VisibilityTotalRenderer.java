/*
 * Produces the visibility total for keyword rows. select turns each keyword's rank position into a
 * long visibility score, which the LongTotalRenderer superclass accumulates into summ and count.
 * format converts summ and count into a visibility value and shows it with a colored circle. When
 * filterLanding is set, select returns null for a keyword whose ranked URL differs from its
 * assigned landing page, unless the master selection is exactly the single "all" group. update
 * must pass the table's search engine type to both columns before values are selected.
 */
package com.calnobex.ranktracker.modules.keywordmap.view.total;

import com.calnobex.commons.gui.renderer.FixedValueSingleColorQuadTableCellRenderer;
import com.calnobex.commons.gui.util.IconUtil;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.data.api.ILandingPage;
import com.calnobex.ranktracker.data.keyrepresentation.GroupedKeywordsProvider;
import com.calnobex.ranktracker.data.util.KeywordPositionWrapper;
import com.calnobex.ranktracker.data.util.KeywordsUtil;
import com.calnobex.ranktracker.gui.table.renderer.VisibilityColumnTableRenderer;
import com.calnobex.ranktracker.modules.keywordmap.view.CommonKeywordMapTable;
import com.calnobex.ranktracker.modules.keywordmap.view.KeywordMapTable;
import com.calnobex.ranktracker.views.keyrepresentation.GroupWrapper;

import java.awt.Color;
import java.util.List;
import java.util.function.Supplier;

public class VisibilityTotalRenderer extends TotalRenderer.LongTotalRenderer<Keyword> {

    private final KeywordMapTable.RankColumn rankColumn;
    private final KeywordMapTable.FoundUrlColumn urlColumn;
    private boolean filterLanding;
    private GroupedKeywordsProvider groupedKeywordsProvider;
    /**
     * The supplier is called on each filtered select, so a change to the www/non-www setting
     * applies to the next recalculation.
     */
    private Supplier<Boolean> supplier;

    public VisibilityTotalRenderer(GroupedKeywordsProvider groupedKeywordsProvider, Supplier<Boolean> isWwwAndNonWwwIsSameSupplier) {
        this.groupedKeywordsProvider = groupedKeywordsProvider;
        this.supplier = isWwwAndNonWwwIsSameSupplier;
        this.rankColumn = new KeywordMapTable.RankColumn();
        this.urlColumn = new KeywordMapTable.FoundUrlColumn();
        makeBigBold();
        setIconTextGap(ScalingUtil.int_SC(5));
    }

    @Override
    protected Long select(Keyword keyword) {
        KeywordPositionWrapper valueAt = rankColumn.getValueAt(keyword);
        // A keyword with no rank position yields null before any landing-page check runs.
        if (valueAt == null) {
            return null;
        }
        List<GroupWrapper> masterSelectedGroups = groupedKeywordsProvider.getMasterSelectedGroups();
        if (filterLanding) {
            // The filter is skipped only when exactly one group is selected and that group is
            // "all". With two groups selected, or none, the URL comparison still runs.
            if (masterSelectedGroups.size() != 1 || !masterSelectedGroups.get(0).isAll()) {
                UnicodeURL ranked = urlColumn.getValueAt(keyword);

                if (notValidLandingPage(ranked, keyword.getLandingPage(), supplier.get().booleanValue()))
                    return null;

            }
        }

        // The rank position is mapped to a visibility score and cast to long for summing.
        return (long) KeywordsUtil.getVisibilityScore(valueAt.getPosition());
    }

    /**
     * A keyword with no landing page never fails this check. Only an assigned page whose URL does
     * not match the ranked URL fails it.
     */
    private static boolean notValidLandingPage(UnicodeURL rankedUrl, ILandingPage landingPage, boolean isWwwAndNonWwwIsSame) {
        return landingPage != null && !UnicodeURLUtil.equals(rankedUrl, landingPage.getUrl(), isWwwAndNonWwwIsSame);
    }

    /**
     * The new value affects only values selected after this call.
     */
    public void setFilterLanding(boolean filterLanding) {
        this.filterLanding = filterLanding;
    }

    @Override
    public void update(CommonKeywordMapTable<Keyword> table) {
        if (table instanceof KeywordMapTable) {
            SearchEngineType searchEngineType = ((KeywordMapTable) table).getSearchEngineType();
            rankColumn.setSearchEngineType(searchEngineType);
            // Both columns get the same engine type, so rank and found URL come from the same
            // engine.
            urlColumn.setSearchEngineType(searchEngineType);
        }

        super.update(table);
    }

    @Override
    public String format() {
        if (summ == null || count == 0) {
            setIcon(IconUtil.getCircleIcon(ScalingUtil.int_SC(10), Color.GRAY));
            return makeNA();
        }

        // summ is narrowed to int before the visibility calculation. The full double sets the
        // circle color, while the displayed text is truncated to int.
        double visibility = KeywordsUtil.getVisibility(summ.intValue(), count, 1);
        setIcon(visibility);
        return VisibilityColumnTableRenderer.formatToString((int) visibility);
    }

    private void setIcon(double avg) {
        // The color scale runs 0 to 50 to 100 with true, the opposite direction to the difficulty
        // renderer.
        Color color = FixedValueSingleColorQuadTableCellRenderer.getColor(avg, 0.0, 50.0, 100.0, true);
        setIcon(IconUtil.getCircleIcon(ScalingUtil.int_SC(10), color));
    }
}
