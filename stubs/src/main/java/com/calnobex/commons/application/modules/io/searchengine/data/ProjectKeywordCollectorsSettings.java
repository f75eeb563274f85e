package com.calnobex.commons.application.modules.io.searchengine.data;

import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.application.modules.io.searchengine.data.fields.KeywordCollectorTypeValueField;
import com.calnobex.commons.io.searchengine.keyword.collectors.KeywordCollectorType;

/** Stand-in for the maker's framework: a project's keyword data source. */
public class ProjectKeywordCollectorsSettings extends RecordBean {
	private static final KeywordCollectorTypeValueField<ProjectKeywordCollectorsSettings> TYPE =
			new KeywordCollectorTypeValueField<>(ProjectKeywordCollectorsSettings.class);

	public ProjectKeywordCollectorsSettings(Record parent) {
		super(parent);
	}

	public KeywordCollectorType getKeywordCollectorType() {
		return get(TYPE);
	}

	public void setKeywordCollectorType(KeywordCollectorType type) {
		set(TYPE, type);
	}
}
