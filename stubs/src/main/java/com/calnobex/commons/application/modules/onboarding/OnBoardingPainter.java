package com.calnobex.commons.application.modules.onboarding;

/** Stand-in for the maker's framework: draws the guide's hints over the main window. */
public interface OnBoardingPainter {
	/** Shows the hint in place of the one shown before; null only removes it. */
	void paint(OnBoardingHint hint);
}
