/*
 * Builds the master side of the keyword list: a group table in a vertically scrolling pane above a
 * search field that filters groups by name. Typing in the search view feeds
 * HistoricalGroupTableRowFilter.setText, which stores the text and asks the table to re-run its
 * filters, so the filtering happens in the table. The table's popup menu gets a copy action here.
 * Callers add a details popup and read the table and menu through the getters.
 */
package com.calnobex.ranktracker.modules.keywordresearch.keywordsandbox.view;

import com.calnobex.commons.application.gui.ctable.action.CopyTableAction;
import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;
import com.calnobex.commons.application.gui.ctable.filter.TableRowFilter;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.ranktracker.data.HistoricalGroup;
import com.calnobex.ranktracker.modules.keywordresearch.keywordsandbox.view.table.MasterGroupTable;
import com.calnobex.ranktracker.modules.keywordresearch.keywordsandbox.view.table.MasterKeywordTablePopupMenu;
import com.calnobex.ranktracker.views.keyrepresentation.GroupListSearchView;

import java.util.List;

import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

public class KeywordListMasterPanelView extends LocalizedForm {
	private final MasterGroupTable table;
	private final MasterKeywordTablePopupMenu popupMenu;
	
	public KeywordListMasterPanelView(Controller controller) {
		// Row 1 grows with the table; row 2 holds the search view at its preferred height.
		super("f:d:g", "f:d:g, pref", false);
		
		table = new MasterGroupTable(controller);
		
		JScrollPane scrollPane = new JScrollPane(table, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPane.setBorder(EMPTY_BORDER);
		add(scrollPane, cc.xy(1, 1));
		popupMenu = new MasterKeywordTablePopupMenu(table);
		popupMenu.getCopyMenuItem().addActionListener(new CopyTableAction(controller, table, popupMenu));
		table.addPopup(popupMenu);
		
		HistoricalGroupTableRowFilter filter = new HistoricalGroupTableRowFilter();
		table.addAdditionalFilter(filter, false);
		GroupListSearchView searchView = new GroupListSearchView();
		searchView.addSearchFieldListener(filter::setText);
		add(searchView, cc.xy(1, 2));
	}
	
	public MasterGroupTable getTable() {
		return table;
	}
	
	public void addDetailsPopup(JPopupMenu popup) {
		table.addDetailsPopup(popup);
	}

	public MasterKeywordTablePopupMenu getPopupMenu() {
		return popupMenu;
	}
	
	/**
	 * Non-static so setText can reach the enclosing table and refresh it.
	 */
	private class HistoricalGroupTableRowFilter implements TableRowFilter<HistoricalGroup> {
		
		private String text;
		
		@Override
		public boolean acceptRow(List<CustomizableTableColumn<? super HistoricalGroup, ?>> customizableTableColumns, HistoricalGroup object) {
			// Every group passes while isNotEmpty reports the search text as empty. Otherwise the
			// name must contain the text, ignoring case: for example, "shoe" keeps "Running Shoes"
			// and drops "Boots".
			return !StringUtil.isNotEmpty(this.text) || StringUtil.containsIgnoreCase(object.getName(), this.text);
		}
		
		public void setText(String text) {
			this.text = text;
			table.refreshFilter();
		}
	}
}
