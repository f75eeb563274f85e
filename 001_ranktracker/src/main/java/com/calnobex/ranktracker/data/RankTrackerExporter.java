package com.calnobex.ranktracker.data;

import com.calnobex.commons.application.modules.dynatags.TagException;
import com.calnobex.commons.application.modules.export.data.ExportColumn;
import com.calnobex.commons.application.modules.export.data.ExportData;
import com.calnobex.commons.application.modules.export.data.ExportType;
import com.calnobex.commons.application.modules.export.data.Exporter;
import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.util.TabbedStringBuffer;
import com.calnobex.ranktracker.data.api.ICompareAgainst;
import com.calnobex.ranktracker.data.api.ICompetitor;
import com.calnobex.ranktracker.data.api.IKeywordPosition;
import com.calnobex.ranktracker.data.api.IKeywordPositions;
import com.calnobex.ranktracker.data.api.ITrackedKeyword;
import com.calnobex.ranktracker.data.templategenerators.SQLTemplateGenerator;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

/**
 * Exports the keyword rankings, for the last check only or with their history, and optionally
 * with the competitors' rankings.
 */
public class RankTrackerExporter extends Exporter<ITrackedKeyword> {
    private boolean lastCheckOnly;
    private boolean includeCompetitors;

    public boolean isLastCheckOnly() {
        return lastCheckOnly;
    }

    public void setLastCheckOnly(boolean lastCheckOnly) {
        this.lastCheckOnly = lastCheckOnly;
    }

    public boolean isIncludeCompetitors() {
        return includeCompetitors;
    }

    public void setIncludeCompetitors(boolean includeCompetitors) {
        this.includeCompetitors = includeCompetitors;
    }

    /**
     * One row per keyword: its query, then per search engine its current rank, its rank at the date
     * compared against (unless only the last check is exported) and, with competitors included,
     * each competitor's current rank.
     */
    @Override
    public String export(ExportData<ITrackedKeyword> data) {
        RankTrackerExportReportData reportData = (RankTrackerExportReportData) data;
        ICompareAgainst compareAgainst = lastCheckOnly ? null : reportData.getCompareAgainst();
        StringBuilder builder = new StringBuilder(csv(new RankTrackerStringKey("RTExporter.keyword").getString()));
        for (SearchEngineType searchEngine : reportData.getSearchEngines()) {
            builder.append(',').append(csv(searchEngine.getName()));
            if (compareAgainst != null) {
                builder.append(',').append(csv(searchEngine.getName() + " (" + new RankTrackerStringKey("RTExporter.compared").getString() + ")"));
            }
            if (includeCompetitors) {
                for (ICompetitor competitor : reportData.getCompetitors()) {
                    builder.append(',').append(csv(searchEngine.getName() + " (" + competitor.getShortName() + ")"));
                }
            }
        }
        for (ITrackedKeyword keyword : data.getData()) {
            builder.append('\n').append(csv(keyword.getQuery()));
            for (SearchEngineType searchEngine : reportData.getSearchEngines()) {
                IKeywordPositions positions = keyword.getKeywordPositionsList(searchEngine);
                builder.append(',').append(rank(positions == null ? null : positions.getPosition()));
                if (compareAgainst != null) {
                    builder.append(',').append(rank(positions == null ? null : positions.getPosition(compareAgainst)));
                }
                if (includeCompetitors) {
                    for (ICompetitor competitor : reportData.getCompetitors()) {
                        IKeywordPositions competitorPositions = keyword.getCompetitorKeywordPositionsList(competitor, searchEngine);
                        builder.append(',').append(rank(competitorPositions == null ? null : competitorPositions.getPosition()));
                    }
                }
            }
        }
        return builder.toString();
    }

    /** The rank, "-" when the keyword was not found, empty when it was not checked. */
    private static String rank(IKeywordPosition position) {
        if (position == null) {
            return "";
        }
        int rank = position.getPosition();
        return IKeywordPosition.isNotRankedPosition(rank) || IKeywordPosition.isPositionNotFound(rank) ? "-" : String.valueOf(rank);
    }

    private static String csv(String value) {
        return '"' + (value == null ? "" : value.replace("\"", "\"\"")) + '"';
    }

    /** A column with a value per search engine; some of them have values for competitors too. */
    public static class SEExportColumn extends ExportColumn {
        private final boolean competitorsSupport;

        public SEExportColumn(String name, String value, ElementalType<?> type, boolean competitorsSupport) {
            super(name, value, type);
            this.competitorsSupport = competitorsSupport;
        }

        public boolean isCompetitorsSupport() {
            return competitorsSupport;
        }
    }

    /** A column with a value of the keyword position in a search engine. */
    public static class KeywordPositionColumn extends SEExportColumn {
        public KeywordPositionColumn(String name, String value, ElementalType<?> type) {
            super(name, value, type, true);
        }
    }

    /** The visibility column. */
    public static class VisibilityExportColumn extends ExportColumn {
        public VisibilityExportColumn(String name, String value, ElementalType<?> type) {
            super(name, value, type);
        }
    }

    /** The visibility difference column, written as an integer or -1 in SQL. */
    public static class VisibilityDifferenceExportColumn extends ExportColumn {
        public VisibilityDifferenceExportColumn(String name, String value, ElementalType<?> type) {
            super(name, value, type);
        }

        @Override
        public void appendValue(TabbedStringBuffer buffer, ExportType exportType) throws TagException {
            SQLTemplateGenerator.visibilityDifferenceCondition(buffer, "visibilityDifference");
        }
    }
}
