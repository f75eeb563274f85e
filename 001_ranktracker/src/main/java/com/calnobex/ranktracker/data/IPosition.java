package com.calnobex.ranktracker.data;

import com.calnobex.commons.io.searchengine.searchengines.data.UniversalSearchType;

public interface IPosition {
	
	int getPosition();
	int getSubPosition();

	UniversalSearchType getUniversalSearchType();

}
