package com.calnobex.commons.application.util;

/** Stand-in for the maker's framework: the program's fixed settings (names, folders). */
public class ApplicationConstantsImpl {
}
