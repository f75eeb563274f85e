package com.calnobex.commons.application.controllers.quicksearch;

/** Stand-in for the maker's framework: the older name of the quick search controller. */
public class QuickSearchLayinController extends QuickSearchLayoutItemController {
}
