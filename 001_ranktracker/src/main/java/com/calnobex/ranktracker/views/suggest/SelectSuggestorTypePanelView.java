/*
 * Lays out a source picker for the suggestion wizard: a combo box of two suggestor types, rendered
 * by localized name, above a read-only wrapping text area, both placed in the panel's NORTH
 * region. The CENTER region is left empty here. Neither the description text nor any selection
 * listener is set in this class; callers reach both widgets through the getters.
 */
package com.calnobex.ranktracker.views.suggest;

import com.calnobex.commons.application.modules.io.suggestors.KeywordSuggestorStringKey;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.io.searchengine.keyword.suggestors.KeywordSuggestorList;
import com.calnobex.commons.io.searchengine.keyword.suggestors.KeywordSuggestorType;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTextArea;

/** Older suggestion wizard: the suggestion source, its description, and (in the centre) its settings card. */
public class SelectSuggestorTypePanelView extends LocalizedPanel {
	/**
	 * JComboBox built from an array selects its first element, so the AdWords keyword suggestor is
	 * the initial choice.
	 */
	private final JComboBox<KeywordSuggestorType> suggestTypeComboBox = new JComboBox<>(new KeywordSuggestorType[]{
			KeywordSuggestorList.GOOGLE_ADWORDS_SUGGESTOR_TYPE, KeywordSuggestorList.GOOGLE_ADWORDS_PAGE_SUGGESTOR_TYPE});
	private final JTextArea suggestTypeMultiLineLabel = new JTextArea();

	public SelectSuggestorTypePanelView() {
		super(new BorderLayout());
		suggestTypeComboBox.setRenderer(new DefaultListCellRenderer() {
			@Override
			public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean selected, boolean focus) {
				// Swaps the type object for its localized name, looked up by the type id plus
				// ".name", before the default rendering draws it.
				return super.getListCellRendererComponent(list, new KeywordSuggestorStringKey(((KeywordSuggestorType) value).getType() + ".name").getString(), index, selected, focus);
			}
		});
		suggestTypeMultiLineLabel.setEditable(false);
		suggestTypeMultiLineLabel.setLineWrap(true);
		suggestTypeMultiLineLabel.setWrapStyleWord(true);
		// With editing off, word wrap on and no opaque background, the text area reads as a
		// multi-line label on the panel's background.
		suggestTypeMultiLineLabel.setOpaque(false);
		LocalizedPanel top = new LocalizedPanel(new BorderLayout(0, 5));
		top.add(suggestTypeComboBox, BorderLayout.NORTH);
		top.add(suggestTypeMultiLineLabel, BorderLayout.CENTER);
		add(top, BorderLayout.NORTH);
	}

	public JComboBox<KeywordSuggestorType> getSuggestTypeComboBox() {
		return suggestTypeComboBox;
	}

	public JTextArea getSuggestTypeMultiLineLabel() {
		return suggestTypeMultiLineLabel;
	}
}
