package com.calnobex.commons.application.modules.widget.core;

import java.util.List;

/** Stand-in for the maker's framework: the settings of a whole widget report; its tags choose the records (none = all). */
public interface IWidgetReportSettings {
	List<String> getTags();
}
