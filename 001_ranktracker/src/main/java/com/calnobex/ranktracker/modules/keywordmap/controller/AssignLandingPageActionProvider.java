/*
 * Callback contract for assigning a landing page from a clicked table cell.
 */
package com.calnobex.ranktracker.modules.keywordmap.controller;

import com.calnobex.commons.gui.event.CellClickEvent;

public interface AssignLandingPageActionProvider {
    void assignLandingPage(CellClickEvent e);
}
