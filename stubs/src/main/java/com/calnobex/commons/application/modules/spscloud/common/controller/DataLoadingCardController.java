package com.calnobex.commons.application.modules.spscloud.common.controller;

import com.calnobex.commons.application.modules.spscloud.common.DataLoadingProvider;
import com.calnobex.commons.mvc.controllers.CardController;
import com.calnobex.commons.mvc.controllers.PresentationController;

import java.util.Collections;
import java.util.List;

/** Stand-in for the maker's framework: shows the loading card on each refresh, then the data card once loading is over. */
public abstract class DataLoadingCardController<T> extends CardController implements DataLoadingProvider<T> {
	private final Class<? extends PresentationController> loadingClass;
	private final Class<? extends PresentationController> dataClass;
	private List<T> loadedData = Collections.emptyList();

	protected DataLoadingCardController(Class<? extends PresentationController> loadingClass, Class<? extends PresentationController> dataClass) {
		this.loadingClass = loadingClass;
		this.dataClass = dataClass;
	}

	@Override
	protected void refreshData() {
		showCard(loadingClass).invalidateData();
	}

	public void setLoadedData(List<T> data) {
		loadedData = data;
	}

	public List<T> getLoadedData() {
		return loadedData;
	}

	public void loadingFinished() {
		showCard(dataClass).invalidateData();
	}
}
