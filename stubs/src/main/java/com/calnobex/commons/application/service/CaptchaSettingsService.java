package com.calnobex.commons.application.service;

import com.calnobex.commons.io.searchengine.captcha.CaptchaSettings;

/** Stand-in for the maker's framework: the captcha settings of the application. */
public class CaptchaSettingsService {
	private final CaptchaSettings captchaSettings = new CaptchaSettings();
	private final com.calnobex.commons.model.captcha.CaptchaRecognitionSettings recognitionSettings = new com.calnobex.commons.model.captcha.CaptchaRecognitionSettings();

	public com.calnobex.commons.model.captcha.CaptchaRecognitionSettings getRecognitionSettings() {
		return recognitionSettings;
	}

	public CaptchaSettings getCaptchaSettings() {
		return captchaSettings;
	}
}
