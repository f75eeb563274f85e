/*
 * Defines the table column that shows each domain competitor's URL, reading the value with
 * DomainCompetitor::getUrl. Rows marked as trial show the license description from the
 * LicenseStubProvider contract instead of the URL. A missing URL shows a localized no-data text.
 */
package com.calnobex.ranktracker.modules.competitorresearch.domaincompetitors.view.table.column;

import com.calnobex.commons.application.data.providers.LicenseTypeProvider;
import com.calnobex.commons.application.gui.ctable.column.ColumnType;
import com.calnobex.commons.application.modules.license.LicenseStubProvider;
import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.model.competitorresearch.DomainCompetitor;
import com.calnobex.commons.storage.bean.commons.type.URLType;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

public class CompetitorUrlTableColumn extends DomainCompetitorTableColumn<UnicodeURL> implements LicenseStubProvider {
    private static final StringKey NO_DATA = new RankTrackerStringKey("serpDeepAnalysis.serpDay.noData.text");

    private final LicenseTypeProvider licenseTypeProvider;

    public CompetitorUrlTableColumn(LicenseTypeProvider licenseTypeProvider) {
        super(DomainCompetitor::getUrl,
                (ElementalType) URLType.TYPE,
                new RankTrackerStringKey("competitorResearch.table.competitor"),
                "competitorResearch.table.competitor",
                ColumnType.URL,
                true
        );

        this.licenseTypeProvider = licenseTypeProvider;
    }

    /**
     * A null URL is replaced by the NO_DATA string rather than passed to the parent. Non-null
     * values keep the parent's formatting.
     */
    @Override
    protected String toString(UnicodeURL value) {
        if (value != null) {
            return super.toString(value);
        }
        return NO_DATA.getString();
    }

    /**
     * The trial check runs per row before the parent conversion, so a trial row gets the license
     * description here even when it has a URL.
     */
    @Override
    public String convertToString(DomainCompetitor rowValue) {
        return rowValue.isTrial() ? getLicenseDescription(licenseTypeProvider) : super.convertToString(rowValue);
    }

}
