/*
 * Shows a saved copy of a search results page for a keyword, ranked either for the project's own
 * site or for a competitor, in an embedded JxBrowser. `refreshData` fills the engine and query
 * combo boxes and asks for a browser to be created asynchronously. When the browser arrives,
 * `BrowserCreatedCallback` installs it, adds listeners and calls `loadCachedContent`. That method
 * looks for a cache file named from the engine type, query, position and competitor; if none
 * exists, it writes a message page instead. The nested listeners read and change the shared fields
 * `searchEngineType`, `keyword` and `keywordPosition` only through the static accessor methods,
 * then reload. `set(...)` must come before the first load, because loading reads `keyword` and
 * `searchEngineType` without null checks.
 */
package com.calnobex.ranktracker.controllers.cashed;

import com.calnobex.commons.application.controllers.AbstractWebBrowserPanelController;
import com.calnobex.commons.application.controllers.search.QuickSearchPanelController;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.io.searchengine.controllers.UseSearchEngineListInfoProvider;
import com.calnobex.commons.application.views.MessageDialogProvider;
import com.calnobex.commons.gui.browser.LoadingBrowserComponent;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.locale.keysets.BundleOptionPaneStringKeySet;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.io.IOUtils;
import com.calnobex.commons.io.searchengine.searchengines.SearchEngineList;
import com.calnobex.commons.searchengine.api.SearchEnginePagination;
import com.calnobex.commons.searchengine.api.SearchEngineQuery;
import com.calnobex.commons.searchengine.impl.WebBasedSearchEngineParser;
import com.calnobex.commons.io.searchengine.searchengines.data.SearchEngineHumanEmulationStrategyImpl;
import com.calnobex.commons.io.searchengine.searchengines.humanemulation.HumanEmulationSettings;
import com.calnobex.commons.searchengine.api.data.SearchEngineSettings;
import com.calnobex.commons.util.os.Platform;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.mvc.util.ApplicationIOUtils;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.ranktracker.data.Competitor;
import com.calnobex.ranktracker.data.IKeywordPosition;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.data.KeywordPosition;
import com.calnobex.ranktracker.data.KeywordPositionsList;
import com.calnobex.ranktracker.data.KeywordTrackingSettings;
import com.calnobex.ranktracker.data.Keywords;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.data.providers.KeywordsInfoProvider;
import com.calnobex.ranktracker.util.RankTrackerStringKey;
import com.calnobex.ranktracker.views.cashed.CachedResultsPanelView;
import com.jgoodies.forms.layout.CellConstraints;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.util.Collections;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import jxbrowser.impl.JxBrowser;
import jxbrowser.util.JxBrowserUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CashedResultsPanelController extends AbstractWebBrowserPanelController {
	/**
	 * Decoded once when the class loads. Entries 0 and 1 name the placeholders of message key 2.
	 * Entry 3 closes the message page, entry 4 is the initial URL label text, and entries 5 to 7
	 * become string keys.
	 */
	private static final String[] STRINGS = {
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode("")
	};

	private static final RankTrackerStringKey notTopPositionKey = new RankTrackerStringKey(STRINGS[6]);
	private static final RankTrackerStringKey titleKey = new RankTrackerStringKey(STRINGS[7]);
	private static final RankTrackerStringKey searchResultKey = new RankTrackerStringKey(STRINGS[5]);
	/**
	 * Built once at class load from two decoded parts around the hex code of the inactive text
	 * field colour. A later colour change does not alter it.
	 */
	private static final String  contentPrefix= decode("") + UiUtil.getHEXColorCode(UiUtil.getInactiveTextfieldColor()) + decode("");
	
	private SearchEngineType searchEngineType;
	private CachedResultsPanelView view;
	/**
	 * Stays null until `BrowserCreatedCallback` assigns it. While it is null, `loadCachedContent`
	 * does nothing.
	 */
	private JxBrowser browser;
	private Competitor competitor;
	private Keyword keyword;
	private IKeywordPosition keywordPosition;
	
	private static final Logger LOG = LoggerFactory.getLogger(CashedResultsPanelController.class);
        /**
         * Public, static and mutable. When it is non-zero, several methods below take other
         * branches than they do at zero.
         */
        public static int debugFlag = 0;

	/**
	 * Decodes a string of the string table with a repeating XOR key
	 */
	private static String decode(String encoded) {
		// Uses the same repeating XOR scheme as the dialog, but with a different five-key cycle,
		// so each class's table must be decoded with its own keys.
		char[] chars = encoded.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int key;
			switch (index % 5) {
				case 0:
					key = 113;
					break;
				case 1:
					key = 6;
					break;
				case 2:
					key = 32;
					break;
				case 3:
					key = 2;
					break;
				default:
					key = 3;
					break;
			}
			chars[index] = (char) (chars[index] ^ key);
		}
		return new String(chars).intern();
	}

	@Override
	protected void initController() {
		// Places the quick-search panel at column 1, row 9 of the view's form layout, with its
		// whole-word checkbox hidden.
		searchPanelController = createSubController(QuickSearchPanelController.class, new CellConstraints(1, 9));
		searchPanelController.setShowWholeWordCheckBox(false);
	}
	
	@Override
	protected LocalizedPanel createViewPanel() {
		view = new CachedResultsPanelView();
		view.getSearchEnginesComboBox().addActionListener(new SearchEngineSelectionListener(this));
		view.getQueryComboBox().addActionListener(new QuerySelectionListener(this));
		view.getPositionsComoBox().addActionListener(new PositionSelectionListener(this));
		view.getCheckButton().addActionListener(new CheckButtonListener(this));
		view.getComplainButton().addActionListener(new ComplainButtonListener(this));
		// A loading placeholder fills the browser area until the real browser is created.
		view.addBrowserComponent(new LoadingBrowserComponent());
		return view;
	}

	private RankTrackerProject getProject() {
		return (RankTrackerProject) getProvider(ProjectInfoProvider.class).getProject();
	}
	
	/**
	 * Gets selected keyword position object
	 */
	private IKeywordPosition getSelectedKeywordPosition() {
		int debugFlag = CashedResultsPanelController.debugFlag;
		// For a competitor, the list's position is returned and also stored in `keywordPosition`
		// as a side effect.
		if (competitor != null) {
			KeywordPositionsList list = keyword.getCompetitorKeywordPositionsList(competitor, searchEngineType);
			return keywordPosition = list != null ? list.getPosition() : null;
		}
		KeywordPositionsList keywordPositionsList = keyword.getKeywordPositionsList(searchEngineType);
		if (keywordPositionsList != null) {
			KeywordPosition kp = keywordPositionsList.getPosition();
			// For the own site, looks for the entry whose position and sub-position both match the
			// current `keywordPosition`. For example, if the current position is 12/0 and the
			// entries are 3/0 and 12/0, the 12/0 entry is returned. With no match, or no current
			// position, the list's `KeywordPosition` itself is returned.
			if (keywordPosition != null) {
				if (kp != null) {
					for (IKeywordPosition position : kp.getPositions()) {
						if (position.getPosition() == keywordPosition.getPosition() && position.getSubPosition() == keywordPosition.getSubPosition()) {
							return position;
						}
						// When `debugFlag` is non-zero, only the first entry is compared.
						if (debugFlag != 0) break;
					}
				}
			}
			return kp;
		}
		return null;
	}
	
	/**
	 * Shows a message if the keyword position is not found
	 * @param project project data
	 */
	private void showNotFoundMessage(RankTrackerProject project) {
		// For a competitor, the competitor's position is used unless `debugFlag` is non-zero, in
		// which case the own-site position replaces it.
		KeywordPosition kp = null;
		if (competitor != null) {
			kp = keyword.getPosition(searchEngineType, competitor);
			if (debugFlag != 0) {
				kp = keyword.getPosition(searchEngineType);
			}
		} else {
			kp = keyword.getPosition(searchEngineType);
		}
		// A message appears only when the stored position counts as not found. Its two
		// placeholders receive the project domain's Unicode host and the project's positions
		// limit, for example 100.
		if (kp != null && KeywordPosition.isPositionNotFound(kp.getPosition())) {
			int maxScrapeResults = project.getKeywords().getKeywordTrackingSettings().getKeywordsSearchLimits().getPositionsLimit();
			MessageDialogProvider.showMessageDialog(this, new BundleOptionPaneStringKeySet(new RankTrackerStringKey(STRINGS[2])
					.createExtension(new StringKeyStorage.Fixed(STRINGS[0], project.getDomain().getUnicodeHost()))
					.createExtension(new StringKeyStorage.Fixed(STRINGS[1], maxScrapeResults))), JOptionPane.INFORMATION_MESSAGE);
		}
	}

	@Override
	protected JxBrowser getBrowser() {
		return browser;
	}

	@Override
	protected void addBrowserListeners() {
		// Adds the link-click listener and the search hotkey for the browser.
		browser.addMouseListener(new BrowserMouseListener(this));
		initBrowserSearchHotKey(getBrowser());
	}
	
	@Override
	protected void refreshData() {
		// Offers the engines from the search-engine list provider. Queries come from the keywords
		// provider, or an empty array when there are none; with `debugFlag` non-zero, the filled
		// list is replaced by an empty one.
		SearchEngineType[] types = getProvider(UseSearchEngineListInfoProvider.class).getUseSearchEngineList().toArray(new SearchEngineType[0]);
		view.setSearchEngines(types);
		Keywords keywords = getProvider(KeywordsInfoProvider.class).getKeywords();
		if (keywords != null) {
			List<Keyword> kwdits = keywords.getKeywordsList().getList();
			Keyword[] array = kwdits.toArray(new Keyword[kwdits.size()]);
			view.setQueries(array);
			if (debugFlag != 0) {
				view.setQueries(new Keyword[0]);
			}
		} else {
			view.setQueries(new Keyword[0]);
		}
		// The selection listeners ignore selections equal to the current fields, so these calls do
		// not trigger a reload.
		view.setSelectedSearchEngine(searchEngineType);
		view.setSelectedQuery(keyword);
		view.getUrlLabel().setText(STRINGS[4]);
		// Each refresh requests a new browser. `assignBrowser` disposes the previous one when the
		// new one arrives.
		createBrowser();
	}
	
	private void createBrowser() {
		JxBrowserUtils.createBrowser(new BrowserCreatedCallback(this));
	}
	
	/**
	 * Sets objects data
	 */
	public void set(SearchEngineType searchEngineType, Keyword keyword, Competitor competitor, IKeywordPosition keywordPosition) {
		// Only stores the values. Nothing is reloaded until `refreshData` or a listener runs.
		this.keyword = keyword;
		this.searchEngineType = searchEngineType;
		this.competitor = competitor;
		this.keywordPosition = keywordPosition;
	}
	
	@Override
	protected void released() {
		if (browser != null) {
			browser.dispose();
		}
	}
	
	/**
	 * Builds the search query url for the selected keyword position
	 */
	private UnicodeURL buildSearchUrl() {
            int debugFlag = CashedResultsPanelController.debugFlag;
            // Without a position there is nothing to build, so callers must handle null.
            if (keywordPosition == null) {
                return null;
            }
            RankTrackerProject project = getProject();
            KeywordTrackingSettings keywordsSearchSettings = project.getKeywords().getKeywordTrackingSettings();
            // A human emulation strategy built with the builder's defaults.
            SearchEngineHumanEmulationStrategyImpl humanEmulation = new SearchEngineHumanEmulationStrategyImpl.Builder().build();

            SearchEngineContext context = new SearchEngineContext(humanEmulation, project, keywordsSearchSettings.isAllowQueryAutoCorrect(), null);
            WebBasedSearchEngineParser queryParser = SearchEngineList.getInstance().get(context, searchEngineType).getQueryParser();
            SearchEnginePagination.PerPage perPage = keywordsSearchSettings.getPerPage();
            // Page size comes from the tracking settings' per-page choice, resolved against the
            // engine parser's links per page.
            int perPageNumber = perPage.getPerPage(queryParser.getLinksPerPage());

            int position = keywordPosition.getPosition();
            // The page number is zero-based. For example, position 25 with 10 per page gives (25 −
            // 1) / 10 = 2, the third page. A not-found position stays on page 0 unless `debugFlag`
            // is non-zero.
            int pageNumber = 0;
            if (KeywordPosition.isPositionNotFound(position)) {
                if (debugFlag != 0) {
                        pageNumber = (position - 1) / perPageNumber;
                }
            } else {
                pageNumber = (position - 1) / perPageNumber;
            }

            SearchEngineQuery.Keyword kwrd = new SearchEngineQuery.Keyword(keyword.getQuery(), perPage, pageNumber, keywordsSearchSettings.isTrackSerpFeatures());
            try {
                UnicodeURL unicodeURL = queryParser.getSearchQueryURL(kwrd);
                return unicodeURL;
            } catch (MalformedURLException | UnsupportedEncodingException ex) {
                // A URL that cannot be built is logged and yields null.
                LOG.error("", ex);
                return null;
            }
	}

	/**
	 * Loads local cached file content, or shows a message page when there is none
	 */
	private void loadCachedContent() {
		// Listeners can fire before the browser exists, so the method returns early until both
		// view and browser are set.
		if (view == null || browser == null) {
			return;
		}
		RankTrackerProject project = getProject();
		// With no selected position, the date is the current time and the position is the
		// not-found value for the project's positions limit.
		int maxPosition = KeywordPosition.getNotFoundPosition(project.getKeywords().getKeywordTrackingSettings().getKeywordsSearchLimits().getPositionsLimit());
		long time = System.currentTimeMillis();
		String query = keyword.getQuery();
		int position = maxPosition;
		if (keywordPosition != null) {
			position = keywordPosition.getPosition();
			time = keywordPosition.getCheckDate().getTime();
			view.setSelectedPositions(keywordPosition);
		}
		view.setDate(time);
		view.setSelectedSearchEngine(searchEngineType);
		view.setSelectedQuery(keyword);
		UnicodeURL url = buildSearchUrl();
		if (url != null) {
			view.setURL(url);
		}
		view.setPositions(getPositionsList());
		// The cache folder is chosen by the project domain for the own site, or by the
		// competitor's URL. The file name joins engine type, query and position, adds the
		// competitor's short name when there is one, and is then passed through `IOUtils.encode`.
		File dest = ApplicationIOUtils.getCacheFolder(getApplicationController().getApplicationConstants(), 
				competitor == null ? project.getDomain() : competitor.getURL());
		File file = new File(dest, IOUtils.encode(searchEngineType.getType() + '_' + query + '_' + position + (competitor == null ? "" : '_' + competitor.getShortName())));

		if (file.exists()) {
			// The file is read later on the event dispatch thread. Returning here skips the
			// message page, but when `debugFlag` is non-zero the message page is written as well.
			SwingUtilities.invokeLater(new CachedPageLoader(this, file, url));
			int debugFlag = CashedResultsPanelController.debugFlag;
			if (debugFlag == 0) {
				return;
			}
		}
		StringBuilder builder = new StringBuilder(contentPrefix);
		// A stored position that counts as not found gets the not-top message, with its report
		// position and the query. Otherwise the message names the engine and the query.
		if (keywordPosition != null && KeywordPosition.isPositionNotFound(position)) {
			builder.append(notTopPositionKey.getString(KeywordPosition.getNonTopReportPosition(position), query));
		} else {
			builder.append(searchResultKey.getString(searchEngineType.getName(), keyword.getQuery()));
		}
		builder.append(STRINGS[3]);
		browser.setContent(builder.toString());
	}
	
	/**
	 * Gets the positions list of the keyword for the selected search engine and competitor
	 */
	private List<IKeywordPosition> getPositionsList() {
		// For a competitor, the competitor's list is used unless `debugFlag` is non-zero, in which
		// case the own-site list is used.
		KeywordPositionsList list = null;
		if (competitor != null) {
			list = keyword.getCompetitorKeywordPositionsList(competitor, searchEngineType);
			int debugFlag = CashedResultsPanelController.debugFlag;
			if (debugFlag != 0) {
				list = keyword.getKeywordPositionsList(searchEngineType);
			}
		} else {
			list = keyword.getKeywordPositionsList(searchEngineType);
		}
		// Falls back to an empty list when there is no list or it holds no position.
		if (list != null) {
			KeywordPosition position = list.getPosition();
			if (position != null) {
				return (List) position.getPositions();
			}
		}
		return Collections.emptyList();
	}

	/**
	 * These static accessors are how the nested listener classes read and change the controller's
	 * private state. The assign methods return their argument so calls can be nested.
	 */
	static CachedResultsPanelView viewOf(CashedResultsPanelController controller) {
		return controller.view;
	}

	static SearchEngineType searchEngineTypeOf(CashedResultsPanelController controller) {
		return controller.searchEngineType;
	}

	static SearchEngineType assignSearchEngineType(CashedResultsPanelController controller, SearchEngineType searchEngineType) {
		controller.searchEngineType = searchEngineType;
		return searchEngineType;
	}

	static IKeywordPosition assignKeywordPosition(CashedResultsPanelController controller, IKeywordPosition keywordPosition) {
		controller.keywordPosition = keywordPosition;
		return keywordPosition;
	}

	static IKeywordPosition selectedKeywordPositionOf(CashedResultsPanelController controller) {
		return controller.getSelectedKeywordPosition();
	}

	static List<IKeywordPosition> positionsListOf(CashedResultsPanelController controller) {
		return controller.getPositionsList();
	}

	static void reloadContent(CashedResultsPanelController controller) {
		controller.loadCachedContent();
	}

	static Keyword keywordOf(CashedResultsPanelController controller) {
		return controller.keyword;
	}

	static Keyword assignKeyword(CashedResultsPanelController controller, Keyword keyword) {
		controller.keyword = keyword;
		return keyword;
	}

	static IKeywordPosition keywordPositionOf(CashedResultsPanelController controller) {
		return controller.keywordPosition;
	}

	static RankTrackerProject projectOf(CashedResultsPanelController controller) {
		return controller.getProject();
	}

	static void showNotFoundMessageFor(CashedResultsPanelController controller, RankTrackerProject project) {
		controller.showNotFoundMessage(project);
	}

	static JxBrowser browserOf(CashedResultsPanelController controller) {
		return controller.browser;
	}

	static UnicodeURL searchUrlOf(CashedResultsPanelController controller) {
		return controller.buildSearchUrl();
	}

	static JxBrowser assignBrowser(CashedResultsPanelController controller, JxBrowser browser) {
		// Disposing the old browser before replacing it keeps repeated `refreshData` calls from
		// leaving earlier browsers alive.
		if (controller.browser != null) {
			controller.browser.dispose();
		}
		controller.browser = browser;
		return browser;
	}

	static String getContentPrefix() {
		return contentPrefix;
	}

	static RankTrackerStringKey getTitleKey() {
		return titleKey;
	}

	/** Shows the page of the search engine chosen, at the same position if it has one. */
	static class SearchEngineSelectionListener implements ActionListener {
		private final CashedResultsPanelController controller;

		SearchEngineSelectionListener(CashedResultsPanelController controller) {
			this.controller = controller;
		}

		public void actionPerformed(ActionEvent e) {
			SearchEngineType type = viewOf(controller).getSelectedSearchEngine();
			// Reloads only on a real change of engine.
			if (type != null && type != searchEngineTypeOf(controller)) {
				assignSearchEngineType(controller, type);
				// The position is recomputed for the new engine so that a matching position and
				// sub-position is kept where one exists.
				assignKeywordPosition(controller, selectedKeywordPositionOf(controller));
				reloadContent(controller);
			}
		}
	}

	/** Shows the page of the query chosen. */
	static class QuerySelectionListener implements ActionListener {
		private final CashedResultsPanelController controller;

		QuerySelectionListener(CashedResultsPanelController controller) {
			this.controller = controller;
		}

		public void actionPerformed(ActionEvent e) {
			Keyword keyword = viewOf(controller).getSelectedQuery();
			if (keyword != null && keyword != keywordOf(controller)) {
				assignKeyword(controller, keyword);
				// The position is recomputed for the new query before reloading.
				assignKeywordPosition(controller, selectedKeywordPositionOf(controller));
				reloadContent(controller);
			}
		}
	}

	/** Shows the page of the position chosen. */
	static class PositionSelectionListener implements ActionListener {
		private final CashedResultsPanelController controller;

		PositionSelectionListener(CashedResultsPanelController controller) {
			this.controller = controller;
		}

		public void actionPerformed(ActionEvent e) {
			IKeywordPosition position = viewOf(controller).getSelectedPosition();
			// Reacts only to a position different from the current one; no recomputation is needed
			// because the chosen entry is used as is.
			if (position != null && position != keywordPositionOf(controller)) {
				assignKeywordPosition(controller, position);
				reloadContent(controller);
			}
		}
	}

	/** Opens today's results of the search in the system browser. */
	static class CheckButtonListener implements ActionListener {
		private final CashedResultsPanelController controller;

		CheckButtonListener(CashedResultsPanelController controller) {
			this.controller = controller;
		}

		public void actionPerformed(ActionEvent e) {
			// Builds the live search URL for the current position and opens it in the system
			// browser. Nothing happens when no URL can be built.
			UnicodeURL url = searchUrlOf(controller);
			if (url != null)
				Platform.openURL(url.toString());
		}
	}

	/** Tells why the site was not found when it wasn't. */
	static class ComplainButtonListener implements ActionListener {
		private final CashedResultsPanelController controller;

		ComplainButtonListener(CashedResultsPanelController controller) {
			this.controller = controller;
		}

		public void actionPerformed(ActionEvent e) {
			// Shows the message only when the stored position counts as not found.
			showNotFoundMessageFor(controller, projectOf(controller));
		}
	}

	/** Shows the address of a clicked link of the page. */
	static class BrowserMouseListener extends MouseAdapter {
		private final CashedResultsPanelController controller;

		BrowserMouseListener(CashedResultsPanelController controller) {
			this.controller = controller;
		}

		@Override
		public void mouseClicked(MouseEvent e) {
			String link = browserOf(controller).getLinkAt(e.getPoint());
			// A click outside any link leaves the label unchanged.
			if (link != null)
				viewOf(controller).getUrlLabel().setText(link);
		}
	}

	/** Puts the browser made in place of the loading one and shows the page. */
	static class BrowserCreatedCallback implements JxBrowserUtils.BrowserCreatedCallback {
		private final CashedResultsPanelController controller;

		BrowserCreatedCallback(CashedResultsPanelController controller) {
			this.controller = controller;
		}

		public void browserCreated(JxBrowser browser) {
			// The browser must be assigned before `reloadContent`, because `loadCachedContent`
			// returns early while the browser is null.
			viewOf(controller).addBrowserComponent(assignBrowser(controller, browser));
			controller.addBrowserListeners();
			reloadContent(controller);
		}
	}

	/** Shows the cached page of a file. */
	static class CachedPageLoader implements Runnable {
		private final CashedResultsPanelController controller;
		private final File file;

		CachedPageLoader(CashedResultsPanelController controller, File file, UnicodeURL url) {
			this.controller = controller;
			this.file = file;
		}

		public void run() {
			try {
				// The whole file is read as text. On failure the error is logged and the page
				// shows the content prefix followed by the exception message.
				browserOf(controller).setContent(Files.readString(file.toPath()));
			} catch (IOException e) {
				LOG.error("", e);
				browserOf(controller).setContent(getContentPrefix() + e.getMessage());
			}
		}
	}

	/** The settings the project's search engines are asked with. */
	static class SearchEngineContext extends SearchEngineSettings {
		SearchEngineContext(HumanEmulationSettings humanEmulation, RankTrackerProject project, boolean allowQueryAutoCorrect, Object owner) {
			// Asks with the project's own search engine settings and its auto-correct choice.
			super(humanEmulation, project.getSearchEnginesSettings(), allowQueryAutoCorrect);
		}
	}
}
