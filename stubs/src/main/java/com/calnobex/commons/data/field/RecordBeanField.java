package com.calnobex.commons.data.field;

import com.calnobex.commons.data.RecordBean;

/**
 * Stand-in for the maker's framework: a field whose value a record bean stores.
 * Beans key their values by this object, not by its (possibly empty) name.
 */
public abstract class RecordBeanField<R, V> implements TypifiedField<R, V> {
	private final String key;
	private final Class<?> ownerClass;
	private final V defaultValue;

	protected RecordBeanField(String key, Class<?> ownerClass, V defaultValue) {
		this.key = key;
		this.ownerClass = ownerClass;
		this.defaultValue = defaultValue;
	}

	@Override
	public String getKey() {
		return key;
	}

	public Class<?> getOwnerClass() {
		return ownerClass;
	}

	public V getDefaultValue() {
		return defaultValue;
	}

	/** The class of the values, used when a value is read back. */
	public abstract Class<?> getValueClass();

	@Override
	@SuppressWarnings("unchecked")
	public V getObject(R record) {
		return ((RecordBean) record).get((RecordBeanField<Object, V>) this);
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "(" + key + ")";
	}
}
