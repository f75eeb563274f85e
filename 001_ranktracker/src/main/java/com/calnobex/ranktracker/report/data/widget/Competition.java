/*
 * Holds a numeric competition figure and its CompetitionType; both are set only in the constructor
 * and only read through the two getters.
 */
package com.calnobex.ranktracker.report.data.widget;

import com.calnobex.commons.application.modules.io.collectors.CompetitionType;

public class Competition {
	private double competition;
	
	private CompetitionType competitionType;
	
	public Competition(double competition, CompetitionType competitionType) {
		super();
		this.competition = competition;
		this.competitionType = competitionType;
	}
	
	public double getCompetition() {
		return competition;
	}
	public CompetitionType getCompetitionType() {
		return competitionType;
	}

}
