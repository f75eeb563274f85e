package com.calnobex.ranktracker.views.suggestors;

import com.calnobex.commons.application.views.StringRecordListPanelView;
import com.calnobex.commons.mvc.controllers.Controller;

/** Keywords to suggest from, one a line. */
public class EnterKeywordsPanelView extends StringRecordListPanelView {
	public EnterKeywordsPanelView(Controller controller) {
	}
}
