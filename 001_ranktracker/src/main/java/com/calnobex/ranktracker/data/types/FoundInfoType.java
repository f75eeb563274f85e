/*
 * Table field type for a collection of found-in entries. It can turn the collection into display
 * text but cannot read it back, so it works one way only.
 */
package com.calnobex.ranktracker.data.types;

import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.ranktracker.data.api.IFoundInfo;

import java.io.IOException;
import java.util.Collection;
import java.util.stream.Collectors;

/** Where a keyword was found (one item per research tool) as a table value. */
public class FoundInfoType extends ElementalType<Collection<? extends IFoundInfo>> {
	public static final FoundInfoType TYPE = new FoundInfoType();

	@Override
	@SuppressWarnings("unchecked")
	public Class<Collection<? extends IFoundInfo>> getFieldClass() {
		// A generic class literal can't be written, so the raw Collection class is cast through
		// Class<?> to satisfy the type checker.
		return (Class<Collection<? extends IFoundInfo>>) (Class<?>) Collection.class;
	}

	@Override
	public String serialize(Collection<? extends IFoundInfo> value) {
		// Joins each item's String.valueOf with ", ". An empty collection gives an empty string,
		// not null.
		return value == null ? null : value.stream().map(String::valueOf).collect(Collectors.joining(", "));
	}

	@Override
	public Collection<? extends IFoundInfo> deserialize(String value) throws IOException {
		// Always fails, so a stored value of this type cannot be restored from text.
		throw new IOException("found-in info is not read from text");
	}

	@Override
	public String toString(Collection<? extends IFoundInfo> value) {
		// Unlike serialize, null shows as an empty string.
		return value == null ? "" : serialize(value);
	}
}
