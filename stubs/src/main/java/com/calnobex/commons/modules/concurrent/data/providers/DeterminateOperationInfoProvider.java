package com.calnobex.commons.modules.concurrent.data.providers;

import com.calnobex.commons.modules.concurrent.data.DeterminateOperationInfo;

/** Stand-in for the maker's framework: gives the counts of a finished operation. */
public interface DeterminateOperationInfoProvider {
	DeterminateOperationInfo getDeterminateOperationInfo();
}
