/*
 * Adds nothing to SearchEnginesTreeButtonComponent; all behaviour is inherited.
 */
package com.calnobex.ranktracker.gui;

import com.calnobex.commons.application.modules.io.searchengine.views.SearchEnginesTreeButtonComponent;

public class LocalizedTreeButtonComponent extends SearchEnginesTreeButtonComponent {
}
