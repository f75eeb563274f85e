/*
 * Column group with a localized header; subclasses add one child column per competitor URL.
 */
package com.calnobex.ranktracker.modules.keywordresearch.keywordgap.view.table;

import com.calnobex.commons.gui.ctable.grouping.ColumnGroup;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import javax.swing.table.TableColumn;

/**
 * Groups the project position column with one position column per competitor.
 */
public abstract class PositionColumnGroup extends ColumnGroup {

    public PositionColumnGroup(TableColumn majorColumn) {
        super(majorColumn, new RankTrackerStringKey("table.keywordGap.position.group"));
    }

    public abstract void addCompetitorChildColumn(UnicodeURL url);
}
