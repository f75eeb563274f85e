/*
 * Adds one position column for the project URL and one per competitor URL to the keyword research
 * table, grouping the competitor columns under the project column. Each call first removes every
 * column a previous call added, so repeated searches replace these columns instead of piling them
 * up. Each column gets its own renderer and editor, both labelled from that URL's Unicode string.
 */
package com.calnobex.ranktracker.modules.keywordresearch.keywordgap.view;

import com.calnobex.commons.application.gui.ctable.model.CustomizibleTableColumnsModel;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.ranktracker.modules.keywordresearch.keywordgap.view.table.PositionColumnGroup;
import com.calnobex.ranktracker.modules.keywordresearch.keywordgap.view.table.PositionTableCellEditorRender;
import com.calnobex.ranktracker.modules.keywordresearch.keywordgap.view.table.PositionTableColumn;
import com.calnobex.ranktracker.modules.keywordresearch.view.KeywordResearchTable;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.table.TableColumn;

public class KeywordGapTable extends KeywordResearchTable {

    /**
     * Records each column this class adds, so clearPositionColumns can remove exactly those.
     */
    private List<TableColumn> positionColumns;
    private Controller controller;

    public KeywordGapTable(Controller controller, Consumer<Integer> changeCountConsumer) {
        super(controller, changeCountConsumer,true, true, false);
        this.controller = controller;
        positionColumns = new ArrayList<>();
    }

    public void createProjectAndCompetitorsColumn(UnicodeURL projectUrl, List<UnicodeURL> competitorUrls, boolean exactUrl) {
        clearPositionColumns();
        TableColumn projectUrlColumn = addColumn(
                new PositionTableColumn(projectUrl, true, exactUrl),
                new PositionTableCellEditorRender(controller, projectUrl::toUnicodeString),
                new PositionTableCellEditorRender(controller, projectUrl::toUnicodeString)
        );
        positionColumns.add(projectUrlColumn);
        // Each competitor column is created in the outer table, added to this group and recorded
        // in positionColumns, so the next rebuild removes it too.
        PositionColumnGroup competitorGroupCreator = new PositionColumnGroup(projectUrlColumn) {
            @Override
            public void addCompetitorChildColumn(UnicodeURL url) {
                TableColumn column = KeywordGapTable.this.addColumn(
                        new PositionTableColumn(url, false, exactUrl),
                        new PositionTableCellEditorRender(KeywordGapTable.this.controller, url::toUnicodeString),
                        new PositionTableCellEditorRender(KeywordGapTable.this.controller, url::toUnicodeString)
                );
                add(column);
                KeywordGapTable.this.positionColumns.add(column);
            }
        };
        // The project column is the group's major column and also its first member.
        competitorGroupCreator.add(competitorGroupCreator.getMajorColumn());
        ((CustomizibleTableColumnsModel)getColumnModel()).removeGroupForMajorIdentifier(competitorGroupCreator.getMajorColumn().getIdentifier());
        // Competitor columns follow the order of competitorUrls.
        competitorUrls.forEach(competitorGroupCreator::addCompetitorChildColumn);
        ((CustomizibleTableColumnsModel) getColumnModel()).addColumnGroup(competitorGroupCreator);
    }

    private void clearPositionColumns() {
        // realRemoveColumn is applied to each recorded column before the list is cleared.
        positionColumns.forEach(this::realRemoveColumn);
        positionColumns.clear();
    }
}
