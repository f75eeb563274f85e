/*
 * Declares a single callback that takes a table cell click and assigns a landing page in response.
 */
package com.calnobex.ranktracker.controllers.semanticcore;

import com.calnobex.commons.gui.event.CellClickEvent;

public interface AssignLandingPageActionProvider {
    public void assignLandingPage(CellClickEvent e);
}
