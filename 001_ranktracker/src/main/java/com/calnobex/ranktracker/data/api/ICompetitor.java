package com.calnobex.ranktracker.data.api;

public interface ICompetitor extends com.calnobex.ranktracker.data.ICompetitor {

	long getId();

	boolean isEnable();

	boolean isVisible();

	boolean isIncludeInReport();

	boolean isIncludeInDomainStrength();
}
