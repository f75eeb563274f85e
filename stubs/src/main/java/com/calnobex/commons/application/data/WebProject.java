package com.calnobex.commons.application.data;

import com.calnobex.commons.analytics.GoogleAnalyticsSettings;
import com.calnobex.commons.application.modules.io.searchengine.data.GoogleSearchConsoleApiSettings;
import com.calnobex.commons.application.modules.io.searchengine.data.SearchEnginesAPIKeys;
import com.calnobex.commons.application.modules.io.searchengine.data.UseSearchEngineFactorList;
import com.calnobex.commons.application.modules.io.searchengine.data.UseSearchEngineList;
import com.calnobex.commons.application.service.GoogleAnalyticsService;
import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.util.UnicodeURL;

/**
 * Stand-in for the maker's framework: a project about a web site, with the search engines it is
 * checked on and their settings. The project URL is the site's domain.
 */
public abstract class WebProject extends Project {
	public static final ModifiableField<WebProject, SearchEnginesAPIKeys> PARAMETER_SEARCH_ENGINES_SETTINGS = new ModifiableField<>("searchEnginesSettings", WebProject.class, SearchEnginesAPIKeys.class);
	private static final ModifiableField<WebProject, UseSearchEngineList> USE_SEARCH_ENGINE_LIST = new ModifiableField<>("searchEngines", WebProject.class, UseSearchEngineList.class);
	private static final ModifiableField<WebProject, GoogleSearchConsoleApiSettings> SEARCH_CONSOLE = new ModifiableField<>("searchConsole", WebProject.class, GoogleSearchConsoleApiSettings.class);

	protected WebProject(Database database, Identifier identifier) {
		super(database, identifier);
	}

	protected WebProject(UseSearchEngineList.DefaultEngines defaultEngines, UseSearchEngineFactorList.DefaultSearchEnginesFactors defaultFactors) {
		set(PARAMETER_SEARCH_ENGINES_SETTINGS, new SearchEnginesAPIKeys(this));
		set(USE_SEARCH_ENGINE_LIST, new UseSearchEngineList(this, defaultEngines));
		set(SEARCH_CONSOLE, new GoogleSearchConsoleApiSettings(this));
	}

	public UseSearchEngineList getUseSearchEngineList() {
		return get(USE_SEARCH_ENGINE_LIST);
	}

	public SearchEnginesAPIKeys getSearchEnginesSettings() {
		return get(PARAMETER_SEARCH_ENGINES_SETTINGS);
	}

	public GoogleSearchConsoleApiSettings getGoogleSearchConsoleApiSettings() {
		return get(SEARCH_CONSOLE);
	}

	public GoogleAnalyticsSettings getGoogleAnalyticsSettings() {
		return new GoogleAnalyticsService(this, null).getGoogleAnalyticsSettings();
	}

	public abstract UnicodeURL getDomain();

	public abstract void setDomain(UnicodeURL domain);

	public abstract boolean isIgnoreWWW();

	/** The project's name: the host of its site. */
	@Override
	public String getProjectName() {
		return getDomain() == null ? "" : getDomain().getHost();
	}

	public UnicodeURL getProjectUrl() {
		return getDomain();
	}

	public void setProjectUrl(UnicodeURL url) {
		setDomain(url);
	}
}
