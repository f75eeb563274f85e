/*
 * Read-only view of a competitor: its URL, short name and keyword color.
 */
package com.calnobex.ranktracker.data;

import com.calnobex.commons.util.UnicodeURL;

import java.awt.Color;

public interface ICompetitor {
	
	public UnicodeURL getURL();
	public String getShortName();
	public Color getKeywordColor(); 

}
