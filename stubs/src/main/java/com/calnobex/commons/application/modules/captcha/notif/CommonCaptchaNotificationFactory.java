package com.calnobex.commons.application.modules.captcha.notif;

import com.calnobex.commons.application.modules.captcha.controllers.IRequestDialogController;
import com.calnobex.commons.application.modules.notifmanager.Notification;
import com.google.common.collect.ImmutableMap;

/** Stand-in for the maker's framework: makes the notification that tells the user a running request needs an answer, by kind of question. */
public class CommonCaptchaNotificationFactory {
	private static final CommonCaptchaNotificationFactory INSTANCE = new CommonCaptchaNotificationFactory();

	/** Makes the notification for one question. */
	public interface Factory {
		Notification create(IRequestDialogController controller);
	}

	protected CommonCaptchaNotificationFactory() {
		ImmutableMap.Builder<Class<? extends IRequestDialogController>, Factory> builder = ImmutableMap.builder();
		init(builder);
		builder.build();
	}

	public static CommonCaptchaNotificationFactory getInstance() {
		return INSTANCE;
	}

	protected void init(ImmutableMap.Builder<Class<? extends IRequestDialogController>, Factory> builder) {
	}

	protected Notification createPageSpeedApiKeyNotification(IRequestDialogController controller) {
		return new Notification() {
			public String getText() {
				return "A PageSpeed API key is needed.";
			}
		};
	}
}
