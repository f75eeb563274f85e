/*
 * Exposes the keyword import settings, read and written as one object; the array setter hands on
 * to the single-object one.
 */
package com.calnobex.ranktracker.data.providers;

import com.calnobex.commons.validation.ValidationException;
import com.calnobex.ranktracker.data.ImportKeywordsSettings;

public interface ImportKeywordsInfoProvider {
	ImportKeywordsSettings getImportKeywordsSettings();

	void setImportKeywordsSettings(ImportKeywordsSettings importKeywordsSettings);

	/** Older form: the first settings of the array. */
	default void setImportKeywordsSettings(ImportKeywordsSettings[] importKeywordsSettings) throws ValidationException {
		// Reads only index 0: an empty array throws ArrayIndexOutOfBoundsException, and later
		// elements are ignored.
		setImportKeywordsSettings(importKeywordsSettings[0]);
	}
}
