package com.calnobex.commons.application.modules.report.data;

import com.calnobex.commons.application.modules.report.util.ReportColorScheme;
import com.calnobex.commons.application.modules.report.util.ReportsCommonsStringKey;
import com.calnobex.commons.localization.stringkey.StringKey;

/**
 * Stand-in for the maker's framework: the pages of a report template, in order, each known by
 * its anchor and either selected or not, the colour scheme the template is drawn in, and the
 * texts of the title, the foreword and the final page.
 */
public class ReportTemplateGeneratorSettings {
	public static final int ANCHOR_PAGE_SUMMARY = 1;
	public static final int ANCHOR_PAGE_FINAL = 2;

	private final PageDescriptionRO[] pages;
	private ReportColorScheme reportColorScheme = ReportColorScheme.MAJOR_REPORT_COLOR_SCHEME;
	private String reportTitleText = "";
	private String forewordText = "";
	private String afterwordText = "";
	private String customPageName = "";

	public ReportTemplateGeneratorSettings(PageDescriptionRO... pages) {
		this.pages = pages;
	}

	public PageDescriptionRO[] getPages() {
		return pages;
	}

	/** The page with the given anchor, or {@code null}. */
	public PageDescriptionRO findPage(int anchor) {
		for (PageDescriptionRO page : pages) {
			if (page.getPageAnchor() == anchor) {
				return page;
			}
		}
		return null;
	}

	/** Whether the page at the given position is selected. */
	public boolean isVisible(int index) {
		return pages[index].isSelected();
	}

	public ReportColorScheme getReportColorScheme() {
		return reportColorScheme;
	}

	public void setReportColorScheme(ReportColorScheme reportColorScheme) {
		this.reportColorScheme = reportColorScheme;
	}

	public String getReportTitleText() {
		return reportTitleText;
	}

	/** Sets the foreword of the summary page to the default text. */
	public void createForewordText() {
		forewordText = new ReportsCommonsStringKey("foreword").getString();
	}

	public String getForewordText() {
		return forewordText;
	}

	public void setForewordText(String forewordText) {
		this.forewordText = forewordText;
	}

	public String getAfterwordText() {
		return afterwordText;
	}

	public void setAfterwordText(String afterwordText) {
		this.afterwordText = afterwordText;
	}

	public String getCustomPageName() {
		return customPageName;
	}

	/** One page of a report template: its name, its anchor and whether it is selected. */
	public static class PageDescriptionRO {
		private final StringKey name;
		private final int anchor;
		private boolean selected;

		public PageDescriptionRO(StringKey name, int anchor, StringKey description, boolean selected, boolean editable) {
			this.name = name;
			this.anchor = anchor;
			this.selected = selected;
		}

		public StringKey getName() {
			return name;
		}

		public int getPageAnchor() {
			return anchor;
		}

		public boolean isSelected() {
			return selected;
		}

		public void setSelected(boolean selected) {
			this.selected = selected;
		}
	}
}
