package com.calnobex.commons.model.competitorresearch;

import java.io.Serializable;

/** Stand-in for the maker's framework: the share (0..1) of the project's keywords a competitor also ranks for. */
public record DomainCompetitorIntersection(double getIntersection) implements Serializable {
}
