package com.calnobex.commons.application.modules.onboarding;

/** Stand-in for the maker's framework: the state of the first-run guide. */
public enum OnBoardingState {
	NOT_WORKING, RUNNING, FINISHED, REJECTED
}
