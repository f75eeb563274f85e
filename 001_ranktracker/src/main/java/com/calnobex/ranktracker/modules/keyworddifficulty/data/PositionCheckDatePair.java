/*
 * Holds a position together with the date it was checked, with no setters, so one table cell value
 * carries both for rendering.
 */
package com.calnobex.ranktracker.modules.keyworddifficulty.data;

import com.calnobex.ranktracker.data.api.IPosition;

import java.util.Date;

public class PositionCheckDatePair
{
	private IPosition position;
	private Date checkDate;

	public PositionCheckDatePair(IPosition position, Date checkDate)
	{
		this.position = position;
		this.checkDate = checkDate;
	}

	public IPosition getPosition()
	{
		return position;
	}

	public Date getCheckDate()
	{
		return checkDate;
	}
}
