/*
 * Holds a competitor's URL, short name and keyword color exactly as given to the constructor and
 * returns them unchanged from the ICompetitor getters. There are no setters, so the three values
 * stay fixed after construction, and a null argument is stored as is.
 */
package com.calnobex.ranktracker.report.data.widget.data.preview;

import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.ranktracker.data.ICompetitor;

import java.awt.Color;

public class CompetitorPreview implements ICompetitor {
    private UnicodeURL url;
    private String shortName;
    private Color keywordColor;

    public CompetitorPreview(UnicodeURL url, String shortName, Color keywordColor) {
        this.url = url;
        this.shortName = shortName;
        this.keywordColor = keywordColor;
    }

    @Override
    public UnicodeURL getURL() {
        return url;
    }

    @Override
    public String getShortName() {
        return shortName;
    }

    @Override
    public Color getKeywordColor() {
        return keywordColor;
    }
}
