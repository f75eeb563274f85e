/*
 * A notes editor for the records of the enclosing CommonNotesDialogController. refreshData fills a
 * text area with the note that all the keywords share, and collectData writes the area's text back
 * into every keyword.
 */
package com.calnobex.ranktracker.controllers;

import com.calnobex.commons.application.controllers.CommonNotesDialogController;
import com.calnobex.commons.gui.locale.LocalizedTextArea;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.ranktracker.data.Keyword;

import java.awt.BorderLayout;
import java.util.List;
import java.util.Objects;

import javax.swing.JScrollPane;

/** The notes of the chosen keywords; shows their common note, and saves the text to all of them. */
public class RankTrackerKeywordNotesPanelController extends PanelController {
    private final LocalizedTextArea notesArea = new LocalizedTextArea();

    @Override
    protected void initController() {
        getView().setLayout(new BorderLayout());
        getView().add(new JScrollPane(notesArea), BorderLayout.CENTER);
    }

    @Override
    protected void refreshData() {
        List<Keyword> keywords = getKeywords();
        String notes = keywords.isEmpty() ? null : keywords.get(0).get(Keyword.PROPERTY_KEY_NOTES);
        // Any difference clears the shown text. For example, notes "a", "a", "b" show nothing,
        // while "a", "a", "a" show "a". An empty list also shows null.
        for (Keyword keyword : keywords)
            if (!Objects.equals(notes, keyword.get(Keyword.PROPERTY_KEY_NOTES)))
                notes = null;
        notesArea.setText(notes);
    }

    @Override
    protected void collectData() {
        for (Keyword keyword : getKeywords())
            keyword.setNotes(notesArea.getText());
    }

    private List<Keyword> getKeywords() {
        CommonNotesDialogController<Keyword> dialog = getNotNullProvider(CommonNotesDialogController.class);
        return dialog.getRecordNotes();
    }
}
