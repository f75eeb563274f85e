package com.calnobex.commons.application.modules.widget.settings;

import com.calnobex.commons.application.modules.widget.core.WidgetType;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.factors.impl.SearchEngineFactorsListImpl;

/** Stand-in for the maker's framework: settings of the backlink factors widget (which of the site's backlink figures are shown). */
public class BacklinkFactorsWidgetSettings extends FactorListWidgetSettings {
	public static final SearchEngineFactorType<Long> BACKLINK_DOMAINS = new SearchEngineFactorType<>("backlinkDomains", null);
	public static final SearchEngineFactorType<Long> IPS = new SearchEngineFactorType<>("ips", null);
	public static final SearchEngineFactorType<Long> C_BLOCKS = new SearchEngineFactorType<>("cBlocks", null);

	public BacklinkFactorsWidgetSettings() {
		super(WidgetType.COMPETITORS_BACKLINK_FACTORS, SearchEngineFactorsListImpl.BACKLINKS_TOTAL, BACKLINK_DOMAINS, IPS, C_BLOCKS);
	}

	public boolean isShowBacklinks() {
		return getFactors().contains(SearchEngineFactorsListImpl.BACKLINKS_TOTAL);
	}

	public boolean isShowBacklinkDomains() {
		return getFactors().contains(BACKLINK_DOMAINS);
	}

	public boolean isShowIPs() {
		return getFactors().contains(IPS);
	}

	public boolean isShowCBlocks() {
		return getFactors().contains(C_BLOCKS);
	}
}
