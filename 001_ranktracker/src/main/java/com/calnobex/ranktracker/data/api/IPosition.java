/*
 * Position type for this package; IKeywordPosition builds on it.
 */
package com.calnobex.ranktracker.data.api;

public interface IPosition extends com.calnobex.ranktracker.data.IPosition {
}
