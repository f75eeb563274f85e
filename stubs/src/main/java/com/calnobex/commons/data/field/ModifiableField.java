package com.calnobex.commons.data.field;

/** Stand-in for the maker's framework: a field holding a nested record (bean, list or map) or any object. */
public class ModifiableField<R, V> extends RecordBeanField<R, V> {
	private final Class<V> valueClass;

	public ModifiableField(String key, Class<?> ownerClass, Class<V> valueClass) {
		super(key, ownerClass, null);
		this.valueClass = valueClass;
	}

	@Override
	public Class<V> getValueClass() {
		return valueClass;
	}
}
