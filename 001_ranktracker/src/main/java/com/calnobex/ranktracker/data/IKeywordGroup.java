/*
 * Keyword group whose only property is a name that can be changed.
 */
package com.calnobex.ranktracker.data;

public interface IKeywordGroup {
	
	String getName();
	void setName(String name);

}
