/*
 * Lays out the visibility screen: a header row with the view toggle bar and an optional engine
 * chooser, a row of three percent labels, and the chosen view's container filling the rest. The
 * owner fills the labels through the getters, adds the chooser and view containers, and selects
 * toggle buttons silently with setSelected. PercentLabel redraws its text and colour on each
 * setter call.
 */
package com.calnobex.ranktracker.modules.visibility.view;

import com.calnobex.commons.application.views.ToggleButtonBar;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.localization.util.LocalizedStringUtil;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ItemListener;
import java.text.DecimalFormat;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

/**
 * Visibility of the keyword, of the site and of the site in the chosen engine above the card of
 * the chosen view.
 */
public class VisibilityPanelView extends LocalizedPanel {
	private final SwitchViewToggleButton switchViewToggleButton = new SwitchViewToggleButton();
	private final PercentLabel keywordVisibilityPercentLabel = new PercentLabel("panel.visibility.keyword.label");
	private final PercentLabel websiteVisibilityPercentLabel = new PercentLabel("panel.visibility.website.label");
	private final PercentLabel searchEngineWebsiteVisibilityPercentLabel = new PercentLabel("panel.visibility.websiteInSearchEngine.label");
	/**
	 * Holds the toggle bar at index 0, so an engine chooser added later lands right after it.
	 */
	private final JPanel header = new JPanel(new FlowLayout(FlowLayout.LEFT));

	public VisibilityPanelView() {
		super(new BorderLayout());
		JPanel labels = new JPanel(new FlowLayout(FlowLayout.LEFT));
		header.add(switchViewToggleButton);
		labels.add(keywordVisibilityPercentLabel);
		labels.add(websiteVisibilityPercentLabel);
		labels.add(searchEngineWebsiteVisibilityPercentLabel);
		// Two equal rows: the toggle header on top, the labels below.
		JPanel north = new JPanel(new GridLayout(2, 1));
		north.add(header);
		north.add(labels);
		add(north, BorderLayout.NORTH);
	}

	public SwitchViewToggleButton getSwitchViewToggleButton() {
		return switchViewToggleButton;
	}

	public PercentLabel getKeywordVisibilityPercentLabel() {
		return keywordVisibilityPercentLabel;
	}

	public PercentLabel getWebsiteVisibilityPercentLabel() {
		return websiteVisibilityPercentLabel;
	}

	public PercentLabel getSearchEngineWebsiteVisibilityPercentLabel() {
		return searchEngineWebsiteVisibilityPercentLabel;
	}

	public void addSearchEngineChooserContainer(Container container) {
		header.add(container, 1);
	}

	public void addViewContainer(Container container) {
		// BorderLayout lays out only the last component added at CENTER.
		add(container, BorderLayout.CENTER);
	}

	/** One toggle button per view, one of them selected; their texts are cut while the row is wider than its room. */
	public static class SwitchViewToggleButton extends ToggleButtonBar {
		/**
		 * Keeps at most one of the added buttons selected.
		 */
		private final ButtonGroup group = new ButtonGroup();

		public SwitchViewToggleButton() {
			setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		}

		public JToggleButton addButton(StringKey text, String name) {
			JToggleButton button = new JToggleButton(text.getString());
			button.setName(name);
			group.add(button);
			add(button);
			return button;
		}

		/** Selects the button without telling its listeners: the view shown already matches it. */
		public void setSelected(int index) {
			// The cast expects the component at the index to be a button added by addButton.
			JToggleButton button = (JToggleButton) getComponent(index);
			ItemListener[] listeners = button.getItemListeners();
			// Only this button's listeners are detached. The group still deselects the previously
			// selected button, and that button's listeners see the change.
			for (ItemListener listener : listeners) {
				button.removeItemListener(listener);
			}
			button.setSelected(true);
			for (ItemListener listener : listeners) {
				button.addItemListener(listener);
			}
		}
	}

	/** "caption: value%" and the change since the comparison point; a negative value shows n/a, Integer.MIN_VALUE no change. */
	public static class PercentLabel extends JLabel {
		private final StringKey caption;
		/**
		 * Stays -1 until setValue is called, so a new label shows n/a.
		 */
		private double value = -1;
		/**
		 * Means no change until setDifference is called, so the label shows no bracket and no
		 * colour.
		 */
		private double difference = Integer.MIN_VALUE;

		PercentLabel(String captionKey) {
			caption = new RankTrackerStringKey(captionKey);
			update();
		}

		public void setValue(double value) {
			this.value = value;
			update();
		}

		public void setDifference(double difference) {
			this.difference = difference;
			update();
		}

		private void update() {
			// Shows at most two decimals and no trailing zeros: 12.5 shows as "12.5" and 3.0 as
			// "3".
			DecimalFormat format = new DecimalFormat("0.##");
			boolean changed = difference != Integer.MIN_VALUE;
			setText(caption.getString() + ": " + (value < 0 ? LocalizedStringUtil.NA_STRING.getString() : format.format(value) + "%")
					+ (changed ? " (" + (difference > 0 ? "+" : "") + format.format(difference) + ")" : ""));
			// A difference of 0 still counts as changed: it shows "(0)" in red. A null foreground
			// makes the label take its parent's colour.
			setForeground(changed ? (difference > 0 ? new Color(0, 128, 0) : Color.RED) : null);
		}
	}
}
