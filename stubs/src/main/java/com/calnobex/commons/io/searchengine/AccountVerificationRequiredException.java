package com.calnobex.commons.io.searchengine;

import java.io.IOException;

/** Stand-in for the maker's framework: a sign-in service asks to verify the account first. */
public class AccountVerificationRequiredException extends IOException {
}
