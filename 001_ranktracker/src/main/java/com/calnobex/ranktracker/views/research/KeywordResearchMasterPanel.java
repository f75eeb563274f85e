/*
 * Adds nothing to ToggleButtonCardPanel; it only gives this panel a type of its own.
 */
package com.calnobex.ranktracker.views.research;

import com.calnobex.commons.application.views.ToggleButtonCardPanel;

public class KeywordResearchMasterPanel extends ToggleButtonCardPanel {
}
