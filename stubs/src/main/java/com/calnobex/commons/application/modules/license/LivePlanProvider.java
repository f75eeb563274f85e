package com.calnobex.commons.application.modules.license;

import java.util.Date;

/** Stand-in for the maker's framework: the end date of the live plan, or null when there is none (unregistered). */
public interface LivePlanProvider {
	Date getLivePlanExpirationDate();

	/** True when there is no live plan or it has ended. */
	default boolean isLivePlanExpired() {
		Date date = getLivePlanExpirationDate();
		return date == null || date.before(new Date());
	}
}
