package com.calnobex.commons.application.controllers.viewsets;

/** Stand-in for the maker's framework: the older name of the filter button's controller. */
public class FilterLayinController extends FilterLayoutItemController {
}
