package com.calnobex.ranktracker.modules.targetkeywords.ranktracking.keywords.util;

import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.modules.targetkeywords.ranktracking.keywords.controller.KeywordsPanelController;

import java.util.List;

/**
 * Exports the recorded SERP history of every keyword in the table, as the selection export does.
 */
public class ExtendedToolSerpHistoryLocalBulkActionListener extends ExtendedToolSerpHistoryActionListener {

    public ExtendedToolSerpHistoryLocalBulkActionListener(KeywordsPanelController controller) {
        super(controller);
    }

    @Override
    protected List<Keyword> getKeywords() {
        return getController().getAllInTable();
    }
}
