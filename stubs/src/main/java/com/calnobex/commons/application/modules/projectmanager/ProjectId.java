package com.calnobex.commons.application.modules.projectmanager;

/** Stand-in for the maker's framework: the lasting identity of a project, told apart by value. */
public final class ProjectId {
	private final String id;

	public ProjectId(String id) {
		this.id = id;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ProjectId && ((ProjectId) o).id.equals(id);
	}

	@Override
	public int hashCode() {
		return id.hashCode();
	}

	@Override
	public String toString() {
		return id;
	}
}
