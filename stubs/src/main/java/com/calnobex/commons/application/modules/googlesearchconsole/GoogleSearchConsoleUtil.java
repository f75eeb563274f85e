package com.calnobex.commons.application.modules.googlesearchconsole;

import com.calnobex.commons.model.searchconsole.GoogleSearchConsoleApiSettings;
import com.calnobex.commons.suggesters.keyword.api.settings.GoogleSearchConsoleSuggesterSettings;

/** Stand-in for the maker's framework: turns a project's Search Console link into what the Search Console source takes. */
public final class GoogleSearchConsoleUtil {
	private GoogleSearchConsoleUtil() {
	}

	public static GoogleSearchConsoleSuggesterSettings convert(GoogleSearchConsoleApiSettings settings) {
		return new GoogleSearchConsoleSuggesterSettings(settings == null ? null : settings.getWebsite());
	}
}
