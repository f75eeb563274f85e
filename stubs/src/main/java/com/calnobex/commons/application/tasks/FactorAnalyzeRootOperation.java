package com.calnobex.commons.application.tasks;

import com.calnobex.commons.application.modules.io.cache.FactorsCacheMap;
import com.calnobex.commons.application.modules.license.KeyExpiredException;
import com.calnobex.commons.application.modules.license.LivePlanProvider;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.localization.ConstantStringKey;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperation;
import com.calnobex.commons.modules.concurrent.util.operations.SuccesiveCompositeOperation;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.factors.IFactorSettings;
import com.calnobex.factors.SearchEngineFactorType;

import java.util.List;
import java.util.Map;

/** Stand-in for the maker's framework: fetches the given factors of pages, one sub-operation a page, and hands each value to the page's updater. */
public class FactorAnalyzeRootOperation extends SuccesiveCompositeOperation {

	@SuppressWarnings("unchecked")
	public FactorAnalyzeRootOperation(IProxifiedConnectionSettings connectionSettings, LivePlanProvider livePlanProvider, SearchEngineManager searchEngineManager,
			IFactorSettings factorSettings, FactorsCacheMap cacheMap, List<? extends SearchEngineFactorType<?>> factorTypes,
			Map<UnicodeURL, ? extends FactorValueUpdater> updaters) {
		super(new CommonsStringKey("operation.factors.name"));
		updaters.forEach((url, updater) -> addSubOperation(new IndeterminateOperation(new ConstantStringKey(url.toUnicodeString())) {
			@Override
			protected void execute() throws Exception {
				if (livePlanProvider.isLivePlanExpired())
					throw new KeyExpiredException();
				for (SearchEngineFactorType<?> type : factorTypes) {
					checkStopped();
					updater.updateValue(type, cacheMap.get(url, type));
				}
			}
		}));
	}
}
