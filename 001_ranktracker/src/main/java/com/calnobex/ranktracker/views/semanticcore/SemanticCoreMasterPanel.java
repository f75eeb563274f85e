package com.calnobex.ranktracker.views.semanticcore;

import com.calnobex.ranktracker.views.keyrepresentation.ToggleButtonCardPanel;

public class SemanticCoreMasterPanel extends ToggleButtonCardPanel {
}
