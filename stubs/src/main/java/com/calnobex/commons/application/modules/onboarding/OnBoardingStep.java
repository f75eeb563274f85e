package com.calnobex.commons.application.modules.onboarding;

import com.calnobex.commons.mvc.controllers.PresentationController;

/** Stand-in for the maker's framework: a step of the first-run guide, shown over a module and an optional sub-module. */
public interface OnBoardingStep {
	Class<? extends PresentationController> getModuleClazz();

	Class<? extends PresentationController> getSubModuleClazz();
}
