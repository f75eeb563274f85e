/*
 * Keeps the onboarding step and state in two fields that start at START and RUNNING and are not
 * saved anywhere. Setting the state to FINISHED, REJECTED or NOT_WORKING clears the step to null,
 * so getStep then returns null.
 */
package com.calnobex.ranktracker.modules.onboarding.impl;

import com.calnobex.commons.application.modules.onboarding.OnBoardingInfoService;
import com.calnobex.commons.application.modules.onboarding.OnBoardingState;

import org.jetbrains.annotations.NotNull;

@Deprecated
class InMemoryOnBoardingInfoService implements OnBoardingInfoService<RankTrackerOnBoardingStep> {

	private RankTrackerOnBoardingStep step;

	private OnBoardingState state;

	InMemoryOnBoardingInfoService() {
		this.step = RankTrackerOnBoardingStep.START;
		this.state = OnBoardingState.RUNNING;
	}

	@NotNull
	@Override
	public RankTrackerOnBoardingStep getStep() {
		return step;
	}

	@Override
	public void updateStep(@NotNull RankTrackerOnBoardingStep step) {
		this.step = step;
	}

	@NotNull
	@Override
	public OnBoardingState getState() {
		return state;
	}

	public void updateState(@NotNull OnBoardingState state) {
		this.state = state;
		// Any other state, such as RUNNING, leaves the current step as it was.
		switch (state) {
			case FINISHED:
			case REJECTED:
			case NOT_WORKING:
				this.step = null;
				break;
		}
	}
}
