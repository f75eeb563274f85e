/*
 * Keeps the positions found for a keyword as child MultipleKeywordPosition records, either
 * attached to a keyword record or loaded from the database by identifier; addPosition turns each
 * PositionResult into a new entry.
 */
package com.calnobex.ranktracker.data;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordList;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.data.field.RecordBeanField;

public class MultipleKeywordPositionsList extends RecordList<MultipleKeywordPositionsList, MultipleKeywordPosition>
{
  private static final RecordBeanField positionsField = new ModifiableField("", MultipleKeywordPositionsList.class, MultipleKeywordPosition.class);

  public MultipleKeywordPositionsList(Record keyword)
  {
    super(keyword, positionsField);
  }

  public MultipleKeywordPositionsList(Database database, Identifier identifier)
  {
    super(database, identifier, positionsField);
  }

  public void addPosition(PositionResult result)
  {
    // The entry is built with this list as its owner before it is appended.
    this.add(new MultipleKeywordPosition(this, result));
  }
}
