/*
 * Template-method base for export templates. getTemplate first writes a dateFormat definition into
 * the shared buffer. It then calls the subclass hooks in a fixed order, taking either the single
 * last-check branch or the three history hooks, and returns the buffer's text. Subclasses write
 * into that same buffer. They use insertRecord for column values that may be empty, and the
 * top-delta helpers for delta columns.
 */
package com.calnobex.ranktracker.data.templategenerators;

import com.calnobex.commons.application.modules.dynatags.ElseTag;
import com.calnobex.commons.application.modules.dynatags.TagException;
import com.calnobex.commons.application.modules.dynatags.ThenTag;
import com.calnobex.commons.application.modules.dynatags.advanced.DefineTag;
import com.calnobex.commons.application.modules.dynatags.advanced.EchoTag;
import com.calnobex.commons.application.modules.dynatags.advanced.IfTagImpl;
import com.calnobex.commons.application.modules.export.data.ExportColumn;
import com.calnobex.commons.application.modules.export.data.ExportType;
import com.calnobex.commons.util.TabbedStringBuffer;
import com.calnobex.ranktracker.data.util.TopDelta;

import java.util.List;

/**
 * Builds a dynatags template that exports keyword rankings: the pre-definitions, then one record
 * per keyword and search engine, either for the last check only or for each history entry.
 */
public abstract class TemplateGenerator {
    /**
     * Shared by this class and its subclasses. getTemplate never clears it, so a second call on
     * one instance returns the first template followed by a second copy.
     */
    protected final TabbedStringBuffer buffer = new TabbedStringBuffer();
    protected final boolean lastCheckOnly;
    private final boolean includeCompetitors;
    /**
     * Stored as given, not copied; subclasses read the columns to export from it.
     */
    protected final List<ExportColumn> selectedColumns;

    protected TemplateGenerator(boolean lastCheckOnly, boolean includeCompetitors, List<ExportColumn> selectedColumns) {
        this.lastCheckOnly = lastCheckOnly;
        this.includeCompetitors = includeCompetitors;
        this.selectedColumns = selectedColumns;
    }

    public String getTemplate() throws TagException {
        // The dateFormat definition is written before any hook runs, so everything the hooks
        // generate comes after it. Its value is an expression that asks exportData for the format
        // under the subclass's key.
        buffer.indent(new DefineTag("dateFormat", "exportData.getDateFormat('" + getDateFormatStringKey() + "')").getRepresentation());
        generatePreDefine();
        generateHeader();
        // Only one branch runs. History output is always the header hook, then the records hook,
        // then the footer hook, in that order.
        if (lastCheckOnly) {
            generateLastCheckRecord();
        } else {
            generateHeaderHistoryRecords();
            generateHistoryRecords();
            generateFooterHistoryRecords();
        }
        generateFooter();
        return buffer.toString();
    }

    /**
     * getTemplate does not branch on this flag; it is only exposed through this getter, because
     * the field is private.
     */
    public boolean isIncludeCompetitors() {
        return includeCompetitors;
    }

    /**
     * The key placed inside exportData.getDateFormat('...') in the first definition of the
     * template.
     */
    protected abstract String getDateFormatStringKey();

    protected abstract void generatePreDefine();

    protected abstract void generateHeader() throws TagException;

    protected abstract void generateFooter() throws TagException;

    protected abstract void generateLastCheckRecord() throws TagException;

    protected abstract void generateHeaderHistoryRecords() throws TagException;

    protected abstract void generateHistoryRecords() throws TagException;

    protected abstract void generateFooterHistoryRecords() throws TagException;

    /**
     * Writes the column's value formatted for the export type, or emptyChar when it is empty.
     */
    protected void insertRecord(ExportColumn column, ExportType exportType, String emptyChar) throws TagException {
        // Generates "if not exportData.isEmpty(value) then value else emptyChar". The start and
        // end tags must stay paired and in this order, or the template no longer nests. For
        // example, with emptyChar "-", an empty value prints "-".
        buffer.append(new IfTagImpl("!exportData.isEmpty(" + column.getValue() + ')').getStartRepresentation());
        buffer.append(new ThenTag().getStartRepresentation());
        // The column writes its own value expression, formatted for the export type, straight into
        // the shared buffer.
        column.appendValue(buffer, exportType);
        buffer.append(new ThenTag().getEndRepresentation());
        buffer.append(new ElseTag().getStartRepresentation());
        buffer.append(emptyChar);
        buffer.append(new ElseTag().getEndRepresentation());
        buffer.append(new IfTagImpl().getEndRepresentation());
    }

    /**
     * Defines the values a top delta takes when the keyword entered, dropped, was not ranked or
     * was not checked.
     */
    protected void initEnteredDroppedNotRankedNotCheckedValue() throws TagException {
        // Each marker becomes a named template definition, so the generated template can compare a
        // delta against ENTERED_VALUE and the other names instead of raw numbers.
        buffer.indent(new DefineTag("ENTERED_VALUE", Integer.toString(TopDelta.ENTERED)).getRepresentation());
        buffer.indent(new DefineTag("DROPPED_VALUE", Integer.toString(TopDelta.DROPPED)).getRepresentation());
        buffer.indent(new DefineTag("NOT_RANKED_VALUE", Integer.toString(TopDelta.NOT_RANKED)).getRepresentation());
        // NOT_CHECKED_VALUE uses Integer.MIN_VALUE rather than a TopDelta constant.
        buffer.indent(new DefineTag("NOT_CHECKED_VALUE", Integer.toString(Integer.MIN_VALUE)).getRepresentation());
    }

    /**
     * Returns nothing, despite the name. It appends an echo of the given expression's value field;
     * for example, "delta" echoes delta.value.
     */
    protected void getTopDeltaValue(String topDelta) throws TagException {
        buffer.append(new EchoTag(topDelta + ".value").getRepresentation());
    }
}
