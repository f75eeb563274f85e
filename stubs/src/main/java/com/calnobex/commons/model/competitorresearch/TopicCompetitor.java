package com.calnobex.commons.model.competitorresearch;

import com.calnobex.commons.util.UnicodeURL;

import java.io.Serializable;

/** Stand-in for the maker's framework: a competitor found by the topic competitors suggester (trial rows hide their URL). */
public record TopicCompetitor(UnicodeURL getUrl, boolean isTrial) implements Serializable {
}
