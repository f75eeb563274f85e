/*
 * Hands each keyword rank row's landing page object to the table as the cell value, and orders
 * rows by the Unicode text of the page URL.
 */
package com.calnobex.ranktracker.report.data.widget.extractor;

import com.calnobex.commons.application.modules.widget.util.extractor.Extractor;
import com.calnobex.ranktracker.data.ILandingPage;
import com.calnobex.ranktracker.report.data.widget.data.IKeywordRank;

/** A keyword's landing page; keywords sort by its URL. */
public class LandingPageExtractor implements Extractor<IKeywordRank> {
	@Override
	public Object getValue(IKeywordRank record) {
		return record.getLandingPage();
	}

	@Override
	public int compare(IKeywordRank record1, IKeywordRank record2) {
		ILandingPage page1 = record1.getLandingPage(), page2 = record2.getLandingPage();
		// Unlike group order, this comparison is case-sensitive; a missing page sorts after any
		// page, and two missing pages tie.
		return page1 == null || page2 == null ? page1 == page2 ? 0 : page1 == null ? 1 : -1 : page1.getUrl().toUnicodeString().compareTo(page2.getUrl().toUnicodeString());
	}
}
