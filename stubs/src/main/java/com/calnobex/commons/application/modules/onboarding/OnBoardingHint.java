package com.calnobex.commons.application.modules.onboarding;

import javax.swing.JComponent;

/** Stand-in for the maker's framework: the panel the guide shows for a step. */
public interface OnBoardingHint {
	JComponent getComponent();
}
