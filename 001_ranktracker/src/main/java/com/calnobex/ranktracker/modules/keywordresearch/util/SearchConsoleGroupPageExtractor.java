/*
 * Maps an item to the name of its Search Console page group, using a supplied function to read the
 * item's page URL. A null page gives the ungrouped group's name, and an empty path gives the
 * HOMEPAGE label. Any other path gets a leading slash prepended and its trailing slash removed.
 */
package com.calnobex.ranktracker.modules.keywordresearch.util;

import com.calnobex.commons.util.StringURLUtil;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.ranktracker.data.KeywordGroup;

import java.util.function.Function;

public class SearchConsoleGroupPageExtractor<T> implements Function<T, String> {

    private final static String HOMEPAGE = "/ [homepage]";

    private Function<T, UnicodeURL> pageExtractor;

    public SearchConsoleGroupPageExtractor(Function<T, UnicodeURL> pageExtractor) {
        this.pageExtractor = pageExtractor;
    }

    @Override
    public String apply(T keyword) {
        UnicodeURL relevantPage = pageExtractor.apply(keyword);
        if(relevantPage == null) {
            return KeywordGroup.UNGROUPED.getName();
        }
        String path = StringURLUtil.getPath(relevantPage.toUnicodeString());
        return StringUtil.isEmpty(path) ? HOMEPAGE : "/" + StringURLUtil.removeTrailingSlash(path);
    }


}
