package com.calnobex.commons.application.modules.projectmanager.impl;

import com.calnobex.commons.application.data.Project;

/** Stand-in for the maker's framework: makes new, empty projects of the application's project class. */
public class ProjectFactory<P extends Project> {
	private final Class<P> projectClass;

	public ProjectFactory(Class<P> projectClass) {
		this.projectClass = projectClass;
	}

	public P create() {
		try {
			return projectClass.getConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
