package com.calnobex.commons.application.modules.captcha;

import com.calnobex.commons.application.modules.captcha.notif.CommonCaptchaNotificationFactory;
import com.calnobex.commons.application.modules.projectmanager.ProjectId;
import com.calnobex.commons.io.pagereader.api.IConnectionSettings;
import com.calnobex.commons.io.searchengine.captcha.CaptchaSettings;
import com.calnobex.commons.io.searchengine.captcha.GoogleAnalyticsAccountRequester;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.model.captcha.CaptchaRecognitionSettings;
import com.calnobex.commons.mvc.controllers.Controller;

/** Stand-in for the maker's framework: answers a project's request questions through notifications; the local page index asks none. */
public class DefaultSearchEngineManager implements SearchEngineManager, GoogleAnalyticsAccountRequester {
	public DefaultSearchEngineManager(Controller controller, IConnectionSettings connectionSettings, CaptchaRecognitionSettings recognitionSettings, CaptchaSettings captchaSettings) {
	}

	public DefaultSearchEngineManager(CommonCaptchaNotificationFactory notificationFactory, ProjectId projectId) {
	}
}
