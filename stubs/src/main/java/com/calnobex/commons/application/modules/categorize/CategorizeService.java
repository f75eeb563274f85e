package com.calnobex.commons.application.modules.categorize;

import java.util.List;
import java.util.Map;

/** Stand-in for the maker's framework: sorts texts into groups, keyed by group title. */
public interface CategorizeService {
	Map<String, List<String>> categorize(List<String> texts) throws Exception;
}
