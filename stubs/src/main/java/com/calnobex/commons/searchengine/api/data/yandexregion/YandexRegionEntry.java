package com.calnobex.commons.searchengine.api.data.yandexregion;

/** Stand-in for the maker's framework: a Yandex search region (id and name). */
public class YandexRegionEntry {
	private final int id;
	private final String region;

	public YandexRegionEntry(int id, String region) {
		this.id = id;
		this.region = region;
	}

	public int getId() {
		return id;
	}

	public String getRegion() {
		return region;
	}
}
