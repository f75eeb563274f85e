package com.calnobex.commons.modules.googleanalytics;

/** Stand-in for the maker's framework: an analytics profile of the signed-in account (none can be read here: analytics is refused). */
public class AnalyticsProfileData {
}
