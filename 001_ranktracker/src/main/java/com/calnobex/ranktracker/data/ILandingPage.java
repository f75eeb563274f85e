/*
 * Landing page described only by its URL, returned as a UnicodeURL.
 */
package com.calnobex.ranktracker.data;

import com.calnobex.commons.util.UnicodeURL;

public interface ILandingPage {
	
	public UnicodeURL getUrl();

}
