/*
 * Builds, in the inherited buffer, a dynatags template that, when evaluated, writes SQL. It can
 * write optional CREATE TABLE statements, then INSERT statements for each keyword and search
 * engine pair, either for the latest check or for each history record, with matching competitor
 * tables when competitors are included. The inherited lastCheckOnly flag chooses between
 * RANKINGS_TABLE/COMPETITORS_RANKINGS_TABLE and HISTORY_TABLE/COMPETITORS_HISTORY_TABLE, and the
 * create and insert steps must use the same names and column order. Values that may be absent are
 * wrapped in If/Then/Else tags that fall back to the literal null or -1. Loop-opening overrides
 * and loop-closing overrides must be emitted in matching pairs.
 */
package com.calnobex.ranktracker.data.templategenerators;

import com.calnobex.commons.application.modules.dynatags.ElseTag;
import com.calnobex.commons.application.modules.dynatags.TagException;
import com.calnobex.commons.application.modules.dynatags.ThenTag;
import com.calnobex.commons.application.modules.dynatags.advanced.DefineTag;
import com.calnobex.commons.application.modules.dynatags.advanced.EchoTag;
import com.calnobex.commons.application.modules.dynatags.advanced.ForEachTagImpl;
import com.calnobex.commons.application.modules.dynatags.advanced.IfTagImpl;
import com.calnobex.commons.application.modules.export.data.ExportColumn;
import com.calnobex.commons.application.modules.export.data.ExportType;
import com.calnobex.commons.application.modules.export.data.ExporterUtils;
import com.calnobex.commons.application.modules.export.util.ExportStringKey;
import com.calnobex.commons.data.field.types.DateType;
import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.commons.data.field.types.StringType;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.TabbedStringBuffer;
import com.calnobex.ranktracker.data.RankTrackerExporter;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Each override appends to the same inherited buffer, so the template text follows the order in
 * which these hooks are called.
 */
public class SQLTemplateGenerator extends TemplateGenerator {

    /**
     * When false, generatePreDefine writes nothing, so this class adds no CREATE TABLE text.
     */
    private boolean isGenerateCreateTableCommand;

    public SQLTemplateGenerator(boolean lastCheckOnly, boolean isIncludeCompetitors, List<ExportColumn> selectedColumns, boolean isGenerateCreateTableCommand) {
        super(lastCheckOnly, isIncludeCompetitors, selectedColumns);
        this.isGenerateCreateTableCommand = isGenerateCreateTableCommand;
    }

    @Override
    protected String getDateFormatStringKey() {
        // The SQL date pattern is read from the export string resources under the key
        // dateFormatSqlString rather than fixed here.
        return new ExportStringKey("dateFormatSqlString").getString();
    }

    @Override
    protected void generatePreDefine() {
        if (this.isGenerateCreateTableCommand) {
            // Last-check tables take their schema from the selected columns; history tables get a
            // fixed schema of seven columns, or eight with the competitor name.
            if (this.lastCheckOnly) {
                ExporterUtils.generateSqlCreateTableCommand("RANKINGS_TABLE", this.buffer, this.selectedColumns);
                if (this.isIncludeCompetitors()) {
                    // Copied so the extra competitor-name column goes only into the competitor
                    // table, and selectedColumns, which the INSERT writer reads later, keeps its
                    // original contents.
                    List<ExportColumn> exportColumns = new ArrayList<ExportColumn>(this.selectedColumns);
                    exportColumns.add(new ExportColumn(formatColumn(new RankTrackerStringKey("RTExporter.competitor.name").getString()),
                            "competitor.getShortName()", StringType.TYPE));
                    ExporterUtils.generateSqlCreateTableCommand("COMPETITORS_RANKINGS_TABLE", this.buffer, exportColumns);
                }
            } else {
                // false gives no competitor-name column; the competitor table passes true so its
                // first column is the competitor name.
                generateCreateTableHistoricalRecord("HISTORY_TABLE", false);
                if (this.isIncludeCompetitors())
                    generateCreateTableHistoricalRecord("COMPETITORS_HISTORY_TABLE", true);
            }
        }
    }

    @Override
    protected void generateHeader() throws TagException {
        // Opens an outer loop over keywords and an inner loop over search engines, binding keyword
        // and searchEngineType for the record expressions written between these opens and the
        // closes in generateFooter.
        this.buffer.indent(new ForEachTagImpl("keywords", "keyword").getStartRepresentation());
        this.buffer.indent(new ForEachTagImpl("searchEngines", "searchEngineType").getStartRepresentation());
    }

    @Override
    protected void generateFooter() throws TagException {
        // Both closes are anonymous and pair with the two opens in generateHeader only by nesting,
        // so adding a loop there needs another close here.
        this.buffer.indent(new ForEachTagImpl().getEndRepresentation());
        this.buffer.indent(new ForEachTagImpl().getEndRepresentation());
    }

    @Override
    protected void generateLastCheckRecord() throws TagException {
        // Own-site rows come first; competitor rows are written inside a nested loop over
        // competitors, and their position expression passes competitor so each row holds that
        // competitor's rank.
        generateLastCheckRecord("RANKINGS_TABLE", "keyword.getPosition(searchEngineType)", false);
        if (this.isIncludeCompetitors()) {
            this.buffer.append(new ForEachTagImpl("competitors", "competitor").getStartRepresentation());
            generateLastCheckRecord("COMPETITORS_RANKINGS_TABLE", "keyword.getPosition(searchEngineType, competitor)", true);
            this.buffer.append(new ForEachTagImpl().getEndRepresentation());
        }
    }

    /**
     * Writes one INSERT template for tableName: a column-name list built from selectedColumns,
     * then a value list in which each column is emitted as template code. In competitor mode the
     * competitor name is added last to both lists. SEExportColumn columns without competitor
     * support are skipped in both passes so names and values line up. For example, two supported
     * columns with competitors true give three names and three values, the last being the quoted
     * short name.
     */
    private void generateLastCheckRecord(String tableName, String positionRequest, boolean competitors) throws TagException {
        // Written as plain text into the SQL, so an absent value becomes SQL NULL rather than an
        // empty string.
        String emptyChar = "null";

        this.buffer.append("INSERT INTO ");
        this.buffer.append(tableName);
        this.buffer.append("(");
        Iterator<ExportColumn> iterator = this.selectedColumns.iterator();
        while (iterator.hasNext()) {
            ExportColumn exportColumn = iterator.next();
            // columns without competitor data are left out of competitor records
            if (exportColumn instanceof RankTrackerExporter.SEExportColumn && competitors && !((RankTrackerExporter.SEExportColumn) exportColumn).isCompetitorsSupport()) continue;
            String columnName = ExporterUtils.formatSqlColumnName(exportColumn.getName());
            this.buffer.append(columnName);
            // In competitor mode a comma follows even the last selected column, because the
            // competitor-name column is appended after the loop.
            if (iterator.hasNext() || competitors)
                this.buffer.append(", ");
        }
        if (competitors)
            this.buffer.append(formatColumn(new RankTrackerStringKey("RTExporter.competitor.name").getString()));

        this.buffer.append(") VALUES (");
        // This second pass runs over the same list in the same order, so each value lines up with
        // the name written above.
        iterator = this.selectedColumns.iterator();
        while (iterator.hasNext()) {
            ExportColumn exportColumn = iterator.next();
            ExportType exportType = ExportType.SQL;
            // Taken before the column is handled, because the separator after this value depends
            // on whether any column or the competitor name follows it.
            boolean hasNext = iterator.hasNext() || competitors;
            if (exportColumn instanceof RankTrackerExporter.SEExportColumn) {
                if (competitors && !((RankTrackerExporter.SEExportColumn) exportColumn).isCompetitorsSupport()) {
                    hasNext = false;
                    continue;
                }
                // Position columns bind the positionRequest result as keywordPosition and test it
                // for null, so a keyword with no position gives NULL in the row.
                if (exportColumn instanceof RankTrackerExporter.KeywordPositionColumn) {
                    this.buffer.append(new DefineTag("keywordPosition", positionRequest).getRepresentation());
                    this.buffer.append(new IfTagImpl("keywordPosition != null").getStartRepresentation());
                    this.buffer.append(new ThenTag().getStartRepresentation());
                    // Only the column whose value expression is exactly
                    // exportData.getPosition(keywordPosition) writes itself; any other position
                    // column goes through insertRecord with the null fallback.
                    if (exportColumn.getValue().equals("exportData.getPosition(keywordPosition)")) {
                        ((RankTrackerExporter.SEExportColumn) exportColumn).appendValue(this.buffer, exportType);
                    } else insertRecord(exportColumn, exportType, emptyChar);
                    this.buffer.append(new ThenTag().getEndRepresentation());
                    this.buffer.append(new ElseTag().getStartRepresentation());
                    this.buffer.append(emptyChar);
                    this.buffer.append(new ElseTag().getEndRepresentation());
                    this.buffer.append(new IfTagImpl().getEndRepresentation());
                } else ((RankTrackerExporter.SEExportColumn) exportColumn).appendValue(this.buffer, exportType);
            } else {
                // Visibility is read per keyword, or per keyword and competitor in competitor
                // mode; when it is null the Else branch echoes -1, not NULL.
                if (exportColumn instanceof RankTrackerExporter.VisibilityExportColumn) {
                    RankTrackerExporter.VisibilityExportColumn visibilityExportColumn = (RankTrackerExporter.VisibilityExportColumn) exportColumn;
                    String query = competitors ? "exportData.getVisibilityComp(keyword, competitor)" : "exportData.getVisibility(keyword)";
                    this.buffer.append(new DefineTag("visibility", query).getRepresentation());
                    this.buffer.append(new IfTagImpl("visibility != null").getStartRepresentation());
                    this.buffer.append(new ThenTag().getStartRepresentation());
                    visibilityExportColumn.appendValue(this.buffer, exportType);
                    this.buffer.append(new ThenTag().getEndRepresentation());
                    this.buffer.append(new ElseTag().getStartRepresentation());
                    this.buffer.append(new EchoTag("-1").getRepresentation());
                    this.buffer.append(new ElseTag().getEndRepresentation());
                    this.buffer.append(new IfTagImpl().getEndRepresentation());
                } else if (exportColumn instanceof RankTrackerExporter.VisibilityDifferenceExportColumn) {
                    // The difference is bound under the name visibilityDifference before the
                    // column writes its own value text.
                    RankTrackerExporter.VisibilityDifferenceExportColumn visibilityDifferenceExportColumn = (RankTrackerExporter.VisibilityDifferenceExportColumn) exportColumn;
                    String query = competitors ? "exportData.getVisibilityDifferenceComp(keyword, competitor)" : "exportData.getVisibilityDifference(keyword)";
                    this.buffer.append(new DefineTag("visibilityDifference", query).getRepresentation());
                    visibilityDifferenceExportColumn.appendValue(this.buffer, exportType);
                } else
                    insertRecord(exportColumn, exportType, emptyChar);
            }
            // Uses the hasNext value taken before this column was handled.
            if (hasNext) this.buffer.append(", ");
        }
        // The short name is echoed inside single quotes so it lands as an SQL string literal,
        // matching the competitor column added to the name list.
        if (competitors) this.buffer.append(StringUtil.wrapSingleQuotes(new EchoTag("competitor.getShortName()").getRepresentation()));
        // Each statement ends with a semicolon and a newline, so rows from successive loop passes
        // stay on separate lines.
        this.buffer.append(");\n");
    }

    @Override
    protected void generateHeaderHistoryRecords() throws TagException {
        // Binds history for the current keyword and engine, then loops over it in reverse, binding
        // historyRecord for the record templates.
        buffer.indent(new DefineTag("history", "keyword.getHistory(searchEngineType)").getRepresentation());
        buffer.indent(new ForEachTagImpl("exportData.reverse(history)", "historyRecord").getStartRepresentation());
    }

    @Override
    protected void generateHistoryRecords() throws TagException {
        // Binds keywords and searchEngines from exportData; these are the names the loops opened
        // in generateHeader iterate over.
        this.buffer.indent(new DefineTag("keywords", "exportData.keywords").getRepresentation());
        this.buffer.indent(new DefineTag("searchEngines", "exportData.searchEngines").getRepresentation());
        this.buffer.indent(new DefineTag("history", "keyword.getHistory(searchEngineType)").getRepresentation());
        initEnteredDroppedNotRankedNotCheckedValue();
        generateHistoryRecords("HISTORY_TABLE", "historyRecord", "historyRecord");
        if (isIncludeCompetitors()) {
            buffer.append(new ForEachTagImpl("competitors", "competitor").getStartRepresentation());
            // Each competitor's position for the same keyword, engine and history record is bound
            // as competitorHistoryRecord, while the check date still comes from historyRecord.
            buffer.append(new DefineTag("competitorHistoryRecord", "exportData.getKeywordPosition(competitor, keyword, searchEngineType, historyRecord)").getRepresentation());
            generateHistoryRecords("COMPETITORS_HISTORY_TABLE", "historyRecord", "competitorHistoryRecord");
            buffer.append(new ForEachTagImpl().getEndRepresentation());
        }
    }

    /**
     * Writes one INSERT with the fixed history columns: competitor name (competitor rows only),
     * query, search engine, check date, position, sub-position, delta and URL.
     * basicHistoryRecordName supplies only the check date; compHisrtoryRecordName supplies
     * position, sub-position, delta and URL, so a competitor row is dated by the own-site record
     * but holds the competitor's data. The column order must match
     * generateCreateTableHistoricalRecord.
     */
    private void generateHistoryRecords(String tableName, String basicHistoryRecordName, String compHisrtoryRecordName) throws TagException {
        // a separate record name means the rows are written for a competitor
        boolean competititors = !basicHistoryRecordName.equals(compHisrtoryRecordName);
        String emptyChar = "null";
        ExportType exportType = ExportType.SQL;

        this.buffer.append("INSERT INTO ");
        this.buffer.append(tableName);
        this.buffer.append("(");
        // Competitor name goes first in both lists, matching the CREATE TABLE layout.
        if (competititors) {
            this.buffer.append(formatColumn(new RankTrackerStringKey("RTExporter.competitor.name").getString()) + ", ");
        }
        this.buffer.append(formatColumn(new RankTrackerStringKey("table.query.name").getString()) + ", ");
        this.buffer.append(formatColumn(new RankTrackerStringKey("table.searchEngine.name").getString()) + ", ");
        this.buffer.append(formatColumn(new RankTrackerStringKey("table.checkDate.name").getString()) + ", ");
        this.buffer.append(formatColumn(new RankTrackerStringKey("RTExporter.position.name").getString()) + ", ");
        this.buffer.append(formatColumn(new RankTrackerStringKey("RTExporter.subPosition.name").getString()) + ", ");
        this.buffer.append(formatColumn(new RankTrackerStringKey("RTExporter.delta.name").getString()) + ", ");
        this.buffer.append(formatColumn(new RankTrackerStringKey("table.url.name").getString()));

        this.buffer.append(") VALUES (");

        if (competititors) {
            insertHistoricalRecord("competitor.getShortName()", emptyChar, exportType, StringType.TYPE);
            this.buffer.append(", ");
        }
        insertHistoricalRecord("keyword.query", emptyChar, exportType, StringType.TYPE);
        this.buffer.append(", ");
        insertHistoricalRecord("searchEngineType.getName()", emptyChar, exportType, StringType.TYPE);
        this.buffer.append(", ");
        // The check date is formatted inside the template by dateFormat and echoed with DateType
        // for SQL.
        insertHistoricalRecord("dateFormat.format(" + basicHistoryRecordName + ".checkDate)", emptyChar, exportType, DateType.TYPE);
        this.buffer.append(", ");
        // Position and sub-position both fall back to -1 when the record is empty or its position
        // was not found.
        positionCondition(this.buffer, compHisrtoryRecordName);
        this.buffer.append(", ");
        subPositionCondition(this.buffer, compHisrtoryRecordName);
        this.buffer.append(", ");
        // Delta and URL share one null check on the record; when the record is null, the outer
        // Else writes null, null for both columns, so the comma between them is written inside
        // each branch.
        this.buffer.append(new IfTagImpl(compHisrtoryRecordName + " != null").getStartRepresentation() + new ThenTag().getStartRepresentation());
        // A delta equal to NOT_CHECKED_VALUE is written as NULL; any other delta is quoted and
        // followed by the comma that precedes the URL.
        this.buffer.append(new IfTagImpl(compHisrtoryRecordName + ".topDelta.value != NOT_CHECKED_VALUE").getStartRepresentation());
        this.buffer.append(new ThenTag().getStartRepresentation());
        this.buffer.append('\'');
        getTopDeltaValue(compHisrtoryRecordName + ".topDelta");
        this.buffer.append("', ");
        this.buffer.append(new ThenTag().getEndRepresentation());
        this.buffer.append(new ElseTag().getStartRepresentation());
        this.buffer.append(emptyChar);
        this.buffer.append(", ");
        this.buffer.append(new ElseTag().getEndRepresentation());
        this.buffer.append(new IfTagImpl().getEndRepresentation());
        // The URL sits inside the outer Then, so it is echoed only when the record is not null.
        insertHistoricalRecord(compHisrtoryRecordName + ".url", emptyChar, exportType, StringType.TYPE);
        this.buffer.append(new ThenTag().getEndRepresentation());
        this.buffer.append(new ElseTag().getStartRepresentation());
        this.buffer.append(emptyChar);
        this.buffer.append(", ");
        this.buffer.append(emptyChar);
        this.buffer.append(new ElseTag().getEndRepresentation());
        this.buffer.append(new IfTagImpl().getEndRepresentation());

        this.buffer.append(");\n");
    }

    /**
     * Emits a fragment that echoes the position without its sub-position, or -1 when the record
     * named by tagName is empty or its position was not found; it is static and takes the buffer
     * as a parameter.
     */
    public static void positionCondition(TabbedStringBuffer buffer, String tagName) throws TagException {
        buffer.append(new IfTagImpl("!exportData.isEmpty(" + tagName + ") && !exportData.isPositionNotFound(" + tagName + ')').getStartRepresentation());
        buffer.append(new ThenTag().getStartRepresentation());
        buffer.append(new EchoTag("exportData.getPositionWithoutSubPosition(" + tagName + ')').getRepresentation());
        buffer.append(new ThenTag().getEndRepresentation());
        buffer.append(new ElseTag().getStartRepresentation());
        buffer.append(new EchoTag("-1").getRepresentation());
        buffer.append(new ElseTag().getEndRepresentation());
        buffer.append(new IfTagImpl().getEndRepresentation());
    }

    /**
     * Uses the same guard as positionCondition but echoes the sub-position, so both columns fall
     * back to -1 under the same conditions.
     */
    public static void subPositionCondition(TabbedStringBuffer buffer, String tagName) throws TagException {
        buffer.append(new IfTagImpl("!exportData.isEmpty(" + tagName + ") && !exportData.isPositionNotFound(" + tagName + ')').getStartRepresentation());
        buffer.append(new ThenTag().getStartRepresentation());
        buffer.append(new EchoTag("exportData.getSubPosition(" + tagName + ')').getRepresentation());
        buffer.append(new ThenTag().getEndRepresentation());
        buffer.append(new ElseTag().getStartRepresentation());
        buffer.append(new EchoTag("-1").getRepresentation());
        buffer.append(new ElseTag().getEndRepresentation());
        buffer.append(new IfTagImpl().getEndRepresentation());
    }

    /**
     * Emits a fragment that echoes the integer visibility difference for tagName, or -1 when it is
     * null.
     */
    public static void visibilityDifferenceCondition(TabbedStringBuffer buffer, String tagName) throws TagException {
        buffer.append(new IfTagImpl(tagName + " != null").getStartRepresentation());
        buffer.append(new ThenTag().getStartRepresentation());
        buffer.append(new EchoTag("exportData.getVisibilityDifferenceInt(" + tagName + ")").getRepresentation());
        buffer.append(new ThenTag().getEndRepresentation());
        buffer.append(new ElseTag().getStartRepresentation());
        buffer.append(new EchoTag("-1").getRepresentation());
        buffer.append(new ElseTag().getEndRepresentation());
        buffer.append(new IfTagImpl().getEndRepresentation());
    }

    /**
     * Writes CREATE TABLE for a history table with the same columns and order as
     * generateHistoryRecords. The check date is DATE, position and sub-position are INT, and the
     * rest are VARCHAR(255); delta is text because the insert writes it quoted.
     */
    private void generateCreateTableHistoricalRecord(String tableName, boolean competititors) {
        this.buffer.indent("CREATE TABLE ");
        this.buffer.append(tableName);
        this.buffer.append("(");
        if (competititors) {
            insertHistoricalColumn(new RankTrackerStringKey("RTExporter.competitor.name").getString(), "VARCHAR(255)");
            this.buffer.append(", ");
        }
        insertHistoricalColumn(new RankTrackerStringKey("table.query.name").getString(), "VARCHAR(255)");
        this.buffer.append(", ");
        insertHistoricalColumn(new RankTrackerStringKey("table.searchEngine.name").getString(), "VARCHAR(255)");
        this.buffer.append(", ");
        insertHistoricalColumn(new RankTrackerStringKey("table.checkDate.name").getString(), "DATE");
        this.buffer.append(", ");
        insertHistoricalColumn(new RankTrackerStringKey("RTExporter.position.name").getString(), "INT");
        this.buffer.append(", ");
        insertHistoricalColumn(new RankTrackerStringKey("RTExporter.subPosition.name").getString(), "INT");
        this.buffer.append(", ");
        insertHistoricalColumn(new RankTrackerStringKey("RTExporter.delta.name").getString(), "VARCHAR(255)");
        this.buffer.append(", ");
        insertHistoricalColumn(new RankTrackerStringKey("table.url.name").getString(), "VARCHAR(255)");

        // Unlike the INSERT statements, this one ends without a newline.
        this.buffer.append(");");
    }

    private void insertHistoricalColumn(String columnName, String columnType) {
        this.buffer.append(formatColumn(columnName) + ' ' + columnType);
    }

    /**
     * Names read from string keys pass through the same formatter as the selected columns, so
     * CREATE TABLE and INSERT use matching names.
     */
    private static String formatColumn(String columnName) {
        return ExporterUtils.formatSqlColumnName(columnName);
    }

    /**
     * Emits an If/Then/Else that echoes echoText, typed for SQL by elementalType, when exportData
     * reports it non-empty, and the emptyChar text otherwise. It is used for every history value
     * except position, sub-position and delta.
     */
    private void insertHistoricalRecord(String echoText, String emptyChar, ExportType exportType, ElementalType elementalType) throws TagException {
        this.buffer.append(new IfTagImpl("!exportData.isEmpty(" + echoText + ')').getStartRepresentation());
        this.buffer.append(new ThenTag().getStartRepresentation());
        String echoValue = new EchoTag(echoText, true, exportType, elementalType).getRepresentation();
        this.buffer.append(echoValue);
        this.buffer.append(new ThenTag().getEndRepresentation());
        this.buffer.append(new ElseTag().getStartRepresentation());
        this.buffer.append(emptyChar);
        this.buffer.append(new ElseTag().getEndRepresentation());
        this.buffer.append(new IfTagImpl().getEndRepresentation());
    }

    /**
     * Closes the history loop opened in generateHeaderHistoryRecords.
     */
    @Override
    protected void generateFooterHistoryRecords() throws TagException {
        buffer.indent(new ForEachTagImpl().getEndRepresentation());
    }

}
