package com.calnobex.commons.application.util.controllers;

import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.application.views.StringRecordListPanelView;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.PresentationController;
import com.calnobex.commons.validation.ValidationException;

import java.awt.Container;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Stand-in for the maker's framework: a page where the user enters a list, one entry a line. An empty list fails
 * with the subclass's message; repeated lines may be dropped (compared with or without case).
 */
public abstract class TextAreaPanelController extends PresentationController {
	private final boolean removeDuplicates;
	private StringRecordListPanelView panelView;

	protected TextAreaPanelController(boolean removeDuplicates) {
		this.removeDuplicates = removeDuplicates;
	}

	protected TextAreaPanelController() {
		this(false);
	}

	/** Uses a view made by the parent's view instead of making one. */
	public void setView(StringRecordListPanelView view) {
		panelView = view;
	}

	protected abstract StringRecordListPanelView getStringRecordListPanelView();

	protected abstract String getTextAreaText();

	protected abstract StringKey getEmptyTextAreaStringKey();

	protected abstract StringKey getConfirmDialogStringKey();

	protected abstract void collectData(List<String> lines);

	/** Older name of {@link #collectData(List)}. */
	protected void collectText(List<String> lines) {
		collectData(lines);
	}

	protected void preRefreshData() {
	}

	protected boolean isCaseSensitive() {
		return true;
	}

	@Override
	protected Container createView() {
		return panelView != null ? panelView : (panelView = getStringRecordListPanelView());
	}

	public StringRecordListPanelView getPanelView() {
		return panelView;
	}

	@Override
	protected void refreshData() throws Exception {
		preRefreshData();
		panelView.getTextArea().setText(getTextAreaText());
	}

	@Override
	protected void validate() throws ValidationException {
		List<String> lines = panelView.getTextArea().getLines();
		if (lines.isEmpty())
			throw new LocalizedValidationException(getEmptyTextAreaStringKey(), panelView.getTextArea());
		if (removeDuplicates) {
			Set<String> seen = new HashSet<>();
			List<String> unique = new ArrayList<>();
			for (String line : lines)
				if (seen.add(isCaseSensitive() ? line : line.toLowerCase(Locale.ROOT)))
					unique.add(line);
			panelView.getTextArea().setLines(unique);
		}
	}

	@Override
	protected void collectData() {
		collectData(panelView.getTextArea().getLines());
	}
}
