package com.calnobex.commons.data;

/**
 * Stand-in for the maker's framework: a node of a record tree (a bean, a list or a map).
 * Changes bubble up the parent chain, so the root (a project) knows it was modified.
 */
public interface Record {

	Record getParentRecord();

	Database getDatabase();

	/** Marks this record modified and passes the change on to its parent. */
	void childModified(Record child);

	boolean isModified();

	void setModified(boolean modified);

	/** The nearest record of the given class on the way up from this one, this one included. */
	default <T> T getBackReferencedRecord(Class<T> recordClass) {
		for (Record record = this; record != null; record = record.getParentRecord()) {
			if (recordClass.isInstance(record)) {
				return recordClass.cast(record);
			}
		}
		return null;
	}
}
