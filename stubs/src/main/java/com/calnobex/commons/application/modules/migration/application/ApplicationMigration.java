package com.calnobex.commons.application.modules.migration.application;

/** Stand-in for the maker's framework: upgrades the settings written by older versions. */
public abstract class ApplicationMigration<C> {
}
