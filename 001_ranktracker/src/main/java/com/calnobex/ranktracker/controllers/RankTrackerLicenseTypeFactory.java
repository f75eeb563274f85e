package com.calnobex.ranktracker.controllers;

import com.calnobex.commons.application.controllers.AbstractLicenseType;
import com.calnobex.commons.application.controllers.AbstractLicenseTypeFactory;
import com.calnobex.commons.application.controllers.License;

/**
 * Makes the Rank Tracker licence type for the tier the framework settles on.
 */
public class RankTrackerLicenseTypeFactory extends AbstractLicenseTypeFactory {
    @Override
    protected AbstractLicenseType createLicenseType(License type) {
        return new RankTrackerLicenseType(type);
    }
}
