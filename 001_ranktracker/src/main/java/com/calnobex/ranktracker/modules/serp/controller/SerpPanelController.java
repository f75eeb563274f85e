/*
 * Drives the SERP dialog's main panel. It shows the keyword and engine, places the table container
 * from SerpCardController, wires a close button, and wires a button that opens the live search
 * page through the platform's URL opener. Each refresh copies the keyword and engine from the
 * dialog settings into the view and rebuilds the search URL that the open button uses.
 */
package com.calnobex.ranktracker.modules.serp.controller;

import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.io.searchengine.captcha.ISearchEnginesAPIKeys;
import com.calnobex.commons.io.searchengine.searchengines.humanemulation.HumanEmulationSettings;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.searchengine.api.DirectSearchEngine;
import com.calnobex.commons.searchengine.api.SearchEngine;
import com.calnobex.commons.searchengine.api.SearchEngineQuery;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.searchengine.api.SearchQuery;
import com.calnobex.commons.searchengine.api.data.ISearchEngineSettings;
import com.calnobex.commons.searchengine.impl.WebBasedSearchEngineParser;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.os.Platform;
import com.calnobex.ranktracker.modules.serp.view.light.SerpPanelView;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;

public class SerpPanelController extends PanelController {

    private SerpPanelView panelView;
    /**
     * Rebuilt on every refresh. The open button reads it when clicked, so it follows the latest
     * settings.
     */
    private UnicodeURL searchUrl;

    @Override
    protected LocalizedPanel createView() {
        panelView = new SerpPanelView();

        panelView.getCloseButton().addActionListener(ErrorProofActionListener.newInstance(() ->
                getNotNullProvider(SerpDialogController.class).close()));
        panelView.getOpenUrlButton().addActionListener(ErrorProofActionListener.newInstance(() -> Platform.openURL(searchUrl)));

        return panelView;
    }

    @Override
    protected void initController() throws Exception {
        // Places the card controller's container into the view's table area.
        addChildContainerHandler(SerpCardController.class, container -> panelView.addTableContainer(container));
    }

    @Override
    protected void refreshData() throws Exception {
        SerpDialogController provider = getNotNullProvider(SerpDialogController.class);
        SearchEngineType searchEngineType = provider.getSettings().getSearchEngineType();
        String keyword = provider.getSettings().getKeyword();
        panelView.setKeyword(keyword);
        panelView.setSearchEngineType(searchEngineType);
        searchUrl = createSearchUrl(searchEngineType, keyword);
    }

    /**
     * Builds a search engine with empty settings (no human emulation, no API keys, no query
     * autocorrect) only to use its query parser, which turns the keyword into that engine's
     * results-page URL. The engine type must create a DirectSearchEngine, or the cast throws
     * ClassCastException.
     */
    private static UnicodeURL createSearchUrl(SearchEngineType searchEngineType, String keyword)
            throws MalformedURLException, UnsupportedEncodingException {
        SearchEngine searchEngine = searchEngineType.createSearchEngine(new ISearchEngineSettings() {
            @Override
            public HumanEmulationSettings getHumanEmulationSettings() {
                return null;
            }

            @Override
            public ISearchEnginesAPIKeys getSearchEnginesAPIKeys() {
                return null;
            }

            @Override
            public boolean isAllowQueryAutoCorrect() {
                return false;
            }
        });

        @SuppressWarnings("deprecation")
        DirectSearchEngine directSearchEngine = (DirectSearchEngine) searchEngine;
        @SuppressWarnings({
                "unchecked",
                "deprecation"
        })
        WebBasedSearchEngineParser queryParser = directSearchEngine.getQueryParser();
        // The keyword is wrapped as a single keyword query. URL or encoding failures propagate as
        // MalformedURLException or UnsupportedEncodingException to refreshData.
        return queryParser.getSearchQueryURL(new SearchEngineQuery.Keyword(new SearchQuery(keyword)));
    }
}
