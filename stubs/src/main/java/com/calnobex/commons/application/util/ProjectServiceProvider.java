package com.calnobex.commons.application.util;

import com.calnobex.commons.application.service.ProjectService;

/** Stand-in for the maker's framework: found up the controller tree, it gives the services of the project shown. */
public interface ProjectServiceProvider<S extends ProjectService> {
	S getProjectService();
}
