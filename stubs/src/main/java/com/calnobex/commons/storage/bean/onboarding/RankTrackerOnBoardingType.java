package com.calnobex.commons.storage.bean.onboarding;

import com.calnobex.commons.application.modules.io.searchengine.data.fields.types.EnumNameType;

/** Stand-in for the maker's framework: the value type of a first-run guide step. */
public class RankTrackerOnBoardingType extends EnumNameType<RankTrackerOnBoardingStepBean> {
	public static final RankTrackerOnBoardingType TYPE = new RankTrackerOnBoardingType();

	protected RankTrackerOnBoardingType() {
		super(RankTrackerOnBoardingStepBean.class);
	}
}
