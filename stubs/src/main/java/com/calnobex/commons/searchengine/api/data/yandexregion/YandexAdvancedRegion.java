package com.calnobex.commons.searchengine.api.data.yandexregion;

import java.util.List;

/** Stand-in for the maker's framework: the Yandex regions a query can be limited to (a few main ones). */
public class YandexAdvancedRegion extends YandexRegionEntry {
	public static final YandexAdvancedRegion NO_REGION = new YandexAdvancedRegion(0, "");
	private static final List<YandexRegionEntry> REGIONS = List.of(new YandexAdvancedRegion(225, "Russia"), new YandexAdvancedRegion(213, "Moscow"),
			new YandexAdvancedRegion(2, "Saint Petersburg"), new YandexAdvancedRegion(187, "Ukraine"), new YandexAdvancedRegion(149, "Belarus"),
			new YandexAdvancedRegion(159, "Kazakhstan"), new YandexAdvancedRegion(983, "Turkey"));

	private YandexAdvancedRegion(int id, String region) {
		super(id, region);
	}

	public static List<YandexRegionEntry> getRegions() {
		return REGIONS;
	}

	public static YandexAdvancedRegion getNotNullYandexAdvancedRegion(int id) {
		return (YandexAdvancedRegion) REGIONS.stream().filter(r -> r.getId() == id).findFirst().orElse(NO_REGION);
	}

	public static String getRegionString(int id) {
		return getNotNullYandexAdvancedRegion(id).getRegion();
	}
}
