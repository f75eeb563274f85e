/*
 * Defines a column showing the date a keyword's visits were last checked, rendered with the shared
 * date format or a localized not-yet-checked text.
 */
package com.calnobex.ranktracker.modules.targetkeywords.ranktracking.table.column;

import com.calnobex.commons.application.gui.ctable.column.CalculatedDateTypeTableColumn;
import com.calnobex.commons.gui.util.DateFormatGetter;
import com.calnobex.commons.localization.util.LocalizedStringUtil;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.util.Date;

/**
 * Visits check date column
 */
public class SessionsCheckDateTableColumn extends CalculatedDateTypeTableColumn<Keyword> {

    /**
     * The identifier keeps the 'visitsCheckDate' name while the label key uses
     * 'sessionsCheckDate'; code that looks the column up by identifier depends on this constant.
     */
    public static final String IDENTIFIER = "table.visitsCheckDate";

    public SessionsCheckDateTableColumn() {
        super(new RankTrackerStringKey("table.sessionsCheckDate"), IDENTIFIER);
    }

    public Class<Date> getColumnClass() {
        return Date.class;
    }

    @Override
    public Date getValueAt(Keyword obj) {
        // Reads the last check date from the keyword's visits data; a null result is handled in
        // toString.
        return obj.getKeywordVisits().getLastCheckDate();
    }

    @Override
    protected String toString(Date value) {
        // A missing date shows the localized not-yet-checked text instead of being passed to the
        // formatter.
        if(value == null) {
            return LocalizedStringUtil.NOT_YET_CHECKED.getString();
        }
        return DateFormatGetter.DATE_FORMAT.format(value);
    }
}
