package com.calnobex.commons.data;

import com.calnobex.commons.data.field.RecordBeanField;

import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Stand-in for the maker's framework: a record with fields. Values are kept per field object,
 * so fields with hidden (empty) names stay apart; an unset field reads as its default.
 */
public abstract class RecordBean implements Record {
	final RecordSupport support;
	private final Map<RecordBeanField<?, ?>, Object> values = new IdentityHashMap<>();

	protected RecordBean() {
		this((Record) null);
	}

	/** A new record inside the given parent (a bean, list or map). */
	protected RecordBean(Record parent) {
		support = new RecordSupport(this, parent, null, null);
	}

	/** A record loaded from the database. */
	protected RecordBean(Database database, Identifier identifier) {
		support = new RecordSupport(this, null, database, identifier);
	}

	/** A record loaded from the database (older form). */
	protected RecordBean(Database database, long objectID, int objectConstructorCode) {
		this(database, new Identifier(objectID));
	}

	@SuppressWarnings("unchecked")
	public <V> V get(RecordBeanField<?, V> field) {
		synchronized (values) {
			Object value = values.get(field);
			return value != null ? (V) value : field.getDefaultValue();
		}
	}

	public <V> void set(RecordBeanField<?, V> field, V value) {
		set(field, value, true);
	}

	/** Sets a value; with {@code notify} false the change tells no listener. */
	public <V> void set(RecordBeanField<?, V> field, V value, boolean notify) {
		Object old;
		synchronized (values) {
			old = value == null ? values.remove(field) : values.put(field, value);
		}
		RecordSupport.adopt(this, value);
		// A change is one in the value the field reads, so an unset field equals its default.
		if (!Objects.equals(old != null ? old : field.getDefaultValue(), value != null ? value : field.getDefaultValue())) {
			if (notify) {
				support.fire(new RecordModifiedEvent<>(this, field, old, value, null));
			} else {
				support.changed();
			}
		}
	}

	/** Whether a value (other than the default) is stored for the field. */
	public boolean isSet(RecordBeanField<?, ?> field) {
		synchronized (values) {
			return values.containsKey(field);
		}
	}

	/** The values stored, by field. */
	public Map<RecordBeanField<?, ?>, Object> getValues() {
		synchronized (values) {
			return new IdentityHashMap<>(values);
		}
	}

	/** Called after the record was read back from a file. */
	public void recordLoaded() throws java.io.IOException {
	}

	public void addRecordModifiedListener(RecordModifiedListener listener) {
		support.modifiedListeners.add(listener);
	}

	public void removeRecordModifiedListener(RecordModifiedListener listener) {
		support.modifiedListeners.remove(listener);
	}

	public Identifier getIdentifier() {
		return support.identifier;
	}

	@Override
	public Record getParentRecord() {
		return support.parent;
	}

	@Override
	public Database getDatabase() {
		return support.database;
	}

	@Override
	public void childModified(Record child) {
		RecordModifiedEvent<?, ?> event = new RecordModifiedEvent<>(this, null, child, child, null);
		support.modifiedListeners.forEach(listener -> listener.recordModified(event));
		support.changed();
	}

	@Override
	public boolean isModified() {
		return support.modified;
	}

	@Override
	public void setModified(boolean modified) {
		support.modified = modified;
	}
}
