package com.calnobex.commons.storage.bean.onboarding;

/** Stand-in for the maker's framework: the state of the first-run guide. */
public enum OnBoardingStateBean {
	NOT_WORKING, RUNNING, FINISHED, REJECTED
}
