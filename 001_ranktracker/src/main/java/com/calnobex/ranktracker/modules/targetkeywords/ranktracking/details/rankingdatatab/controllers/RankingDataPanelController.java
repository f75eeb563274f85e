/*
 * Fills a read-only three-column table with the keyword's ranking checks for the engine the
 * provider reports. Each refresh clears the rows and adds them again from the positions list.
 */
package com.calnobex.ranktracker.modules.targetkeywords.ranktracking.details.rankingdatatab.controllers;

import com.calnobex.commons.application.modules.io.searchengine.data.providers.SearchEngineTypeInfoProvider;
import com.calnobex.commons.gui.util.DateFormatGetter;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.data.KeywordPosition;
import com.calnobex.ranktracker.data.KeywordPositionsList;
import com.calnobex.ranktracker.data.providers.KeywordInfoProvider;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.BorderLayout;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Ranking history of the selected keyword for the search engine shown: check date, position and
 * found URL, newest first.
 */
public class RankingDataPanelController extends PanelController {

    /**
     * The column titles are resolved once, when the controller is created. The model starts with
     * zero rows, and isCellEditable returning false keeps every cell read-only.
     */
    private final DefaultTableModel model = new DefaultTableModel(new Object[]{
            new RankTrackerStringKey("table.checkDate").getString(),
            new RankTrackerStringKey("table.rank").getString(),
            new RankTrackerStringKey("table.url").getString()}, 0) {
        @Override
        public boolean isCellEditable(int row, int column) {
            return false;
        }
    };

    @Override
    protected void initController() {
        getView().add(new JScrollPane(new JTable(model)), BorderLayout.CENTER);
    }

    @Override
    protected void refreshData() {
        // Rows are cleared first, so with no keyword or no positions for the engine the table ends
        // up empty.
        model.setRowCount(0);
        Keyword keyword = getNotNullProvider(KeywordInfoProvider.class).getKeyword();
        KeywordPositionsList positions = keyword == null ? null
                : keyword.getKeywordPositionsList(getNotNullProvider(SearchEngineTypeInfoProvider.class).getSearchEngineType());
        if (positions != null) {
            // The list is walked from the last index down. With 3 positions the rows come from
            // indexes 2, 1 and 0, in the reverse of the list's order.
            for (int i = positions.size() - 1; i >= 0; i--) {
                KeywordPosition position = positions.get(i);
                model.addRow(new Object[]{DateFormatGetter.DATE_FORMAT.format(position.getCheckDate()), position.getPositionDescription(), position.getUrl()});
            }
        }
    }
}
