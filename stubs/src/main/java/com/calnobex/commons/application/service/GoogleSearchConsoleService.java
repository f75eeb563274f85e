package com.calnobex.commons.application.service;

import com.calnobex.commons.application.data.WebProject;
import com.calnobex.commons.application.modules.oauth.Credential;
import com.calnobex.commons.application.service.event.EventPublisher;
import com.calnobex.commons.application.util.StoredCredential;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.model.searchconsole.GoogleSearchConsoleApiSettings;
import com.calnobex.commons.model.searchconsole.GoogleSearchConsoleScope;

/**
 * Stand-in for the maker's framework: a project's Search Console link, kept in the project.
 * Linking an account needs a sign-in, which can't connect here, so the updates refuse.
 */
public class GoogleSearchConsoleService {
	private static final ModifiableField<WebProject, GoogleSearchConsoleApiSettings> SETTINGS = new ModifiableField<>("googleSearchConsoleSettings", GoogleSearchConsoleService.class, GoogleSearchConsoleApiSettings.class);
	private final WebProject project;

	public GoogleSearchConsoleService(WebProject project, EventPublisher eventPublisher) {
		this.project = project;
	}

	public GoogleSearchConsoleApiSettings getGoogleSearchConsoleSettings() {
		return project.get(SETTINGS);
	}

	public void updateCredentials(StoredCredential credential) {
		throw new IllegalStateException("Google sign-in can't connect");
	}

	public void update(Credential credential, String website) {
		throw new IllegalStateException("Google sign-in can't connect");
	}

	public void updateScope(GoogleSearchConsoleScope scope) {
		throw new IllegalStateException("Google sign-in can't connect");
	}

	/** Keeps the linked account and changes which of its pages count. */
	public void updateAdditionalSettings(GoogleSearchConsoleScope scope, String exactUrl, String urlContains) {
		GoogleSearchConsoleApiSettings s = getGoogleSearchConsoleSettings();
		project.set(SETTINGS, new GoogleSearchConsoleApiSettings(s.getAccessToken(), s.getRefreshToken(), s.getClientId(), s.getClientSecret(), s.getWebsite(), scope, exactUrl, urlContains));
	}
}
