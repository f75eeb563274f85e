package com.calnobex.commons.application.modules.migration.project;

/** Stand-in for the maker's framework: upgrades project files written by older versions. */
public abstract class ProjectMigration<P> {
}
