/*
 * Stores a list of Integer values as a record list with a single integer field. The name of that
 * field is built in a static block from a character array.
 */
package com.calnobex.ranktracker.data;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordList;
import com.calnobex.commons.data.field.IntegerValueField;
import com.calnobex.commons.data.field.RecordBeanField;

public class SessionsList extends RecordList<SessionsList, Integer> {

	private static final RecordBeanField FIELD;

	public SessionsList(Database db, long id, int checksum) {
		super(db, id, FIELD, checksum);
	}

	public SessionsList(Record record) {
		super(record, FIELD);
	}

	static {
		// decodes the obfuscated field name
		char[] token = "".toCharArray();
		int k = 0;
		// The guard is needed because the do-while would otherwise read the first element of an
		// empty array.
		if (token.length > 0) do {
			int key;
			switch (k % 7) {
				case 0:
					key = 31;
					break;
				case 1:
					key = 33;
					break;
				case 2:
					key = 56;
					break;
				case 3:
					key = 68;
					break;
				case 4:
					key = 98;
					break;
				case 5:
					key = 25;
					break;
				default:
					key = 107;
					break;
			}
			// XORs each character with one of seven fixed values, chosen by its position modulo 7.
			token[k] = (char) (token[k] ^ key);
			k++;
		} while (k < token.length);
		String content = new String(token).intern();
		FIELD = new IntegerValueField(content, SessionsList.class);
	}
}
