/*
 * Supplies a ScopeType through a single getter.
 */
package com.calnobex.ranktracker.modules.keywordresearch.util;

import com.calnobex.commons.model.ranking.ScopeType;

public interface ScopeTypeProvider {
    ScopeType getScopeType();
}
