/*
 * Provides the base table for keyword research results over FoundSuggestedKeyword rows. The
 * constructor stores the controller and count callback, adds the common columns, and then calls
 * the subclass hook for extra columns, so column order is common first, then subclass. After every
 * model change the current row count is pushed to the optional callback, which lets a surrounding
 * view show how many keywords are listed.
 */
package com.calnobex.ranktracker.modules.keywordresearch.view;

import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.editor.TagsTableCellEditor;
import com.calnobex.commons.application.gui.ctable.model.CustomizibleTableModel;
import com.calnobex.commons.application.modules.io.collectors.CompetitionType;
import com.calnobex.commons.data.field.types.IntegerType;
import com.calnobex.commons.gui.renderer.TagsTableCellRenderer;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.ranktracker.data.FoundSuggestedKeyword;
import com.calnobex.ranktracker.gui.table.renderer.CompetitorCompositeTableCellRenderer;
import com.calnobex.ranktracker.gui.table.renderer.CostPerClickTableCellRenderer;
import com.calnobex.ranktracker.gui.table.renderer.EstimatedPPCTableCellRenderer;
import com.calnobex.ranktracker.gui.table.renderer.EstimatedTrafficTableColumnRenderer;
import com.calnobex.ranktracker.gui.table.renderer.ExpectedClicksTableCellRenderer;
import com.calnobex.ranktracker.gui.table.renderer.KEITableCellRenderer;
import com.calnobex.ranktracker.modules.keywordresearch.util.KeywordResearchWorkspaceSettings;
import com.calnobex.ranktracker.modules.keywordresearch.view.renderer.KeywordTableCellEditorRenderer;
import com.calnobex.ranktracker.modules.keywordresearch.view.table.columns.CompetitionTableColumn;
import com.calnobex.ranktracker.modules.keywordresearch.view.table.columns.CostPerClickTableColumn;
import com.calnobex.ranktracker.modules.keywordresearch.view.table.columns.EstimatedPPCTableColumn;
import com.calnobex.ranktracker.modules.keywordresearch.view.table.columns.ExpectedClicksTableColumn;
import com.calnobex.ranktracker.modules.keywordresearch.view.table.columns.ExpectedVisitsTableColumn;
import com.calnobex.ranktracker.modules.keywordresearch.view.table.columns.KEITableColumn;
import com.calnobex.ranktracker.modules.keywordresearch.view.table.columns.KeywordColumn;
import com.calnobex.ranktracker.modules.keywordresearch.view.table.columns.SearchNumTableColumn;
import com.calnobex.ranktracker.modules.keywordresearch.view.table.columns.SuggestedKeywordColumn;
import com.calnobex.ranktracker.modules.keywordresearch.view.table.columns.TagsColumn;
import com.calnobex.ranktracker.views.table.columns.SearchNumberColumnRenderer;

import java.util.function.Consumer;

import javax.swing.event.TableModelEvent;

public abstract class AbstractKeywordResearchTable extends CustomizableTable<FoundSuggestedKeyword> {

    /**
     * Assigned before the columns are built because the tags cell editor reads this field during
     * createCommonColumns.
     */
    private Controller controller;
    
    /**
     * Optional; when null, row-count updates are simply not sent.
     */
    private Consumer<Integer> countConsumer; 
    
    /**
     * The three flags are passed unchanged to CustomizableTable.
     */
    public AbstractKeywordResearchTable(Controller controller, Consumer<Integer> countConsumer, boolean enableSeletion, boolean enableHiddenComponent, boolean enableMovingColumns) {
        super(new CustomizibleTableModel(), enableSeletion, enableHiddenComponent, enableMovingColumns);
        this.controller = controller;
        this.countConsumer = countConsumer; 
        createCommonColumns(controller);
        createAdditionalColumns(controller);
    }
    
    /**
     * Called once from the constructor after the common columns exist, before subclass fields are
     * initialised.
     */
    public abstract void createAdditionalColumns(Controller controller);

    private void createCommonColumns(Controller controller) {
        // Goes through the overridable hook, so a subclass can change the first column's renderer
        // and editor.
        addKeywordColumn(controller);
        addColumn(new SearchNumTableColumn(), new SearchNumberColumnRenderer());
        addColumn(new ExpectedVisitsTableColumn(), new EstimatedTrafficTableColumnRenderer());
        // The competition renderer is told, per row, whether the keyword's KEI competition value
        // came from Google Ads, which requires getKei() to be non-null for every row.
        addColumn(new CompetitionTableColumn(), new CompetitorCompositeTableCellRenderer<FoundSuggestedKeyword>((keyword) -> keyword.getKei().getCompetitionType() == CompetitionType.GOOGLE_ADS));
        addColumn(new CostPerClickTableColumn(), new CostPerClickTableCellRenderer());
        addColumn(new KEITableColumn(), new KEITableCellRenderer());
        // Keyword length has no explicit renderer and is typed as an integer column.
        addColumn(new SuggestedKeywordColumn<>(FoundSuggestedKeyword::getKeywordLength, KeywordResearchWorkspaceSettings.KEYWORD_LENGTH_COLUMN, IntegerType.TYPE));
        addColumn(new ExpectedClicksTableColumn(), new ExpectedClicksTableCellRenderer());
        addColumn(new EstimatedPPCTableColumn(), new EstimatedPPCTableCellRenderer());
        // Tags is the only common column built with an editor, so tag cells can be edited in
        // place.
        addColumn(new TagsColumn(controller), new TagsTableCellRenderer(), new TagsTableCellEditor(this.controller));
    }

    /**
     * Calls super first so that getRowCount already reflects the change when the count is
     * reported.
     */
    @Override
    public void tableChanged(TableModelEvent e) {
        super.tableChanged(e);
        if (countConsumer != null) {
            countConsumer.accept(getRowCount()); 
        }
    }

    /**
     * Uses two separate KeywordTableCellEditorRenderer instances, one as renderer and one as
     * editor, so the keyword cell is editable.
     */
    protected void addKeywordColumn(Controller controller) {
        addColumn(new KeywordColumn(), new KeywordTableCellEditorRenderer(controller), new KeywordTableCellEditorRenderer(controller));
    }
}
