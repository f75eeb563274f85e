/*
 * Table field type for a set of KeywordResearchType values, written as their names joined by
 * commas and read back into an EnumSet.
 */
package com.calnobex.ranktracker.data.types;

import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.ranktracker.data.KeywordResearchType;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Set;
import java.util.stream.Collectors;

/** A set of keyword research types, stored as their names separated by commas. */
public class KeywordResearchTypesType extends ElementalType<Set<KeywordResearchType>> {
	public static final KeywordResearchTypesType TYPE = new KeywordResearchTypesType();

	@SuppressWarnings("unchecked")
	@Override
	public Class<Set<KeywordResearchType>> getFieldClass() {
		// A generic class literal can't be written, so the raw Set class is cast through Class<?>
		// to satisfy the type checker.
		return (Class<Set<KeywordResearchType>>) (Class<?>) Set.class;
	}

	@Override
	public String serialize(Set<KeywordResearchType> value) {
		// Names follow the set's iteration order, and an empty set gives an empty string.
		return value == null ? null : value.stream().map(Enum::name).collect(Collectors.joining(","));
	}

	@Override
	public Set<KeywordResearchType> deserialize(String value) {
		// Empty pieces are skipped, so "" gives an empty set and "A,,B" gives A and B. An unknown
		// name throws IllegalArgumentException. The result is an EnumSet whatever kind of set was
		// written.
		return value == null ? null : Arrays.stream(value.split(",")).filter(s -> !s.isEmpty()).map(KeywordResearchType::valueOf)
				.collect(Collectors.toCollection(() -> EnumSet.noneOf(KeywordResearchType.class)));
	}
}
