/*
 * Tagged keyword that adds an entrance date, a KEI value and a display color to the query and
 * group from IGroupedKeyword.
 */
package com.calnobex.ranktracker.data;

import com.calnobex.commons.application.data.TagsRecordBean;
import com.calnobex.commons.application.modules.io.searchengine.data.KEI;

import java.awt.Color;
import java.util.Date;

public interface IKeyword extends IGroupedKeyword, TagsRecordBean{
	
	@Override
	String getQuery();
	Date getEntranceDate();

	KEI getKEI();
	Color getKeywordColor();

}
