package com.calnobex.commons.data;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for the maker's framework: the parent link, identity and modified flag every record shares. */
final class RecordSupport {
	final Record owner;
	Record parent;
	final Database database;
	final Identifier identifier;
	volatile boolean modified;
	final List<RecordModifiedListener> modifiedListeners = new CopyOnWriteArrayList<>();
	final List<TableModifiedListener> tableListeners = new CopyOnWriteArrayList<>();

	RecordSupport(Record owner, Record parent, Database database, Identifier identifier) {
		this.owner = owner;
		this.parent = parent;
		this.database = database != null ? database : parent != null ? parent.getDatabase() : Database.MEMORY;
		this.identifier = identifier != null ? identifier : this.database.createIdentifier();
	}

	void changed() {
		modified = true;
		if (parent != null) {
			parent.childModified(owner);
		}
	}

	void fire(RecordModifiedEvent<?, ?> event) {
		for (RecordModifiedListener listener : modifiedListeners) {
			listener.recordModified(event);
		}
		for (TableModifiedListener listener : tableListeners) {
			listener.recordModified(event);
		}
		changed();
	}

	void fireCreated(RecordCreatedEvent<?, ?> event) {
		for (TableModifiedListener listener : tableListeners) {
			listener.recordCreated(event);
			listener.tableModified(event);
		}
		changed();
	}

	void fireDeleted(RecordDeletedEvent<?, ?> event) {
		for (TableModifiedListener listener : tableListeners) {
			listener.recordDeleted(event);
			listener.tableModified(event);
		}
		changed();
	}

	void fireTableModified(TableModifiedEvent event) {
		for (TableModifiedListener listener : tableListeners) {
			listener.tableModified(event);
		}
		changed();
	}

	void fireExchanged(RecordsExchangedEvent<?, ?> event) {
		for (TableModifiedListener listener : tableListeners) {
			listener.recordsExchanged(event);
			listener.tableModified(event);
		}
		changed();
	}

	static void adopt(Record parent, Object value) {
		if (value instanceof RecordBean) {
			((RecordBean) value).support.parent = parent;
		} else if (value instanceof RecordList) {
			((RecordList<?, ?>) value).support.parent = parent;
		} else if (value instanceof RecordMap) {
			((RecordMap<?, ?>) value).support.parent = parent;
		}
	}
}
