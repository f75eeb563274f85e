/*
 * Declares a single callback that takes a table cell click and moves to a group in response.
 */
package com.calnobex.ranktracker.controllers.semanticcore;

import com.calnobex.commons.gui.event.CellClickEvent;

public interface MoveToGroupActionProvider {
    public void moveToGroup(CellClickEvent e);
}
