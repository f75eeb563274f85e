package com.calnobex.commons.storage.bean.onboarding;

import com.calnobex.commons.application.modules.io.searchengine.data.fields.types.EnumNameType;

/** Stand-in for the maker's framework: the value type of the first-run guide state. */
public class OnBoardingStateType extends EnumNameType<OnBoardingStateBean> {
	public static final OnBoardingStateType TYPE = new OnBoardingStateType();

	protected OnBoardingStateType() {
		super(OnBoardingStateBean.class);
	}
}
