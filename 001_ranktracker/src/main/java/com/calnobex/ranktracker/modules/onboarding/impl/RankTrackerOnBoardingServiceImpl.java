/*
 * Saves the onboarding step and state in RankTrackerApplicationParameters, converting between
 * model enums and storage beans with OnBoardingMapper in both directions. getStep requires a
 * stored step. That step is cleared whenever updateState moves to FINISHED, REJECTED or
 * NOT_WORKING, and the exception message tells callers to check for RUNNING first.
 */
package com.calnobex.ranktracker.modules.onboarding.impl;

import com.calnobex.commons.application.modules.onboarding.OnBoardingInfoService;
import com.calnobex.commons.application.modules.onboarding.OnBoardingState;
import com.calnobex.commons.storage.bean.onboarding.OnBoardingStateBean;
import com.calnobex.commons.storage.bean.onboarding.RankTrackerOnBoardingStepBean;
import com.calnobex.ranktracker.modules.onboarding.OnBoardingMapper;
import com.calnobex.ranktracker.util.RankTrackerApplicationParameters;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public class RankTrackerOnBoardingServiceImpl implements OnBoardingInfoService<RankTrackerOnBoardingStep> {

	private final RankTrackerApplicationParameters parameters;

	public RankTrackerOnBoardingServiceImpl(RankTrackerApplicationParameters parameters) {
		this.parameters = parameters;
	}

	@NotNull
	@Override
	public RankTrackerOnBoardingStep getStep() {
		// Objects.requireNonNull throws a NullPointerException carrying this message when no step
		// is stored.
		RankTrackerOnBoardingStepBean step = Objects.requireNonNull(parameters.getOnBoardingStep(), "Step is null, check state for RUNNING");
		return OnBoardingMapper.toModel(step);
	}

	@Override
	public void updateStep(@NotNull RankTrackerOnBoardingStep step) {
		RankTrackerOnBoardingStepBean storage = OnBoardingMapper.toStorage(step);
		parameters.setOnBoardingStep(storage);
	}

	@NotNull
	@Override
	public OnBoardingState getState() {
		return OnBoardingMapper.toModel(parameters.getOnBoardingState());
	}

	public void updateState(@NotNull OnBoardingState state) {
		OnBoardingStateBean storage = OnBoardingMapper.toStorage(state);
		parameters.setOnBoardingState(storage);
		// The state is written before the step is cleared; RUNNING and any other state keep the
		// stored step.
		switch (state) {
			case FINISHED:
			case REJECTED:
			case NOT_WORKING:
				parameters.setOnBoardingStep(null);
				break;
		}
	}
}
