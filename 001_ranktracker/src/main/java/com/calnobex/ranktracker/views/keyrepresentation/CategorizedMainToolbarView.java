package com.calnobex.ranktracker.views.keyrepresentation;

/** Toolbar over the group list and keyword tables of a categorized tab. */
public abstract class CategorizedMainToolbarView extends AbstractKeywordToolbarView {
}
