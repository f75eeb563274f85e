/*
 * Card panel with toggle buttons that adds nothing to ToggleButtonCardPanel.
 */
package com.calnobex.ranktracker.views.semanticcore;

import com.calnobex.commons.application.views.ToggleButtonCardPanel;

public class SemanticCoreMasterPanel extends ToggleButtonCardPanel {
}
