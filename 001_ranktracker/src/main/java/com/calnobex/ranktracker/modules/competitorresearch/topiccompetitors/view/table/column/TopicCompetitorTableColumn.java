/*
 * A generic column of the topic competitors table that computes each cell by applying the given
 * function to the row's competitor, with one editable flag shared by every row.
 */
package com.calnobex.ranktracker.modules.competitorresearch.topiccompetitors.view.table.column;

import com.calnobex.commons.application.gui.ctable.column.CalculatedTypeTableColumn;
import com.calnobex.commons.application.gui.ctable.column.IColumnType;
import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.model.competitorresearch.TopicCompetitor;

import java.util.function.Function;

/**
 * A column of the topic competitors table; the value is read from the competitor by a function.
 */
public class TopicCompetitorTableColumn<V> extends CalculatedTypeTableColumn<TopicCompetitor, V> {
    /**
     * Called on every getValueAt, so it should be cheap and must accept any competitor in the
     * table.
     */
    private final Function<TopicCompetitor, V> function;
    private final boolean editable;

    public TopicCompetitorTableColumn(Function<TopicCompetitor, V> function, ElementalType<V> type, StringKey header, String identifier,
                                       IColumnType columnType, boolean editable) {
        super(type, header, identifier, columnType);
        this.function = function;
        this.editable = editable;
    }

    @Override
    public V getValueAt(TopicCompetitor competitor) {
        return function.apply(competitor);
    }

    @Override
    public boolean isCellEditable(TopicCompetitor competitor) {
        // The competitor is ignored; every row answers the same.
        return editable;
    }
}
