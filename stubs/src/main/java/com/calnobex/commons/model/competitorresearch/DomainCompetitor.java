package com.calnobex.commons.model.competitorresearch;

import com.calnobex.commons.util.UnicodeURL;

import java.io.Serializable;

/** Stand-in for the maker's framework: a competing domain found by the domain competitors suggester (trial rows hide their URL). */
public record DomainCompetitor(UnicodeURL getUrl, DomainCompetitorIntersection getIntersection, boolean isTrial) implements Serializable {
}
