package com.calnobex.commons.application.modules.widget.settings;

import com.calnobex.commons.application.modules.widget.core.WidgetType;
import com.calnobex.factors.impl.SearchEngineFactorsListImpl;

/** Stand-in for the maker's framework: settings of the backlink factors widget (domain and page rank of the backlink index). */
public class BacklinkFactorsWidgetSettings extends FactorListWidgetSettings {
	public BacklinkFactorsWidgetSettings() {
		super(WidgetType.COMPETITORS_BACKLINK_FACTORS, SearchEngineFactorsListImpl.BLEX_DOMAIN_RANK, SearchEngineFactorsListImpl.BLEX_PAGE_RANK);
	}

	/** Which of the backlink figures are shown (all). */
	public boolean isShowBacklinks() {
		return true;
	}

	public boolean isShowBacklinkDomains() {
		return true;
	}

	public boolean isShowIPs() {
		return true;
	}

	public boolean isShowCBlocks() {
		return true;
	}
}
