package com.calnobex.commons.mvc.controllers;

/** Stand-in for the maker's framework: a panel controller with an empty view. */
public class StubPanelController extends PanelController {
}
