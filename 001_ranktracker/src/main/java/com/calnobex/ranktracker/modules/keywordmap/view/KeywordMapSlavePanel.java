/*
 * Builds a card panel whose top strip holds the tab toggle bar on the left, followed by a
 * categorize-automatically button and a caption at the right edge. The caption is a CardLayout of
 * two labels: a plain bold label, and a clickable one that opens a URL and underlines while
 * hovered. setLabelText picks the card, shortens long text and keeps the full URL for the click
 * handler. addTab marks each tab button with a scaled top inset.
 */
package com.calnobex.ranktracker.modules.keywordmap.view;

import com.calnobex.commons.application.views.ToggleButtonBar;
import com.calnobex.commons.application.views.ToggleButtonCardPanel;
import com.calnobex.commons.gui.ClickableLabel;
import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.locale.LocalizedToolBarButton;
import com.calnobex.commons.gui.locale.ToolBarButtonHelper;
import com.calnobex.commons.gui.util.ColorUtil;
import com.calnobex.commons.gui.util.FontUtil;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.PresentationController;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.os.Platform;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionListener;
import java.awt.font.TextAttribute;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

import org.jetbrains.annotations.NotNull;

public class KeywordMapSlavePanel extends ToggleButtonCardPanel {

	/**
	 * Card names for the plain caption and the clickable URL caption.
	 */
	private static final String LABEL = "LABEL";
	private static final String URL = "URL";

	private final JLabel slaveTabLabel;
	private final ClickableLabel slaveUrlClickableLabel;
	private final JPanel labelPanel;
	private final CardLayout labelCardLayout;
	private final AbstractButton categorizeAutomaticallyButton;
	private final ToggleButtonBar toolBar;
	// Untruncated URL behind the clickable label
	private String fullUrl;

	public KeywordMapSlavePanel() {
		super();

		this.setBackground(ColorUtil.getBackgroundColor());
		this.setBorder(BorderFactory_SC.emptyBorder_SC(0, 0, 20, 20));

		slaveTabLabel = FontUtil.bold(new JLabel());
		slaveTabLabel.setForeground(ColorUtil.TEXT_HEADER_COLOR);

		slaveUrlClickableLabel = (ClickableLabel) FontUtil.bold(new TempUnderlineClickableLabel());
		// Opens fullUrl, falling back to the shown label text only while fullUrl is still null,
		// that is, before the first setLabelText call. Any failure while opening the browser is
		// swallowed.
		slaveUrlClickableLabel.addClickListener(e -> {
				try {
					String url = fullUrl != null ? fullUrl : slaveUrlClickableLabel.getText();
					Platform.openURL(new UnicodeURL(url));
				} catch (Throwable ignored) {}
		});
		slaveUrlClickableLabel.setForeground(ColorUtil.TEXT_HEADER_COLOR);

		JPanel topPanel = new JPanel(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();

		toolBar = new ToggleButtonBar();
		toolBar.setBorder(EMPTY_BORDER);
		toolBar.setOpaque(false);

		// The toolbar column takes all spare width (weightx 1), which pushes the button and
		// caption to the right.
		gbc.gridx = 0;
		gbc.weightx = 1;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.NONE;
		topPanel.add(toolBar, gbc);

		categorizeAutomaticallyButton = new LocalizedToolBarButton(new RankTrackerStringKey("toolbar.keywordMap.categorizeAutomatically"), "categorizeAutomatically", ToolBarButtonHelper.TextPosition.RIGHT);
		categorizeAutomaticallyButton.setOpaque(false);

		gbc.weightx = 0;
		gbc.fill = GridBagConstraints.NONE;
		gbc.gridx = 1;
		gbc.anchor = GridBagConstraints.EAST;
		topPanel.add(categorizeAutomaticallyButton, gbc);

		labelCardLayout = new CardLayout();
		labelPanel = new JPanel(labelCardLayout);
		labelPanel.add(slaveTabLabel, LABEL);
		labelPanel.add(slaveUrlClickableLabel, URL);
		// gbc is reused, so the caption keeps the weightx 0 and EAST anchor set for the button.
		gbc.gridx = 2;
		topPanel.add(labelPanel, gbc);

		this.add(topPanel, BorderLayout.NORTH);
	}

	@Override
	public ToggleButtonBar getToolbar() {
		return toolBar;
	}

	public void setLabelText(@NotNull String s, boolean clickableUrl) {
		// Shows the matching card, puts the text on that label and, at the end, clears the text of
		// the other label.
		labelCardLayout.show(labelPanel, clickableUrl ? URL : LABEL);
		Component component = clickableUrl ? slaveUrlClickableLabel : slaveTabLabel;
		// fullUrl keeps the untruncated text, so a click opens the whole URL even when the label
		// shows a shortened one.
		fullUrl = clickableUrl ? s : "";
		int lenght = 47;

		// Text over 47 characters is cut to 43 characters plus "...". For example, a 60-character
		// URL displays as 46 characters, with the whole URL as its tooltip. Over 200 characters,
		// the tooltip is itself cut to 195 characters plus "...".
		if (s.length() > lenght) {
			int toolTipLenght = 200;
			((JLabel)component).setToolTipText(s.length() > toolTipLenght ? s.substring(0, toolTipLenght - 5) + "..." : s);
			s = s.substring(0, lenght - 4) + "...";
		} else {
			((JLabel)component).setToolTipText("");
		}
		((JLabel)component).setText(s);
		(clickableUrl ? slaveTabLabel : slaveUrlClickableLabel).setText("");
	}

	/**
	 * Adds a value of 15 scaled units under the "topInsets" client property to each tab button the
	 * base class creates.
	 */
	@Override
	public JToggleButton addTab(StringKey button, String key, PresentationController controller, ActionListener... listeners) {
		JToggleButton toggleButton = super.addTab(button, key, controller, listeners);
		toggleButton.putClientProperty("topInsets", ScalingUtil.int_SC(15));
		return toggleButton;
	}

	public AbstractButton getCategorizeAutomaticallyButton() {
		return categorizeAutomaticallyButton;
	}

	/**
	 * Clickable label that underlines its font only while the mouse is over it.
	 */
	private static class TempUnderlineClickableLabel extends ClickableLabel {

		public TempUnderlineClickableLabel() {
			super("url", false);
		}

		@Override
		protected void makeExitedView() {
			super.makeExitedView();
			underlineFont(false);
		}

		@Override
		protected void makeEnteredView() {
			super.makeEnteredView();
			underlineFont(true);
		}

		protected void underlineFont(boolean underline) {
			setFont(underlineFont(getFont(), underline));
		}

		/**
		 * Copies the font's attributes, sets UNDERLINE to 1 or -1 and derives a new font from
		 * them, leaving every other attribute as it was.
		 */
		protected Font underlineFont(Font oldFont, boolean underline) {
			Map fontMap = oldFont.getAttributes();
			fontMap.put(TextAttribute.UNDERLINE, underline ? 1 : -1);
			return oldFont.deriveFont(fontMap);
		}

		/**
		 * Keeps the header text color after the mouse leaves the label.
		 */
		protected Color getMouseExitedColor() {
			return ColorUtil.TEXT_HEADER_COLOR;
		}

	}
}
