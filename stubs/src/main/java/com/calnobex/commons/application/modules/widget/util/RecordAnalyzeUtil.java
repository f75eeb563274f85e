package com.calnobex.commons.application.modules.widget.util;

import com.calnobex.commons.application.data.TagsRecordBean;

import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

/** Stand-in for the maker's framework: record helpers of widget reports. */
public class RecordAnalyzeUtil {
	/** The records carrying at least one of the tags; all records when no tag is given. */
	public static <T extends TagsRecordBean> List<T> filterByTags(List<T> records, Collection<String> tags) {
		return tags == null || tags.isEmpty() ? records : records.stream().filter(r -> r.getTags().stream().anyMatch(tags::contains)).collect(Collectors.toList());
	}
}
