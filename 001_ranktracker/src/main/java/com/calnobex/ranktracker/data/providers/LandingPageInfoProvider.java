/*
 * Supplies landing-page selection with the keyword list, a selected keyword list, the site URL,
 * the set of existing landing pages and the current landing page.
 */
package com.calnobex.ranktracker.data.providers;

import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.ranktracker.data.Keyword;

import java.util.List;
import java.util.Set;

public interface LandingPageInfoProvider {
	public List<Keyword> getKeywords();
	public List<Keyword> getSelectedKeywords();
	public UnicodeURL getUrl();
	public Set<String> getExistLandingPage();
	public String getCurrentLandingPage();
}
