/*
 * Maps keyword research types to table workspaces as a record map, with key and value fields
 * naming their stored classes. It is either loaded from the database by id and checksum or created
 * under a parent record.
 */
package com.calnobex.ranktracker.data;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordMap;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.data.field.RecordBeanField;
import com.calnobex.commons.data.table.model.Workspace;

import java.util.Map;

/** The keyword research workspaces of older projects, one per research type (migrated to one per suggester). */
public class KeywordResearchWorkspacesMap extends RecordMap<KeywordResearchType, Workspace> {
	private static final RecordBeanField KEY_FIELD = new ModifiableField(null, KeywordResearchWorkspacesMap.class, KeywordResearchType.class);
	private static final RecordBeanField VALUE_FIELD = new ModifiableField(null, KeywordResearchWorkspacesMap.class, Workspace.class);

	public KeywordResearchWorkspacesMap(Database db, long id, int checksum) {
		super(db, id, KEY_FIELD, VALUE_FIELD, checksum);
	}

	public KeywordResearchWorkspacesMap(Record record) {
		super(record, KEY_FIELD, VALUE_FIELD);
	}

	public Map<KeywordResearchType, Workspace> getMap() {
		// Returns the record map itself, so changes made through this view change the record.
		return this;
	}
}
