package com.calnobex.commons.application.modules.widget.util;

import com.calnobex.commons.application.data.TagsRecordBean;
import com.calnobex.commons.application.modules.widget.util.to.TagStats;
import com.calnobex.commons.util.Util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for the maker's framework: tag counts of records, most used first. */
public class TagsDistributionServiceUtil {
	public static List<TagStats> getTagsGetterTagStatus(List<? extends TagsRecordBean> records, boolean useLimit, int limit, Collection<String> includedTags) {
		Map<String, Integer> counts = new LinkedHashMap<>();
		for (TagsRecordBean record : records) {
			for (String tag : record.getTags()) {
				if (includedTags == null || includedTags.isEmpty() || includedTags.contains(tag)) {
					counts.merge(tag, 1, Integer::sum);
				}
			}
		}
		List<TagStats> stats = new ArrayList<>();
		counts.forEach((tag, count) -> stats.add(new TagStats(tag, count)));
		stats.sort((a, b) -> b.count() - a.count());
		return useLimit ? Util.subList(stats, limit) : stats;
	}
}
