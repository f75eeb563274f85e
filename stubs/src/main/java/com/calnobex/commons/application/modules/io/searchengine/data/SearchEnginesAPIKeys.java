package com.calnobex.commons.application.modules.io.searchengine.data;

import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.BooleanValueField;
import com.calnobex.commons.io.searchengine.captcha.ISearchEnginesAPIKeys;

/** Stand-in for the maker's framework: a project's search-engine API key settings. */
public class SearchEnginesAPIKeys extends RecordBean implements ISearchEnginesAPIKeys {
	private static final BooleanValueField<SearchEnginesAPIKeys> USE_YAHOO_KEY = new BooleanValueField<>("useYahooKey", SearchEnginesAPIKeys.class, true);

	public SearchEnginesAPIKeys(Record parent) {
		super(parent);
	}

	public boolean isUseYahooKey() {
		return get(USE_YAHOO_KEY);
	}

	public void setUseYahooKey(boolean use) {
		set(USE_YAHOO_KEY, use);
	}
}
