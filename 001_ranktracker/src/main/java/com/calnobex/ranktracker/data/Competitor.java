/*
 * A record bean for a competitor site. It holds the site's URL and display details, the URL
 * matching options, and four flags for visibility, enabling, reports and domain strength. Each of
 * those four flags is declared with a default of true. getPopularityMap reads the site's domain
 * factor values from the project record that refers back to this competitor.
 */
package com.calnobex.ranktracker.data;

import com.calnobex.commons.application.data.fields.URLValueField;
import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.BooleanValueField;
import com.calnobex.commons.data.field.ColorValueField;
import com.calnobex.commons.data.field.StringValueField;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.ranktracker.data.api.ICompetitor;

import java.awt.Color;

/** A competitor site whose rankings are tracked beside the project's. */
public class Competitor extends RecordBean implements ICompetitor {
	private static final URLValueField<Competitor> URL_FIELD = new URLValueField<>("url", Competitor.class);
	private static final StringValueField<Competitor> SHORT_NAME_FIELD = new StringValueField<>("shortName", Competitor.class);
	private static final ColorValueField<Competitor> COLOR_FIELD = new ColorValueField<>("color", Competitor.class);
	/**
	 * The www and subdomain options are declared without a default, and getWWW hands back the
	 * boxed Boolean rather than a primitive.
	 */
	private static final BooleanValueField<Competitor> WWW_FIELD = new BooleanValueField<>("www", Competitor.class);
	private static final BooleanValueField<Competitor> SUBDOMAINS_FIELD = new BooleanValueField<>("subdomains", Competitor.class);
	/**
	 * Public, unlike the other fields; CompetitorsList.isVisible checks each competitor's
	 * visibility through isVisible.
	 */
	public static final BooleanValueField<Competitor> VISIBLE_FIELD = new BooleanValueField<>("visible", Competitor.class, true);
	/**
	 * Defaults to true, so a competitor saved without touching these flags counts as enabled, in
	 * reports and in domain strength.
	 */
	private static final BooleanValueField<Competitor> ENABLE_FIELD = new BooleanValueField<>("enable", Competitor.class, true);
	private static final BooleanValueField<Competitor> IN_REPORT_FIELD = new BooleanValueField<>("includeInReport", Competitor.class, true);
	private static final BooleanValueField<Competitor> IN_DOMAIN_STRENGTH_FIELD = new BooleanValueField<>("includeInDomainStrength", Competitor.class, true);

	/**
	 * Loads an existing competitor from the database.
	 */
	public Competitor(Database database, Identifier identifier) {
		super(database, identifier);
	}

	/**
	 * Creates a new competitor under the parent record; every field holds its default until set.
	 */
	public Competitor(Record parent) {
		super(parent);
	}

	@Override
	public long getId() {
		return getIdentifier().getId();
	}

	@Override
	public UnicodeURL getURL() {
		return get(URL_FIELD);
	}

	public void setURL(UnicodeURL url) {
		set(URL_FIELD, url);
	}

	@Override
	public String getShortName() {
		return get(SHORT_NAME_FIELD);
	}

	public void setShortName(String shortName) {
		set(SHORT_NAME_FIELD, shortName);
	}

	@Override
	public Color getKeywordColor() {
		return get(COLOR_FIELD);
	}

	public void setKeywordColor(Color color) {
		set(COLOR_FIELD, color);
	}

	/** Whether www and non-www addresses count as the competitor's. */
	public Boolean getWWW() {
		return get(WWW_FIELD);
	}

	public void setWWW(boolean www) {
		set(WWW_FIELD, www);
	}

	public boolean isIncludeSubdomains() {
		return get(SUBDOMAINS_FIELD);
	}

	public void setIncludeSubdomains(boolean include) {
		set(SUBDOMAINS_FIELD, include);
	}

	@Override
	public boolean isVisible() {
		return get(VISIBLE_FIELD);
	}

	public void setVisible(boolean visible) {
		set(VISIBLE_FIELD, visible);
	}

	@Override
	public boolean isEnable() {
		return get(ENABLE_FIELD);
	}

	public void setEnable(boolean enable) {
		set(ENABLE_FIELD, enable);
	}

	@Override
	public boolean isIncludeInReport() {
		return get(IN_REPORT_FIELD);
	}

	public void setIncludeInReport(boolean include) {
		set(IN_REPORT_FIELD, include);
	}

	@Override
	public boolean isIncludeInDomainStrength() {
		return get(IN_DOMAIN_STRENGTH_FIELD);
	}

	public void setIncludeInDomainStrength(boolean include) {
		set(IN_DOMAIN_STRENGTH_FIELD, include);
	}

	/** The domain factor values the project keeps for this competitor's site. */
	@Override
	public DomainFactorsMap getPopularityMap() {
		// The URL is turned into text to look up the values. DomainFactorsMap treats a null
		// project, or a site with no stored values, as an empty map.
		return new DomainFactorsMap(getBackReferencedRecord(RankTrackerProject.class), getURL());
	}
}
