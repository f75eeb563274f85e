package com.calnobex.commons.io.searchengine;

import java.io.IOException;

/** Stand-in for the maker's framework: Keyword Planner refused the account's sign-in. */
public class KeywordPlannerLoginFailException extends IOException {
}
