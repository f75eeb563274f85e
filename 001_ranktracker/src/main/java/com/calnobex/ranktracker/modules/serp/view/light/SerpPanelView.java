/*
 * Lays out the light SERP panel as a BorderLayout. The keyword and engine labels sit left-aligned
 * at the top, and the Open URL and Close buttons right-aligned at the bottom. The centre is left
 * for addTableContainer. The view attaches no actions: the buttons are exposed through getters so
 * actions can be added outside, and the labels are filled through the setters.
 */
package com.calnobex.ranktracker.modules.serp.view.light;

import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

/** Keyword and search engine on top, the SERP card in the middle, Open URL and Close below. */
public class SerpPanelView extends LocalizedPanel {
	private final JLabel keywordLabel = new JLabel();
	private final JLabel searchEngineLabel = new JLabel();
	private final LocalizedButton openUrlButton = new LocalizedButton(new RankTrackerStringKey("dialog.serpLightAnalysis.openUrl.button"), "openUrlButton");
	private final LocalizedButton closeButton = new LocalizedButton(new CommonsStringKey("global.button.close"), "closeButton");

	public SerpPanelView() {
		super(new BorderLayout());
		JPanel north = new JPanel(new FlowLayout(FlowLayout.LEFT));
		north.add(keywordLabel);
		north.add(searchEngineLabel);
		add(north, BorderLayout.NORTH);
		JPanel south = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		south.add(openUrlButton);
		south.add(closeButton);
		add(south, BorderLayout.SOUTH);
	}

	/**
	 * The container goes in the centre, between the labels and the buttons.
	 */
	public void addTableContainer(Container container) {
		add(container, BorderLayout.CENTER);
	}

	public LocalizedButton getCloseButton() {
		return closeButton;
	}

	public LocalizedButton getOpenUrlButton() {
		return openUrlButton;
	}

	public void setKeyword(String keyword) {
		keywordLabel.setText(keyword);
	}

	public void setSearchEngineType(SearchEngineType searchEngineType) {
		// The label shows the engine's name; a null type fails here.
		searchEngineLabel.setText(searchEngineType.getName());
	}
}
