/*
 * Maps a keyword string to its KeywordGroupBean.
 */
package com.calnobex.ranktracker.data.keyrepresentation;

import com.calnobex.ranktracker.data.KeywordGroupBean;

public interface KeywordGroupBeanStorage {
	KeywordGroupBean getKeywordGroup(String keyword);
}
