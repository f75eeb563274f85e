/*
 * Maps search engine types to Long traffic values as a persistent record map; TrafficData keeps
 * one as its traffic field. A static block unpacks the key and value field names from
 * length-prefixed segments, each XOR-ed with a repeating seven-value key. Both constructors pass
 * the two fields on to RecordMap.
 */
package com.calnobex.ranktracker.data;

import com.calnobex.commons.application.modules.io.searchengine.data.fields.SearchEngineTypeValueField;
import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordMap;
import com.calnobex.commons.data.field.LongValueField;
import com.calnobex.commons.data.field.TypeValueField;
import com.calnobex.commons.searchengine.api.SearchEngineType;

public class TrafficRecordMap extends RecordMap<SearchEngineType, Long> {

	private static final TypeValueField KEY_FIELD;
	private static final LongValueField VALUE_FIELD;

	static {
		// decodes the packed field names: each segment is preceded by its length
		String[] names = new String[2];
		int k = 0;
		String codeWord = "";
		int l = codeWord.length();
		// Length of the first segment; after that, the character that follows each segment gives
		// the next length.
		char magicCharacter = '\f';
		int j = -1;
		while (l > 0) {
			// Skips the length character. Example: with a first length of 12, segment one covers
			// indices 0 to 11, the character at 12 gives the next length, and segment two starts
			// at 13.
			j++;
			char[] cypher = codeWord.substring(j, j + magicCharacter).toCharArray();
			int i = 0;
			do {
				int key;
				switch (i % 7) {
					case 0:
						key = 22;
						break;
					case 1:
						key = 75;
						break;
					case 2:
						key = 21;
						break;
					case 3:
						key = 11;
						break;
					case 4:
						key = 1;
						break;
					case 5:
						key = 106;
						break;
					default:
						key = 127;
						break;
				}
				// The key value is chosen by the character's position within its segment modulo 7,
				// so it restarts for each segment.
				cypher[i] = (char) (cypher[i] ^ key);
				i++;
			} while (i < cypher.length);
			String value = new String(cypher).intern();
			names[k++] = value;
			j += magicCharacter;
			if (j >= l)
				break;
			magicCharacter = codeWord.charAt(j);
		}

		// The first segment names the key field and the second names the value field.
		KEY_FIELD = new SearchEngineTypeValueField(names[0], TrafficRecordMap.class);
		VALUE_FIELD = new LongValueField(names[1], TrafficRecordMap.class);
	}

	public TrafficRecordMap(Record record) {
		super(record, KEY_FIELD, VALUE_FIELD);
	}

	public TrafficRecordMap(Database db, long id, int checksum) {
		super(db, id, KEY_FIELD, VALUE_FIELD, checksum);
	}
}
