package com.calnobex.ranktracker.modules.keywordresearch.searchconsole.controller;

import com.calnobex.commons.application.modules.googlesearchconsole.controllers.ConnectSearchConsoleAccountDialogController;

/** Search Console sign-in asked for before the keywords' metrics are updated. */
public class SearchConsoleAccountDialogController extends ConnectSearchConsoleAccountDialogController {
}
