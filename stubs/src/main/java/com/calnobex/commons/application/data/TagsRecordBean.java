package com.calnobex.commons.application.data;

import java.util.List;

/** Stand-in for the maker's framework: a record that carries tags. */
public interface TagsRecordBean {
	List<String> getTags();

	void setTags(List<String> tags);
}
