package com.calnobex.commons.application.modules.io;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;

/** Stand-in for the maker's framework: gives the data-service clients the registration data of the running application. */
public class ApplicationServerRequestInfoFactory {
	public ApplicationServerRequestInfoFactory(ApplicationControllerImpl<?> applicationController) {
	}
}
