package com.calnobex.ranktracker.util;

import com.calnobex.ranktracker.data.PageDifficultyData;

import java.util.Date;

/** The difficulty data of a keyword's landing page, as of its check date. */
public class LandingPageDifficultyDataImpl extends PageDifficultyDataWithCheckDate {

	public LandingPageDifficultyDataImpl(PageDifficultyData data, Date updateDate) {
		super(data, updateDate);
	}
}
