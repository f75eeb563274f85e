/*
 * Holds one search result entry: its result type, the array of URLs it groups, and which of those
 * URLs is active, with that URL's 1-based position in the array.
 */
package com.calnobex.ranktracker.data.serp;

import com.calnobex.commons.searchengine.api.data.SearchResultType;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.Util;

import org.jetbrains.annotations.Nullable;

public class SerpRecordImpl implements SerpRecord {

    private UnicodeURL unicodeUrl;

    private final UnicodeURL[] packUrls;

    private final SearchResultType type;


    private int position;

    /**
     * The array is stored as given, not copied. The active URL is the first non-null element, so
     * for [null, a, b] it is a at position 2. With a null, empty or all-null array, the active URL
     * stays null and the position stays 0.
     */
    public SerpRecordImpl(SearchResultType type, UnicodeURL packUrl[]) {
        this.type = type;
        this.packUrls = packUrl;

        if(packUrl == null || packUrl.length == 0) {
            unicodeUrl = null;
        } else {
            for (int i = 0; i < packUrl.length; i++) {
                UnicodeURL url = packUrl[i];

                if(url != null) {
                    this.unicodeUrl = url;
                    this.position = i + 1;
                    return;
                }
            }
        }
    }


    @Override
    public UnicodeURL getActiveUrl() {
        return unicodeUrl;
    }

    @Override
    public int getPosition() {
        return position;
    }

    @Override
    @Nullable
    public SearchResultType getSearchResultType() {
        return type;
    }

    @Override
    public UnicodeURL[] getPackUrls() {
        return packUrls;
    }

    @Override
    public void setActiveUrl(UnicodeURL url) {
        // With no pack array the position is -1, which differs from the 0 the constructor leaves
        // when it finds no URL.
        position = packUrls == null ? -1 : Util.indexOf(packUrls, url) + 1;
        this.unicodeUrl = url;
    }
}
