package com.calnobex.commons.application.modules.migration.project;

import com.calnobex.commons.application.data.Project;
import com.calnobex.commons.application.modules.migration.Versioned;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the maker's framework: upgrades project files written by older versions. A project records the
 * versions it was written with; opening it runs the newer change sets, oldest first.
 */
public abstract class ProjectMigration<P extends Project> {
	private static final Comparator<int[]> ORDER = Comparator.<int[]>comparingInt(v -> v[0]).thenComparingInt(v -> v[1]);
	private final List<ProjectChangeSet<P>> changeSets;

	@SafeVarargs
	protected ProjectMigration(ProjectChangeSet<P>... changeSets) {
		this.changeSets = new ArrayList<>(Arrays.asList(changeSets));
		this.changeSets.sort(Comparator.comparing(ProjectMigration::version, ORDER));
	}

	private static int[] version(ProjectChangeSet<?> changeSet) {
		Versioned versioned = changeSet.getClass().getAnnotation(Versioned.class);
		return new int[]{versioned.commonVersion(), versioned.appVersion()};
	}

	/** Runs the change sets newer than the project's versions and records the newest. */
	public void migrate(P project) {
		for (ProjectChangeSet<P> changeSet : changeSets)
			if (ORDER.compare(version(changeSet), project.getVersion()) > 0)
				changeSet.executeMigration(project);
		setLatestVersion(project);
	}

	/** Marks the project as written with the newest versions (a new project needs no change set). */
	public void setLatestVersion(P project) {
		if (!changeSets.isEmpty()) {
			int[] version = version(changeSets.get(changeSets.size() - 1));
			if (ORDER.compare(version, project.getVersion()) > 0)
				project.setVersion(version[0], version[1]);
		}
	}
}
