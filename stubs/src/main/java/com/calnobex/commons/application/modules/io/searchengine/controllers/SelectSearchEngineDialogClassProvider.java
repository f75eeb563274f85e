package com.calnobex.commons.application.modules.io.searchengine.controllers;

import com.calnobex.commons.mvc.controllers.ButtonsDialogController;

/** Stand-in for the maker's framework: marks the controller that chooses which search-engine dialog opens. */
public interface SelectSearchEngineDialogClassProvider {
	Class<? extends ButtonsDialogController> getSelectSEDialogClass();
}
