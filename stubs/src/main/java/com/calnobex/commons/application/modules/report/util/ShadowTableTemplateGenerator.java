package com.calnobex.commons.application.modules.report.util;

import com.calnobex.commons.application.modules.dynatags.TagException;
import com.calnobex.commons.application.modules.dynatags.advanced.EchoTag;
import com.calnobex.commons.application.modules.report.data.ReportTemplateGeneratorSettings;
import com.calnobex.commons.util.TabbedStringBuffer;

/**
 * Stand-in for the maker's framework: a report template generator whose tables sit in a shadowed
 * frame, with header and footer bars in the scheme's blue.
 */
public abstract class ShadowTableTemplateGenerator extends ReportTemplateGenerator {
	protected ShadowTableTemplateGenerator(ReportTemplateGeneratorSettings settings, String footerText, boolean newStyle) {
		super(settings, footerText);
	}

	protected void shadowTableHeader(TabbedStringBuffer buffer) {
		shadowTableHeader(buffer, 100);
	}

	protected void shadowTableHeader(TabbedStringBuffer buffer, int width) {
		buffer.indent("<table class=\"shadow\" width=\"" + width + (width == 100 ? "%" : "") + "\"><tr><td>");
		buffer.increaseIndent();
	}

	protected void shadowTableFooter(TabbedStringBuffer buffer) {
		buffer.decreaseIndent();
		buffer.indent("</td></tr></table>");
	}

	protected void blueTableHeader(TabbedStringBuffer buffer, String title, String attributes) {
		buffer.indent("<div class=\"blueHeader\"" + attributes + ">" + title + "</div>");
	}

	protected void blueHelpTableHeader(TabbedStringBuffer buffer, String hint, String attributes) {
		buffer.indent("<div class=\"blueHelpHeader\"" + attributes + ">" + hint + "</div>");
	}

	/** A header bar with a link back up to the given page anchor. */
	protected void blueUpTableHeader(TabbedStringBuffer buffer, String title, int anchor) {
		buffer.indent("<div class=\"blueHeader\">" + title + " <a href=\"" + internalURL(anchor) + "\">&uarr;</a></div>");
	}

	protected void blueTableFooter(TabbedStringBuffer buffer) {
		blueTableFooter(buffer, "", "");
	}

	protected void blueTableFooter(TabbedStringBuffer buffer, String attributes, String text) {
		buffer.indent("<div class=\"blueFooter\"" + attributes + ">" + text + "</div>");
	}

	protected void blueTableFooter(TabbedStringBuffer buffer, String attributes, String text, int height) {
		blueTableFooter(buffer, attributes + " style=\"height:" + height + "px\"", text);
	}

	/** The formatted value of an expression, for a table cell. */
	protected String formatCellValue(String expression) throws TagException {
		return new EchoTag(expression, true).getRepresentation();
	}
}
