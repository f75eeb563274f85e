package com.calnobex.commons.application.modules.onboarding;

import java.util.Optional;

/** Stand-in for the maker's framework: gives the hint of a guide step; empty when the step shows none. */
public interface OnBoardingHintFactory<S extends OnBoardingStep> {
	Optional<OnBoardingHint> getHint(S step);
}
