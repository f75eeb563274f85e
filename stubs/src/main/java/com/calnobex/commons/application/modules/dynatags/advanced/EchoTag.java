package com.calnobex.commons.application.modules.dynatags.advanced;

import com.calnobex.commons.application.modules.dynatags.TagException;
import com.calnobex.commons.application.modules.export.data.ExportType;
import com.calnobex.commons.data.field.types.ElementalType;

/**
 * Stand-in for the maker's framework: writes the value of an expression into the template,
 * optionally formatted, cut to a length, or formatted for an export type and value type.
 */
public class EchoTag {
	private final String expression;
	private final String options;

	public EchoTag(String expression) {
		this(expression, "");
	}

	public EchoTag(String expression, boolean format) {
		this(expression, format ? " format" : "");
	}

	public EchoTag(String expression, int maxLength) {
		this(expression, " max=" + maxLength);
	}

	public EchoTag(String expression, boolean format, ExportType exportType, ElementalType<?> type) {
		this(expression, (format ? " format" : "") + " export=" + exportType + " type=" + type.getFieldClass().getSimpleName());
	}

	private EchoTag(String expression, String options) {
		this.expression = expression;
		this.options = options;
	}

	public String getRepresentation() throws TagException {
		return "<#echo " + expression + options + "/>";
	}
}
