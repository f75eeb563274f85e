/*
 * Subclass that only passes the percent to its parent's constructor.
 */
package com.calnobex.ranktracker.data.util;

public class VisibilityDifference extends com.calnobex.ranktracker.data.VisibilityDifference {
	public VisibilityDifference(int percent) {
		super(percent);
	}
}
