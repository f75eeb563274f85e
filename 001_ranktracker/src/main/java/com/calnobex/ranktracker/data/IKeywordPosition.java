/*
 * Search position that also reports the ranking URL and check date.
 */
package com.calnobex.ranktracker.data;

import com.calnobex.commons.util.UnicodeURL;

import java.util.Date;

public interface IKeywordPosition extends IPosition{

	UnicodeURL getUrl();
	Date getCheckDate();
}
