/*
 * Keyword group type for this package, adding nothing to the data-package interface.
 */
package com.calnobex.ranktracker.data.api;

public interface IKeywordGroup extends com.calnobex.ranktracker.data.IKeywordGroup {
}
