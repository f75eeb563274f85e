/*
 * Maps search-engine factor types to Long values as a persistent record map. A static block
 * unpacks the key and value field names from one string of length-prefixed segments. Each segment
 * is XOR-ed with a seven-value repeating key, and both constructors hand the two fields to
 * RecordMap.
 */
package com.calnobex.ranktracker.data;

import com.calnobex.commons.application.modules.io.searchengine.data.fields.SearchEngineFactorTypeValueField;
import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordMap;
import com.calnobex.commons.data.field.LongValueField;
import com.calnobex.commons.data.field.RecordBeanField;
import com.calnobex.factors.SearchEngineFactorType;

public class SocialSignalRecordMap extends RecordMap<SearchEngineFactorType, Long> {

	/**
	 * Public, so other code can refer to the same key and value fields.
	 */
	public static final SearchEngineFactorTypeValueField KEY_FIELD;
	public static final LongValueField VALUE_FIELD;

	static {
		// decodes the packed field names: each segment is preceded by its length
		String[] names = new String[2];
		int h = 0;
		String value = "";
		int length = value.length();
		// Length of the first segment; each later segment length is read from the character just
		// after the previous segment.
		char x = '\r';
		int i = -1;

		while (length > 0) {
			// Example: with a first length of 13, the first segment covers indices 0 to 12, the
			// character at 13 gives the next length, and the next segment starts at 14.
			i += 1;
			char[] token = value.substring(i, i + x).toCharArray();
			int j = 0;
			do {
				int key;
				switch (j % 7) {
					case 0:
						key = 29;
						break;
					case 1:
						key = 114;
						break;
					case 2:
						key = 105;
						break;
					case 3:
						key = 117;
						break;
					case 4:
						key = 40;
						break;
					case 5:
						key = 63;
						break;
					default:
						key = 9;
						break;
				}
				token[j] = (char) (token[j] ^ key);
				j++;
			} while (j < token.length);
			String name = new String(token);
			name = name.intern();
			names[h++] = name;
			i += x;
			// The loop condition never changes inside the loop, so the only exit is this break
			// once the index passes the end of the string.
			if (i < length) {
				x = value.charAt(i);
			} else {
				break;
			}
		}

		// The first segment names the key field and the second names the value field.
		KEY_FIELD = new SearchEngineFactorTypeValueField(names[0],
				SocialSignalRecordMap.class);
		VALUE_FIELD = new LongValueField(names[1], SocialSignalRecordMap.class);
	}

	public SocialSignalRecordMap(Record record) {
		super(record, (RecordBeanField) KEY_FIELD, VALUE_FIELD);
	}

	public SocialSignalRecordMap(Database db, long id, int checksum) {
		super(db, id, (RecordBeanField) KEY_FIELD, VALUE_FIELD, checksum);
	}
}
