/*
 * A read-only view of one site's factor values, taken from the project's domain factor values by
 * the site's text. Each lookup wraps the stored value in a new lambda factor rather than keeping
 * factor objects.
 */
package com.calnobex.ranktracker.data;

import com.calnobex.commons.application.modules.factors.util.DomainAnalyzeResult;
import com.calnobex.commons.application.modules.io.searchengine.data.SearchEngineFactor;
import com.calnobex.commons.application.modules.io.searchengine.data.api.IPopularityHistoryMap;
import com.calnobex.commons.application.modules.io.searchengine.data.api.ISearchEngineFactor;
import com.calnobex.factors.SearchEngineFactorType;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/** The domain factor values the project keeps for one site (its own or a competitor's), by factor id. */
public class DomainFactorsMap implements IPopularityHistoryMap {
	private final Map<String, DomainAnalyzeResult.FactorValue> values;

	public DomainFactorsMap(RankTrackerProject project, Object site) {
		// String.valueOf turns the site into its text, so a null site looks up "null". A missing
		// project or site gives an empty map, so getFactor then returns null and getFactors
		// returns an empty list.
		Map<String, DomainAnalyzeResult.FactorValue> siteValues = project == null ? null : project.getDomainFactorValues().get(String.valueOf(site));
		values = siteValues == null ? Map.of() : siteValues;
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> SearchEngineFactor<T> getFactor(SearchEngineFactorType<?> type) {
		DomainAnalyzeResult.FactorValue value = values.get(type.getType());
		// The factor's id comes from type.getType(). The cast to T is unchecked, so a mismatch
		// only surfaces where the caller uses the value.
		return value == null ? null : () -> (T) value.value();
	}

	@Override
	public Collection<? extends ISearchEngineFactor<?>> getFactors() {
		// The factors follow the order of the map's values.
		return values.values().stream().map(value -> (ISearchEngineFactor<?>) value::value).collect(Collectors.toList());
	}
}
