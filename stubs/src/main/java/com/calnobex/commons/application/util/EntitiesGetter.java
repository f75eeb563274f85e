package com.calnobex.commons.application.util;


import java.util.Collection;
import java.util.List;
import java.util.function.Function;

/** Stand-in for the maker's framework: picks the entities to export, given a way to find entities by tags. */
public interface EntitiesGetter<T> {
	List<T> get(Function<Collection<String>, List<T>> byTags);
}
