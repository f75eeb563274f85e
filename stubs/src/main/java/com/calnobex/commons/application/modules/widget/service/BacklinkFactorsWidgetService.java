package com.calnobex.commons.application.modules.widget.service;

import com.calnobex.commons.application.modules.widget.util.to.ValuePercent;

/** Stand-in for the maker's framework: the backlink figures of the project's site (null = not checked). */
public interface BacklinkFactorsWidgetService {
	Long getBacklinks();

	/** The dofollow backlinks and their share of all backlinks. */
	ValuePercent getDofollowValuePercent();

	Long getBacklinkDomains();

	Long getIPs();

	Long getCBlocks();
}
