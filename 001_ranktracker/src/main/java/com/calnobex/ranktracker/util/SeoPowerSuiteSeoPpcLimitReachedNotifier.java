/*
 * Turns a limit-reached callback from search engine code into a notification for the user. The
 * localized SEO/PPC limit text is formatted with the limit and reset date passed to limitReached,
 * then posted through the notification manager of the controller given at construction.
 */
package com.calnobex.ranktracker.util;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.modules.io.searchengine.util.LimitReachedNotifier;
import com.calnobex.commons.application.modules.notifmanager.impl.SimpleActionNotification;
import com.calnobex.commons.localization.stringkey.FixedValueStringKey;

import java.util.Date;

/**
 * Tells the user that the SEO PowerSuite limit for SEO/PPC data was reached and when it resets.
 */
public class SeoPowerSuiteSeoPpcLimitReachedNotifier implements LimitReachedNotifier {

    /**
     * Source of the notification manager; it is looked up anew on each call rather than cached
     * here.
     */
    private final ApplicationControllerImpl<?> applicationController;

    public SeoPowerSuiteSeoPpcLimitReachedNotifier(ApplicationControllerImpl<?> applicationController) {
        this.applicationController = applicationController;
    }

    @Override
    public void limitReached(int limit, Date resetDate) {
        // The text is formatted once, at this call, and wrapped in a fixed key, so the notice
        // keeps this call's limit and date; the second text is left empty.
        applicationController.getNotificationManager().addNotification(new SimpleActionNotification(null, null,
                new FixedValueStringKey(new RankTrackerStringKey("notification.seoPpcLimitReached.text").getString(limit, resetDate)),
                new FixedValueStringKey(""), null));
    }
}
