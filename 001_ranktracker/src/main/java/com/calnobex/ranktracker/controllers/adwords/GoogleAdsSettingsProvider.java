/*
 * Declares a read-write holder for a Google Ads account settings object, with one getter and one
 * setter.
 */
package com.calnobex.ranktracker.controllers.adwords;

import com.calnobex.commons.model.googleadwords.GoogleAdsAccountSettings;

public interface GoogleAdsSettingsProvider {
    GoogleAdsAccountSettings getAccountSettings();
    void setAccountSettings(GoogleAdsAccountSettings accountSettings);
}
