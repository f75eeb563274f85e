package com.calnobex.commons.application.modules.widget.service;

import com.calnobex.commons.application.modules.widget.util.to.TagStats;

import java.util.Collection;
import java.util.List;

/** Stand-in for the maker's framework: the data of a tags distribution widget. */
public interface ITagsDistributionWidgetService {
	List<TagStats> getTagsDistribution(boolean useLimit, int limit, Collection<String> includedTags);
}
