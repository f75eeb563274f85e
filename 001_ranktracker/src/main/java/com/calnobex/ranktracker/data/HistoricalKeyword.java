/*
 * Stores a researched keyword in the keyword list as a database record, adding record fields for
 * its group, the date it entered the list and the tools that found it. The group id and name are
 * kept as two separate fields and rebuilt into a KeywordGroup on each read. KEI figures are read
 * from the inherited KeiData and copied into a separate KEI object for the tracked-keyword
 * interface.
 */
package com.calnobex.ranktracker.data;

import com.calnobex.commons.application.modules.io.searchengine.data.KEI;
import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.field.DateValueField;
import com.calnobex.commons.data.field.LongValueField;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.data.field.StringValueField;
import com.calnobex.ranktracker.data.api.IFoundInfo;
import com.calnobex.ranktracker.data.api.IKeyword;

import java.awt.Color;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

/** A keyword kept in the project's keyword list (the sandbox of researched keywords). */
public class HistoricalKeyword extends ResearchKeyword implements IKeyword {
	private static final LongValueField<HistoricalKeyword> GROUP_ID = new LongValueField<>("groupId", HistoricalKeyword.class);
	private static final StringValueField<HistoricalKeyword> GROUP_NAME = new StringValueField<>("groupName", HistoricalKeyword.class);
	private static final DateValueField<HistoricalKeyword> ENTRANCE_DATE = new DateValueField<>("entranceDate", HistoricalKeyword.class);
	private static final ModifiableField<HistoricalKeyword, ArrayList> FOUND_IN = new ModifiableField<>("foundIn", HistoricalKeyword.class, ArrayList.class);

	/**
	 * Loads an existing record; unlike the query constructor, it leaves the entrance date alone.
	 */
	public HistoricalKeyword(Database database, Identifier id) {
		super(database, id);
	}

	public HistoricalKeyword(Record parent, String query) {
		super(parent, query);
		set(ENTRANCE_DATE, new Date());
	}

	public String getQuery() {
		return getText();
	}

	/** When the keyword was added to the list. */
	public Date getEntranceDate() {
		return get(ENTRANCE_DATE);
	}

	/** The keyword's group; id 0 and an empty name when ungrouped. */
	public KeywordGroup getGroup() {
		Long id = get(GROUP_ID);
		// A new group object is built on every call, so renaming it does not change the stored
		// fields; a missing id falls back to 0 and a missing name to "".
		return new KeywordGroup(id == null ? 0 : id, get(GROUP_NAME) == null ? "" : get(GROUP_NAME));
	}

	public void setGroup(long id, String name) {
		set(GROUP_ID, id);
		set(GROUP_NAME, name);
	}

	public Color getKeywordColor() {
		return getKeywordColorValue();
	}

	/** The keyword's KEI data as the tracked keywords' KEI record (a copy; change it through {@link #updateKei}). */
	@Override
	public KEI getKEI() {
		KeiData data = getKei();
		KEI kei = new KEI(null);
		kei.setSearchVolume(data.getSearchVolume());
		kei.setCostPerClick(data.getCostPerClick());
		// Competition is copied only when present; otherwise setCompetition is never called on the
		// new KEI.
		if (data.getCompetition() != null)
			kei.setCompetition(data.getCompetitionType(), data.getCompetition());
		// Expected visits come from KeiData: 1000 searches a month give round(1000 × 0.3) = 300,
		// and a volume without a result passes its own value through.
		kei.setEstimatedVisits(data.getExpectedVisits());
		return kei;
	}

	public Double getDifficulty() {
		return getKeywordDifficulty();
	}

	/** The research tools (and searched sites) the keyword was found by. */
	@SuppressWarnings("unchecked")
	public Collection<FoundInfo> getFoundInList() {
		ArrayList<FoundInfo> foundIn = get(FOUND_IN);
		// The empty fallback list is not stored, so adding to it leaves the record unchanged.
		return foundIn == null ? new ArrayList<>() : foundIn;
	}

	public void addFoundInfo(String suggesterType, String searchUrl) {
		// Works on a copy and stores it back whole, keeping at most one entry per suggester type;
		// a second call with the same type replaces the earlier entry and moves it to the end.
		ArrayList<FoundInfo> foundIn = new ArrayList<>(getFoundInList());
		foundIn.removeIf(info -> info.getSuggesterType().equals(suggesterType));
		foundIn.add(new FoundInfo(suggesterType, searchUrl));
		set(FOUND_IN, foundIn);
	}

	/**
	 * Kept inside the record's foundIn list, hence Serializable with a fixed version id.
	 */
	public static class FoundInfo implements IFoundInfo, Serializable {
		private static final long serialVersionUID = 1L;
		private final String suggesterType;
		private final String searchUrl;

		FoundInfo(String suggesterType, String searchUrl) {
			this.suggesterType = suggesterType;
			this.searchUrl = searchUrl;
		}

		@Override
		public String getSuggesterType() {
			return suggesterType;
		}

		@Override
		public String getSearchUrl() {
			return searchUrl;
		}

		@Override
		public String toString() {
			// Prints the type followed by the URL in parentheses, or the type alone when no URL
			// was given.
			return searchUrl == null ? suggesterType : suggesterType + " (" + searchUrl + ")";
		}
	}
}
