/*
 * Lazily created singleton captcha notification factory that keeps the parent's
 * controller-to-notification mapping and adds one entry for the page speed API key request
 * controller.
 */
package com.calnobex.ranktracker.modules.notifmanager;

import com.calnobex.commons.application.modules.captcha.controllers.IRequestDialogController;
import com.calnobex.commons.application.modules.captcha.controllers.PageSpeedApiKeyRequestDialogController;
import com.calnobex.commons.application.modules.captcha.notif.CommonCaptchaNotificationFactory;
import com.google.common.collect.ImmutableMap;

public final class RTCaptchaNotificationFactory extends CommonCaptchaNotificationFactory {
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a
     * half-built instance.
     */
    private static volatile RTCaptchaNotificationFactory instance = null;

    public static RTCaptchaNotificationFactory getInstance() {
        if (instance == null) {
            synchronized(RTCaptchaNotificationFactory.class) {
                if (instance == null) {
                    instance = new RTCaptchaNotificationFactory();
                }
            }
        }
        return instance;
    }

    private RTCaptchaNotificationFactory() {
    }

    @Override
    protected void init(ImmutableMap.Builder<Class<? extends IRequestDialogController>, Factory> builder) {
            // Parent entries go in first; Guava's builder rejects duplicate keys at build time, so
            // the parent must not register this controller class as well.
            super.init(builder);
            builder.put(PageSpeedApiKeyRequestDialogController.class, this::createPageSpeedApiKeyNotification);
    }
}
