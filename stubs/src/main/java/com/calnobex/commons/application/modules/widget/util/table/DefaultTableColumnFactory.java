package com.calnobex.commons.application.modules.widget.util.table;

import com.calnobex.commons.application.modules.widget.core.DataFormatter;
import com.calnobex.commons.application.modules.widget.settings.WidgetColumn;
import com.calnobex.commons.application.modules.widget.util.extractor.Extractor;
import com.calnobex.commons.application.modules.widget.util.extractor.ExtractorFactory;

/** Stand-in for the maker's framework: makes the column of a settings' column from its extractor. */
public class DefaultTableColumnFactory<R, C extends WidgetColumn> {
	private final DataFormatter formatter;
	private final ExtractorFactory<R, C> extractorFactory;

	public DefaultTableColumnFactory(DataFormatter formatter, ExtractorFactory<R, C> extractorFactory) {
		this.formatter = formatter;
		this.extractorFactory = extractorFactory;
	}

	public DefaultTableColumn<R> create(C column, HTMLRenderer renderer) {
		Extractor<R> extractor = extractorFactory.getExtractor(column);
		return new DefaultTableColumn<>(formatter, column, extractor, extractor, renderer, null);
	}
}
