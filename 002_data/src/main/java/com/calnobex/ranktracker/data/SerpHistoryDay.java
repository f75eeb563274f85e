/*
 * Holds one day's search-result records together with the result types found that day, both as
 * arrays. SerpHistory reads the records from it to score day-to-day fluctuation.
 */
package com.calnobex.ranktracker.data;

import java.io.Serializable;
import java.util.List;

import org.jetbrains.annotations.Nullable;

@SuppressWarnings("ALL")
public class SerpHistoryDay implements Serializable {

	private static final long serialVersionUID = 6221382571386861625L;

	private SerpHistoryRecord[] serpHistoryRecords;

	private SerpHistorySearchType[] serpHistorySearchTypes;

	public SerpHistoryDay() {
	}

	/**
	 * Converts both lists to arrays; a null list throws before any field is set.
	 */
	public SerpHistoryDay(List<SerpHistoryRecord> records, List<SerpHistorySearchType> searchTypes) {
		this(records.toArray(new SerpHistoryRecord[0]), searchTypes.toArray(new SerpHistorySearchType[0]));
	}

	/**
	 * Stores both arrays as given, without copying.
	 */
	public SerpHistoryDay(SerpHistoryRecord[] serpHistoryRecords, SerpHistorySearchType[] searchTypes) {
		this.serpHistoryRecords = serpHistoryRecords;
		serpHistorySearchTypes = searchTypes;
	}

	public SerpHistoryRecord[] getSerpHistoryRecords() {
		return serpHistoryRecords;
	}

	public void setSerpHistoryRecords(SerpHistoryRecord[] serpHistoryRecords) {
		this.serpHistoryRecords = serpHistoryRecords;
	}

	/**
	 * Null when the no-arg constructor was used and no setter has been called.
	 */
	@Nullable
	public SerpHistorySearchType[] getSerpHistorySearchTypes() {
		return serpHistorySearchTypes;
	}

	public void setSerpHistorySearchTypes(SerpHistorySearchType[] serpHistorySearchTypes) {
		this.serpHistorySearchTypes = serpHistorySearchTypes;
	}
}
