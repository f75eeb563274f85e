/*
 * Holds two public static int fields shared program-wide, with no methods.
 */
package com.calnobex.ranktracker.gui;

public class ClickableMultiplePositionsTableCellEditor {
	public static int stateCounter;
	public static int controlFlag;
}
