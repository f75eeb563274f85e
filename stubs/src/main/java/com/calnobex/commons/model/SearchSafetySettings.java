package com.calnobex.commons.model;

import java.io.Serializable;

/** Stand-in for the maker's framework: whether searches are throttled to stay safe from engine blocks (safe query mode). */
public class SearchSafetySettings implements Serializable {
	private boolean useSafeQueryMode;

	public boolean isUseSafeQueryMode() {
		return useSafeQueryMode;
	}
}
