package com.calnobex.commons.application.modules.onboarding;

/** Stand-in for the maker's framework: the first-run guide. */
public interface OnBoardingManager {
}
