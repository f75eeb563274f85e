package com.calnobex.commons.localization.stringkey;

/** Stand-in for the maker's framework: texts operations write to their log. */
public interface OperationConstants {
	StringKey DONE_STATUS = new CommonsStringKey("operation.status.done");
}
