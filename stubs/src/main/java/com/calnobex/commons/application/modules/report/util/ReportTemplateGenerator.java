package com.calnobex.commons.application.modules.report.util;

import com.calnobex.commons.application.modules.dynatags.TagException;
import com.calnobex.commons.application.modules.report.data.ReportTemplateGeneratorSettings;
import com.calnobex.commons.application.modules.report.data.ReportTemplateGeneratorSettings.PageDescriptionRO;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.util.TabbedStringBuffer;

/**
 * Stand-in for the maker's framework: builds the text of a report template. It writes the custom
 * variables, the styles and the header, then each selected page in order, then the footer; each
 * part is left to the subclass.
 */
public abstract class ReportTemplateGenerator {
	protected final ReportColorScheme reportColorScheme;
	private final ReportTemplateGeneratorSettings settings;
	private final String footerText;

	protected ReportTemplateGenerator(ReportTemplateGeneratorSettings settings, String footerText) {
		this.settings = settings;
		this.footerText = footerText;
		reportColorScheme = settings.getReportColorScheme();
	}

	public String getTemplate() throws TagException {
		TabbedStringBuffer buffer = new TabbedStringBuffer();
		defineCustomVariables(buffer);
		defineStyles(buffer);
		getHeaderText(buffer);
		PageDescriptionRO[] pages = settings.getPages();
		for (int i = 0; i < pages.length; i++) {
			if (pages[i].isSelected()) {
				includePage(buffer, new PageSettings(pages[i], i));
			}
		}
		getFooterText(buffer, footerText);
		return buffer.toString();
	}

	protected void defineCustomVariables(TabbedStringBuffer buffer) throws TagException {
	}

	protected void defineStyles(TabbedStringBuffer buffer) throws TagException {
	}

	protected void getHeaderText(TabbedStringBuffer buffer) throws TagException {
	}

	protected void getFooterText(TabbedStringBuffer buffer, String text) throws TagException {
	}

	protected void includePage(TabbedStringBuffer buffer, PageSettings page) throws TagException {
	}

	protected void insertHeading(TabbedStringBuffer buffer, StringKey heading) {
		insertHeading(buffer, heading.getString());
	}

	protected void insertHeading(TabbedStringBuffer buffer, String heading) {
		buffer.indent("<h2>" + heading + "</h2>");
	}

	/** The link to a page anchor, with an optional suffix that tells items of the page apart. */
	protected String internalURL(int anchor, String suffix) {
		return "#" + internalLabel(anchor, suffix);
	}

	protected String internalURL(int anchor) {
		return internalURL(anchor, "");
	}

	/** The name of a page anchor as a link target. */
	protected String internalLabel(int anchor, String suffix) {
		return "page" + anchor + suffix;
	}

	/** A selected page and its position among all pages of the settings. */
	public static class PageSettings {
		private final PageDescriptionRO pageDescription;
		private final int pageRealIndex;

		public PageSettings(PageDescriptionRO pageDescription, int pageRealIndex) {
			this.pageDescription = pageDescription;
			this.pageRealIndex = pageRealIndex;
		}

		public PageDescriptionRO getPageDescription() {
			return pageDescription;
		}

		public int getPageRealIndex() {
			return pageRealIndex;
		}
	}
}
