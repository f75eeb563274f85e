package com.calnobex.ranktracker.gui;

import com.calnobex.commons.gui.URLTableCellRenderer;

public class LandingPageTableCellRenderer extends URLTableCellRenderer
{
}
