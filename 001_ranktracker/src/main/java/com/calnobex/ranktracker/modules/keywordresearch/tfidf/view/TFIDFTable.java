/*
 * Defines the TF-IDF variant of the keyword research table, which is the default table plus five
 * extra columns. Construction goes through KeywordResearchTable, which enables selection and
 * column moving. The shared base constructor then adds the common columns and calls this class's
 * createAdditionalColumns.
 */
package com.calnobex.ranktracker.modules.keywordresearch.tfidf.view;

import com.calnobex.commons.application.gui.ctable.renderer.TfIdfTableCellRenderer;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.ranktracker.data.FoundSuggestedKeyword;
import com.calnobex.ranktracker.modules.keywordresearch.util.KeywordResearchWorkspaceSettings;
import com.calnobex.ranktracker.modules.keywordresearch.view.KeywordResearchTable;
import com.calnobex.ranktracker.modules.keywordresearch.view.table.columns.CompetitorsPercentColumn;
import com.calnobex.ranktracker.modules.keywordresearch.view.table.columns.KeywordDifficultyResultsTableColumn;
import com.calnobex.ranktracker.modules.keywordresearch.view.table.columns.TfIdfKeywordColumn;
import com.calnobex.ranktracker.views.table.columns.KeywordDifficultyTableCellRenderer;

import java.util.function.Consumer;

public class TFIDFTable extends KeywordResearchTable {

    public TFIDFTable( Controller controller, Consumer<Integer> countConsumer) {
        super( controller, countConsumer);
    }

    /**
     * Replaces the parent's column set rather than extending it, so it adds the keyword difficulty
     * column again itself before the TF-IDF columns. It runs inside the base constructor, before
     * any field of this class is initialised, so it must use only its argument and new objects.
     */
    @Override
    public void createAdditionalColumns(Controller controller) {
        addColumn(new KeywordDifficultyResultsTableColumn(), new KeywordDifficultyTableCellRenderer());
        addColumn(new CompetitorsPercentColumn(), new TfIdfCompetitorsTableCellRenderer());
        // The average, minimum and maximum columns share one column class and one renderer. Each
        // column differs only in the getter it reads from FoundSuggestedKeyword and the
        // workspace-settings key it is stored under.
        addColumn(new TfIdfKeywordColumn(FoundSuggestedKeyword::getAvgTfIDf, KeywordResearchWorkspaceSettings.TF_IDF_AVG_COLUMN), new TfIdfTableCellRenderer());
        addColumn(new TfIdfKeywordColumn(FoundSuggestedKeyword::getMinTfIDf, KeywordResearchWorkspaceSettings.TF_IDF_MIN_COLUMN), new TfIdfTableCellRenderer());
        addColumn(new TfIdfKeywordColumn(FoundSuggestedKeyword::getMaxTfIDf, KeywordResearchWorkspaceSettings.TF_IDF_MAX_COLUMN), new TfIdfTableCellRenderer());
    }

}
