/*
 * Extends the add-keywords panel by appending, after whatever rows the superclass builds, a
 * further row spec, then a caption row and a tags field row. The owner reads the field's contents
 * through getTagsField.
 */
package com.calnobex.ranktracker.views;

import com.calnobex.commons.application.gui.panel.TagsCollectorField;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.mvc.controllers.DialogControllerCreator;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

/** Keywords typed one per line, with the tags to give them below. */
public class ImportKeywordsPanelView extends AddKeywordsPanelView {
    private final TagsCollectorField tagsField = new TagsCollectorField();

    public ImportKeywordsPanelView(DialogControllerCreator dialogControllerCreator) {
        super(dialogControllerCreator);
        nextRow("5dlu");
        appendRow("pref", new LocalizedLabel(new RankTrackerStringKey("panel.importlist.tags.label")));
        appendRow("pref", tagsField);
    }

    public TagsCollectorField getTagsField() {
        return tagsField;
    }
}
