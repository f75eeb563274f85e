package com.calnobex.ranktracker.modules.keywordresearch.util;

/**
 * Gives the suggester panels access to the toolbar of their module panel.
 */
public interface KeywordResearchToolbarProvider {
    void collectToolbarData();

    void invalidateToolbarData();
}
