package com.calnobex.commons.application.modules.io.searchengine.data;

import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.BooleanValueField;

/** Stand-in for the maker's framework: how search-engine queries behave like a person (captcha display). */
public class SearchEngineHumanEmulationStrategy extends RecordBean implements com.calnobex.commons.io.searchengine.searchengines.data.ISearchEngineHumanEmulationStrategy {
	private static final BooleanValueField<SearchEngineHumanEmulationStrategy> SHOW_CAPTCHA_RANK_CHECKING = new BooleanValueField<>("showCaptchaForRankChecking", SearchEngineHumanEmulationStrategy.class);
	private static final BooleanValueField<SearchEngineHumanEmulationStrategy> SHOW_CAPTCHA_ADVANCED = new BooleanValueField<>("showCaptchaAdvancedSearchQueries", SearchEngineHumanEmulationStrategy.class);

	public SearchEngineHumanEmulationStrategy(Record parent) {
		super(parent);
	}

	public boolean isShowCaptchaForRankCheckingField() {
		return get(SHOW_CAPTCHA_RANK_CHECKING);
	}

	public void setShowCaptchaForRankCheckingField(boolean show) {
		set(SHOW_CAPTCHA_RANK_CHECKING, show);
	}

	public boolean isShowCaptchaAdvancedSearchQueries() {
		return get(SHOW_CAPTCHA_ADVANCED);
	}

	public void setShowCaptchaAdvancedSearchQueries(boolean show) {
		set(SHOW_CAPTCHA_ADVANCED, show);
	}
}
