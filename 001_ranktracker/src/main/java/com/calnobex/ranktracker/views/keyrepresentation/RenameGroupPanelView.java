/*
 * Form with one text field for the new group name, under its label; callers read and fill the
 * field through getField.
 */
package com.calnobex.ranktracker.views.keyrepresentation;

import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedTextField;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

/** The new name of a keyword group. */
public class RenameGroupPanelView extends LocalizedForm {
    private final LocalizedTextField field = new LocalizedTextField();

    public RenameGroupPanelView() {
        // One full-width column; the rows are the label, a 5dlu gap, then the field, so the field
        // sits at row 3.
        super("fill:0:grow", "pref, 5dlu, pref");
        add(new LocalizedLabel(new RankTrackerStringKey("dialog.renameGroup.name")), cc.xy(1, 1));
        add(field, cc.xy(1, 3));
    }

    public LocalizedTextField getField() {
        return field;
    }
}
