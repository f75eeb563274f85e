/*
 * Maps country id strings to counts of local monthly searches, stored as records under a search
 * settings record; the two static fields tell RecordMap which columns hold the key and the value.
 */
package com.calnobex.ranktracker.data;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordMap;
import com.calnobex.commons.data.field.LongValueField;
import com.calnobex.commons.data.field.StringValueField;

public class LocalMonthlySearchesMap extends RecordMap<String, Long>
{
  private static final StringValueField countryIdField = new StringValueField("", LocalMonthlySearchesMap.class);
  private static final LongValueField searchesField = new LongValueField("", LocalMonthlySearchesMap.class);

  /**
   * Loads the entries by the settings identifier from the database.
   */
  public LocalMonthlySearchesMap(Database database, Identifier searchSettingsId)
  {
    super(database, searchSettingsId, countryIdField, searchesField);
  }

  /**
   * Attaches the entries to an already loaded settings record.
   */
  public LocalMonthlySearchesMap(Record searchSettings)
  {
    super(searchSettings, countryIdField, searchesField);
  }
}
