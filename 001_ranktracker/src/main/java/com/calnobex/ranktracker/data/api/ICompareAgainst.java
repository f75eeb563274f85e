/*
 * Extends the data-package interface of the same name with the kind of comparison.
 */
package com.calnobex.ranktracker.data.api;

import com.calnobex.commons.application.data.difference.CompareType;

public interface ICompareAgainst extends com.calnobex.ranktracker.data.ICompareAgainst {

	CompareType getCompareType();
}
