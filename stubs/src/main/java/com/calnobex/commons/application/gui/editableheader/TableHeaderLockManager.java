package com.calnobex.commons.application.gui.editableheader;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;

/**
 * Stand-in for the maker's framework: which column headers are locked. A column registers the locks it
 * depends on (the data a running task is updating); its header is locked while any of them is.
 */
public class TableHeaderLockManager {
	private final Map<String, List<Object>> columnLocks = new HashMap<>();
	private final Set<Object> locked = new HashSet<>();
	private final Runnable onChange;

	public TableHeaderLockManager(Runnable onChange) {
		this.onChange = onChange;
	}

	public <C extends CustomizableTableColumn<?, ?>> C registerLock(C column, Object... locks) {
		columnLocks.put(column.getIdentifier(), Arrays.asList(locks));
		return column;
	}

	/** Registers locks for a table column by its identifier. */
	public void registerLock(Object columnIdentifier, Object... locks) {
		columnLocks.put(String.valueOf(columnIdentifier), Arrays.asList(locks));
	}

	public void updateLock(Object lock, boolean isLocked) {
		if (isLocked ? locked.add(lock) : locked.remove(lock)) {
			onChange.run();
		}
	}

	public boolean isLocked(Object columnIdentifier) {
		List<Object> locks = columnLocks.get(columnIdentifier);
		return locks != null && locks.stream().anyMatch(locked::contains);
	}
}
