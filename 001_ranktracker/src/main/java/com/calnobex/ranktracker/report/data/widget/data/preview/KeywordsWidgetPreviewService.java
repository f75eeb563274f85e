package com.calnobex.ranktracker.report.data.widget.data.preview;

/** The base of the sample data the keyword widgets show in a report template's preview. */
public class KeywordsWidgetPreviewService {
}
