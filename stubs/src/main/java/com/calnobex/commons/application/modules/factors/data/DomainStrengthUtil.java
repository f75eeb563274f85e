package com.calnobex.commons.application.modules.factors.data;

import com.calnobex.commons.application.modules.io.searchengine.data.api.IPopularityMap;
import com.calnobex.commons.application.modules.io.searchengine.data.api.ISearchEngineFactor;

/** Stand-in for the maker's framework: a site's strength from 0 to 10 (mean of log10 of its numeric factors, at most 10); -1 when no numeric factor is known. */
public class DomainStrengthUtil {
	public static double getStrength(IPopularityMap map) {
		double sum = 0;
		int count = 0;
		for (ISearchEngineFactor<?> factor : map == null ? java.util.List.<ISearchEngineFactor<?>>of() : map.getFactors()) {
			if (factor.getFactorValue() instanceof Number number && number.doubleValue() >= 0) {
				sum += Math.min(10, Math.log10(number.doubleValue() + 1));
				count++;
			}
		}
		return count == 0 ? -1 : sum / count;
	}

	/** Rank and authority both come from services that can't be reached here, so using one instead of the other changes nothing. */
	public static double getStrength(IPopularityMap map, boolean useAuthorityInsteadOfRank) {
		return getStrength(map);
	}
}
