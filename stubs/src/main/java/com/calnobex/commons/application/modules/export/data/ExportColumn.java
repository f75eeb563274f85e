package com.calnobex.commons.application.modules.export.data;

import com.calnobex.commons.application.modules.dynatags.TagException;
import com.calnobex.commons.application.modules.dynatags.advanced.EchoTag;
import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.commons.util.TabbedStringBuffer;

/** Stand-in for the maker's framework: an exported column, its name, the template expression of its value and the value type. */
public class ExportColumn {
	private final String name;
	private final String value;
	private final ElementalType<?> type;

	public ExportColumn(String name, String value, ElementalType<?> type) {
		this.name = name;
		this.value = value;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	public ElementalType<?> getType() {
		return type;
	}

	/** Writes the value, formatted for the export type. */
	public void appendValue(TabbedStringBuffer buffer, ExportType exportType) throws TagException {
		buffer.append(new EchoTag(value, true, exportType, type).getRepresentation());
	}
}
