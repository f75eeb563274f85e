/*
 * Compares against a fixed date: the inherited getPosition uses this date instead of one counted
 * back from now.
 */
package com.calnobex.ranktracker.data.util;

import com.calnobex.commons.application.data.difference.CompareType;

import java.util.Date;

public class CompareAgainstCustomDate extends CompareAgainst {
	private static final long serialVersionUID = 1L;
	private final Date date;

	public CompareAgainstCustomDate(Date date) {
		super(CompareType.CUSTOM_DATE);
		this.date = date;
	}

	@Override
	public Date getDate() {
		return date;
	}
}
