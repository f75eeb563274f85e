/*
 * Gives the generic WorkspaceCopyHelper the Rank Tracker parts it needs: a keyword table, a column
 * filter and the project's keyword workspaces. Each method casts the Project to
 * RankTrackerProject, so any other project type causes a ClassCastException.
 */
package com.calnobex.ranktracker.controllers;

import com.calnobex.commons.application.controllers.viewsets.WorkspaceCopyHelper;
import com.calnobex.commons.application.data.Project;
import com.calnobex.commons.application.gui.ctable.AbstractCustomizableTable;
import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;
import com.calnobex.commons.application.modules.io.searchengine.data.UseSearchEngineList;
import com.calnobex.commons.data.table.model.Workspaces;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.ranktracker.data.Keywords;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.modules.targetkeywords.ranktracking.table.KeywordsTable;
import com.calnobex.ranktracker.modules.targetkeywords.ranktracking.table.column.CompetitorTableColumn;
import com.calnobex.ranktracker.modules.targetkeywords.ranktracking.table.column.SearchEngineKeywordPositionDataColumn;

import java.util.Collections;

public class KeywordsWorkspaceCopyHelper extends WorkspaceCopyHelper {

    public KeywordsWorkspaceCopyHelper(Controller controller) {
        super(controller);
    }

    @Override
    protected AbstractCustomizableTable<?> getCustomizableTable(Project project) {
        // The table is built with a null second argument and a listener that does nothing.
        KeywordsTable keywordsTable = new KeywordsTable(controller, null, e -> {
        });
        RankTrackerProject rankTrackerProject = (RankTrackerProject) project;
        // The function returns an empty list for every keyword, so no per-keyword entries are
        // supplied.
        keywordsTable.setData(rankTrackerProject, controller, keyword -> Collections.emptyList());
        return keywordsTable;
    }

    @Override
    protected boolean acceptAvailableColumn(CustomizableTableColumn<?, ?> column, Project project) {
        // Competitor columns are rejected for every project.
        if (column instanceof CompetitorTableColumn) {
            return false;
        }
        // A position column is accepted only when its search engine is in the project's list of
        // used engines. A column for an engine the project does not use is rejected.
        if (column instanceof SearchEngineKeywordPositionDataColumn) {
            SearchEngineKeywordPositionDataColumn positionsColumn = (SearchEngineKeywordPositionDataColumn) column;
            SearchEngineType searchEngineType = positionsColumn.getSearchEngineType();
            UseSearchEngineList useSearchEngineList = ((RankTrackerProject) project).getUseSearchEngineList();
            return useSearchEngineList.contains(searchEngineType);
        }
        // Every other column is accepted.
        return true;
    }

    @Override
    protected Workspaces getWorkspaces(Project project) {
        // The workspaces come from the project's Keywords object.
        Keywords keywords = ((RankTrackerProject) project).getKeywords();
        return keywords.getWorkspaces();
    }
}
