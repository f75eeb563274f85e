package com.calnobex.commons.application.util;

/** Stand-in for the maker's framework: the application's credentials for outside services. The stand-in holds none. */
public abstract class CommonCredentialBundle {
}
