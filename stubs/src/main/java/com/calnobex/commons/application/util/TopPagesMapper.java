package com.calnobex.commons.application.util;

import com.belprime.sps.rankedkeywords.web.api.Scope;
import com.calnobex.commons.model.competitorresearch.TopPage;
import com.calnobex.commons.model.ranking.DeviceType;
import com.calnobex.commons.model.ranking.RankType;
import com.calnobex.commons.model.ranking.ScopeType;
import com.calnobex.commons.util.UnicodeURLUtil;

/** Stand-in for the maker's framework: turns top-pages settings into ranked keywords service arguments and its pages back. */
public class TopPagesMapper {

	public String toSearchEngine(DeviceType deviceType) {
		return deviceType == DeviceType.MOBILE ? "google-mobile" : "google";
	}

	public Scope toScope(ScopeType scopeType) {
		return scopeType == ScopeType.URL ? Scope.URL : scopeType == ScopeType.PREFIX ? Scope.PREFIX : Scope.DOMAIN_WITH_SUBS;
	}

	public int toRank(RankType rankType) {
		return rankType == RankType.TOP_20 ? 20 : 100;
	}

	public TopPage fromApi(com.belprime.sps.rankedkeywords.web.api.toppages.TopPage page) {
		return new TopPage(UnicodeURLUtil.getURLOrNull(page.url()), page.traffic(), page.keywords());
	}
}
