package com.calnobex.commons.application.modules.factors.util;

import com.calnobex.commons.application.modules.license.LivePlanProvider;
import com.calnobex.commons.application.tasks.FactorValueUpdater;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.localization.IStringKey;
import com.calnobex.commons.modules.concurrent.util.operations.Operation;
import com.calnobex.commons.searchengine.impl.PageIndex;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.factors.IFactorSettings;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.factors.impl.SearchEngineFactorsListImpl;

import java.io.IOException;

import java.util.List;

/**
 * Stand-in for the maker's framework: fetches a site's domain factors. The page info (title) is read from the site's
 * page in the page index (a page not in it is unreachable); the other factors come from the maker's data services
 * (backlink index, ranks) or from sign-in services, so they ask the data-service token holder, which refuses an
 * unregistered licence. A refused factor stays empty and is logged; the update fails only when no factor got a value.
 */
public class UpdateDomainFactorsCompositeOperation extends Operation {
	private final IFactorSettings factorSettings;
	private final List<SearchEngineFactorType<? extends Comparable>> factorTypes;
	private final FactorValueUpdater<Comparable> updater;
	private final UnicodeURL url;

	public UpdateDomainFactorsCompositeOperation(IStringKey name, IProxifiedConnectionSettings connectionSettings, LivePlanProvider livePlanProvider,
			SearchEngineManager searchEngineManager, IFactorSettings factorSettings, FactorValueUpdater<Comparable> updater, UnicodeURL url,
			List<SearchEngineFactorType<? extends Comparable>> factorTypes) {
		super(name);
		this.factorSettings = factorSettings;
		this.factorTypes = factorTypes;
		this.updater = updater;
		this.url = url;
	}

	@Override
	protected void execute() throws Exception {
		Exception failure = null;
		boolean found = false;
		for (SearchEngineFactorType<? extends Comparable> type : factorTypes)
			try {
				if (type == SearchEngineFactorsListImpl.EXTRA_PAGE_INFO_FACTOR_TYPE) {
					PageIndex.Page page = PageIndex.getInstance().getPage(url.toUnicodeString());
					if (page == null)
						throw new IOException("Page can't be reached: " + url);
					updater.updateValue(type, page.title());
					found = true;
				} else
					factorSettings.getTokenHolder().getToken();
			} catch (IOException e) {
				log(type + ": " + e.getMessage());
				failure = e;
			}
		if (failure != null && !found)
			throw failure;
	}
}
