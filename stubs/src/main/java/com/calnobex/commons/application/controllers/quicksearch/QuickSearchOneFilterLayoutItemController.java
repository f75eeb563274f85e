package com.calnobex.commons.application.controllers.quicksearch;

/** Stand-in for the maker's framework: the quick search of a table that has one filter of its own. */
public class QuickSearchOneFilterLayoutItemController extends QuickSearchLayoutItemController {
}
