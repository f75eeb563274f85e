package com.calnobex.commons.modules.googleanalytics;

/** Stand-in for the maker's framework: found up the controller tree, it keeps the analytics account being set up. */
public interface GoogleAnalyticsAccountInfoProvider {
}
