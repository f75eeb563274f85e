/*
 * Callback that SerpHistory runs after each day it adds or removes.
 */
package com.calnobex.ranktracker.data;

public interface SerpHistoryChangeListener {
	public void historyChanged();
}
