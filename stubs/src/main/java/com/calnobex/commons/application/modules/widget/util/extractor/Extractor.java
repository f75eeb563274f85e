package com.calnobex.commons.application.modules.widget.util.extractor;

import java.util.Comparator;

/** Stand-in for the maker's framework: the value a table column shows for a record; records sort by it (other values by their text), empty values last. */
public interface Extractor<R> extends Comparator<R> {
	Object getValue(R record);

	@Override
	@SuppressWarnings({"unchecked", "rawtypes"})
	default int compare(R record1, R record2) {
		Object value1 = getValue(record1), value2 = getValue(record2);
		if (value1 == null || value2 == null)
			return value1 == value2 ? 0 : value1 == null ? 1 : -1;
		return value1 instanceof Comparable ? ((Comparable) value1).compareTo(value2) : String.valueOf(value1).compareTo(String.valueOf(value2));
	}
}
