/*
 * Shows a single keyword in a keywords table inside a scroll pane. changeTableData reads the
 * project and the keyword from their providers and loads the table with a list of zero or one
 * keyword. The nested view builds the table around this controller. getViewKeywordPanelView calls
 * getContainer before returning the field that createView sets.
 */
package com.calnobex.ranktracker.controllers;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.data.providers.KeywordInfoProvider;
import com.calnobex.ranktracker.views.KeywordsTable;

import java.awt.BorderLayout;
import java.util.Collections;

import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;

/**
 * The selected keyword's row of the keywords table: its positions, URLs and changes on every engine.
 */
public class ViewKeywordPanelController extends PanelController {
	private ViewKeywordPanelView view;

	@Override
	protected LocalizedPanel createView() {
		// Kept in a field so changeTableData can reach the table.
		return view = new ViewKeywordPanelView(this);
	}

	public ViewKeywordPanelView getViewKeywordPanelView() {
		getContainer();
		return view;
	}

	public void changeTableData() {
		RankTrackerProject project = (RankTrackerProject) getProvider(ProjectInfoProvider.class).getProject();
		Keyword keyword = getProvider(KeywordInfoProvider.class).getKeyword();
		KeywordsTable table = getViewKeywordPanelView().getKeywordTable();
		// With no project the table's project setup is skipped, but its rows are still replaced
		// below.
		if (project != null) {
			table.setData(project, this);
		}
		// No keyword gives an empty table rather than a row for null.
		table.getCustomizibleTableModel().setData(keyword != null ? Collections.singletonList(keyword) : Collections.emptyList());
	}

	public static class ViewKeywordPanelView extends LocalizedPanel {
		private final KeywordsTable keywordTable;

		ViewKeywordPanelView(ViewKeywordPanelController controller) {
			super(new BorderLayout());
			keywordTable = new KeywordsTable(controller, new JPopupMenu(), e -> {
			});
			add(new JScrollPane(keywordTable));
		}

		public KeywordsTable getKeywordTable() {
			return keywordTable;
		}
	}
}
