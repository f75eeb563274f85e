/*
 * Holds one search result found for a keyword as record fields: its rank, an optional sub-position
 * and result type, the found URL and the check date. It is loaded from the database by identifier
 * or created inside a MultipleKeywordPositionsList, usually from a PositionResult. compareTo
 * orders results by rank, then by sub-position.
 */
package com.calnobex.ranktracker.data;

import com.calnobex.commons.application.data.fields.URLValueField;
import com.calnobex.commons.application.modules.io.searchengine.data.fields.SearchResultTypeField;
import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.DateValueField;
import com.calnobex.commons.data.field.EnumerateValueField;
import com.calnobex.commons.data.field.IntegerValueField;
import com.calnobex.commons.searchengine.api.data.SearchResultType;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.ranktracker.data.api.IKeywordPosition;

import java.util.Date;

public class MultipleKeywordPosition extends RecordBean implements IKeywordPosition, Comparable<MultipleKeywordPosition>
{
  public static final IntegerValueField<MultipleKeywordPosition> PROPERTY_POSITION = new IntegerValueField("", MultipleKeywordPosition.class);
  public static final URLValueField<MultipleKeywordPosition> PROPERTY_URL = new URLValueField("", MultipleKeywordPosition.class);
  private static final IntegerValueField<MultipleKeywordPosition> subPositionField = new IntegerValueField("", MultipleKeywordPosition.class);
  private static final EnumerateValueField<MultipleKeywordPosition, SearchResultType> searchResultTypeField = new SearchResultTypeField<>(MultipleKeywordPosition.class);
  public static final DateValueField<MultipleKeywordPosition> PROPERTY_CHECK_DATE = new DateValueField("", MultipleKeywordPosition.class);

  public MultipleKeywordPosition(Database database, Identifier identifier)
  {
    super(database, identifier);
  }

  /**
   * Copies rank, sub-position, date, URL and result type from the result through the main
   * constructor.
   */
  public MultipleKeywordPosition(MultipleKeywordPositionsList list, PositionResult result)
  {
    this(list, result.getPosition(), result.getSubPosition(), result.getCheckDate(), result.getFoundURL(), result.getSearchResultType());
  }

  /**
   * Sub-position and result type are stored only when a result type is given; otherwise both stay
   * unset, even for a nonzero subPosition.
   */
  public MultipleKeywordPosition(MultipleKeywordPositionsList list, int position, int subPosition, Date date, UnicodeURL url, SearchResultType searchResultType)
  {
    super(list);
    setPosition(position);
    setUrl(url);
    setCheckDate(date);

    if(searchResultType != null)
    {
      setSubPosition(subPosition);
      setSearchResultType(searchResultType);
    }
  }

  @Override
  public int getPosition()
  {
    return get(PROPERTY_POSITION);
  }

  public void setPosition(int position)
  {
    set(PROPERTY_POSITION, position);
  }

  @Override
  public int getSubPosition()
  {
    return get(subPositionField);
  }

  /**
   * Zero is stored as null, so a zero sub-position is kept as no value rather than as 0.
   */
  public void setSubPosition(int subPosition)
  {
    set(subPositionField, subPosition == 0 ? null : subPosition);
  }

  @Override
  public UnicodeURL getUrl()
  {
    return get(PROPERTY_URL);
  }

  public void setCheckDate(Date date)
  {
    set(PROPERTY_CHECK_DATE, date);
  }

  @Override
  public Date getCheckDate()
  {
    return get(PROPERTY_CHECK_DATE);
  }

  public void setUrl(UnicodeURL url)
  {
    set(PROPERTY_URL, url);
  }

  @Override
  public SearchResultType getSearchResultType()
  {
    return get(searchResultTypeField);
  }

  public void setSearchResultType(SearchResultType searchResultType)
  {
    set(searchResultTypeField, searchResultType);
  }

  /**
   * Ties on rank fall back to sub-position. Example: rank 3 sub 1 sorts before rank 3 sub 2, and
   * both sort before rank 4.
   */
  @Override
  public int compareTo(MultipleKeywordPosition pos)
  {
    int result;
    int thisPos = this.getPosition();
    int otherPos = pos.getPosition();
    result = thisPos < otherPos ? -1 : thisPos == otherPos ? 0 : 1;
    if (result == 0)
    {
      int thisSubPos = this.getSubPosition();
      int posSubPos = pos.getSubPosition();
      result = thisSubPos < posSubPos ? -1 : thisSubPos == posSubPos ? 0 : 1;
    }
    return result;
  }
}
