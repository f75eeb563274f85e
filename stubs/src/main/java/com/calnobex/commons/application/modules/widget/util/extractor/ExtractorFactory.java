package com.calnobex.commons.application.modules.widget.util.extractor;

/** Stand-in for the maker's framework: the extractor of each column of a table widget. */
public interface ExtractorFactory<R, C> {
	Extractor<R> getExtractor(C column);
}
