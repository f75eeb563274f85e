/*
 * A keyword research table for Search Console suggestions that adds difficulty, clicks,
 * impressions, CTR, average rank and relevant page columns to the inherited table. Each metric
 * column reads one getter of FoundSuggestedKeyword and is tied to a column key in
 * KeywordResearchWorkspaceSettings and a value type. The keyword column's renderer and editor each
 * build a SearchConsoleGroupPageExtractor over the keyword's relevant page.
 */
package com.calnobex.ranktracker.modules.keywordresearch.searchconsole.view;

import com.calnobex.commons.application.gui.ctable.editor.ClickableURLTableCellEditor;
import com.calnobex.commons.application.gui.ctable.renderer.AppearingClickableURLTableCellRenderer;
import com.calnobex.commons.data.field.types.DoubleType;
import com.calnobex.commons.data.field.types.IntegerType;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.commons.storage.bean.commons.type.URLType;
import com.calnobex.ranktracker.data.FoundSuggestedKeyword;
import com.calnobex.ranktracker.gui.table.renderer.AvgRankTableCellRenderer;
import com.calnobex.ranktracker.gui.table.renderer.ClicksTableCellRenderer;
import com.calnobex.ranktracker.gui.table.renderer.CtrTableCellRenderer;
import com.calnobex.ranktracker.gui.table.renderer.ImpressionsTableCellRanderer;
import com.calnobex.ranktracker.modules.keywordresearch.util.KeywordResearchWorkspaceSettings;
import com.calnobex.ranktracker.modules.keywordresearch.util.SearchConsoleGroupPageExtractor;
import com.calnobex.ranktracker.modules.keywordresearch.view.KeywordResearchTable;
import com.calnobex.ranktracker.modules.keywordresearch.view.renderer.KeywordTableCellEditorRenderer;
import com.calnobex.ranktracker.modules.keywordresearch.view.table.columns.CtrTableColumn;
import com.calnobex.ranktracker.modules.keywordresearch.view.table.columns.DecimalTableColumn;
import com.calnobex.ranktracker.modules.keywordresearch.view.table.columns.KeywordColumn;
import com.calnobex.ranktracker.modules.keywordresearch.view.table.columns.KeywordDifficultyResultsTableColumn;
import com.calnobex.ranktracker.modules.keywordresearch.view.table.columns.SuggestedKeywordColumn;
import com.calnobex.ranktracker.modules.keywordresearch.view.table.columns.UrlTableColumn;
import com.calnobex.ranktracker.modules.serp.view.light.NoDataUrlTableCellRenderer;
import com.calnobex.ranktracker.views.table.columns.KeywordDifficultyTableCellRenderer;

import java.util.function.Consumer;

public class SearchConsoleTable extends KeywordResearchTable {

    /**
     * The count consumer is passed unchanged to KeywordResearchTable.
     */
    public SearchConsoleTable(Controller controller, Consumer<Integer> countConsumer) {
        super(controller, countConsumer);
    }

    @Override
    public void createAdditionalColumns(Controller controller) {
        // Columns are added in this order, starting with keyword difficulty, which needs no getter
        // or settings key here.
        addColumn(new KeywordDifficultyResultsTableColumn(), new KeywordDifficultyTableCellRenderer());

        // Clicks and impressions share the generic SuggestedKeywordColumn with IntegerType. Only
        // the getter, the settings key and the renderer differ.
        SuggestedKeywordColumn clicksColumn = new SuggestedKeywordColumn<>(FoundSuggestedKeyword::getClicks,
                KeywordResearchWorkspaceSettings.CLICKS_COLUMN,
                IntegerType.TYPE);
        addColumn(clicksColumn, new ClicksTableCellRenderer());

        SuggestedKeywordColumn impressionsColumn = new SuggestedKeywordColumn<>(FoundSuggestedKeyword::getImpressions,
                KeywordResearchWorkspaceSettings.IMPRESSIONS_COLUMN,
                IntegerType.TYPE);
        addColumn(impressionsColumn, new ImpressionsTableCellRanderer());

        // CTR and average rank hold doubles, each through its own column class: CtrTableColumn for
        // CTR and DecimalTableColumn for the rank.
        CtrTableColumn ctrColumn = new CtrTableColumn(FoundSuggestedKeyword::getCTR,
                KeywordResearchWorkspaceSettings.CTR_COLUMN,
                DoubleType.TYPE);
        addColumn(ctrColumn, new CtrTableCellRenderer());

        DecimalTableColumn avgRank = new DecimalTableColumn(FoundSuggestedKeyword::getAvgRank,
                KeywordResearchWorkspaceSettings.AVG_RANK_COLUMN,
                DoubleType.TYPE);
        addColumn(avgRank, new AvgRankTableCellRenderer());

        UrlTableColumn relevantPageColumn = new UrlTableColumn(
                FoundSuggestedKeyword::getRelevantPage,
                KeywordResearchWorkspaceSettings.RELEVANT_PAGE_COLUMN,
                URLType.TYPE);
        // The renderer wraps its own ClickableURLTableCellEditor and takes
        // NoDataUrlTableCellRenderer::new as a renderer factory. A second, separate editor
        // instance serves as the column's editor, so rendering and editing never share an editor
        // object.
        addColumn(relevantPageColumn, new AppearingClickableURLTableCellRenderer(
                        new ClickableURLTableCellEditor(controller), NoDataUrlTableCellRenderer::new),
                new ClickableURLTableCellEditor(controller));
    }

    @Override
    protected void addKeywordColumn(Controller controller) {
        KeywordColumn keywordColumn = new KeywordColumn();
        // The renderer and editor get separate KeywordTableCellEditorRenderer instances. Each
        // supplier builds a new extractor on every call, always keyed on the relevant page, so the
        // two share no extractor state.
        addColumn(keywordColumn,
                new KeywordTableCellEditorRenderer(controller, () -> new SearchConsoleGroupPageExtractor<>(FoundSuggestedKeyword::getRelevantPage)),
                new KeywordTableCellEditorRenderer(controller, () -> new SearchConsoleGroupPageExtractor<>(FoundSuggestedKeyword::getRelevantPage)));
    }
}
