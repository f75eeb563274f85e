package com.calnobex.ranktracker.modules.serpanalysis.controllers;

/**
 * Shown while the first rank check of the keyword records its SERP history.
 */
public class SerpTaskIsRunningPanelController extends SerpSeTaskIsRunningPanelController {
}
