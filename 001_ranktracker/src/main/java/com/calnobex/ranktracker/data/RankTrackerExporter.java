package com.calnobex.ranktracker.data;

import com.calnobex.commons.application.modules.dynatags.TagException;
import com.calnobex.commons.application.modules.export.data.ExportColumn;
import com.calnobex.commons.application.modules.export.data.ExportType;
import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.commons.util.TabbedStringBuffer;
import com.calnobex.ranktracker.data.templategenerators.SQLTemplateGenerator;

/**
 * Exports the keyword rankings, for the last check only or with their history, and optionally
 * with the competitors' rankings.
 */
public class RankTrackerExporter {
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
