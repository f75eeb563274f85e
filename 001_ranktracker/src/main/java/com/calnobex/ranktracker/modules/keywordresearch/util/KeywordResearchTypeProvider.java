/*
 * Supplies the keyword research type that its implementer works with.
 */
package com.calnobex.ranktracker.modules.keywordresearch.util;

import com.calnobex.ranktracker.data.KeywordResearchType;

public interface KeywordResearchTypeProvider {
    KeywordResearchType getKeywordResearchType();
}
