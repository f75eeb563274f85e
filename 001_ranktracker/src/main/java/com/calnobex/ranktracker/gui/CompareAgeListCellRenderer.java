/*
 * Shows each list entry as the localized text of its compare type, looked up through
 * CompareAgainst, instead of the object's toString; entries must be CompareType or the cast fails.
 */
package com.calnobex.ranktracker.gui;

import com.calnobex.commons.application.data.difference.CompareType;
import com.calnobex.ranktracker.data.CompareAgainst;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

public class CompareAgeListCellRenderer extends DefaultListCellRenderer {

	@Override
	public Component getListCellRendererComponent(JList list, Object value,
			int index, boolean isSelected, boolean cellHasFocus) {
		return super.getListCellRendererComponent(list, CompareAgainst.getStringKey((CompareType) value).getString(), index, isSelected, cellHasFocus);
	}
}
