/*
 * Landing page cell renderer that adds nothing to URLTableCellRenderer.
 */
package com.calnobex.ranktracker.gui;

import com.calnobex.commons.gui.renderer.URLTableCellRenderer;

public class LandingPageTableCellRenderer extends URLTableCellRenderer
{
}
