/*
 * Single-column table of search engine types, set up with a default workspace at construction. It
 * also offers methods that reload the list while keeping the chosen engine and that select an
 * engine by instance.
 */
package com.calnobex.ranktracker.views;

import com.calnobex.commons.application.gui.ctable.model.CustomizibleTableModel;
import com.calnobex.commons.gui.ctable.RowHighlightedCustomizableTable;
import com.calnobex.commons.data.table.model.Workspace;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.application.modules.io.searchengine.data.UseSearchEngineList;
import com.calnobex.commons.io.searchengine.views.SearchEngineNameCellRenderer;

import javax.swing.table.TableColumn;

public class SearchEngineTable extends RowHighlightedCustomizableTable<SearchEngineType>
{
	public SearchEngineTable()
	{
		super(true,new CustomizibleTableModel(false));
		// The column's value is the engine itself, which SearchEngineNameCellRenderer then draws.
		TableColumn nameColumn = addColumn(new SearchEngineNameColumn( null ));
		nameColumn.setCellRenderer(new SearchEngineNameCellRenderer());
        
        // The name column's identifier is registered with 90 in a fresh workspace, which applyView
        // then applies to the table.
        Workspace defaultWorkspace = new Workspace(null, null, true);
        defaultWorkspace.addColumnProperty((String)nameColumn.getIdentifier(), 90);
        applyView(defaultWorkspace);
	}
    
    public void setData(UseSearchEngineList searchEngines) {
        // Read before the model is swapped, so the choice can be found again in the new list.
        SearchEngineType selectedSearchEngineType = getSelectedRowValue();

        getCustomizibleTableModel().setListModel(new SearchEngineListModel(searchEngines, null ));

        if(selectedSearchEngineType != null) {
            // Rows are matched with equals, so an equal engine in the new list is reselected and
            // scrolled into view; with no match nothing is reselected.
            for(int i = 0; i < getRowCount(); i++) {
                SearchEngineType searchEngineType = getCustomizibleTableModel().getRow(i);
                if(searchEngineType.equals(selectedSearchEngineType)) {
                    setRowSelectionInterval(i, i);
                    scrollToRow(searchEngineType);
                    break;
                }
            }
        }
    }

	public void selectSearchEngineType( final SearchEngineType searchEngineType )
	{
		for (int i = 0; i < getRowCount(); i++)
		{
			SearchEngineType currentSearchEngineType = getCustomizibleTableModel().getRow(i);
			// Uses identity, unlike equals in setData: only the very instance held by the table
			// matches. Without a match the selection is left as it was and nothing scrolls.
			if (currentSearchEngineType == searchEngineType)
			{
				setRowSelectionInterval(i, i);
				break;
			}
		}
	}

	private static class SearchEngineNameColumn extends com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn<SearchEngineType, SearchEngineType>
	{
		private SearchEngineNameColumn(Object access)
		{
			// The header text comes from the table.searchEngine.name string key.
			super(new com.calnobex.ranktracker.util.RankTrackerStringKey("table.searchEngine.name"), "searchEngine");
		}

		@Override
		public SearchEngineType getValueAt(SearchEngineType record)
		{
			return record;
		}
	}

	private static class SearchEngineListModel extends com.calnobex.commons.application.gui.ctable.model.CustomizibleListModel<SearchEngineType>
	{
		private SearchEngineListModel(UseSearchEngineList searchEngines, Object access)
		{
			super(searchEngines);
		}
	}
}
