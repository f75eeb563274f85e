package com.calnobex.commons.data;

/** Stand-in for the maker's framework: told of each change of a list or map. */
public interface TableModifiedListener extends RecordModifiedListener {
	void recordCreated(RecordCreatedEvent<?, ?> event);

	void recordDeleted(RecordDeletedEvent<?, ?> event);

	void recordsExchanged(RecordsExchangedEvent<?, ?> event);

	default void tableModified(TableModifiedEvent event) {
	}
}
