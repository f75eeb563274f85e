/*
 * A bordered swatch panel that opens a popup grid of colors when clicked and takes on the color
 * picked from it. The constructor adds one listener to itself that opens the popup. It also adds
 * one listener to each child of the grid panel, which copies that child's background and hides the
 * popup. The popup and its scroll pane are built once and reused, and each opening sets the grid
 * again as the scroll pane's view.
 */
package com.calnobex.ranktracker.controllers;

import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.ranktracker.views.ColorChooserPanelView;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

public class ColorChooserComponent extends JPanel
{
    private JPopupMenu popupMenu;
    private JScrollPane scrollPane = new JScrollPane();
    private ColorChooserPanelView chooserPanel = new ColorChooserPanelView();

    public ColorChooserComponent()
    {
        setBorder(UiUtil.LINE_GREY_BORDER);
        addMouseListener(new ShowPopupListener(this));
        // Only children present at construction get a click listener, so swatches added to the
        // grid later would not respond.
        for (Component component : chooserPanel.getComponents())
        {
            component.addMouseListener(new ColorClickListener(this, component));
        }
        initPopupMenu();
    }

    private void initPopupMenu()
    {
        popupMenu = new JPopupMenu();
        popupMenu.setLayout(new BorderLayout());
        popupMenu.setBorder(new EmptyBorder(0, 0, 0, 0));
        popupMenu.add(scrollPane);
    }

    private void showPopup()
    {
        scrollPane.setViewportView(chooserPanel);
        popupMenu.setPopupSize(120, 120);
        // The popup appears just below the panel with its right edge flush to the panel's right
        // edge: a 200-pixel-wide panel puts the 120-pixel popup at x = 80.
        popupMenu.show(this, getWidth() - 120, getHeight());
        popupMenu.setVisible(true);
    }

    // Accessors used by the mouse listeners
    static void showPopup(ColorChooserComponent component)
    {
        component.showPopup();
    }

    static JPopupMenu getPopupMenu(ColorChooserComponent component)
    {
        return component.popupMenu;
    }

    static class ShowPopupListener extends java.awt.event.MouseAdapter
    {
        private final ColorChooserComponent component;

        ShowPopupListener(ColorChooserComponent component)
        {
            this.component = component;
        }

        @Override
        public void mouseClicked(java.awt.event.MouseEvent e)
        {
            showPopup(component);
        }
    }

    static class ColorClickListener extends java.awt.event.MouseAdapter
    {
        private final ColorChooserComponent chooser;
        private final Component component;

        ColorClickListener(ColorChooserComponent chooser, Component component)
        {
            this.chooser = chooser;
            this.component = component;
        }

        @Override
        public void mouseClicked(java.awt.event.MouseEvent e)
        {
            // The chosen swatch's background becomes this panel's background, which is the only
            // state a selection changes here.
            chooser.setBackground(component.getBackground());
            getPopupMenu(chooser).setVisible(false);
        }
    }
}
