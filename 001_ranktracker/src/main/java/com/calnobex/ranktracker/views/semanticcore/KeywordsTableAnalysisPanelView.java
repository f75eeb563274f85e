/*
 * Tracked-keyword version of the analysis panel. It makes the table a TrackedKeywordsTable and
 * builds a popup whose KEI update, difficulty, landing page and colour items sit above the shared
 * items from addBaseMenuItems. Controllers attach listeners through the append methods.
 */
package com.calnobex.ranktracker.views.semanticcore;

import com.calnobex.commons.gui.locale.LocalizedMenuItem;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.mvc.api.ProviderFinder;
import com.calnobex.ranktracker.util.RankTrackerStringKey;
import com.calnobex.ranktracker.views.ColorChooserMenu;
import com.calnobex.ranktracker.views.keyrepresentation.KeiKeywordTable;
import com.calnobex.ranktracker.views.keyrepresentation.WordsTableAnalysisPanelView;

import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JPopupMenu;

/** Table of the project's tracked keywords under a header of totals; its popup also updates difficulty and assigns landing pages and colours. */
public abstract class KeywordsTableAnalysisPanelView extends WordsTableAnalysisPanelView {
	/**
	 * Set by createTable during the superclass constructor. It has no initializer, which would
	 * otherwise reset it to null once that constructor returned.
	 */
	protected TrackedKeywordsTable table;
	private final LocalizedMenuItem keywordDifficultyMenuItem = new LocalizedMenuItem(new RankTrackerStringKey("keywordResearch.menu.updateKeywordDifficulty"));
	private final LocalizedMenuItem landingPageMenuItem = new LocalizedMenuItem(new RankTrackerStringKey("popup.landingPage.menuItem"));
	private final ColorChooserMenu colorMenu = new ColorChooserMenu();

	protected KeywordsTableAnalysisPanelView(ProviderFinder providerFinder) {
		super(providerFinder);
		// The table already exists at this point, because the superclass constructor created it,
		// so the popup can be attached here.
		JPopupMenu menu = getTable().addPopup2Table();
		UiUtil.addMenuItem(menu, tableMenuItem);
		UiUtil.addMenuItem(menu, tableExtraMenuItem);
		UiUtil.addMenuItem(menu, keywordDifficultyMenuItem);
		UiUtil.addMenuItem(menu, landingPageMenuItem);
		UiUtil.addMenuItem(menu, colorMenu);
		UiUtil.addSeparator(menu);
		addBaseMenuItems(menu);
	}

	@Override
	protected KeiKeywordTable createTable(ProviderFinder providerFinder) {
		// Keeps the concrete type in table and hands the superclass the same object as a
		// KeiKeywordTable; the second argument is null.
		return table = new TrackedKeywordsTable(providerFinder, null);
	}

	public void appendUpdateKeywordDifficultyAction(ActionListener listener) {
		keywordDifficultyMenuItem.addActionListener(listener);
	}

	public void appendAssignLandingPageAction(ActionListener listener) {
		landingPageMenuItem.addActionListener(listener);
	}

	/** The listeners go to the colour items in order. */
	public void appendAssignColorActions(List<ActionListener> listeners) {
		LocalizedMenuItem[] items = colorMenu.getColorizeKeywordsMenuItemArray();
		// Listener i goes to item i. A list longer than the item array throws
		// ArrayIndexOutOfBoundsException, and a shorter one leaves the remaining items without
		// listeners.
		for (int i = 0; i < listeners.size(); i++)
			items[i].addActionListener(listeners.get(i));
	}

	public void appendAssignDefaultColorAction(ActionListener listener) {
		colorMenu.getDefaultColorizeKeywordMenuItem().addActionListener(listener);
	}

	public void appendAssignCustomColorAction(ActionListener listener) {
		colorMenu.getCustomColorizeKeywordsMenuItem().addActionListener(listener);
	}
}
