/*
 * Adds an id to the data-package competitor, plus flags for where it is used and its popularity
 * data.
 */
package com.calnobex.ranktracker.data.api;

import com.calnobex.commons.application.modules.io.searchengine.data.api.IPopularityMap;

public interface ICompetitor extends com.calnobex.ranktracker.data.ICompetitor {

	long getId();

	boolean isEnable();

	boolean isVisible();

	boolean isIncludeInReport();

	boolean isIncludeInDomainStrength();

	IPopularityMap getPopularityMap();
}
