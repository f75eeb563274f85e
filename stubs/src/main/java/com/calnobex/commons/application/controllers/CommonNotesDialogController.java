package com.calnobex.commons.application.controllers;

import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.mvc.controllers.OkCancelDialogController;

import java.util.List;

/** Stand-in for the maker's framework: the notes dialog of some records; the application's panel (its content pane) edits their notes. */
public abstract class CommonNotesDialogController<T> extends OkCancelDialogController {
	private List<T> records;

	protected CommonNotesDialogController() {
		super(null, new CommonsStringKey("dialog.notes.title"), "notesDialog");
	}

	public void setRecordNotes(List<T> records) {
		this.records = records;
	}

	public List<T> getRecordNotes() {
		return records;
	}
}
