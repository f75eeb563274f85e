package com.calnobex.commons.application.data.providers;

import com.calnobex.commons.application.data.IProject;

/** Stand-in for the maker's framework: found up the controller tree, it gives the project shown. */
public interface ProjectInfoProvider<P extends IProject> {
	P getProject();
}
