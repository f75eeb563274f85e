package com.calnobex.commons.application.modules.onboarding;

/** Stand-in for the maker's framework: keeps the current step and the state of the first-run guide. */
public interface OnBoardingInfoService<S extends OnBoardingStep> {
	S getStep();

	void updateStep(S step);

	OnBoardingState getState();

	void updateState(OnBoardingState state);
}
