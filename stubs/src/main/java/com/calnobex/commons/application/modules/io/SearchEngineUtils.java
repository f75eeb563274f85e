package com.calnobex.commons.application.modules.io;

import com.calnobex.commons.application.modules.io.searchengine.util.SearchEngineTypeComparator;
import com.calnobex.commons.io.searchengine.searchengines.SearchEngineList;
import com.calnobex.commons.io.utils.TldUtil;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.searchengine.api.data.MajorSearchEngineType;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Stand-in for the maker's framework: picks search engines by a site's country and orders engines for display. */
public final class SearchEngineUtils {
	private SearchEngineUtils() {
	}

	/** The Google of the country the top-level domain belongs to (.com and unknown ones: google.com). */
	public static SearchEngineType getGoogleSearchEngineByTld(String tld) {
		String cc = TldUtil.getCountryFromTld(tld).getCountryID();
		SearchEngineType type = SearchEngineList.getInstance().get("google_" + cc);
		return type != null ? type : SearchEngineList.GOOGLE;
	}

	/** The major engines, with the site's country Google in place of google.com. */
	public static Collection<SearchEngineType> getSearchEnginesByTld(UnicodeURL url) {
		List<SearchEngineType> list = new ArrayList<>();
		for (SearchEngineType t : SearchEngineList.MAJOR)
			list.add(t.getMajorType() == MajorSearchEngineType.GOOGLE ? getGoogleSearchEngineByTld(UnicodeURLUtil.getTld(url)) : t);
		return list;
	}

	public static List<SearchEngineType> sortByPriority(Collection<SearchEngineType> types) {
		List<SearchEngineType> list = new ArrayList<>(types);
		list.sort(new SearchEngineTypeComparator());
		return list;
	}
}
