/*
 * Holds traffic figures for one record: a per-search-engine traffic map, a per-search-engine map
 * of page traffic, and a stored total. The two maps are child records kept in modifiable fields;
 * the Record constructor creates them fresh, and the setters clear and refill them. The field
 * names come from a static block that unpacks length-prefixed segments, each XOR-ed with a
 * seven-value repeating key.
 */
package com.calnobex.ranktracker.data;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.LongValueField;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.ranktracker.data.util.PageTraffic;

import java.util.Collection;
import java.util.Map;

public class TrafficData extends RecordBean {

	private static final ModifiableField<TrafficData, TrafficRecordMap> TRAFFIC_MAP_FIELD;
	private static final ModifiableField<TrafficData, SearchEnginePageTrafficMap> PAGE_TRAFFIC_MAP_FIELD;
	private static final LongValueField<TrafficData> TOTAL_TRAFFIC_FIELD;

	static {
		// decodes the packed field names: each segment is preceded by its length
		String[] names = new String[3];
		int k = 0;
		String codeWord = "";
		int l = codeWord.length();
		// Length of the first segment; the character right after each segment gives the length of
		// the next one.
		char magicCharacter = '\f';
		int j = -1;
		while (l > 0) {
			j++;
			char[] cypher = codeWord.substring(j, j + magicCharacter).toCharArray();
			int i = 0;
			do {
				int key;
				switch (i % 7) {
					case 0:
						key = 83;
						break;
					case 1:
						key = 102;
						break;
					case 2:
						key = 24;
						break;
					case 3:
						key = 89;
						break;
					case 4:
						key = 92;
						break;
					case 5:
						key = 23;
						break;
					default:
						key = 120;
						break;
				}
				cypher[i] = (char) (cypher[i] ^ key);
				i++;
			} while (i < cypher.length);
			String value = new String(cypher).intern();
			names[k++] = value;
			j += magicCharacter;
			// Stops once the index reaches or passes the end; the while condition itself never
			// turns false inside the loop.
			if (j >= l) {
				break;
			}
			magicCharacter = codeWord.charAt(j);
		}

		// The second segment names the traffic map, the third the page-traffic map and the first
		// the total.
		TRAFFIC_MAP_FIELD = new ModifiableField(names[1], TrafficData.class, TrafficRecordMap.class);

		PAGE_TRAFFIC_MAP_FIELD = new ModifiableField(names[2], TrafficData.class, SearchEnginePageTrafficMap.class);

		TOTAL_TRAFFIC_FIELD = new LongValueField(names[0], TrafficData.class);
	}

	/**
	 * Unlike the Record constructor, this one creates no child maps and leaves the fields to
	 * RecordBean.
	 */
	public TrafficData(Database db, long id, int checksum) {
		super(db, id, checksum);
	}

	public TrafficData(Record record) {
		super(record);
		set(TRAFFIC_MAP_FIELD, new TrafficRecordMap(this));
		set(PAGE_TRAFFIC_MAP_FIELD, new SearchEnginePageTrafficMap(this));
	}

	public void setTraffic(Map<SearchEngineType, Long> trafficMap) {
		TrafficRecordMap trMap = get(TRAFFIC_MAP_FIELD);

		// Clearing first means engines missing from the argument are dropped, not kept from an
		// earlier call.
		trMap.clear();
		trafficMap.forEach(trMap::put);
	}

	public Long getTraffic(SearchEngineType searchEngineType) {
		TrafficRecordMap trMap = get(TRAFFIC_MAP_FIELD);
		return trMap.get(searchEngineType);
	}

	public SearchEnginePageTrafficMap getSearchEnginePageTrafficMap() {
		return get(PAGE_TRAFFIC_MAP_FIELD);
	}
	public void setPageTraffic(Map<SearchEngineType, PageTraffic> pageTrafficMap) {
		SearchEnginePageTrafficMap trMap = get(PAGE_TRAFFIC_MAP_FIELD);

		trMap.clear();
		pageTrafficMap.forEach((se, pageTraffic)->{
			// Engines whose page traffic has no data or is empty get no entry in the outer map.
			PageTrafficRecordMap serpTrafficMap = new PageTrafficRecordMap(trMap);
			if(pageTraffic.isNoData() || pageTraffic.isEmpty()){
				return;
			}
			pageTraffic.getTrafficByPage().forEach(serpTrafficMap::put);
			trMap.put(se, serpTrafficMap);
		});
	}

	public long getTotalTraffic() {
		final Collection<Long> collection = getTrafficMap().values();
		// allMatch is also true on an empty collection. Example: no engines gives -2, engines that
		// all hold -1 give -1, and {A: -1, B: 50} gives the stored total.
		if (collection.stream().allMatch(t -> t == -1)) {
			return collection.isEmpty() ? -2 : -1;
		}
		return get(TOTAL_TRAFFIC_FIELD);
	}

	public void setTotalTraffic(long totalSERPTraffic) {
		set(TOTAL_TRAFFIC_FIELD, totalSERPTraffic);
	}

	public TrafficRecordMap getTrafficMap() {
		return get(TRAFFIC_MAP_FIELD);
	}
}
