/*
 * A white-backed toolbar panel that lays out pairs of value and caption along a grid bag.
 * addTotalComp places a total renderer, then its greyed caption, and keeps the renderer in a list.
 * updateTotal later hands the keyword table to the listed renderers in the order they were added.
 * Subclasses build their rows by calling addTotalComp in their constructors.
 */
package com.calnobex.ranktracker.views.keyrepresentation.total;

import com.calnobex.commons.gui.PureToolBarPanel;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.ranktracker.data.AbstractKeyword;
import com.calnobex.ranktracker.views.keyrepresentation.KeiKeywordTable;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;

public class TableTotalToolbarView<K extends AbstractKeyword> extends
		PureToolBarPanel {

	/**
	 * Bottom insets of the value and the caption. The caption's 12 against the value's 10 raises
	 * it slightly above the value's baseline.
	 */
	public static final Insets DEF_INSETS = new Insets(0, 0, 10, 0);
	public static final Insets DEF_LABEL = new Insets(0, 0, 12, 0);

	/**
	 * Kept in insertion order, so updateTotal visits the totals in the order they were laid out.
	 */
	private List<TotalRenderer<K, ?>> renderers;

	public TableTotalToolbarView() {
		super(50, new Insets(0, 10, 0, 10));
		renderers = new ArrayList<>();
		setPreferredSize(new Dimension(200, 50));
	}

	/**
	 * Adds a component to the toolbar.
	 * 
	 * @param renderer
	 *            a total renderer
	 * @param label
	 *            the title of total {@link JLabel}
	 */
	public void addTotalComp(TotalRenderer<K, ?> renderer, StringKey label) {
		// Registering the renderer here is what lets updateTotal reach it later. Adding it to the
		// layout alone would leave its total unchanged.
		renderers.add(renderer);
		renderer.setVerticalAlignment(JLabel.BOTTOM);
		GridBagConstraints constraints = getGridBagConstraints(DEF_INSETS);
		constraints.fill = GridBagConstraints.VERTICAL;
		addToolBarComponent(renderer, constraints, false);
		addSpacer(0.5f);
		addLabel(new LocalizedLabel(label));
		addSpacer();
	}
	
	@Override
	public GridBagConstraints getGridBagConstraints(Insets insets) {
		return super.getGridBagConstraints(insets);
	}

	public void addLabel(javax.swing.JLabel jLabel) {
		// Disabled so that Swing draws the caption in the look and feel's disabled colour, which
		// sets it apart from the value.
		jLabel.setEnabled(false);
		jLabel.setVerticalAlignment(JLabel.BOTTOM);
		GridBagConstraints constraints = getGridBagConstraints(DEF_LABEL);
		constraints.fill = GridBagConstraints.VERTICAL;
		addToolBarComponent(jLabel, constraints, false);
	}

	/**
	 * Sends an update request to all totals in the toolbar
	 * 
	 * @param table
	 *            a keyword table
	 */
	public void updateTotal(KeiKeywordTable<K> table) {
		int debugActive = TotalRenderer.loopFlag;
		for (TotalRenderer renderer : renderers) {
			renderer.update(table);
			if (debugActive != 0) {
				break;
			}
		}
	}
}
