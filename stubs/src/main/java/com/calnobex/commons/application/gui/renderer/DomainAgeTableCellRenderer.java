package com.calnobex.commons.application.gui.renderer;

import java.time.Period;
import java.time.ZoneId;
import java.time.LocalDate;
import java.util.Date;

import javax.swing.table.DefaultTableCellRenderer;

/** Stand-in for the maker's framework: shows a domain's creation date as its age in whole years. */
public class DomainAgeTableCellRenderer extends DefaultTableCellRenderer {
	@Override
	protected void setValue(Object value) {
		super.setValue(value instanceof Date ? Period.between(((Date) value).toInstant().atZone(ZoneId.systemDefault()).toLocalDate(), LocalDate.now()).getYears() : value);
	}
}
