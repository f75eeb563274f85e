/*
 * Holds the page selection of the classic rankings report. Each page is a PageDescriptionRO found
 * by its integer anchor. The default constructor lists six pages: summary, by search engine, by
 * keyword, by KEI, historical and final. The show-page setters look a page up by its anchor and
 * change its selection, and the getters read it back. Three more options, about what the
 * historical page contains, are plain fields and not pages. The protected constructor lets a
 * subclass supply its own pages, as the competitors settings do with a single summary page.
 */
package com.calnobex.ranktracker.data;

import com.calnobex.commons.application.modules.report.data.ReportTemplateGeneratorSettings;

/**
 * Settings of the classic rankings report: the summary, by search engine, by keyword, by KEI,
 * historical and final pages, in that order, and what the historical page shows.
 */
public class RTReportTemplateGeneratorSettings extends ReportTemplateGeneratorSettings {
    /**
     * The anchors here run from 3 to 9, ANCHOR_PAGE_SUMMARY and ANCHOR_PAGE_FINAL come from the
     * superclass, and the competitors settings use 10. A new anchor needs a value none of these
     * use, because findPage looks pages up by anchor.
     */
    public static final int ANCHOR_PAGE_BY_SE = 3;
    public static final int ANCHOR_PAGE_BY_KEYWORD = 4;
    public static final int ANCHOR_PAGE_BY_KEI = 5;
    public static final int ANCHOR_PAGE_HISTORICAL = 6;
    /**
     * These three anchors have no page in the default constructor's list.
     */
    public static final int ANCHOR_KEYWORD_DETAILS = 7;
    public static final int ANCHOR_VISIBILITY_BY_SE = 8;
    public static final int ANCHOR_SE_DETAILS = 9;

    /**
     * All three historical-page options default to true and are not stored in any page
     * description.
     */
    private boolean showHistoricalChart = true;
    private boolean showHistoricalRankHistory = true;
    private boolean showHistoricalRankHistoryEntries = true;

    /**
     * Every page is created with both flags true and in the order that report pages appear.
     */
    public RTReportTemplateGeneratorSettings() {
        this(new PageDescriptionRO(null, ANCHOR_PAGE_SUMMARY, null, true, true),
                new PageDescriptionRO(null, ANCHOR_PAGE_BY_SE, null, true, true),
                new PageDescriptionRO(null, ANCHOR_PAGE_BY_KEYWORD, null, true, true),
                new PageDescriptionRO(null, ANCHOR_PAGE_BY_KEI, null, true, true),
                new PageDescriptionRO(null, ANCHOR_PAGE_HISTORICAL, null, true, true),
                new PageDescriptionRO(null, ANCHOR_PAGE_FINAL, null, true, true));
    }

    /**
     * Used by subclasses that make a report from a different page set.
     */
    protected RTReportTemplateGeneratorSettings(PageDescriptionRO... pages) {
        super(pages);
    }

    /**
     * All the show-page setters go through here, so a page is always found by its anchor and never
     * by its position in the list.
     */
    private void select(int anchor, boolean selected) {
        findPage(anchor).setSelected(selected);
    }

    /**
     * The summary page, like the final-words page, has a setter here but no getter.
     */
    public void setShowSummaryPage(boolean show) {
        select(ANCHOR_PAGE_SUMMARY, show);
    }

    public boolean isShowBySearchEnginePage() {
        return findPage(ANCHOR_PAGE_BY_SE).isSelected();
    }

    public void setShowBySearchEnginePage(boolean show) {
        select(ANCHOR_PAGE_BY_SE, show);
    }

    public boolean isShowByKeywordPage() {
        return findPage(ANCHOR_PAGE_BY_KEYWORD).isSelected();
    }

    public void setShowByKeywordPage(boolean show) {
        select(ANCHOR_PAGE_BY_KEYWORD, show);
    }

    public boolean isShowByKEIPage() {
        return findPage(ANCHOR_PAGE_BY_KEI).isSelected();
    }

    public void setShowByKEIPage(boolean show) {
        select(ANCHOR_PAGE_BY_KEI, show);
    }

    public boolean isShowHistoricalDataPage() {
        return findPage(ANCHOR_PAGE_HISTORICAL).isSelected();
    }

    public void setShowHistoricalDataPage(boolean show) {
        select(ANCHOR_PAGE_HISTORICAL, show);
    }

    public void setShowFinalWordsPage(boolean show) {
        select(ANCHOR_PAGE_FINAL, show);
    }

    public boolean isShowHistoricalChart() {
        return showHistoricalChart;
    }

    public void setShowHistoricalChart(boolean show) {
        showHistoricalChart = show;
    }

    public boolean isShowHistoricalRankHistory() {
        return showHistoricalRankHistory;
    }

    public void setShowHistoricalRankHistory(boolean show) {
        showHistoricalRankHistory = show;
    }

    public boolean isShowHistoricalRankHistoryEntries() {
        return showHistoricalRankHistoryEntries;
    }

    public void setShowHistoricalRankHistoryEntries(boolean show) {
        showHistoricalRankHistoryEntries = show;
    }
}
