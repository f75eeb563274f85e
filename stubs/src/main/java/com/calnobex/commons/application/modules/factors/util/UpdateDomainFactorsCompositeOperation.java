package com.calnobex.commons.application.modules.factors.util;

import com.calnobex.commons.application.modules.license.LivePlanProvider;
import com.calnobex.commons.application.tasks.FactorValueUpdater;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.localization.IStringKey;
import com.calnobex.commons.modules.concurrent.util.operations.Operation;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.factors.IFactorSettings;
import com.calnobex.factors.SearchEngineFactorType;

import java.util.List;

/**
 * Stand-in for the maker's framework: fetches a site's domain factors. They all come from the maker's data services
 * (backlink index, ranks) or from sign-in services, so the update asks the data-service token holder, which refuses
 * an unregistered licence; no value reaches the updater.
 */
public class UpdateDomainFactorsCompositeOperation extends Operation {
	private final IFactorSettings factorSettings;
	private final List<SearchEngineFactorType<? extends Comparable>> factorTypes;

	public UpdateDomainFactorsCompositeOperation(IStringKey name, IProxifiedConnectionSettings connectionSettings, LivePlanProvider livePlanProvider,
			SearchEngineManager searchEngineManager, IFactorSettings factorSettings, FactorValueUpdater<Comparable> updater, UnicodeURL url,
			List<SearchEngineFactorType<? extends Comparable>> factorTypes) {
		super(name);
		this.factorSettings = factorSettings;
		this.factorTypes = factorTypes;
	}

	@Override
	protected void execute() throws Exception {
		if (!factorTypes.isEmpty())
			factorSettings.getTokenHolder().getToken();
	}
}
