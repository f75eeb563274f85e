package com.calnobex.commons.application.modules.io.searchengine.data;

import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.StringValueField;
import com.calnobex.commons.application.modules.io.searchengine.data.fields.KeywordCollectorTypeValueField;
import com.calnobex.commons.io.searchengine.keyword.collectors.KeywordCollectorType;

import java.util.Arrays;
import java.util.List;

/** Stand-in for the maker's framework: a project's keyword data source. */
public class ProjectKeywordCollectorsSettings extends RecordBean {
	private static final KeywordCollectorTypeValueField<ProjectKeywordCollectorsSettings> TYPE =
			new KeywordCollectorTypeValueField<>(ProjectKeywordCollectorsSettings.class);
	private static final StringValueField<ProjectKeywordCollectorsSettings> COUNTRIES =
			new StringValueField<>("googleAdwordsCountries", ProjectKeywordCollectorsSettings.class, "");

	public ProjectKeywordCollectorsSettings(Record parent) {
		super(parent);
	}

	public KeywordCollectorType getKeywordCollectorType() {
		return get(TYPE);
	}

	public void setKeywordCollectorType(KeywordCollectorType type) {
		set(TYPE, type);
	}

	public List<String> getGoogleAdwordsCountries() {
		String c = get(COUNTRIES);
		return c.isEmpty() ? List.of() : Arrays.asList(c.split(","));
	}

	public void setGoogleAdwordsCountries(List<String> countries) {
		set(COUNTRIES, String.join(",", countries));
	}
}
