/*
 * Adds registration methods for remove, add-tags, remove-tags and clipboard-copy actions on top of
 * the table actions, each taking the listener that handles that action.
 */
package com.calnobex.ranktracker.data.keyrepresentation;

import java.awt.event.ActionListener;

/**
 * @see TableActionsAppendable
 */
public interface PopupTableActionAppendable extends TableActionsAppendable {
    void appendRemoveAction(ActionListener actionListener);

    void appendAddTagsAction(ActionListener actionListener);

    void appendRemoveTagsAction(ActionListener actionListener);

    void appendCopyKeywordToClipboard(ActionListener actionListener);

    void appendCopyRowToClipboard(ActionListener actionListener);
}
