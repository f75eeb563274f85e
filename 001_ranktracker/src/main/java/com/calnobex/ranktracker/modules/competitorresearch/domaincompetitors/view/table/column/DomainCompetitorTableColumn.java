/*
 * Generic column over DomainCompetitor rows: each cell value is whatever the supplied function
 * returns for that row, and editability is one fixed flag for all rows. Type, header, identifier
 * and column type are passed to the calculated-column base.
 */
package com.calnobex.ranktracker.modules.competitorresearch.domaincompetitors.view.table.column;

import com.calnobex.commons.application.gui.ctable.column.CalculatedTypeTableColumn;
import com.calnobex.commons.application.gui.ctable.column.IColumnType;
import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.model.competitorresearch.DomainCompetitor;

import java.util.function.Function;

/**
 * A column of the domain competitors table; the value is read from the competitor by a function.
 */
public class DomainCompetitorTableColumn<V> extends CalculatedTypeTableColumn<DomainCompetitor, V> {
    private final Function<DomainCompetitor, V> function;
    private final boolean editable;

    public DomainCompetitorTableColumn(Function<DomainCompetitor, V> function, ElementalType<V> type, StringKey header, String identifier,
                                       IColumnType columnType, boolean editable) {
        super(type, header, identifier, columnType);
        this.function = function;
        this.editable = editable;
    }

    @Override
    public V getValueAt(DomainCompetitor competitor) {
        // Evaluated on every call with nothing cached; the function may return null, as the
        // intersection column does for competitors that have no intersection data.
        return function.apply(competitor);
    }

    @Override
    public boolean isCellEditable(DomainCompetitor competitor) {
        // Gives the same answer for every competitor; the row is ignored.
        return editable;
    }
}
