package com.calnobex.commons.application.controllers;

import com.calnobex.commons.application.data.Project;

/** Stand-in for the maker's framework: the dialog that makes a new project; show() returns 0 when a project was made. */
public interface IAddNewProjectDialog<P extends Project> {
	int show();

	Project getProject();
}
