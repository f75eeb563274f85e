/*
 * Record for a landing page with a URL and an enable flag, loaded from the database by identifier
 * or created under a keyword record; matching a URL delegates to UnicodeURL.equals with a
 * trailing-slash option.
 */
package com.calnobex.ranktracker.data;

import com.calnobex.commons.application.data.fields.URLValueField;
import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.BooleanValueField;
import com.calnobex.commons.util.UnicodeURL;

public class LandingPage extends RecordBean implements com.calnobex.ranktracker.data.api.ILandingPage
{
  public static final URLValueField<LandingPage> URL_PROPERTY = new URLValueField("", LandingPage.class);
  public static final BooleanValueField<LandingPage> ENABLE_PROPERTY = new BooleanValueField("", LandingPage.class, true);
  
  public LandingPage(Database database, Identifier identifier)
  {
    super(database, identifier);
  }

  public LandingPage(Keyword keyword)
  {
    super(keyword);
  }

  @Override
  public UnicodeURL getUrl()
  {
    return get(URL_PROPERTY);
  }
  
  /**
   * Package-private, so only classes in this package can change the stored URL.
   */
  void setUrl(UnicodeURL url)
  {
    set(URL_PROPERTY, url);
  }

  public boolean isEnable()
  {
    return true;
  }

  /**
   * Calls equals on the argument, so url must not be null, while the stored URL may be.
   */
  public boolean isMatchUrl(UnicodeURL url, boolean matchOnTrailingSlash)
  {
    return url.equals(getUrl(), matchOnTrailingSlash);
  }
}
