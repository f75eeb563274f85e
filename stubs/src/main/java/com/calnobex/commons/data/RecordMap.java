package com.calnobex.commons.data;

import com.calnobex.commons.data.field.RecordBeanField;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Stand-in for the maker's framework: a map inside a record, keys and values typed by two fields.
 * Putting a new key tells the table listeners of a created record, removing one of a deleted record
 * (the event's object is the key), replacing a value of a modification.
 */
public abstract class RecordMap<K, V> extends AbstractMap<K, V> implements Record {
	final RecordSupport support;
	private final RecordBeanField keyField;
	private final RecordBeanField valueField;
	private final Map<K, V> map = new LinkedHashMap<>();

	protected RecordMap(Record parent, RecordBeanField keyField, RecordBeanField valueField) {
		support = new RecordSupport(this, parent, null, null);
		this.keyField = keyField;
		this.valueField = valueField;
	}

	protected RecordMap(Database database, Identifier identifier, RecordBeanField keyField, RecordBeanField valueField) {
		support = new RecordSupport(this, null, database, identifier);
		this.keyField = keyField;
		this.valueField = valueField;
	}

	protected RecordMap(Database database, long id, RecordBeanField keyField, RecordBeanField valueField, int checksum) {
		this(database, new Identifier(id), keyField, valueField);
	}

	public RecordBeanField getKeyField() {
		return keyField;
	}

	public RecordBeanField getValueField() {
		return valueField;
	}

	@Override
	public V get(Object key) {
		synchronized (map) {
			return map.get(key);
		}
	}

	@Override
	public boolean containsKey(Object key) {
		synchronized (map) {
			return map.containsKey(key);
		}
	}

	@Override
	public int size() {
		synchronized (map) {
			return map.size();
		}
	}

	@Override
	public V put(K key, V value) {
		V old;
		boolean existed;
		synchronized (map) {
			existed = map.containsKey(key);
			old = map.put(key, value);
		}
		RecordSupport.adopt(this, value);
		if (!existed) {
			support.fireCreated(new RecordCreatedEvent<>(this, key));
		} else if (!Objects.equals(old, value)) {
			support.fire(new RecordModifiedEvent<>(this, valueField, old, value, null));
		}
		return old;
	}

	@Override
	public V remove(Object key) {
		V old;
		boolean existed;
		synchronized (map) {
			existed = map.containsKey(key);
			old = map.remove(key);
		}
		if (existed) {
			support.fireDeleted(new RecordDeletedEvent<>(this, key));
		}
		return old;
	}

	@Override
	public void clear() {
		for (K key : new ArrayList<>(keySet())) {
			remove(key);
		}
	}

	/** A snapshot of the entries; changes go through {@link #put} and {@link #remove}. */
	@Override
	public Set<Entry<K, V>> entrySet() {
		synchronized (map) {
			Set<Entry<K, V>> entries = new LinkedHashSet<>();
			map.forEach((k, v) -> entries.add(new SimpleImmutableEntry<>(k, v)));
			return Collections.unmodifiableSet(entries);
		}
	}

	public void addTableModifiedListener(TableModifiedListener listener) {
		support.tableListeners.add(listener);
	}

	public void removeTableModifiedListener(TableModifiedListener listener) {
		support.tableListeners.remove(listener);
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

	@Override
	public boolean equals(Object o) {
		return this == o;
	}

	@Override
	public int hashCode() {
		return System.identityHashCode(this);
	}
}
