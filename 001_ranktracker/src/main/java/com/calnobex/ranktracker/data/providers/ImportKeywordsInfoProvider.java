package com.calnobex.ranktracker.data.providers;

import com.calnobex.ranktracker.data.ImportKeywordsSettings;

public interface ImportKeywordsInfoProvider {
	ImportKeywordsSettings getImportKeywordsSettings();

	void setImportKeywordsSettings(ImportKeywordsSettings importKeywordsSettings);
}
