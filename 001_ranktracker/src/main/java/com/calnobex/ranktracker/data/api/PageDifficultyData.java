/*
 * Page difficulty data for this package, adding nothing to the data-package interface.
 */
package com.calnobex.ranktracker.data.api;

public interface PageDifficultyData extends com.calnobex.ranktracker.data.PageDifficultyData {
}
