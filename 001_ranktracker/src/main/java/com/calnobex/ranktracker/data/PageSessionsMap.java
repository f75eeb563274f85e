package com.calnobex.ranktracker.data;

import com.calnobex.commons.util.UnicodeURL;

import java.util.HashMap;

/** Sessions counted per page of the site (by Google Analytics). */
public class PageSessionsMap extends HashMap<UnicodeURL, Integer> {
	public Integer getSessions(UnicodeURL url) {
		return get(url);
	}
}
