/*
 * Shows a modal dialog filled with a panel of colour swatches and hands back the colour the user
 * clicks. initController takes the panel view's child components and attaches one click listener
 * to each of them. A click copies that component's background into the color field through
 * applyColor and then closes the dialog. show calls showMe and returns the field afterwards, so a
 * dialog closed without a click yields whatever setColor last stored, or null if it was never
 * called.
 */
package com.calnobex.ranktracker.controllers;

import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.commons.mvc.controllers.ModalDialogController;
import com.calnobex.commons.mvc.views.DialogView;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.Color;
import java.awt.Component;
import java.awt.Window;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;

public class ColorChooserDialogController extends ModalDialogController {
	
	/**
	 * Value returned by show; written either by setColor before showing or by a swatch click
	 * through applyColor.
	 */
	private Color color;

	private static final String[] STRINGS = {
		decode(""),
		decode(""),
		decode("")
	};

	// Strings are stored XOR-ed with a repeating five-value key
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 100;
					break;
				case 1:
					key = 108;
					break;
				case 2:
					key = 11;
					break;
				case 3:
					key = 3;
					break;
				default:
					key = 34;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		// Interning makes equal decoded results share one String instance.
		return new String(chars).intern();
	}

	public ColorChooserDialogController() {
		super(new RankTrackerStringKey(STRINGS[1]), STRINGS[0]);
	}

	protected void initController() throws Exception {
		int debug = KeywordsPanelController.o;
		final ColorChooserPanelController colorChooserPanelController = setContentPane(ColorChooserPanelController.class);
		
		// Each direct child of the panel view is treated as one swatch, and its background is the
		// colour it offers.
		Component[] colorPanels = colorChooserPanelController.getView().getComponents();
		
		for (final Component colorPanel : colorPanels) {
			colorPanel.addMouseListener(new ColorClickListener(this, colorPanel));
			if (debug != 0) {
				break;
			}
		}
	}

	protected void refreshData() throws Exception {
	}

	protected DialogView createView(Window window, StringKey title) {
		return new DialogView((JDialog) window, title, STRINGS[2], true);
	}
	

	protected void viewCreated(LocalizedDialog dialog) {
		// Fixed pixel size, applied once the dialog view exists.
		dialog.setSize(300, 330);
	}

	protected void windowClosing(WindowEvent e) {
		// Closing through the window frame goes through the same close(true) as a click but leaves
		// color untouched, so show returns the earlier value.
		close(true);
	}
	
	public void setColor(Color color) {
		this.color = color;
	}

	public Color show() {
		showMe();
		return color;
	}

	/**
	 * Static so the nested listener can write the private field; returns the colour it stored.
	 */
	static Color applyColor(ColorChooserDialogController controller, Color color) {
		controller.color = color;
		return color;
	}

	public static class ColorChooserPanelController extends com.calnobex.commons.mvc.controllers.PanelController {
		@Override
		protected com.calnobex.commons.gui.locale.LocalizedPanel createView() {
			return new com.calnobex.ranktracker.views.ColorChooserPanelView();
		}

		@Override
		protected void initController() {
		}

		@Override
		protected void refreshData() {
		}
	}

	/** A click on a colour takes it and closes the dialog. */
	static class ColorClickListener extends java.awt.event.MouseAdapter {
		private final ColorChooserDialogController controller;
		private final Component colorPanel;

		ColorClickListener(ColorChooserDialogController controller, Component colorPanel) {
			this.controller = controller;
			this.colorPanel = colorPanel;
		}

		@Override
		public void mouseClicked(java.awt.event.MouseEvent e) {
			// The colour is stored before close so that show already sees it once showMe returns.
			applyColor(controller, colorPanel.getBackground());
			controller.close(true);
		}
	}
}
