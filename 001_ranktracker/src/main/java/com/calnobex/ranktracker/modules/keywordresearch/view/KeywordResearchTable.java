/*
 * Defines the default keyword research table: the common columns from the base class plus a
 * keyword difficulty column. The short constructor enables selection and column moving and
 * disables the hidden component.
 */
package com.calnobex.ranktracker.modules.keywordresearch.view;

import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.ranktracker.modules.keywordresearch.view.table.columns.KeywordDifficultyResultsTableColumn;
import com.calnobex.ranktracker.views.table.columns.KeywordDifficultyTableCellRenderer;

import java.util.function.Consumer;

public class KeywordResearchTable extends AbstractKeywordResearchTable {
    public KeywordResearchTable(Controller controller, Consumer<Integer> countConsumer) {
        super( controller, countConsumer, true, false, true);
    }
    public KeywordResearchTable(Controller controller, Consumer<Integer> countConsumer, boolean enableSeletion, boolean enableHiddenComponent, boolean enableMovingColumns) {
        super(controller, countConsumer, enableSeletion, enableHiddenComponent, enableMovingColumns);
    }
    /**
     * Subclasses that override this replace the difficulty column, so they must add it themselves
     * if they still need it.
     */
    @Override
    public void createAdditionalColumns(Controller controller) {
        addColumn(new KeywordDifficultyResultsTableColumn(), new KeywordDifficultyTableCellRenderer());
    }




}
