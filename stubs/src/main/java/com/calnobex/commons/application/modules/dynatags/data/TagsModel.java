package com.calnobex.commons.application.modules.dynatags.data;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/** Stand-in for the maker's framework: the names of the tags a template may use. */
public class TagsModel {
	private final Set<String> tags = new LinkedHashSet<>();

	protected void addTags(String... names) {
		Collections.addAll(tags, names);
	}

	public Set<String> getTags() {
		return Collections.unmodifiableSet(tags);
	}
}
