package com.calnobex.ranktracker.data;

import com.calnobex.commons.application.modules.io.searchengine.data.fields.SearchEngineTypeValueField;
import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordMap;
import com.calnobex.commons.data.field.RecordBeanField;
import com.calnobex.commons.data.field.TypeValueField;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.util.DateUtil;
import com.calnobex.ranktracker.data.types.SerpHistoryType;

import java.util.Date;

public class SearchEngineSerpHistoryMap extends RecordMap<SearchEngineType, SerpHistory> {

	private static final TypeValueField KEY_FIELD;
	private static final TypeValueField<?, SerpHistory> VALUE_FIELD;

	static {
		// decodes the packed field names: each segment is preceded by its length
		String[] names = new String[2];
		int k = 0;
		String codeWord = "";
		int l = codeWord.length();
		char magicCharacter = '\u000b';
		int j = -1;

		while (l > 0) {
			j++;

			char[] cypher = codeWord.substring(j, j + magicCharacter).toCharArray();
			int i = 0;
			do {
				int key;
				switch (i % 7) {
					case 0:
						key = 54;
						break;
					case 1:
						key = 93;
						break;
					case 2:
						key = 41;
						break;
					case 3:
						key = 56;
						break;
					case 4:
						key = 20;
						break;
					case 5:
						key = 67;
						break;
					default:
						key = 22;
						break;
				}
				cypher[i] = (char) (cypher[i] ^ key);
				i++;
			} while (i < cypher.length);
			String value = new String(cypher).intern();
			names[k++] = value;
			j += magicCharacter;
			if (j >= l) {
				break;
			}
			magicCharacter = codeWord.charAt(j);
		}

		KEY_FIELD = new SearchEngineTypeValueField(names[1], SearchEngineSerpHistoryMap.class);
		VALUE_FIELD = new TypeValueField(names[0], SearchEngineSerpHistoryMap.class, SerpHistoryType.TYPE) {
		};
	}

	public SearchEngineSerpHistoryMap(Database db, long id, int checksum) {
		super(db, id, KEY_FIELD, (RecordBeanField) VALUE_FIELD, checksum);
	}

	public SearchEngineSerpHistoryMap(Record record) {
		super(record, KEY_FIELD, (RecordBeanField) VALUE_FIELD);
	}

	public void addHistoryRecords(SearchEngineType type, Date day, SerpHistoryDay translatedHistoryDay) {
		SerpHistory serpHistory = get(type);
		if (serpHistory == null) {
			serpHistory = new SerpHistory();
			put(type, serpHistory);
		}
		serpHistory.addHistoryRecords(DateUtil.getUtcStartDay(day), translatedHistoryDay);
	}

	public void removeHistoryRecords(SearchEngineType type, Date startDate, Date endDate) {
		SerpHistory serpHistory = get(type);
		if (serpHistory != null) {
			serpHistory.removeHistoryRecordsBetween(DateUtil.getUtcStartDay(startDate), DateUtil.getUtcStartDay(endDate));
		}
	}

	public void removeHistoryRecords(SearchEngineType type, Date dataAndTime) {
		SerpHistory serpHistory = get(type);
		if (serpHistory != null) {
			serpHistory.removeHistoryRecords(DateUtil.getUtcStartDay(dataAndTime));
		}
	}

}
