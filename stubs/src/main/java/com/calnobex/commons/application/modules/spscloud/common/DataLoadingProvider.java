package com.calnobex.commons.application.modules.spscloud.common;

import java.util.List;

/** Stand-in for the maker's framework: takes the data a loading panel fetched and hears when loading is over. */
public interface DataLoadingProvider<T> {
	void setLoadedData(List<T> data);

	void loadingFinished();
}
