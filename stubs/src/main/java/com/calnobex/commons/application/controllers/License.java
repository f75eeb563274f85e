package com.calnobex.commons.application.controllers;

/** Stand-in for the maker's framework: the licence tiers, lowest first. */
public enum License {
	FREE, STARTUP, PROFESSIONAL, ENTERPRISE, DEVELOPER
}
