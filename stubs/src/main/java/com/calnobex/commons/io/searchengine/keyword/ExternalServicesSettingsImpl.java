package com.calnobex.commons.io.searchengine.keyword;

import com.calnobex.commons.application.modules.io.ApplicationServerRequestInfoFactory;
import com.calnobex.commons.io.pagereader.api.cache.Cache;
import com.calnobex.commons.io.searchengine.keyword.collectors.data.ISemRushSettings;
import com.calnobex.commons.io.searchengine.keyword.collectors.data.IWordtrackerSettings;
import com.calnobex.commons.io.searchengine.keyword.suggestors.KeywordSuggestorSettings;

/** Stand-in for the maker's framework: the settings of the outside keyword services (older API). None of them can be reached here,
 * so the builder keeps none of their settings. */
public class ExternalServicesSettingsImpl extends KeywordSuggestorSettings {
	public static class Builder {
		public Builder setWordtrackerSettings(IWordtrackerSettings settings) {
			return this;
		}

		public Builder setSemRushSettings(ISemRushSettings settings) {
			return this;
		}

		public Builder setYandexWordstatSettings(YandexWordstatSettingsImpl settings) {
			return this;
		}

		public Builder setGoogleAdwordsSettings(EmailPasswordSettingsImpl settings) {
			return this;
		}

		public Builder setCache(Cache<?, ?> cache) {
			return this;
		}

		public Builder setServerRequestInfoFactory(ApplicationServerRequestInfoFactory factory) {
			return this;
		}

		public ExternalServicesSettingsImpl build() {
			return new ExternalServicesSettingsImpl();
		}
	}
}
