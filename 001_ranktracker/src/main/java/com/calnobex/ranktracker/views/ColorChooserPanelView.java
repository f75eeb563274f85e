/*
 * Grid of plain colored panels, one per predefined color, which ColorChooserComponent uses as
 * clickable swatches.
 */
package com.calnobex.ranktracker.views;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.ranktracker.gui.ShortNameTableCellRenderer;

import java.awt.Color;
import java.awt.GridLayout;

import javax.swing.JPanel;

public class ColorChooserPanelView extends LocalizedPanel
{
    private Color current;

    public ColorChooserPanelView()
    {
        // With a nonzero row count, GridLayout keeps four rows and adds columns as needed, leaving
        // five-pixel gaps between swatches.
        super(new GridLayout(4, 4, 5, 5));
        
        for (Color color : ShortNameTableCellRenderer.PREDEFINED_COLORS)
        {
            JPanel panel = new JPanel();
            panel.setBackground(color);
            add(panel);
        }

        setBorder(EMPTY_PANEL_BORDER);
    }

    public Color getCurrent()
    {
        return current;
    }
}
