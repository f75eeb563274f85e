package com.calnobex.commons.application.modules.migration.project;

/** Stand-in for the maker's framework: one step upgrading a project; its {@code Versioned} annotation says to which version. */
public abstract class ProjectChangeSet<P> {
	public abstract void executeMigration(P project);
}
