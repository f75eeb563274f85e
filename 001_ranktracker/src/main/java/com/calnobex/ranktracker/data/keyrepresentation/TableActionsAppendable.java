package com.calnobex.ranktracker.data.keyrepresentation;

import java.awt.event.ActionListener;

/**
 * Initializes actions related with a filtered table.
 */
public interface TableActionsAppendable {
    /**
     * Each method attaches the given listener to the matching action of the filtered table.
     */
    void appendAddKeywordsAction(ActionListener actionListener);

    void appendMoveToGroupAction(ActionListener actionListener);

    /** Which keywords an update action works on. */
    enum UpdateType {SELECTED, TABLE, PROJECT}
}
