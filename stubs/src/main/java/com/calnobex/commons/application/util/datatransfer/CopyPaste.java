package com.calnobex.commons.application.util.datatransfer;

import java.util.Collection;

/**
 * Stand-in for the maker's framework: pastes copied records of one class into the project;
 * each one may be changed before it is added.
 */
public abstract class CopyPaste<T> {
	private final Class<T> recordClass;

	protected CopyPaste(Class<T> recordClass) {
		this.recordClass = recordClass;
	}

	protected abstract void addRecord(T record);

	protected abstract void modification(T transferObject);

	/** Adds every object of the record class among the pasted ones. */
	public void paste(Collection<?> objects) {
		for (Object object : objects) {
			if (recordClass.isInstance(object)) {
				T record = recordClass.cast(object);
				modification(record);
				addRecord(record);
			}
		}
	}
}
