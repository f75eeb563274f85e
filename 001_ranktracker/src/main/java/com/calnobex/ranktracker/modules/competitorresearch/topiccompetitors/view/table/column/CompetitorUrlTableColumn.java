/*
 * Table column that shows a topic competitor's URL, read through TopicCompetitor::getUrl and typed
 * as a URL column. A missing URL is rendered as a localized no-data text instead of being
 * formatted. Rows flagged as trial show the license description rather than any URL.
 */
package com.calnobex.ranktracker.modules.competitorresearch.topiccompetitors.view.table.column;

import com.calnobex.commons.application.data.providers.LicenseTypeProvider;
import com.calnobex.commons.application.gui.ctable.column.ColumnType;
import com.calnobex.commons.application.modules.license.LicenseStubProvider;
import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.model.competitorresearch.TopicCompetitor;
import com.calnobex.commons.storage.bean.commons.type.URLType;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

public class CompetitorUrlTableColumn extends TopicCompetitorTableColumn<UnicodeURL> implements LicenseStubProvider {
  /**
   * Localized placeholder returned by toString when a row has no URL.
   */
  private static final StringKey NO_DATA = new RankTrackerStringKey("serpDeepAnalysis.serpDay.noData.text");
  private final LicenseTypeProvider licenseTypeProvider;


  public CompetitorUrlTableColumn(LicenseTypeProvider licenseTypeProvider) {
    super(TopicCompetitor::getUrl, (ElementalType) URLType.TYPE, new RankTrackerStringKey("competitorResearch.table.competitor"), "competitorResearch.table.competitor", ColumnType.URL, true);
    this.licenseTypeProvider = licenseTypeProvider;
  }

  @Override
  protected String toString(UnicodeURL value) {
    // Only a non-null URL goes through the parent's formatting; null falls through to the
    // placeholder.
    if (value != null) {
      return super.toString(value);
    }
    return NO_DATA.getString();
  }

  @Override
  public String convertToString(TopicCompetitor rowValue) {
    // The trial check runs before the URL is read, so a trial row shows the license description
    // from the provider even when it has a URL.
    return rowValue.isTrial() ? getLicenseDescription(licenseTypeProvider) : super.convertToString(rowValue);
  }
}
