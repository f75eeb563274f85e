/*
 * Adapts two functions given by the table's owner to the landing page renderer interface: one
 * gives the keyword of a view row, the other the project's www setting. Both are read on each
 * call.
 */
package com.calnobex.ranktracker.modules.targetkeywords.ranktracking.table;

import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.data.providers.LandingPageRendererProvider;

import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Gives the URL renderers of a keywords table the keyword of a row and the project's www setting.
 */
public class KeywordsTableLandingPageProvider implements LandingPageRendererProvider {
    private final Supplier<Boolean> wwwAndNonWwwTheSame;
    private final Function<Integer, Keyword> rowToKeyword;

    public KeywordsTableLandingPageProvider(Supplier<Boolean> wwwAndNonWwwTheSame, Function<Integer, Keyword> rowToKeyword) {
        this.wwwAndNonWwwTheSame = wwwAndNonWwwTheSame;
        this.rowToKeyword = rowToKeyword;
    }

    @Override
    public Keyword getKeyword(int row) {
        return rowToKeyword.apply(row);
    }

    @Override
    public boolean isWwwAndNonWwwTheSame() {
        // A null from the supplier counts as false.
        return Boolean.TRUE.equals(wwwAndNonWwwTheSame.get());
    }
}
