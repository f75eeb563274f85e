/*
 * Card that pairs a loading panel with a results table: the base class receives the loading
 * controller class and the table controller class.
 */
package com.calnobex.ranktracker.modules.serp.controller;

import com.calnobex.commons.application.modules.spscloud.common.controller.DataLoadingCardController;
import com.calnobex.commons.searchengine.api.data.SearchResult;

/**
 * Controller to represent SPS data in a card.
 */
public class SerpCardController extends DataLoadingCardController<SearchResult> {

    public SerpCardController() {
        super(SerpLoadingPanelController.class, SerpTableController.class);
    }
}
