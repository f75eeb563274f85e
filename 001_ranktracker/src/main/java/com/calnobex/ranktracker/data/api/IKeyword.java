/*
 * Joins the data-package keyword with the grouped form and adds a numeric id.
 */
package com.calnobex.ranktracker.data.api;

public interface IKeyword extends com.calnobex.ranktracker.data.IKeyword, IGroupedKeyword {

	long getId();
}
