package com.calnobex.commons.application.service;

import com.calnobex.commons.application.modules.report.util.settings.ReportApplicationParameters;
import com.calnobex.commons.application.modules.tokenstore.TokenStoreService;
import com.calnobex.commons.application.service.event.EventPublisher;
import com.calnobex.commons.model.SearchSafetySettings;

/** Stand-in for the maker's framework: the services over the settings of an application with reports. */
public abstract class ReportApplicationParametersServiceImpl implements ApplicationParametersService {
	private static final CaptchaSettingsService CAPTCHA = new CaptchaSettingsService();
	private static final HumanEmulationSettingsService HUMAN_EMULATION = new HumanEmulationSettingsService();
	private static final TokenStoreService TOKEN_STORE = new TokenStoreService();
	private static final SearchSafetySettings SEARCH_SAFETY = new SearchSafetySettings();
	protected final ReportApplicationParameters parameters;
	protected final EventPublisher eventPublisher;

	protected ReportApplicationParametersServiceImpl(ReportApplicationParameters parameters, EventPublisher eventPublisher) {
		this.parameters = parameters;
		this.eventPublisher = eventPublisher;
	}

	protected abstract AlertsConditionsMapper<?> createAlertConditionsMapper();

	@Override
	public CaptchaSettingsService getCaptchaSettingsService() {
		return CAPTCHA;
	}

	@Override
	public HumanEmulationSettingsService getHumanEmulationSettingsService() {
		return HUMAN_EMULATION;
	}

	@Override
	public MozApiSettingsService getMozApiSettingsService() {
		return new MozApiSettingsService(parameters.getMozApiKeysSettings());
	}

	@Override
	public SpsCloudAccountService getSpsCloudAccountService() {
		return new SpsCloudAccountService();
	}

	@Override
	public TokenStoreService getTokenStoreService() {
		return TOKEN_STORE;
	}

	@Override
	public SearchSafetySettings getSearchSafetySettings() {
		return SEARCH_SAFETY;
	}
}
