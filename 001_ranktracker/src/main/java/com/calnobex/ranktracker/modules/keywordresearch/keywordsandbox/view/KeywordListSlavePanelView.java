/*
 * Builds the detail side of the keyword list: a keyword table inside a fixed-column scroll pane
 * that fills the panel, with its popup menu attached. The header action performer is only handed
 * on to the table, and both the table and the menu are exposed for controllers to wire.
 */
package com.calnobex.ranktracker.modules.keywordresearch.keywordsandbox.view;

import com.calnobex.commons.application.gui.FixedColumnScrollPane;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.ranktracker.modules.keywordresearch.keywordsandbox.view.table.SlaveKeywordTable;
import com.calnobex.ranktracker.modules.keywordresearch.keywordsandbox.view.table.SlaveKeywordTablePopupMenu;
import com.calnobex.ranktracker.modules.targetkeywords.ranktracking.keywords.RTUpdateHeaderActionPerformer;

import java.awt.BorderLayout;

public class KeywordListSlavePanelView extends LocalizedPanel {
	private final SlaveKeywordTable table;
	private final SlaveKeywordTablePopupMenu popupMenu;
	
	public KeywordListSlavePanelView(Controller controller, RTUpdateHeaderActionPerformer headerActionPerformer) {
		super(new BorderLayout());
		
		table = new SlaveKeywordTable(controller, headerActionPerformer);
		
		FixedColumnScrollPane scrollPane = new FixedColumnScrollPane(table);
		add(scrollPane, BorderLayout.CENTER);
		
		// Created after the table because it takes the table as an argument, and then attached to
		// that same table.
		popupMenu = new SlaveKeywordTablePopupMenu(table, controller);
		
		table.addPopup(popupMenu);
	}
	
	public SlaveKeywordTable getTable() {
		return table;
	}

	public SlaveKeywordTablePopupMenu getPopupMenu() {
		return popupMenu;
	}
}
