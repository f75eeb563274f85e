/*
 * Keeps a per-day history of search-result records and a fluctuation score for each day, both in
 * date-sorted maps keyed by the same days. Adding a day scores it against the nearest earlier day
 * through FluctuationUtil and then stores it. Removing a day rescores the following day against
 * the new previous one. Both maps are trimmed together to at most 100 days, and each add or remove
 * notifies the registered listeners.
 */
package com.calnobex.ranktracker.data;

import com.calnobex.commons.util.DateUtil;
import com.calnobex.ranktracker.data.util.FluctuationUtil;

import java.io.Serializable;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class SerpHistory implements Serializable {
	private static final long serialVersionUID = -4940663734525294680L;

	/**
	 * Returned by getFluctuation while no day has been scored.
	 */
	public static final double NA_FLUCTUATION = -1;

	private NavigableMap<Date, SerpHistoryDay> serpHistoryDaysMap;
	private NavigableMap<Date, Double> fluctuationHistoryMap;
	/**
	 * Copy-on-write list, so a listener can register or unregister during a notification without a
	 * ConcurrentModificationException.
	 */
	private transient List<SerpHistoryChangeListener> changeListeners;

	public SerpHistory() {
		serpHistoryDaysMap = new TreeMap<>();
		fluctuationHistoryMap = new TreeMap<>();
		changeListeners = new CopyOnWriteArrayList<>();
	}

	public double getFluctuation() {
		return fluctuationHistoryMap.isEmpty() ? NA_FLUCTUATION : fluctuationHistoryMap.lastEntry().getValue();
	}

	/**
	 * Read-only view: callers see later changes but cannot alter the map through it.
	 */
	public NavigableMap<Date, Double> getFluctuationHistoryMap() {
		return Collections.unmodifiableNavigableMap(fluctuationHistoryMap);
	}

	/**
	 * Stores the given map itself; the asserts in the removal methods expect it to hold the same
	 * days as the day map.
	 */
	public void setFluctuationHistoryMap(NavigableMap<Date, Double> fluctuationHistoryMap) {
		this.fluctuationHistoryMap = fluctuationHistoryMap;
	}

	public NavigableMap<Date, SerpHistoryDay> getSerpHistoryDaysMap() {
		return Collections.unmodifiableNavigableMap(serpHistoryDaysMap);
	}

	public void setSerpHistoryDaysMap(NavigableMap<Date, SerpHistoryDay> serpHistoryDaysMap) {
		this.serpHistoryDaysMap = serpHistoryDaysMap;
	}

	public void addHistoryRecords(Date day, SerpHistoryDay serpHistoryDay) {
		// Uses the strictly earlier day, so the first day is scored against null records, and
		// re-adding an existing day is scored against the day before it, not against its old
		// records.
		Map.Entry<Date, SerpHistoryDay> serpHistoryDayEntry = serpHistoryDaysMap.lowerEntry(day);
		SerpHistoryRecord[] lastSerpHistoryRecords = serpHistoryDayEntry != null ? serpHistoryDayEntry.getValue().getSerpHistoryRecords() : null;
		fluctuationHistoryMap.put(day, FluctuationUtil.calculateFluctuation(lastSerpHistoryRecords, serpHistoryDay.getSerpHistoryRecords()));
		serpHistoryDaysMap.put(day, serpHistoryDay);
		// Example: adding a 101st distinct day drops the oldest day and its score; replacing an
		// existing day keeps the size, so nothing is trimmed.
		if (serpHistoryDaysMap.size() > 100) {
			serpHistoryDaysMap.remove(serpHistoryDaysMap.firstKey());
			fluctuationHistoryMap.remove(fluctuationHistoryMap.firstKey());
		}
		notifyHistoryChanged();
	}

	void removeHistoryRecordsBetween(Date date, Date endDateOfMonth) {
		// The keys are copied first because each removal changes the day map, and iterating its
		// live key set would then fail.
		Set<Date> keys = new HashSet<>(serpHistoryDaysMap.keySet());
		keys.stream()
				.filter(tempDay -> DateUtil.between(tempDay, date, endDateOfMonth))
				.forEach(this::removeHistoryRecords);

		assert serpHistoryDaysMap.size() == fluctuationHistoryMap.size();
	}

	public void removeHistoryRecords(Date day) {
		assert serpHistoryDaysMap.containsKey(day);
		assert fluctuationHistoryMap.containsKey(day);

		serpHistoryDaysMap.remove(day);
		fluctuationHistoryMap.remove(day);
		// The neighbours are looked up around the gap. Example: with days 1, 2 and 3, removing 2
		// rescores 3 against 1; removing the first or last day rescores nothing.
		Map.Entry<Date, SerpHistoryDay> prevDayEntry = serpHistoryDaysMap.lowerEntry(day);
		Map.Entry<Date, SerpHistoryDay> nextDayEntry = serpHistoryDaysMap.higherEntry(day);
		if (prevDayEntry != null && nextDayEntry != null) {
			SerpHistoryDay prevSerpHistoryDay = prevDayEntry.getValue();
			SerpHistoryDay nextSerpHistoryDay = nextDayEntry.getValue();
			fluctuationHistoryMap.put(nextDayEntry.getKey(), FluctuationUtil.calculateFluctuation(prevSerpHistoryDay.getSerpHistoryRecords(), nextSerpHistoryDay.getSerpHistoryRecords()));
		}
		notifyHistoryChanged();
	}

	private void notifyHistoryChanged() {
		changeListeners.forEach(SerpHistoryChangeListener::historyChanged);
	}

	public void addChangeListener(SerpHistoryChangeListener listener){
		changeListeners.add(listener);
	}

	public void removeChangeListener(SerpHistoryChangeListener listener){
		changeListeners.remove(listener);
	}

	/**
	 * Puts each record array on the existing day, or on a new empty day for a missing key; only
	 * the day map changes here.
	 */
	public void setHistoryRecordsMap(NavigableMap<Date, SerpHistoryRecord[]> map){
		map.entrySet().stream().forEach(entry -> {
			SerpHistoryDay serpHistoryDay = this.serpHistoryDaysMap.compute(entry.getKey(), (key, value)->{
				SerpHistoryDay historyDay = value == null ? new SerpHistoryDay(): value;
				historyDay.setSerpHistoryRecords(entry.getValue());
				return historyDay;
			});
		});
	}
}
