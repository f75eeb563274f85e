/*
 * Tab group that shows data for the selected keyword: a composite chart, history, keyword view,
 * visibility, visits and difficulty, plus a keyword label panel. It keeps the current search
 * engine and supplies it to other code as a `SearchEngineTypeInfoProvider`. Any of four choosers
 * can change that engine, and each change invalidates the tabs that depend on it. On refresh it
 * takes the project's first engine and binds a listener that falls back to another engine when the
 * current one leaves the project's list. The two fire methods dereference the controllers created
 * in `initController`, so they must not run before it.
 */
package com.calnobex.ranktracker.controllers;

import com.calnobex.commons.application.data.WebProject;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.bind.RecordListBinder;
import com.calnobex.commons.application.modules.io.searchengine.data.UseSearchEngineList;
import com.calnobex.commons.application.modules.io.searchengine.data.providers.SearchEngineTypeInfoProvider;
import com.calnobex.commons.data.RecordList;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.mvc.controllers.ButtonTypeTabController;
import com.calnobex.commons.mvc.views.ButtonTabView;
import com.calnobex.commons.mvc.views.TabView;
import com.calnobex.ranktracker.controllers.keyworddifficulty.KeywordDifficultyPanelController;
import com.calnobex.ranktracker.util.RankTrackerStringKey;
import com.calnobex.ranktracker.views.KeywordsTable;
import com.calnobex.commons.data.RecordDeletedEvent;
import com.calnobex.commons.data.TableModifiedAdapter;
import com.calnobex.commons.data.TableModifiedEvent;
import com.calnobex.commons.localization.Localizator;
import com.calnobex.ranktracker.modules.visibility.controller.VisibilityPanelController;
import com.calnobex.ranktracker.views.SearchEngineTypePanelView;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;
import javax.swing.JComponent;

public class KeywordDataTabController extends ButtonTypeTabController implements SearchEngineTypeInfoProvider {
	/**
	 * These controllers are set in `initController` and are null until it runs.
	 */
	private CompositeChartPanelController compositeChartController;
	private HistoricalDataPanelController historicalDataController;
	private ViewKeywordPanelController viewKeywordController;
	private KeywordLabelPanelController keywordLabelController;
	private VisibilityPanelController visibilityGraphController;
	private SiteVisitsChartCardController visitsGraphController;
	private KeywordDifficultyPanelController keywordDifficultyController;
	/**
	 * The engine shared by the tabs. It is null while the project has no engines and after
	 * `released`.
	 */
	private SearchEngineType searchEngineType;

	public KeywordDataTabController() {
		// `tabKeys[6]` is the key of the button tab. The static initializer fills all seven slots
		// before any constructor runs.
		super(1, tabKeys[6]);
	}

	@Override
	protected void initController() {
		// Tabs appear in the order they are added here. Their keys are not in slot order: 5, 0, 3,
		// 4, 1, 2.
		compositeChartController = addTab(new RankTrackerStringKey(tabKeys[5]), CompositeChartPanelController.class);
		historicalDataController =  addTab(new RankTrackerStringKey(tabKeys[0]), HistoricalDataPanelController.class);
		viewKeywordController = addTab(new RankTrackerStringKey(tabKeys[3]), ViewKeywordPanelController.class);
		visibilityGraphController = addTab(new RankTrackerStringKey(tabKeys[4]), VisibilityPanelController.class);
		visitsGraphController = addTab(new RankTrackerStringKey(tabKeys[1]), SiteVisitsChartCardController.class);
		keywordDifficultyController = addTab(new RankTrackerStringKey(tabKeys[2]), KeywordDifficultyPanelController.class);
		
		// The label panel is a content controller rather than a tab, so it is shown in the given
		// container layout.
		keywordLabelController = createContentController(KeywordLabelPanelController.class, new ButtonTabView.DefaultContainerLayout(true));
		
		// The returned containers are discarded. These calls run before the engine choosers of the
		// same controllers are read below.
		compositeChartController.getContainer();
		historicalDataController.getContainer();
		keywordDifficultyController.getContainer();
		final JComboBox chartComboBox = compositeChartController.getSearchEngineTypePanelController().getSearchEngineTypeComboBox();
		final JComboBox historicalComboBox = historicalDataController.getSearchEngineTypePanelController().getSearchEngineTypeComboBox();
		final JComboBox visibilityComboBox = visibilityGraphController.getSearchEngineTypePanelController().getSearchEngineTypeComboBox();
		final JComboBox keywordDifficultyComboBox = keywordDifficultyController.getSearchEngineTypePanelController().getSearchEngineTypeComboBox();
		// All four choosers share this one keyword table, whose columns are scrolled to the chosen
		// engine.
		final KeywordsTable table = viewKeywordController.getViewKeywordPanelView().getKeywordTable();
		
		bindSearchEngineCombo(chartComboBox, table);
		bindSearchEngineCombo(historicalComboBox, table);
		bindSearchEngineCombo(visibilityComboBox, table);
		bindSearchEngineCombo(keywordDifficultyComboBox, table);
	}
	
	public KeywordDifficultyPanelController activateKeywordDifficultyTab() {
		return activateTab(KeywordDifficultyPanelController.class);
	}
	
	public KeywordDifficultyPanelController getKeywordDifficultyPanelController() {
		return keywordDifficultyController;
	}

	private static final String[] tabKeys;

	// Decodes the key constants.
	static {
		// Seven strings are decoded in turn into `keys`. The array is published to `tabKeys` only
		// after all seven are set.
		String[] keys = new String[7];
		String[] values = keys;
		int slot = 0;
		String encoded = "";
		int step = -1;
		decode: while (true) {
			int current = step;
			char[] chars = encoded.toCharArray();
			int length = chars.length;
			int index = 0;
			int limit = length;
			char[] buffer = chars;
			int state;
			if (length == 1) {
				state = 0;
			} else {
				state = 1;
			}
			while (true) {
				if (state == 0) {
					char[] target = buffer;
					int position = index;
					while (true) {
						char c = target[position];
						int key;
						// Each character is XORed with the key at its index modulo 5; for example,
						// index 3 uses the fourth key.
						switch (index % 5) {
							case 0:
								key = 101;
								break;
							case 1:
								key = 61;
								break;
							case 2:
								key = 31;
								break;
							case 3:
								key = 4;
								break;
							default:
								key = 56;
								break;
						}
						target[position] = (char) (c ^ key);
						index++;
						if ((limit = limit) != 0) {
							break;
						}
						target = buffer;
						position = limit;
					}
					state = 1;
					continue;
				}
				if ((limit = limit) <= index) {
					String decoded = new String(buffer).intern();
					int position = limit;
					// `current` is the step of the string just decoded. The first pass (-1) fills
					// slot 0 and sets step 0. Step 0 fills slot 1, and so on, until step 5 fills
					// slot 6 and assigns `tabKeys`.
					switch (current) {
						case 0:
							values[slot] = decoded;
							values = keys;
							slot = 2;
							encoded = "";
							step = 1;
							continue decode;
						case 1:
							values[slot] = decoded;
							values = keys;
							slot = 3;
							encoded = "";
							step = 2;
							continue decode;
						case 2:
							values[slot] = decoded;
							values = keys;
							slot = 4;
							encoded = "";
							step = 3;
							continue decode;
						case 3:
							values[slot] = decoded;
							values = keys;
							slot = 5;
							encoded = "";
							step = 4;
							continue decode;
						case 4:
							values[slot] = decoded;
							values = keys;
							slot = 6;
							encoded = "";
							step = 5;
							continue decode;
						case 5:
							values[slot] = decoded;
							tabKeys = keys;
							break decode;
						default:
							values[slot] = decoded;
							values = keys;
							slot = 1;
							encoded = "";
							step = 0;
							continue decode;
					}
				}
				state = 0;
			}
		}
	}

	@Override
	protected ButtonTabView createButtonTabView(int aligment, String buttonTabKey) {
		return new KeywordDataButtonTabView(this, aligment, localizator, buttonTabKey);
	}

	@Override
	protected void viewCreated(TabView tabView) {
		// Gives the tab view the menu background colour.
		tabView.setBackground(UiUtil.getMenuBackground());
	}

	private void bindSearchEngineCombo(final JComboBox comboBox, final KeywordsTable table) {
		// Each chooser gets its own listener, which compares the selection with the controller's
		// current engine.
		comboBox.addItemListener(new SearchEngineTypeItemListener(this, comboBox, table));
	}
	
	@Override
	protected void refreshData() {
		// With no project, nothing is bound and the engine is left as it was.
		WebProject project = (WebProject)getProvider(ProjectInfoProvider.class).getProject();
		if (project != null) {
			UseSearchEngineList searchEngineList = project.getUseSearchEngineList();
			// An empty list leaves `searchEngineType` unchanged, which is null after `released`.
			if (!searchEngineList.isEmpty()) {
				searchEngineType = searchEngineList.get(0);
			}
			// The binder is tied to this container. Its listener watches the project's engine list
			// for changes and deletions.
			new RecordListBinder((JComponent)getContainer(), (RecordList)searchEngineList, new UseSearchEngineListListener(this, searchEngineList));
		}
	}

	@Override
	public SearchEngineType getSearchEngineType() {
		return searchEngineType;
	}

	/**
	 * Fires a change so dependent tabs reload; `assignSearchEngineType` below does not fire.
	 */
	public void setSearchEngineType(SearchEngineType searchEngineType) {
		this.searchEngineType = searchEngineType;
		fireSearchEngineChanged();
	}
	
	@Override
	protected void released() {
		// Clearing the engine lets the next refresh choose the project's first engine again.
		searchEngineType = null;
	}
	
	/**
	 * Only the four engine-dependent tabs are invalidated; the keyword view, visits chart and
	 * label keep their data.
	 */
	public void fireSearchEngineChanged() {
		compositeChartController.invalidateData();
		historicalDataController.invalidateData();
		visibilityGraphController.invalidateData();
		keywordDifficultyController.invalidateData();
	}


	public void fireKeywordChanged() {
		keywordLabelController.invalidateData();
		compositeChartController.invalidateData();
		historicalDataController.invalidateData();
		// The difficulty tab is refreshed at once rather than invalidated, and the keyword view's
		// table data is changed directly.
		keywordDifficultyController.refresh();
		viewKeywordController.changeTableData();
		visibilityGraphController.invalidateData();
		visitsGraphController.invalidateData();
	}

	// Accessors used by the helper classes of this package; the setter does not fire a change.
	static SearchEngineType searchEngineTypeOf(KeywordDataTabController controller) {
		return controller.searchEngineType;
	}

	static SearchEngineType assignSearchEngineType(KeywordDataTabController controller, SearchEngineType searchEngineType) {
		controller.searchEngineType = searchEngineType;
		return searchEngineType;
	}

	private static class KeywordDataButtonTabView extends ButtonTabView {
		KeywordDataButtonTabView(KeywordDataTabController controller, int alignment, Localizator localizator, String buttonTabKey) {
			super(alignment, localizator, buttonTabKey);
		}
	}

	// Makes the engine chosen in one of the tab's choosers the tab's engine and brings its table columns into view.
	private static class SearchEngineTypeItemListener implements ItemListener {
		private final KeywordDataTabController controller;
		private final JComboBox comboBox;
		private final KeywordsTable table;

		SearchEngineTypeItemListener(KeywordDataTabController controller, JComboBox comboBox, KeywordsTable table) {
			this.controller = controller;
			this.comboBox = comboBox;
			this.table = table;
		}

		@Override
		public void itemStateChanged(ItemEvent e) {
			Object item = comboBox.getSelectedItem();
			// A null selection gives a null type, which the check below ignores; any other item
			// must be a `TypeDescription`.
			SearchEngineType type = item == null ? null : ((SearchEngineTypePanelView.TypeDescription) item).getSearchEngineType();
			// Deselection events, and choosing the engine already current, are ignored. So syncing
			// other choosers to the same engine causes no extra invalidation.
			if (e.getStateChange() == ItemEvent.SELECTED && type != null && type != searchEngineTypeOf(controller)) {
				controller.setSearchEngineType(type);
				// Scans columns left to right and scrolls row 0 of the first column for the engine
				// into view.
				for (int i = 0; i < table.getColumnCount(); i++) {
					if (type.equals(table.getSearchEngineType(i))) {
						table.scrollRectToVisible(table.getCellRect(0, i, true));
						break;
					}
				}
			}
		}
	}

	// Moves the tab to the first engine left when the project stops using its engine.
	private static class UseSearchEngineListListener extends TableModifiedAdapter {
		private final KeywordDataTabController controller;
		private final UseSearchEngineList searchEngineList;

		UseSearchEngineListListener(KeywordDataTabController controller, UseSearchEngineList searchEngineList) {
			this.controller = controller;
			this.searchEngineList = searchEngineList;
		}

		@Override
		public void recordDeleted(RecordDeletedEvent<?, ?> event) {
			// A deletion is handled the same as any other change to the list.
			tableModified(null);
		}

		@Override
		public void tableModified(TableModifiedEvent event) {
			// Nothing happens while the current engine is still listed. For example, if [A, B]
			// with A current loses A, the engine becomes B; if the list becomes empty, it becomes
			// null. Dependent tabs are then notified explicitly, because assigning does not fire.
			if (!searchEngineList.contains(searchEngineTypeOf(controller))) {
				assignSearchEngineType(controller, searchEngineList.isEmpty() ? null : searchEngineList.get(0));
				controller.fireSearchEngineChanged();
			}
		}
	}
}
