package com.calnobex.commons.data;

/** Stand-in for the maker's framework: a table listener that ignores what it doesn't override. */
public abstract class TableModifiedAdapter implements TableModifiedListener {
	@Override
	public void recordCreated(RecordCreatedEvent<?, ?> event) {
	}

	@Override
	public void recordDeleted(RecordDeletedEvent<?, ?> event) {
	}

	@Override
	public void recordModified(RecordModifiedEvent<?, ?> event) {
	}

	@Override
	public void recordsExchanged(RecordsExchangedEvent<?, ?> event) {
	}

	@Override
	public void tableModified(TableModifiedEvent event) {
	}
}
