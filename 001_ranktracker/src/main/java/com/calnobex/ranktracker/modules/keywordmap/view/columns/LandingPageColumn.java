/*
 * A table column showing each keyword's landing page URL, with rows that have no landing page
 * sorted after the rest.
 */
package com.calnobex.ranktracker.modules.keywordmap.view.columns;

import com.calnobex.commons.application.gui.ctable.column.ColumnType;
import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

/**
 * The keyword's landing page URL. Editable, so the clickable editor receives clicks on every row.
 */
public class LandingPageColumn extends CustomizableTableColumn<Keyword, UnicodeURL> {

    public LandingPageColumn() {
        // The column identifier is the key of Keyword.LANDING_PAGE_URL, the same key the keyword
        // map's landing column property uses.
        super(new RankTrackerStringKey("table.landingPage"), Keyword.LANDING_PAGE_URL.getKey(), ColumnType.URL);
    }

    @Override
    public Class<UnicodeURL> getColumnClass() {
        return UnicodeURL.class;
    }

    @Override
    public boolean isCellEditable(Keyword obj) {
        return true;
    }

    @Override
    public UnicodeURL getValueAt(Keyword obj) {
        return obj.getLandingPageUrl();
    }

    @Override
    public int compare(UnicodeURL o1, UnicodeURL o2) {
        // A null URL ranks after any URL (null vs URL gives 1, URL vs null gives -1), so keywords
        // without a landing page sort last in ascending order. Two nulls are equal.
        if (o1 == null) {
            return o2 == null ? 0 : 1;
        }
        return o2 == null ? -1 : o1.compareTo(o2);
    }
}
