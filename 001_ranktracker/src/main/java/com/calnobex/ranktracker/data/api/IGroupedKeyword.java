/*
 * Narrows the inherited group getter to this package's keyword group type.
 */
package com.calnobex.ranktracker.data.api;

public interface IGroupedKeyword extends com.calnobex.ranktracker.data.IGroupedKeyword {

	@Override
	IKeywordGroup getGroup();
}
