package com.calnobex.commons.application.modules.stat.data;

/** Stand-in for the maker's framework: windows named in usage events. */
public enum WindowName {
	ONB_ERROR_EMPTY_COMPETITORS, ONB_ERROR_EMPTY_COMPETITOR_KEYWORDS, ONB_ERROR_EMPTY_KEYWORDS, ONB_START, ONB_STEP_1_2_AUTO,
	ONB_STEP_1_3_MANUAL, ONB_STEP_1_4_PW, ONB_STEP_1_5_REPORT, ONB_STEP_1_KEYWORDS, ONB_STEP_2_1_GAP, ONB_STEP_2_2_SANDBOX,
	ONB_STEP_2_3_PW, ONB_STEP_2_COMPETITORS
}
