/*
 * Runs the keyword table panel. It builds the view and connects each button, menu item, hotkey and
 * table event to an action. It keeps the enabled state of the panel's items and of the application
 * menu bar in step with the selection and the table contents. Actions collect keywords from one of
 * three scopes (the selected rows, every row of the table model, or the whole project) and pass
 * them, directly or inside ImportKeywordsSettings, to a wizard or dialog made by createDialog. The
 * view field is assigned in createPanelView and read throughout, so that method has to run before
 * the others. Small static nested listeners forward Swing events to the controller and reach its
 * private members through package-level static accessors.
 */
package com.calnobex.ranktracker.controllers;

import com.calnobex.ranktracker.modules.targetkeywords.ranktracking.table.column.CompetitorTableColumn;
import com.calnobex.commons.application.controllers.AddTableTagDialogController;
import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.controllers.RemoveTableTagsDialogController;
import com.calnobex.commons.application.controllers.quicksearch.QuickSearchLayinController;
import com.calnobex.commons.application.controllers.viewsets.WorkspacesPanelController;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.gui.ctable.model.AbstractCustomizibleTableModel;
import com.calnobex.commons.application.modules.export.controllers.ExportWizardDialogController;
import com.calnobex.commons.application.modules.export.util.ExportGenerator;
import com.calnobex.commons.application.modules.io.searchengine.data.SearchEngineSettings;
import com.calnobex.commons.application.modules.io.searchengine.data.SearchEnginesAPIKeys;
import com.calnobex.commons.application.util.RecordListPanelInfoProvider;
import com.calnobex.commons.application.util.datatransfer.TransferableData;
import com.calnobex.commons.application.util.datatransfer.TransferableData.Type;
import com.calnobex.commons.application.util.datatransfer.TransferableDataRecipient;
import com.calnobex.commons.application.views.MessageDialogProvider;
import com.calnobex.commons.bind.Binder;
import com.calnobex.commons.bind.BinderHolder;
import com.calnobex.commons.bind.BinderHolder.SimpleBinderHolder;
import com.calnobex.commons.data.table.model.Workspace;
import com.calnobex.commons.application.localization.LocalizedOptionPane;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.locale.keysets.BundleOptionPaneStringKeySet;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.searchengine.api.DirectSearchEngine;
import com.calnobex.commons.io.searchengine.searchengines.SearchEngineList;
import com.calnobex.commons.searchengine.api.SearchEnginePagination.PerPage;
import com.calnobex.commons.searchengine.api.SearchEngineQuery;
import com.calnobex.commons.searchengine.impl.WebBasedSearchEngineParser;
import com.calnobex.commons.io.searchengine.searchengines.data.IGoogleAnalyticsSettings;
import com.calnobex.commons.searchengine.api.data.ISearchEngineSettings;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.ApplicationController;
import com.calnobex.commons.util.os.Platform;
import com.calnobex.ranktracker.controllers.landingpages.AddLandingPagesDialogController;
import com.calnobex.ranktracker.controllers.landingpages.CommonLandingPagesDialogController;
import com.calnobex.ranktracker.controllers.landingpages.EditLandingPagesDialogController;
import com.calnobex.ranktracker.controllers.suggest.SuggestKeywordsWizardDialogController;
import com.calnobex.ranktracker.controllers.update.UpdateKEIWizardDialogController;
import com.calnobex.ranktracker.controllers.update.UpdateVisitsWizardDialogController;
import com.calnobex.ranktracker.data.util.CompareAgainst;
import com.calnobex.ranktracker.data.Competitor;
import com.calnobex.ranktracker.data.CompetitorsList;
import com.calnobex.ranktracker.data.ImportKeywordsSettings;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.data.KeywordPosition;
import com.calnobex.ranktracker.data.KeywordPositionsList;
import com.calnobex.ranktracker.data.Keywords;
import com.calnobex.ranktracker.data.KeywordsList;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.modules.project.controller.RankTrackerProjectPanelController;
import com.calnobex.ranktracker.data.providers.CompareAgainstInfoProvider;
import com.calnobex.ranktracker.data.providers.KeywordsInfoProvider;
import com.calnobex.ranktracker.util.RankTrackerStringKey;
import com.calnobex.ranktracker.views.KeywordsPanelView;
import com.calnobex.ranktracker.views.KeywordsTable;
import com.calnobex.ranktracker.views.RankTrackerMenuBarView;

import java.awt.Point;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

/**
 * Acts as the panel controller, the record provider for the table's rows, a receiver for pasted or
 * dropped keyword data, and the holder of the project's compare-against setting.
 */
public class KeywordsPanelController extends WorkspacesPanelController implements
		RecordListPanelInfoProvider<Keyword>, TransferableDataRecipient,
		CompareAgainstInfoProvider {
	/**
	 * Assigned once in createPanelView. Later reads go through this field or through
	 * getKeywordsPanelView, and none of them checks for null.
	 */
	private KeywordsPanelView view;
	/**
	 * Holds the bindings made for this panel. released() unbinds all of them at once, so any
	 * binding added elsewhere should be registered here to be cleaned up.
	 */
	private BinderHolder binderHolder = new SimpleBinderHolder();
	/**
	 * Static, so shared by every instance. Several methods copy it into a local at entry and
	 * consult it inside their loops and branches.
	 */
	public static boolean controlFlag;
	public static int o, flowGuard, flowControlFlag;
	/**
	 * Filled once by the static initializer with 13 entries. They are used as localization keys
	 * for the error and confirm messages, as action names for the hotkeys, as the table property
	 * name watched for changes, and as map keys for pasted records.
	 */
	private static final String[] STRINGS;

	static {
		// Decodes the XOR-encoded string table.
		String[] decoded = new String[13];
		String[] target = decoded;
		int index = 0;
		// Source text for the entry being produced. It is reset before each new entry.
		String encoded = "";
		// Selects where the finished text is stored. It starts at -1, so the first value goes
		// through the default branch into slot 0.
		int nextCase = -1;
		outer: while (true) {
			int currentCase = nextCase;
			char[] chars = encoded.toCharArray();
			int length = chars.length;
			int position = 0;
			int limit = length;
			char[] buffer = chars;
			int ready;
			// Chooses whether the first inner pass starts by transforming a character or by
			// testing for the end. Either way every character is transformed before the end test
			// succeeds.
			if (length <= 1) {
				ready = 0;
			} else {
				ready = 1;
			}
			// Alternates between a transform step (ready == 0) and an end test (ready == 1) until
			// every character of the buffer has been handled.
			while (true) {
				if (ready == 0) {
					char[] work = buffer;
					int offset = position;
					while (limit > 0) {
						char ch = work[offset];
						int key;
						// Picks one of five keys from the character index modulo 5, so the key
						// pattern repeats every five characters.
						switch (position % 5) {
						case 0:
							key = 81;
							break;
						case 1:
							key = 23;
							break;
						case 2:
							key = 71;
							break;
						case 3:
							key = 54;
							break;
						default:
							key = 127;
							break;
						}
						// Applying XOR with the same key a second time restores the input, so this
						// single step works in both directions.
						work[offset] = (char) (ch ^ key);
						position++;
						// Stops after one character. Control goes back to the end test, which
						// either finishes the entry or asks for the next character.
						if (limit != 0) {
							break;
						}
						work = buffer;
						offset = limit;
					}
					ready = 1;
					continue;
				}
				// Once position has reached the buffer length, every character has been
				// transformed and the text is complete.
				if (limit <= position) {
					// Interned, so equal entries share one String instance.
					String value = new String(buffer).intern();
					int remaining = limit;
					// A state machine over the slots: the default branch writes slot 0, case k
					// writes slot k + 1, and case 11 writes the last slot, 12. That fills all 13
					// entries in order.
					switch (currentCase) {
					case 0:
						target[index] = value;
						target = decoded;
						index = 2;
						encoded = "";
						nextCase = 1;
						continue outer;
					case 1:
						target[index] = value;
						target = decoded;
						index = 3;
						encoded = "";
						nextCase = 2;
						continue outer;
					case 2:
						target[index] = value;
						target = decoded;
						index = 4;
						encoded = "";
						nextCase = 3;
						continue outer;
					case 3:
						target[index] = value;
						target = decoded;
						index = 5;
						encoded = "";
						nextCase = 4;
						continue outer;
					case 4:
						target[index] = value;
						target = decoded;
						index = 6;
						encoded = "";
						nextCase = 5;
						continue outer;
					case 5:
						target[index] = value;
						target = decoded;
						index = 7;
						encoded = "";
						nextCase = 6;
						continue outer;
					case 6:
						target[index] = value;
						target = decoded;
						index = 8;
						encoded = "";
						nextCase = 7;
						continue outer;
					case 7:
						target[index] = value;
						target = decoded;
						index = 9;
						encoded = "";
						nextCase = 8;
						continue outer;
					case 8:
						target[index] = value;
						target = decoded;
						index = 10;
						encoded = "";
						nextCase = 9;
						continue outer;
					case 9:
						target[index] = value;
						target = decoded;
						index = 11;
						encoded = "";
						nextCase = 10;
						continue outer;
					case 10:
						target[index] = value;
						target = decoded;
						index = 12;
						encoded = "";
						nextCase = 11;
						continue outer;
					case 11:
						target[index] = value;
						// The static final field is assigned here and nowhere else, at the moment
						// the twelfth case completes.
						STRINGS = decoded;
						break outer;
					default:
						target[index] = value;
						target = decoded;
						index = 1;
						encoded = "";
						nextCase = 0;
						continue outer;
					}
				}
				// Not yet at the end, so the next pass transforms one more character.
				ready = 0;
			}
		}
	}

	/**
	 * Creates the view and attaches every listener. Where a toolbar button and a menu item perform
	 * the same action, they share one listener instance so their behaviour cannot drift apart.
	 */
	protected LocalizedPanel createPanelView() {
		boolean bool = KeywordsPanelController.controlFlag;
		// The second argument receives cell clicks from the table. See KeywordsPanelViewHandler,
		// which opens the difficulty update dialog.
		this.view = new KeywordsPanelView(this, new KeywordsPanelViewHandler(this));
		AddKeywordsListener localAddListener = new AddKeywordsListener(this);
		this.view.getAddKeywordButton().addActionListener(localAddListener);

		// Created here but attached further down, to the remove menu item and to the Delete
		// hotkey.
		RemoveKeywordsListener localRemoveListener = new RemoveKeywordsListener(this);
		ScanSelectedKeywordsListener localScanListener = new ScanSelectedKeywordsListener(this);
		this.view.getScanKeywordButton().addActionListener(localScanListener);
		this.view.getScanSelectedKeywordMenuItem().addActionListener(
				localScanListener);

		this.view.getScanTableKeywordMenuItem().addActionListener(
				new ScanTableKeywordsListener(this));
		this.view.getScanAllKeywordMenuItem().addActionListener(
				new ScanProjectKeywordsListener(this));
		// Any settled change to the selection re-runs setButtonsEnabled.
		this.view.getKeywordsTable().getSelectionModel().addListSelectionListener(
				new KeywordsSelectionListener(this));
		// A null colour means this item applies the default colour.
		this.view.getDefaultColorizeKeywordMenuItem().addActionListener(
				new ColorizeKeywordsMenuItemActionListener(this, null, null));
		this.view.getEditPopupMenu().addPopupMenuListener(
				new EditPopupMenuListener(this));
		// Brings the menu states up to date each time the panel is added to a visible hierarchy.
		this.view.addAncestorListener(
				new KeywordsPanelAncestorListener(this));
		// Menu items are matched to KeywordsPanelView.PREDEFINED_COLORS by index, so the colour
		// array must have at least as many entries as there are items.
		JMenuItem[] colorizeKeywordsMenuItems = this.view.getColorizeKeywordsMenuItemArray();
		int i = 0;
		while (i < colorizeKeywordsMenuItems.length) {
			colorizeKeywordsMenuItems[i]
					.addActionListener(new ColorizeKeywordsMenuItemActionListener(
							this, KeywordsPanelView.PREDEFINED_COLORS[i], null));
			i++;
			if (bool) {
				RankTrackerStringKey.controlFlag = !RankTrackerStringKey.controlFlag;
				break;
			}
		}
		this.view.getCustomColorizeKeywordsMenuItem().addActionListener(
				new CustomColorizeKeywordsListener(this));
		// Key code 9 is KeyEvent.VK_TAB. No listener is passed for this binding.
		UiUtil.addHotKey(this.view.getKeywordsTable(), null, KeyStroke
				.getKeyStroke(9, 0), STRINGS[12], 1);

		this.view.getAddMenuItem().addActionListener(localAddListener);

		this.view.getRemoveMenuItem().addActionListener(localRemoveListener);

		this.view.getScanKeywordMenuItem().addActionListener(
				new ScanKeywordListener(this));
		// One suggest listener serves both the menu item and the toolbar button.
		SuggestKeywordsListener localSuggestListener = new SuggestKeywordsListener(this);
		this.view.getSuggestKeywordMenuItem().addActionListener(localSuggestListener);

		this.view.getSuggestKeywordButton().addActionListener(localSuggestListener);

		// One listener serves the visits toolbar button and the "selected" menu item.
		UpdateSelectedVisitsListener localVisitsListener = new UpdateSelectedVisitsListener(this);
		this.view.getCheckVisitsButton().addActionListener(localVisitsListener);
		this.view.getUpdateSelectedVisitsMenuItem().addActionListener(
				localVisitsListener);

		this.view.getUpdateTableVisitsMenuItem().addActionListener(
				new UpdateTableVisitsListener(this));
		this.view.getUpdateAllVisitsMenuItem().addActionListener(
				new UpdateAllVisitsListener(this));
		this.view.getUpdateKEIMenuItem().addActionListener(
				new UpdateKeiMenuListener(this));
		this.view.getUpdateVisitsMenuItem().addActionListener(
				new UpdateVisitsMenuListener(this));
		this.view.getAddTagsMenuItem().addActionListener(
				new AddTagsListener(this));
		this.view.getRemoveTagsMenuItem().addActionListener(
				new RemoveTagsListener(this));
		this.view.getAddLandingPagesMenuItem().addActionListener(
				new AddLandingPagesListener(this));
		this.view.getSetNotesMenuItem().addActionListener(
				new SetNotesListener(this));
		this.view.getRemoveDateRageMenuItem().addActionListener(
				new RemoveDateRangeListener(this));
		// One listener serves the KEI toolbar button and the "selected" menu item.
		UpdateSelectedKeiListener localKeiListener = new UpdateSelectedKeiListener(this);
		this.view.getUpdateKEIButton().addActionListener(localKeiListener);
		this.view.getUpdateSelectedKEIMenuItem().addActionListener(
				localKeiListener);

		this.view.getUpdateTableKEIMenuItem().addActionListener(
				new UpdateTableKeiListener(this));
		this.view.getUpdateAllKEIMenuItem().addActionListener(
				new UpdateAllKeiListener(this));
		this.view.getShowVisibilityScore().addActionListener(
				new ShowVisibilityScoreListener(this));
		// A change of this table property refreshes the enabled state of the menu items.
		this.view.getKeywordsTable().addPropertyChangeListener(STRINGS[11],
				new KeywordsTablePropertyListener(this));
		// Key code 127 is KeyEvent.VK_DELETE. It triggers the same removal, with its confirm
		// dialog, as the remove menu item.
		UiUtil.addHotKey(this.view.getKeywordsTable(), localRemoveListener, KeyStroke
				.getKeyStroke(127, 0), STRINGS[10], 1);

		this.view.getCashedResultsMenuItem().addActionListener(
				new CashedResultsListener(this));
		this.view.getBrowserMenuItem().addActionListener(
				new OpenInBrowserListener(this));
		this.view.getExportButton().addActionListener(
				new ExportKeywordsListener(this));
		this.view.getShowCompetitors().addActionListener(
				new ShowCompetitorsListener(this));
		// The compare button opens its settings popup just below itself.
		this.view.getCompareResultsButton().addActionListener(
				new CompareResultsListener(this));
		return this.view;
	}

	/**
	 * Adds the quick search subcontroller. Its initializer places the search field on this panel's
	 * toolbar, so it relies on the view being built.
	 */
	protected void initController() {
		createSubController(QuickSearchLayinController.class, new KeywordsQuickSearchSettings(this));
	}

	/**
	 * Does nothing while the provider has no keywords. Otherwise it syncs the compare-against
	 * setting and the enabled states with the project.
	 */
	protected void refreshData() {
		KeywordsInfoProvider localKeywordsInfoProvider = getProvider(KeywordsInfoProvider.class);
		if (localKeywordsInfoProvider.getKeywords() != null) {
			refreshCompareAgainst();
			setButtonsEnabled();
		}
	}

	/**
	 * Reads the project's current keyword list on every call, so it always reflects the open
	 * project.
	 */
	private KeywordsList getKeywordsList() {
		return getProject().getKeywords().getKeywordsList();
	}

	/**
	 * Assumes the project supplied by ProjectInfoProvider is a RankTrackerProject. Any other type
	 * makes the cast throw.
	 */
	private RankTrackerProject getProject() {
		ProjectInfoProvider localProjectInfoProvider = getProvider(ProjectInfoProvider.class);
		return (RankTrackerProject) localProjectInfoProvider.getProject();
	}

	/**
	 * Pushes the same setting to both the view and the table, so the selector and the table's
	 * values stay consistent.
	 */
	private void refreshCompareAgainst() {
		Keywords localKeywords = getProject().getKeywords();
		this.view.setCompareAgainst(localKeywords.getCompareAgainst());
		this.view.getKeywordsTable().setCompareAgainst(localKeywords.getCompareAgainst());
	}

	/**
	 * Releases every binding held in binderHolder when the controller is released.
	 */
	protected void released() {
		Binder.unbind(this.binderHolder);
	}

	@Override
	public Workspace<?> getWorkspace() {
		return (Workspace) this.view.getKeywordsTable().getWorkspace();
	}

	/**
	 * A null workspace is ignored. The table receives the project data before the workspace view
	 * is applied, so the columns are built against the current project.
	 */
	public void setWorkspace(Workspace workspace) {
		if (workspace != null) {
			this.view.getKeywordsTable().setData(getProject(),
					this);
			this.view.getKeywordsTable().applyView(
					workspace);
			// Selects the first row when there is one. The selection listener then enables the
			// selection-dependent items.
			if (this.view.getKeywordsTable().getRowCount() > 0) {
				this.view.getKeywordsTable().getSelectionModel().setSelectionInterval(0, 0);
			}
			// The constructor registers the new listener on the table's current selection model,
			// so the reference does not need to be kept.
			new SelectionModelListener(this, null);
		}
	}

	/**
	 * Passing null means the add dialog opens with no queries filled in.
	 */
	public void addKeywords() {
		showAddKeywordsDialog((List) null);
	}

	/**
	 * Wraps existing keywords and an engine list in the one-element array the wizards take.
	 * Callers here pass null for the engines.
	 */
	private ImportKeywordsSettings[] createImportSettings(
			List<Keyword> paramList1, List<SearchEngineType> engines) {
		ImportKeywordsSettings localImportKeywordsSettings = new ImportKeywordsSettings(
				getProject());
		localImportKeywordsSettings.setImportKeywords(paramList1);
		localImportKeywordsSettings.setSearchEngines(engines);
		return new ImportKeywordsSettings[] { localImportKeywordsSettings };
	}

	/**
	 * Same wrapper as createImportSettings, but for new query strings that are not yet Keyword
	 * objects.
	 */
	private ImportKeywordsSettings[] createNewKeywordsSettings(
			List<String> queries, List<SearchEngineType> engines) {
		ImportKeywordsSettings localImportKeywordsSettings = new ImportKeywordsSettings(
				getProject());
		localImportKeywordsSettings.setNewKeywords(queries);
		localImportKeywordsSettings.setSearchEngines(engines);
		return new ImportKeywordsSettings[] { localImportKeywordsSettings };
	}

	/**
	 * With no selection an error is shown. The call that follows then does nothing, because
	 * showScanKeywordsDialog ignores an empty list.
	 */
	public void scanSelectedKeyword() {
		List localList = getSelectedRecords(false);
		if (localList.isEmpty()) {
			MessageDialogProvider
					.showErrorMessageDialog(this,
							new BundleOptionPaneStringKeySet(
									new RankTrackerStringKey(STRINGS[7])));
		}
		showScanKeywordsDialog(localList,
				ScanKeywordsWizardDialogController.TITLE_SELECTED);
	}

	/**
	 * getAllInTable(true) reports an empty table itself. An empty result is then ignored by
	 * showScanKeywordsDialog.
	 */
	public void scanTableKeyword() {
		List localList = getAllInTable(true);
		showScanKeywordsDialog(localList,
				ScanKeywordsWizardDialogController.TITLE_TABLE);
	}

	public void scanProjectKeyword() {
		List localList = getAllInProject(true);
		showScanKeywordsDialog(localList,
				ScanKeywordsWizardDialogController.TITLE_ALL);
	}

	/**
	 * The dialog is opened only for a non-empty list. The title key tells the wizard which scope
	 * it is scanning, and the buttons are refreshed after show() returns.
	 */
	private void showScanKeywordsDialog(List<Keyword> paramList,
			StringKey paramStringKey) {
		if (!paramList.isEmpty()) {
			// The ScanKeywordsWizardDialogController instance is used through its
			// ChangeKeywordsWizardDialogController type.
			ChangeKeywordsWizardDialogController localScanKeywordsWizardDialogController = (ChangeKeywordsWizardDialogController) createDialog(ScanKeywordsWizardDialogController.class);
			localScanKeywordsWizardDialogController.setStringKey(paramStringKey);
			localScanKeywordsWizardDialogController
					.setImportKeywordsSettings(createImportSettings(
							paramList, (List) null));
			localScanKeywordsWizardDialogController.show();
			setButtonsEnabled();
		}
	}

	/**
	 * An empty engine list does nothing. With engines present, a null keyword (nothing selected)
	 * shows an error instead of opening the wizard.
	 */
	public void showScanKeywordDialog(List<SearchEngineType> engines, Keyword keyword) {
		if (!engines.isEmpty()) {
			if (keyword == null) {
				MessageDialogProvider.showErrorMessageDialog(this,
						new BundleOptionPaneStringKeySet(
								new RankTrackerStringKey(STRINGS[8])));
				return;
			}
			// The wizard takes a list, so the single keyword is wrapped in one.
			List keywords = new ArrayList();
			keywords.add(keyword);
			ChangeKeywordsWizardDialogController localScanKeywordsWizardDialogController = (ChangeKeywordsWizardDialogController) createDialog(ScanKeywordsWizardDialogController.class);
			localScanKeywordsWizardDialogController
					.setImportKeywordsSettings(createImportSettings(keywords, engines));
			localScanKeywordsWizardDialogController.show();
			setButtonsEnabled();
		}
	}

	/**
	 * Returns null when nothing is selected. Otherwise it returns the first entry of the table's
	 * selected values.
	 */
	public Keyword getFirstSelectedKeyword() {
		List localList = getSelectedRecords(false);
		Keyword keyword;
		if (localList.isEmpty()) {
			keyword = null;
			if (!controlFlag) {
				return keyword;
			}
		}
		keyword = (Keyword) localList.get(0);
		return keyword;
	}

	/**
	 * With a competitor, the competitor's positions for that engine are used; otherwise the
	 * project's own are. If there is no list or no recorded position, nothing is opened.
	 */
	private void openKeywordPositionUrl(SearchEngineType searchEngine,
			Keyword keyword, Competitor competitor) {
		KeywordPositionsList localKeywordPositionsList;
		if (competitor != null) {
			localKeywordPositionsList = keyword.getCompetitorKeywordPositionsList(
					competitor, searchEngine);
			if (controlFlag) {
				localKeywordPositionsList = keyword
						.getKeywordPositionsList(searchEngine);
			}
		} else {
			localKeywordPositionsList = keyword
					.getKeywordPositionsList(searchEngine);
		}
		KeywordPosition localKeywordPosition = null;
		if (localKeywordPositionsList != null) {
			localKeywordPosition = localKeywordPositionsList.getPosition();
		}
		if (localKeywordPosition != null) {
			String str = keyword.getQuery();
			// The per-page setting comes from the project's keyword tracking settings, so the page
			// opened matches the paging the ranks were checked with.
			openSearchQueryURL(localKeywordPosition.getPosition(), str,
					getProject().getKeywords().getKeywordTrackingSettings().getPerPage(),
					searchEngine, createSearchEngineSettings());
		}
	}

	/**
	 * Combines the application's human emulation strategy, an API key holder built from null, and
	 * the project. It assumes the application controller is an ApplicationControllerImpl.
	 */
	private ISearchEngineSettings createSearchEngineSettings() {
		ApplicationController localApplicationController = getApplicationController();
		ApplicationControllerImpl localApplicationControllerImpl = (ApplicationControllerImpl) localApplicationController;
		RankTrackerProject localRankTrackerProject = getProject();
		return new SearchEngineSettings(localApplicationControllerImpl
				.getParameters().getSearchEngineHumanEmulationStrategy(),
				new SearchEnginesAPIKeys(null), localRankTrackerProject);
	}

	/**
	 * Opens in the browser the result page that contains the given rank. The engine comes from
	 * SearchEngineList, and its parser both resolves the real links per page and builds the query
	 * URL.
	 */
	public static void openSearchQueryURL(int paramInt1,
			String paramString, PerPage paramPerPage,
			SearchEngineType paramSearchEngineType,
			ISearchEngineSettings paramISearchEngineSettings) {
		SearchEngineList localSearchEngineList = SearchEngineList
				.getInstance();
		DirectSearchEngine localDirectSearchEngine = localSearchEngineList
				.get(paramISearchEngineSettings, paramSearchEngineType);
		WebBasedSearchEngineParser localWebBasedSearchEngineParser = localDirectSearchEngine
				.getQueryParser();
		// Resolves the per-page setting against the engine's own links per page. That count
		// decides which page a rank falls on.
		int i = paramPerPage
				.getPerPage(localWebBasedSearchEngineParser
						.getLinksPerPage());
		int j = calculatePageIndex(paramInt1, i);
		SearchEngineQuery.Keyword localKeyword = new SearchEngineQuery.Keyword(
				paramString, paramPerPage, j, false);
		// A malformed URL prints a stack trace and an encoding failure is ignored. In both cases
		// no page opens and the caller is not told.
		try {
			Platform.openURL(localWebBasedSearchEngineParser
					.getSearchQueryURL(localKeyword));
		} catch (MalformedURLException localMalformedURLException) {
			localMalformedURLException.printStackTrace();
		} catch (UnsupportedEncodingException localUnsupportedEncodingException) {
		}
	}

	/**
	 * Converts a 1-based rank into a 0-based page index. For example, rank 25 with 10 per page
	 * gives (25 - 1) / 10 = 2, the third page, and rank 10 gives 9 / 10 = 0. A not-found position
	 * goes to page 0.
	 */
	private static int calculatePageIndex(int position,
			int keywordsPerPageCount) {
		int i;
		if (KeywordPosition.isPositionNotFound(position)) {
			i = 0;
			if (!controlFlag) {
				return i;
			}
		}
		i = (position - 1) / keywordsPerPageCount;
		return i;
	}

	/**
	 * Add and suggest are always enabled. Remove, single-keyword scan, KEI, visits and notes need
	 * at least one selected row. It then refreshes the scope menus, the competitors toggle and the
	 * remove-tags item.
	 */
	public void setButtonsEnabled() {
		int i = this.view.getKeywordsTable().getSelectedRowCount();

		this.view.getAddKeywordButton().setEnabled(true);
		this.view.getAddMenuItem().setEnabled(true);
		this.view.getRemoveMenuItem().setEnabled(i > 0);
		this.view.getSuggestKeywordButton().setEnabled(true);
		this.view.getSuggestKeywordMenuItem().setEnabled(true);
		this.view.getScanKeywordMenuItem().setEnabled(i > 0);
		updateMenuStates();
		refreshShowCompetitors();
		updateRemoveTagsEnabled();
		this.view.getUpdateKEIMenuItem().setEnabled(i > 0);
		this.view.getUpdateVisitsMenuItem().setEnabled(i > 0);
		this.view.getSetNotesMenuItem().setEnabled(i > 0);
	}

	/**
	 * Keeps the competitors toggle matching the stored visibility of the project's competitors
	 * list.
	 */
	private void refreshShowCompetitors() {
		CompetitorsList localCompetitorsList = getProject()
				.getCompetitorsList();
		this.view.getShowCompetitors().setSelected(localCompetitorsList.isVisible());
	}

	/**
	 * Remove Tags is enabled as soon as one selected keyword has a tag. With no selection it stays
	 * disabled.
	 */
	private void updateRemoveTagsEnabled() {
		boolean bool = KeywordsPanelController.controlFlag;
		boolean hasTags = false;
		for (Keyword localKeyword : getSelectedRecords(false)) {
			if (!localKeyword.getTags().isEmpty()) {
				hasTags = true;
				if (!bool) {
					break;
				}
			}
			if (bool) {
				break;
			}
		}
		this.view.getRemoveTagsMenuItem().setEnabled(hasTags);
	}

	/**
	 * Items come in three scopes: "selected" needs table rows and a selection, "table" needs a row
	 * in the table model, and "project" needs a keyword in the project. For example, 5 rows and
	 * nothing selected enables the table and project items but not the selected ones.
	 */
	private void updateMenuStates() {
		int i = this.view.getKeywordsTable().getSelectedRowCount();
		boolean hasTableRows = !getAllInTable(false).isEmpty();
		RankTrackerProject project = getProject();
		// A null project leaves the project-scope items disabled rather than throwing here.
		boolean hasProjectKeywords = project != null
				&& !project.getKeywords().getKeywordsList().isEmpty();
		boolean hasSelection = (hasTableRows) && (i > 0);

		this.view.getScanKeywordButton().getPrimaryButton().setEnabled(hasSelection);
		this.view.getScanSelectedKeywordMenuItem().setEnabled(hasSelection);
		this.view.getScanTableKeywordMenuItem().setEnabled(hasTableRows);
		this.view.getScanAllKeywordMenuItem().setEnabled(hasProjectKeywords);
		this.view.getUpdateKEIButton().getPrimaryButton().setEnabled(hasSelection);
		this.view.getUpdateSelectedKEIMenuItem().setEnabled(hasSelection);
		this.view.getUpdateTableKEIMenuItem().setEnabled(hasTableRows);
		this.view.getUpdateAllKEIMenuItem().setEnabled(hasProjectKeywords);
		this.view.getCheckVisitsButton().getPrimaryButton().setEnabled(hasSelection);
		this.view.getUpdateSelectedVisitsMenuItem().setEnabled(hasSelection);
		this.view.getUpdateTableVisitsMenuItem().setEnabled(hasTableRows);
		this.view.getUpdateAllVisitsMenuItem().setEnabled(hasProjectKeywords);

		ApplicationController localApplicationController = getApplicationController();
		// The menu bar is updated only under RankTrackerApplicationController. Under any other
		// application controller only the panel's own items change.
		if ((localApplicationController instanceof RankTrackerApplicationController)) {
			RankTrackerMenuBarView localRankTrackerMenuBarView = (RankTrackerMenuBarView) ((RankTrackerApplicationController) localApplicationController)
					.getApplicationMenuBarController().getView();

			localRankTrackerMenuBarView.getAddMenuItem().setEnabled(true);
			localRankTrackerMenuBarView.getRemoveMenuItem().setEnabled(i > 0);
			localRankTrackerMenuBarView.getSuggestMenuItem().setEnabled(true);
			localRankTrackerMenuBarView.getUpdateSelectedKeiMenuItem().setEnabled(hasSelection);
			localRankTrackerMenuBarView.getUpdateTableKeiMenuItem().setEnabled(hasTableRows);
			localRankTrackerMenuBarView.getUpdateProjectKeiMenuItem().setEnabled(hasProjectKeywords);
			localRankTrackerMenuBarView.getUpdateSelectedVisitsMenuItem().setEnabled(hasSelection);
			localRankTrackerMenuBarView.getUpdateTableVisitsMenuItem().setEnabled(hasTableRows);
			localRankTrackerMenuBarView.getUpdateProjectVisitsMenuItem().setEnabled(hasProjectKeywords);
			localRankTrackerMenuBarView.getScanSelectedMenuItem().setEnabled(hasSelection);
			localRankTrackerMenuBarView.getScanTableMenuItem().setEnabled(hasTableRows);
			localRankTrackerMenuBarView.getScanProjectMenuItem().setEnabled(hasProjectKeywords);
			localRankTrackerMenuBarView.getRemoveDateRageMenuItem().setEnabled(i > 0);
		}
	}

	/**
	 * The point is in screen coordinates. CompareResultsListener computes it from the compare
	 * button.
	 */
	private void showCompareResultsSettings(Point paramPoint) {
		CompareResultsSettingsDialogController
		localCompareResultsSettingsDialogController = createDialog(CompareResultsSettingsDialogController.class);

		localCompareResultsSettingsDialogController.show(paramPoint);
	}

	/**
	 * Only records accepted by the license check are written. A validation failure ends the method
	 * without saving and without a message.
	 */
	private void saveCsvTemplate() {
		List allInTable = getAllInTable(false);
		ExportGenerator generator = new ExportGenerator(this);
		try {
			List licensedRecords = generator.checkLicenseType(allInTable);
			// Turns the allowed records into the table's selection text, which is saved with the
			// workspace description.
			String selection = this.view.getKeywordsTable().convertSelection(licensedRecords);
			generator.saveCSVTemplateFile(getProject(),
					this.view.getKeywordsTable().getWorkspace().getDescription(), selection);
		} catch (LocalizedValidationException localValidationException) {
		}
	}

	/**
	 * Collects the query text of the selected keywords, in the table's selection order, to seed
	 * the suggest wizard.
	 */
	private List<String> getSelectedQueries() {
		boolean bool = KeywordsPanelController.controlFlag;
		List selectedRowsValue = this.view.getKeywordsTable().getSelectedRowsValue();
		List queries = new ArrayList(selectedRowsValue.size());
		for (Keyword keyword : (List<Keyword>) selectedRowsValue) {
			queries.add(keyword.getQuery());
			if (bool) {
				break;
			}
		}
		return queries;
	}

	/**
	 * With checkEmpty set, an empty selection shows an error, but the empty list is still
	 * returned. Callers must check for emptiness themselves.
	 */
	public List<Keyword> getSelectedRecords(boolean checkEmpty) {
		List localList = this.view.getKeywordsTable().getSelectedRowsValue();
		if ((checkEmpty) && (localList.isEmpty())) {
			MessageDialogProvider
					.showErrorMessageDialog(this,
							new BundleOptionPaneStringKeySet(
									new RankTrackerStringKey(STRINGS[1])));
		}
		return localList;
	}

	/**
	 * Copies every row of the table model in model order into a new list. With checkEmpty set, an
	 * empty result shows an error and is still returned.
	 */
	public List<Keyword> getAllInTable(boolean checkEmpty) {
		boolean bool = KeywordsPanelController.controlFlag;

		AbstractCustomizibleTableModel localAbstractCustomizibleTableModel = this.view
				.getKeywordsTable().getCustomizibleTableModel();
		List localArrayList = new ArrayList(localAbstractCustomizibleTableModel.getRowCount());
		for (int i = 0; i < localAbstractCustomizibleTableModel.getRowCount(); i++) {
			localArrayList.add(localAbstractCustomizibleTableModel.getRow(i));
			if (bool) {
				break;
			}
		}
		if ((checkEmpty) && (localArrayList.isEmpty())) {
			MessageDialogProvider
					.showErrorMessageDialog(this,
							new BundleOptionPaneStringKeySet(
									new RankTrackerStringKey(STRINGS[9])));
		}
		return localArrayList;
	}

	/**
	 * A null project list gives an empty immutable list. When checkIsEmpty is set and the project
	 * has no keywords, an error is shown and the project's own empty list is returned.
	 */
	public List<Keyword> getAllInProject(boolean checkIsEmpty) {
		KeywordsList projectKeywordsList = getKeywordsList();
		List projectWithKeywordsList;
		if (projectKeywordsList != null) {
			projectWithKeywordsList = projectKeywordsList.getList();
			if (!checkIsEmpty || !projectWithKeywordsList.isEmpty()) {
				return projectWithKeywordsList;
			}
			MessageDialogProvider
					.showErrorMessageDialog(this,
							new BundleOptionPaneStringKeySet(
									new RankTrackerStringKey(STRINGS[3])));
			if (!controlFlag) {
				return projectWithKeywordsList;
			}
		}
		projectWithKeywordsList = Collections.emptyList();
		return projectWithKeywordsList;
	}

	/**
	 * Opens the tag dialog for the current selection, even when it is empty. The menu item is
	 * enabled only when something is selected.
	 */
	public void addTagsToKeywords() {
		List localRecords = getSelectedRecords(false);

		AddTableTagDialogController localAddTableTagDialogController = createDialog(AddTableTagDialogController.class);

		localAddTableTagDialogController.setTagsRecord(localRecords);
		localAddTableTagDialogController.show();
	}

	/**
	 * Opens the tag removal dialog for the current selection. updateRemoveTagsEnabled keeps its
	 * menu item off unless a selected keyword has a tag.
	 */
	public void removeTagsFromKeywords() {
		List localRecords = getSelectedRecords(false);

		RemoveTableTagsDialogController localRemoveTableTagsDialogController = createDialog(RemoveTableTagsDialogController.class);

		localRemoveTableTagsDialogController.setTagsRecord(localRecords);
		localRemoveTableTagsDialogController.show();
	}

	/**
	 * Chooses the edit dialog when any selected keyword already has a landing page, and the add
	 * dialog otherwise. Both receive the project's full keyword list and have the selection
	 * preselected.
	 */
	public void addLandingPagesToKeywords() {
		List selectedRecords = getSelectedRecords(false);

		Object localObject;
		boolean bool = KeywordsPanelController.controlFlag;
		if (hasLandingPages((Iterable) selectedRecords)) {
			localObject = (CommonLandingPagesDialogController) createDialog(EditLandingPagesDialogController.class);
			if (bool) {
				localObject = (CommonLandingPagesDialogController) createDialog(AddLandingPagesDialogController.class);
			}
		} else {
			localObject = (CommonLandingPagesDialogController) createDialog(AddLandingPagesDialogController.class);
		}

		((CommonLandingPagesDialogController) localObject).setKeywords(getProject().getKeywords()
				.getKeywordsList().getList());

		((CommonLandingPagesDialogController) localObject).setAutoEnable(true);
		((CommonLandingPagesDialogController) localObject).setSelectedKeywords(selectedRecords);
		((CommonLandingPagesDialogController) localObject).show();
	}

	/**
	 * Returns true at the first keyword with a non-null landing page. An empty iterable gives
	 * false.
	 */
	private boolean hasLandingPages(Iterable<Keyword> paramIterable) {
		boolean bool = KeywordsPanelController.controlFlag;

		for (Keyword keyword : paramIterable) {
			if (keyword.getLandingPage() != null) {
				return true;
			}
			if (bool) {
				break;
			}
		}
		return false;
	}

	/**
	 * Passes the current selection, possibly empty, to the notes dialog.
	 */
	public void setNotesToKeywords() {
		List records = getSelectedRecords(false);
		RankTrackerKeywordNotesDialogController keywordNotesController = createDialog(RankTrackerKeywordNotesDialogController.class);
		keywordNotesController.setRecordNotes(records);
		keywordNotesController.show();
	}

	/**
	 * Does nothing with no selection. The range ends at the list's last check date, or at the
	 * current time when the list has never been checked.
	 */
	public void removeKeywordsHistoryDateRange() {
		List records = getSelectedRecords(false);
		if (!records.isEmpty()) {
			RemoveResultsDateRangeWizardDialogController removeResultsDateRangeWizardDialogController = createDialog(RemoveResultsDateRangeWizardDialogController.class);
			Date lastCheckDate = getKeywordsList().getLastCheckDate();
			removeResultsDateRangeWizardDialogController.setToDate(lastCheckDate != null ? lastCheckDate : new Date());
			removeResultsDateRangeWizardDialogController.setKeywordList(records);
			removeResultsDateRangeWizardDialogController.show();
		}
	}

	/**
	 * Collects the trimmed query from each pasted record and skips those already in the project.
	 * The add dialog opens even if nothing new remains.
	 */
	public void paste(TransferableData data) {
		boolean bool = KeywordsPanelController.controlFlag;

		List list = data.getList();
		List listOfNewKeywords = new ArrayList();
		KeywordsList keywordsList = getKeywordsList();
		for (HashMap map : (List<HashMap>) list) {
			Object keyWordAsObject = map.get(STRINGS[6]);
			if (keyWordAsObject != null) {
				String query = ((String) keyWordAsObject).trim();
				if (!keywordsList.contains(query)) {
					listOfNewKeywords.add(query);
				}
			}
			if (bool) {
				break;
			}
		}
		showAddKeywordsDialog(listOfNewKeywords);
	}

	/**
	 * Always refreshes the button states after show() returns, because the dialog may have changed
	 * the keyword list.
	 */
	private void showAddKeywordsDialog(List<String> listOfNewKeywords) {
		AddKeywordsWizardDialogController addKeywordsWizardDialogController = createDialog(AddKeywordsWizardDialogController.class);
		// createNewKeywordsSettings returns a one-element array, and this wizard takes the single
		// settings object.
		addKeywordsWizardDialogController.setImportKeywordsSettings(createNewKeywordsSettings(listOfNewKeywords,
						(List) null)[0]);

		addKeywordsWizardDialogController.show();

		setButtonsEnabled();
	}

	/**
	 * Accepts only Keyword-typed data. It returns true as soon as one record has a value that the
	 * project's list does not already contain, and false for an empty list.
	 */
	public boolean isSupported(TransferableData transferableData) {
		boolean bool = KeywordsPanelController.controlFlag;

		boolean b = false;
		if ((transferableData.getType() == Type.Keyword)) {
			List localList = transferableData.getList();
			KeywordsList localKeywordsList = getKeywordsList();

			Iterator iterator = localList.iterator();
			do {
				if (!iterator.hasNext()) {
					return b;
				}
				Object localObject = ((HashMap) iterator.next()).get(STRINGS[0]);
				if ((localObject != null)
						&& (!localKeywordsList.contains((String) localObject))) {
					b = true;
					if (!bool) {
						return b;
					}
				}
			} while (!bool);
		}
		return b;
	}

	/**
	 * Reads from and writes to the project's Keywords object, so the value persists with the
	 * project rather than with the panel.
	 */
	@Override
	public CompareAgainst getCompareAgainst() {
		return getProject().getKeywords().getCompareAgainst();
	}

	@Override
	public void setCompareAgainst(CompareAgainst compareAgainst) {
		getProject().getKeywords().setCompareAgainst(compareAgainst);
	}

	@Override
	public KeywordsTable getTable() {
		return this.view.getKeywordsTable();
	}

	/**
	 * Seeds the suggest wizard with the selected queries. With no selection it starts from an
	 * empty list.
	 */
	protected void showSuggestKeywordsDialog() {
		SuggestKeywordsWizardDialogController localSuggestKeywordsWizardDialogController = createDialog(SuggestKeywordsWizardDialogController.class);
		localSuggestKeywordsWizardDialogController.setInitialKeywords(getSelectedQueries());
		localSuggestKeywordsWizardDialogController.show();
	}

	/**
	 * The selected scope passes false, so an empty selection reaches the dialog without an error.
	 */
	protected void updateSelectedVisits() {
		showUpdateVisitsDialog(getSelectedRecords(false), UpdateVisitsWizardDialogController.TITLE_SELECTED);
	}

	protected void updateTableVisits() {
		showUpdateVisitsDialog(getAllInTable(true),
				UpdateVisitsWizardDialogController.TITLE_TABLE);
	}

	protected void updateAllVisits() {
		showUpdateVisitsDialog(getAllInProject(true),
				UpdateVisitsWizardDialogController.TITLE_ALL);
	}

	/**
	 * Without a Google Analytics access token the user is asked first. Answering no cancels.
	 * Answering yes opens the project's analytics settings, and the wizard runs only if a token
	 * exists afterwards.
	 */
	protected void showUpdateVisitsDialog(List<Keyword> keywordsList,
			StringKey stringKey) {
		// The dialog is created before the token check, so it is built even when it is never
		// shown.
		UpdateVisitsWizardDialogController localUpdateVisitsWizardDialogController = createDialog(UpdateVisitsWizardDialogController.class);

		RankTrackerProject project = getProject();
		IGoogleAnalyticsSettings googleSettings = project
				.getGoogleAnalyticsSettings();
		if (googleSettings.getAccessToken() == null) {
			if (!LocalizedOptionPane.showYesNoOptionDialog(this.view,
					new BundleOptionPaneStringKeySet(
							new RankTrackerStringKey(STRINGS[2])), 3)) {
				return;
			}

			RankTrackerProjectPanelController projectPanelController = getProvider(RankTrackerProjectPanelController.class);
			projectPanelController.showGoogleAnalyticsSettings();

			if (controlFlag) {
				return;
			}
		}
		// Tested again because showGoogleAnalyticsSettings may have stored a token in the
		// meantime.
		if (googleSettings.getAccessToken() != null) {
			ImportKeywordsSettings importKeywordsSettings = new ImportKeywordsSettings(
					project);

			importKeywordsSettings.setImportKeywords(keywordsList);
			localUpdateVisitsWizardDialogController
					.setImportKeywordsSettings(new ImportKeywordsSettings[] { importKeywordsSettings });

			localUpdateVisitsWizardDialogController.setStringKey(stringKey);
			localUpdateVisitsWizardDialogController.show();
		}
	}

	/**
	 * The selected scope does not report an empty selection. The table and project scopes below
	 * do.
	 */
	void updateSelectedKei() {
		List localCollection = getSelectedRecords(false);

		showUpdateKeiDialog(localCollection,
				UpdateKEIWizardDialogController.TITLE_SELECTED);
	}

	void updateTableKei() {
		List localCollection = getAllInTable(true);

		showUpdateKeiDialog(localCollection,
				UpdateKEIWizardDialogController.TITLE_TABLE);
	}

	void updateAllKei() {
		List localCollection = getAllInProject(true);

		showUpdateKeiDialog(localCollection,
				UpdateKEIWizardDialogController.TITLE_ALL);
	}

	/**
	 * The KEI wizard takes the keyword list directly. The title key tells it which scope is being
	 * updated.
	 */
	private void showUpdateKeiDialog(List<Keyword> keywordsList,
			StringKey stringKey) {
		UpdateKEIWizardDialogController localUpdateKEIWizardDialogController = createDialog(UpdateKEIWizardDialogController.class);
		localUpdateKEIWizardDialogController.setKeywordList(keywordsList);
		localUpdateKEIWizardDialogController.setStringKey(stringKey);

		localUpdateKEIWizardDialogController.show();
	}

	/**
	 * Asks for confirmation, giving the number of selected keywords, and removes them from the
	 * project list only on Yes. An empty selection returns at once.
	 */
	public void removeKeyword() {
		boolean bool = KeywordsPanelController.controlFlag;
		List selectedRecords = this.view.getKeywordsTable().getSelectedRowsValue();

		// Option type 0 is JOptionPane.YES_NO_OPTION and message type 3 is QUESTION_MESSAGE. Any
		// result other than 0 (YES_OPTION), including closing the dialog, cancels.
		if ((selectedRecords.isEmpty())
				|| (JOptionPane.showConfirmDialog(
						this.view,
						new RankTrackerStringKey(STRINGS[5])
								.getString(new Object[] { Integer
										.valueOf(selectedRecords.size()) }),
						new RankTrackerStringKey(STRINGS[4]).getString(), 0,
						3) != 0)) {
			return;
		}

		KeywordsList keywordsList = getKeywordsList();
		// Removes from the project's list. The table is expected to follow the list, since nothing
		// here changes the table directly.
		for (Keyword keyword : (List<Keyword>) selectedRecords) {
			keywordsList.remove(keyword);
			if (bool) {
				break;
			}
		}

		// Refreshes the button states, because the selection may now be empty.
		setButtonsEnabled();
	}

	/**
	 * Adds a wizard step for choosing search engines to the shared export wizard.
	 */
	public void exportKeywords() {
		ExportWizardDialogController exportWizardDialogController = createDialog(ExportWizardDialogController.class);
		exportWizardDialogController.setExportTemplateAdditionalControllerClass(ExportSelectSeachEnginesWizardPanelController.class);

		exportWizardDialogController.show();
	}

	/**
	 * Package-level static accessors that give the nested listener classes access to the
	 * controller's private members.
	 */
	static KeywordsPanelView getKeywordsPanelView(KeywordsPanelController controller) {
		return controller.view;
	}

	static void updateRemoveTagsEnabledFor(KeywordsPanelController controller) {
		controller.updateRemoveTagsEnabled();
	}

	static KeywordsList getKeywordsListOf(KeywordsPanelController controller) {
		return controller.getKeywordsList();
	}

	static void updateMenuStatesFor(KeywordsPanelController controller) {
		controller.updateMenuStates();
	}

	static void openKeywordPositionUrlFor(KeywordsPanelController controller,
			SearchEngineType searchEngine, Keyword keyword, Competitor competitor) {
		controller.openKeywordPositionUrl(searchEngine, keyword, competitor);
	}

	static void saveCsvTemplateFor(KeywordsPanelController controller) {
		controller.saveCsvTemplate();
	}

	static void showCompareResultsSettingsFor(KeywordsPanelController controller, Point point) {
		controller.showCompareResultsSettings(point);
	}

	static BinderHolder getBinderHolderOf(KeywordsPanelController controller) {
		return controller.binderHolder;
	}

	static RankTrackerProject getProjectOf(KeywordsPanelController controller) {
		return controller.getProject();
	}

	static void refreshCompareAgainstFor(KeywordsPanelController controller) {
		controller.refreshCompareAgainst();
	}

	static void refreshShowCompetitorsFor(KeywordsPanelController controller) {
		controller.refreshShowCompetitors();
	}

	// lost inner listeners

	/** An action listener that calls one action of the controller. */
	abstract static class ControllerListener extends javax.swing.AbstractAction {
		/**
		 * Set once in the constructor. Every subclass forwards its event to this controller.
		 */
		final KeywordsPanelController controller;

		ControllerListener(KeywordsPanelController controller) {
			this.controller = controller;
		}

		@Override
		public void actionPerformed(java.awt.event.ActionEvent e) {
			// The event itself is ignored. Subclasses only supply the action in perform().
			perform();
		}

		abstract void perform();
	}

	static class AddKeywordsListener extends ControllerListener {
		AddKeywordsListener(KeywordsPanelController controller) {
			super(controller);
		}

		void perform() {
			controller.addKeywords();
		}
	}

	static class RemoveKeywordsListener extends ControllerListener {
		RemoveKeywordsListener(KeywordsPanelController controller) {
			super(controller);
		}

		void perform() {
			controller.removeKeyword();
		}
	}

	static class ScanSelectedKeywordsListener extends ControllerListener {
		ScanSelectedKeywordsListener(KeywordsPanelController controller) {
			super(controller);
		}

		void perform() {
			controller.scanSelectedKeyword();
		}
	}

	static class ScanTableKeywordsListener extends ControllerListener {
		ScanTableKeywordsListener(KeywordsPanelController controller) {
			super(controller);
		}

		void perform() {
			controller.scanTableKeyword();
		}
	}

	static class ScanProjectKeywordsListener extends ControllerListener {
		ScanProjectKeywordsListener(KeywordsPanelController controller) {
			super(controller);
		}

		void perform() {
			controller.scanProjectKeyword();
		}
	}

	/** Checks the first selected keyword on all the project's engines. */
	static class ScanKeywordListener extends ControllerListener {
		ScanKeywordListener(KeywordsPanelController controller) {
			super(controller);
		}

		void perform() {
			// Uses every search engine the project has enabled. With nothing selected,
			// showScanKeywordDialog shows an error; with no engines it does nothing.
			controller.showScanKeywordDialog(getProjectOf(controller).getUseSearchEngineList(), controller.getFirstSelectedKeyword());
		}
	}

	static class SuggestKeywordsListener extends ControllerListener {
		SuggestKeywordsListener(KeywordsPanelController controller) {
			super(controller);
		}

		void perform() {
			controller.showSuggestKeywordsDialog();
		}
	}

	static class UpdateSelectedVisitsListener extends ControllerListener {
		UpdateSelectedVisitsListener(KeywordsPanelController controller) {
			super(controller);
		}

		void perform() {
			controller.updateSelectedVisits();
		}
	}

	/**
	 * Inherits the visits update for the selection, so the menu item and the button act the same
	 * way.
	 */
	static class UpdateVisitsMenuListener extends UpdateSelectedVisitsListener {
		UpdateVisitsMenuListener(KeywordsPanelController controller) {
			super(controller);
		}
	}

	static class UpdateTableVisitsListener extends ControllerListener {
		UpdateTableVisitsListener(KeywordsPanelController controller) {
			super(controller);
		}

		void perform() {
			controller.updateTableVisits();
		}
	}

	static class UpdateAllVisitsListener extends ControllerListener {
		UpdateAllVisitsListener(KeywordsPanelController controller) {
			super(controller);
		}

		void perform() {
			controller.updateAllVisits();
		}
	}

	static class UpdateSelectedKeiListener extends ControllerListener {
		UpdateSelectedKeiListener(KeywordsPanelController controller) {
			super(controller);
		}

		void perform() {
			controller.updateSelectedKei();
		}
	}

	/**
	 * Inherits the KEI update for the selection, so the menu item and the button act the same way.
	 */
	static class UpdateKeiMenuListener extends UpdateSelectedKeiListener {
		UpdateKeiMenuListener(KeywordsPanelController controller) {
			super(controller);
		}
	}

	static class UpdateTableKeiListener extends ControllerListener {
		UpdateTableKeiListener(KeywordsPanelController controller) {
			super(controller);
		}

		void perform() {
			controller.updateTableKei();
		}
	}

	static class UpdateAllKeiListener extends ControllerListener {
		UpdateAllKeiListener(KeywordsPanelController controller) {
			super(controller);
		}

		void perform() {
			controller.updateAllKei();
		}
	}

	static class AddTagsListener extends ControllerListener {
		AddTagsListener(KeywordsPanelController controller) {
			super(controller);
		}

		void perform() {
			controller.addTagsToKeywords();
		}
	}

	static class RemoveTagsListener extends ControllerListener {
		RemoveTagsListener(KeywordsPanelController controller) {
			super(controller);
		}

		void perform() {
			controller.removeTagsFromKeywords();
		}
	}

	static class AddLandingPagesListener extends ControllerListener {
		AddLandingPagesListener(KeywordsPanelController controller) {
			super(controller);
		}

		void perform() {
			controller.addLandingPagesToKeywords();
		}
	}

	static class SetNotesListener extends ControllerListener {
		SetNotesListener(KeywordsPanelController controller) {
			super(controller);
		}

		void perform() {
			controller.setNotesToKeywords();
		}
	}

	static class RemoveDateRangeListener extends ControllerListener {
		RemoveDateRangeListener(KeywordsPanelController controller) {
			super(controller);
		}

		void perform() {
			controller.removeKeywordsHistoryDateRange();
		}
	}

	static class ExportKeywordsListener extends ControllerListener {
		ExportKeywordsListener(KeywordsPanelController controller) {
			super(controller);
		}

		void perform() {
			controller.exportKeywords();
		}
	}

	/** Shows the compare-results settings under the button. */
	static class CompareResultsListener extends ControllerListener {
		CompareResultsListener(KeywordsPanelController controller) {
			super(controller);
		}

		void perform() {
			// The point is the button's bottom-left corner. Converting it to screen coordinates
			// puts the popup just under the button.
			javax.swing.JButton button = getKeywordsPanelView(controller).getCompareResultsButton();
			Point point = new Point(0, button.getHeight());
			javax.swing.SwingUtilities.convertPointToScreen(point, button);
			showCompareResultsSettingsFor(controller, point);
		}
	}

	/** Shows or hides the competitors' columns. */
	static class ShowCompetitorsListener extends ControllerListener {
		ShowCompetitorsListener(KeywordsPanelController controller) {
			super(controller);
		}

		void perform() {
			RankTrackerProject project = getProjectOf(controller);
			// The toggle's new state is written to every competitor. The columns are then rebuilt,
			// because they depend on competitor visibility.
			boolean show = getKeywordsPanelView(controller).getShowCompetitors().isSelected();
			for (Competitor competitor : project.getCompetitorsList())
				competitor.setVisible(show);
			getKeywordsPanelView(controller).getKeywordsTable().reCreateTableColumns(project, controller);
		}
	}

	/** Shows or hides the visibility columns. */
	static class ShowVisibilityScoreListener extends ControllerListener {
		ShowVisibilityScoreListener(KeywordsPanelController controller) {
			super(controller);
		}

		void perform() {
			// Hides columns by setting their maximum width to 0, and shows them by lifting the
			// limit. Groups whose major column has a negative model index, and competitor groups,
			// are left unchanged.
			KeywordsTable table = getKeywordsPanelView(controller).getKeywordsTable();
			boolean show = getKeywordsPanelView(controller).getShowVisibilityScore().isSelected();
			for (com.calnobex.commons.gui.ctable.grouping.ColumnGroup group : ((com.calnobex.commons.application.gui.ctable.model.CustomizibleTableColumnsModel) table.getColumnModel()).getColumnGroups())
				if (group.getMajorColumn().getModelIndex() >= 0 && !(group instanceof CompetitorTableColumn))
					for (javax.swing.table.TableColumn column : group.getColumns())
						column.setMaxWidth(show ? Integer.MAX_VALUE : 0);
		}
	}

	/** Opens the result page of the selected cell's engine (and competitor) at the keyword's position. */
	static class OpenInBrowserListener extends ControllerListener {
		OpenInBrowserListener(KeywordsPanelController controller) {
			super(controller);
		}

		void perform() {
			KeywordsTable table = getKeywordsPanelView(controller).getKeywordsTable();
			// getSelectedColumn returns -1 when no column is selected. In that case no engine is
			// resolved and nothing opens.
			int column = table.getSelectedColumn();
			Keyword keyword = controller.getFirstSelectedKeyword();
			SearchEngineType searchEngine = column < 0 ? null : table.getSearchEngineType(column);
			Object tableColumn = column < 0 ? null : table.getCustomizableTableColumn(column);
			if (keyword != null && searchEngine != null)
				openKeywordPositionUrlFor(controller, searchEngine, keyword,
						tableColumn instanceof CompetitorTableColumn ? ((CompetitorTableColumn) tableColumn).getCompetitor() : null);
		}
	}

	/** Opens the live result page: cashed.CashedResultsDialogController, which shows the saved one, needs a KeywordsInfoProvider that nothing above this panel gives. */
	static class CashedResultsListener extends OpenInBrowserListener {
		CashedResultsListener(KeywordsPanelController controller) {
			super(controller);
		}
	}

	/** Gives the selected keywords a colour (the default one when null). */
	static class ColorizeKeywordsMenuItemActionListener extends ControllerListener {
		/**
		 * Null selects the default colour.
		 */
		private final java.awt.Color color;

		ColorizeKeywordsMenuItemActionListener(KeywordsPanelController controller, java.awt.Color color, Object access) {
			super(controller);
			this.color = color;
		}

		void perform() {
			// Writes the colour to each selected keyword, then repaints, because the table does
			// not redraw on its own for this change.
			for (Keyword keyword : controller.getSelectedRecords(false))
				keyword.setKeywordColor(color);
			getKeywordsPanelView(controller).getKeywordsTable().repaint();
		}
	}

	/** Gives the selected keywords a colour chosen in the colour dialog. */
	static class CustomColorizeKeywordsListener extends ControllerListener {
		CustomColorizeKeywordsListener(KeywordsPanelController controller) {
			super(controller);
		}

		void perform() {
			// A null result from the colour dialog leaves the keywords unchanged.
			java.awt.Color color = controller.createDialog(ColorChooserDialogController.class).show();
			if (color != null)
				new ColorizeKeywordsMenuItemActionListener(controller, color, null).perform();
		}
	}

	/**
	 * Refreshes the button states for the table's selection.
	 */
	static class KeywordsSelectionListener implements javax.swing.event.ListSelectionListener {
		private final KeywordsPanelController controller;

		KeywordsSelectionListener(KeywordsPanelController controller) {
			this.controller = controller;
		}

		@Override
		public void valueChanged(javax.swing.event.ListSelectionEvent e) {
			// Events fired while the selection is still being dragged are skipped, so the states
			// are recomputed once, when the change settles.
			if (!e.getValueIsAdjusting())
				controller.setButtonsEnabled();
		}
	}

	/** Follows the selection of the table's current selection model. */
	static class SelectionModelListener extends KeywordsSelectionListener {
		SelectionModelListener(KeywordsPanelController controller, Object access) {
			super(controller);
			// Registers itself on the selection model the table has at this moment, which can
			// differ from the one that existed when the panel was built.
			getKeywordsPanelView(controller).getKeywordsTable().getSelectionModel().addListSelectionListener(this);
		}
	}

	/** Enables the edit menu's items for the selection when it opens. */
	static class EditPopupMenuListener extends com.calnobex.commons.gui.PopupMenuAdapter {
		private final KeywordsPanelController controller;

		EditPopupMenuListener(KeywordsPanelController controller) {
			this.controller = controller;
		}

		/**
		 * Recomputes the states just before the menu opens, so its items match the current
		 * selection.
		 */
		@Override
		public void popupMenuWillBecomeVisible(javax.swing.event.PopupMenuEvent e) {
			controller.setButtonsEnabled();
		}
	}

	/** Brings the menu bar's keyword items up to date when the panel is shown. */
	static class KeywordsPanelAncestorListener implements javax.swing.event.AncestorListener {
		private final KeywordsPanelController controller;

		KeywordsPanelAncestorListener(KeywordsPanelController controller) {
			this.controller = controller;
		}

		@Override
		public void ancestorAdded(javax.swing.event.AncestorEvent event) {
			// Only being added to a hierarchy matters here. Removal and moves are ignored.
			updateMenuStatesFor(controller);
		}

		@Override
		public void ancestorRemoved(javax.swing.event.AncestorEvent event) {
		}

		@Override
		public void ancestorMoved(javax.swing.event.AncestorEvent event) {
		}
	}

	/** Brings the menu items up to date when the table's rows change. */
	static class KeywordsTablePropertyListener implements java.beans.PropertyChangeListener {
		private final KeywordsPanelController controller;

		KeywordsTablePropertyListener(KeywordsPanelController controller) {
			this.controller = controller;
		}

		@Override
		public void propertyChange(java.beans.PropertyChangeEvent evt) {
			// Reacts to every change of the watched property, whatever the old and new values are.
			updateMenuStatesFor(controller);
		}
	}

	/** Puts the quick search field on the panel's toolbar. */
	static class KeywordsQuickSearchSettings implements com.calnobex.commons.mvc.controllers.PresentationController.ControllerInitializer<QuickSearchLayinController> {
		private final KeywordsPanelController controller;

		KeywordsQuickSearchSettings(KeywordsPanelController controller) {
			this.controller = controller;
		}

		@Override
		public void initController(QuickSearchLayinController quickSearch) {
			// Places the quick search field on the panel's toolbar, so the view has to exist when
			// this initializer runs.
			getKeywordsPanelView(controller).getToolBar().add(quickSearch.getLayoutItem());
		}
	}

	/** A click on a keyword difficulty cell: updates the keyword's difficulty. */
	static class KeywordsPanelViewHandler implements com.calnobex.commons.gui.event.CellClickListener {
		private final KeywordsPanelController controller;

		KeywordsPanelViewHandler(KeywordsPanelController controller) {
			this.controller = controller;
		}

		@Override
		public void mouseClicked(com.calnobex.commons.gui.event.CellClickEvent event) {
			// Opens the data-group update dialog restricted to keyword difficulty, for the one
			// keyword in the clicked row.
			com.calnobex.ranktracker.modules.datagroup.controllers.KeywordsUpdateDataGroupsDialogController dialog = controller
					.createDialog(com.calnobex.ranktracker.modules.datagroup.controllers.KeywordsUpdateDataGroupsDialogController.class);
			dialog.setDataGroups(java.util.EnumSet.of(com.calnobex.ranktracker.data.util.KeywordDataGroup.KEYWORD_DIFFICULTY));
			// The row index comes from the click event and is resolved through the table.
			dialog.setEntities(Collections.singletonList(getKeywordsPanelView(controller).getKeywordsTable().getKeyword(event.getRow())));
			dialog.show();
		}
	}

	/** Removes the results of a date range from the keywords' history. */
	public static class RemoveResultsDateRangeWizardDialogController extends com.calnobex.ranktracker.modules.targetkeywords.ranktracking.keywords.controller.RemoveHistoryDialogController {
		/**
		 * Maps the keyword list onto the parent dialog's selected keywords, for callers such as
		 * removeKeywordsHistoryDateRange.
		 */
		public void setKeywordList(List<Keyword> keywords) {
			setSelectedKeywords(keywords);
		}
	}
}
