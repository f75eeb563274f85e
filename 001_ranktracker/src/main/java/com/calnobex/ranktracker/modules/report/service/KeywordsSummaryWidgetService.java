/*
 * Most metrics come as a getter paired with a percent method that takes the value back. Overloads
 * with a competitor give the same metric for that competitor. The factory's summary reads the
 * keyword and search engine counts and the project's visibility difference.
 */
package com.calnobex.ranktracker.modules.report.service;

import com.calnobex.ranktracker.modules.report.service.to.ValueDifference;

import java.util.Date;

/** The data of the project summary widget. */
public interface KeywordsSummaryWidgetService<C> {
	int getKeywordsCount();

	int getSearchEnginesCount();

	Date getReportCreationDate();

	ValueDifference getVisibilityValueDifference();

	ValueDifference getVisibilityValueDifference(C competitor);

	double getVisibilityPercent(ValueDifference valueDifference);

	boolean hasCheckedExpectedVisits();

	long getExpectedVisits();

	double getExpectedVisitsPercent(long expectedVisits);

	Integer getTotalVisits();

	double getTotalVisitsPercent(long visits);

	double getDomainStrength();

	double getDomainStrength(C competitor);

	double getDomainStrengthPercent(double domainStrength);
}
