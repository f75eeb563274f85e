package com.calnobex.commons.application.modules.widget.util.table;

import com.calnobex.commons.application.modules.widget.core.DataFormatter;
import com.calnobex.commons.application.modules.widget.settings.WidgetColumn;
import com.calnobex.commons.application.modules.widget.util.extractor.Extractor;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;

import java.util.Comparator;

/** Stand-in for the maker's framework: a table column of a settings' column, its values from an extractor. */
public class DefaultTableColumn<R> extends HtmlColumn<R, Object> {
	private final Extractor<R> extractor;
	private final Comparator<? super R> comparator;

	public DefaultTableColumn(DataFormatter formatter, WidgetColumn column, Extractor<R> extractor, Comparator<? super R> comparator,
			HTMLRenderer renderer, HTMLRenderer headerRenderer) {
		super(new CommonsStringKey(column.getNameKey()).getString(), column);
		this.extractor = extractor;
		this.comparator = comparator;
		setRenderer(renderer);
		setHeaderRenderer(headerRenderer);
	}

	@Override
	public Object getValue(R record) {
		return extractor.getValue(record);
	}

	@Override
	public int compareRecord(R record1, R record2) {
		return comparator.compare(record1, record2);
	}
}
