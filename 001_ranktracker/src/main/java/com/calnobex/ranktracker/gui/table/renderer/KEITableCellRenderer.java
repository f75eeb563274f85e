/*
 * Renders KEI values as colored quad cells on a scale from BAD_VALUE 0 through NORMAL_VALUE to
 * GOOD_VALUE 1. -2 shows "not yet checked", -1 and -3 show "n/a", Integer.MAX_VALUE shows the
 * HIGH_KEI_STR text, and any other value is shown with three decimals in US format.
 * Not-yet-checked cells skip the quad renderer and are drawn by a plain right-aligned renderer.
 */
package com.calnobex.ranktracker.gui.table.renderer;

import com.calnobex.commons.application.gui.ctable.renderer.AlignedDefaultTableCellRenderer;
import com.calnobex.commons.application.modules.io.searchengine.data.KEI;
import com.calnobex.commons.gui.renderer.FixedValueSingleColorQuadTableCellRenderer;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.localization.util.LocalizedStringUtil;
import com.calnobex.commons.util.FormatUtil;
import com.calnobex.commons.util.MathUtil;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import org.jetbrains.annotations.NotNull;

public class KEITableCellRenderer extends FixedValueSingleColorQuadTableCellRenderer {
   public static final double GOOD_VALUE = 1d;
   public static final double BAD_VALUE = 0d;
   /**
    * Serves as the middle of the three thresholds both in the constructor and in getKEIColor, so
    * cells and external colors use the same scale.
    */
   public static final double NORMAL_VALUE = MathUtil.getValue(BAD_VALUE, GOOD_VALUE, 0.5d);

	
	/**
	 * Used only for -2, so "not yet checked" appears as plain text rather than in the colored
	 * form.
	 */
	private DefaultTableCellRenderer defaultTableCellRenderer;
	
	public KEITableCellRenderer() {
		super(SwingConstants.RIGHT, 2, BAD_VALUE, NORMAL_VALUE, GOOD_VALUE);
		this.defaultTableCellRenderer = new AlignedDefaultTableCellRenderer(SwingConstants.RIGHT);
	}

	@Override
	protected String formatValue(Object value) {
		Double kei = (Double) value;
		return formatKEI(kei);
	}
	
	public static String formatKEI(Double kei) {
		// Null stays null instead of becoming a placeholder string.
		return kei != null ? formatKEI(kei.doubleValue()) : null; 
	}
	
	/**
	 * -3 reads the same as -1. Integer.MAX_VALUE is compared as a double, so only that exact value
	 * gets the high-KEI label.
	 */
	public static String formatKEI(double kei) {
		if (kei == -2 )
			return LocalizedStringUtil.NOT_YET_CHECKED.getString();
		else if (kei == -1)
			return LocalizedStringUtil.NA_STRING.getString();
		else if (kei == -3)
			return LocalizedStringUtil.NA_STRING.getString();
		else if (kei == Integer.MAX_VALUE)
			return KEI.HIGH_KEI_STR.getString();
		else
			return FormatUtil.NUMBER_0_000_FORMAT_US.format(kei);
			
	}
	
	@Override
	@NotNull
	public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean isSelected, boolean hasFocus, int row, int column) {
		Component component;
		if (value != null) {
			Double kei = (Double) value;
			if (kei.doubleValue() == -2) 
				component = defaultTableCellRenderer.getTableCellRendererComponent(table, LocalizedStringUtil.NOT_YET_CHECKED.getString(), isSelected, hasFocus, row, column);
			else
				component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			// -2 and -1 disable the cell, while -3 stays enabled even though it shows "n/a". The
			// flag also goes to UiUtil.setEnabled for this renderer, because for -2 the returned
			// component is the plain renderer, not this one.
			boolean enabled = kei != -2 && kei != -1;
			component.setEnabled(enabled);
			UiUtil.setEnabled(this, enabled);
		} else {
			// A null value goes to super as null and its enabled state is left untouched.
			component = super.getTableCellRendererComponent(table, null, isSelected, hasFocus, row, column);
		}
		return component;
	}
	
	/**
	 * Uses the same three thresholds as the table cells.
	 */
	public static Color getKEIColor(Double kei) {
		return FixedValueSingleColorQuadTableCellRenderer.getColor(kei, BAD_VALUE, NORMAL_VALUE, GOOD_VALUE, true);
	}
}
