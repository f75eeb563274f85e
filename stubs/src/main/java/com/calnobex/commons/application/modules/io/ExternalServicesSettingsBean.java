package com.calnobex.commons.application.modules.io;

import com.calnobex.commons.application.modules.io.searchengine.data.KeywordCollectorsSettings;
import com.calnobex.commons.application.modules.io.searchengine.data.ProjectKeywordCollectorsSettings;

/** Stand-in for the maker's framework: the settings of the outside keyword services (older API); the services it names need a sign-in, which can't connect here, so it keeps nothing. */
public class ExternalServicesSettingsBean {
	public ExternalServicesSettingsBean(KeywordCollectorsSettings keywordCollectorsSettings, ProjectKeywordCollectorsSettings projectSettings,
			ApplicationServerRequestInfoFactory requestInfoFactory) {
	}
}
