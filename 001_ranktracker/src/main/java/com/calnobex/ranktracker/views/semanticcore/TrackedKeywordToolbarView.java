/*
 * Builds the semantic core toolbar from its own add, keyword difficulty and landing page buttons
 * plus the inherited update and move-to-group buttons, laid out in a shrinking button panel and
 * followed by the inherited filter and export controls. The update button opens a popup of three
 * KEI update items instead of acting directly. Controllers attach behaviour through the
 * append...Action methods, each of which adds a listener to one button or menu item, and
 * enableIfSelected turns the selection-dependent controls on or off.
 */
package com.calnobex.ranktracker.views.semanticcore;

import com.calnobex.commons.gui.locale.LocalizedMenuItem;
import com.calnobex.commons.gui.locale.LocalizedToolBarButton;
import com.calnobex.commons.gui.locale.ToolBarButtonHelper;
import com.calnobex.ranktracker.util.RankTrackerStringKey;
import com.calnobex.ranktracker.views.keyrepresentation.CategorizedMainToolbarView;

import java.awt.Component;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

/** Semantic core toolbar: add, update KEI (selected, table, project), update difficulty, move to group, landing page. */
public class TrackedKeywordToolbarView extends CategorizedMainToolbarView {
	private final LocalizedToolBarButton addButton = new LocalizedToolBarButton(new RankTrackerStringKey("toolbar.semanticCore.add"), "addKeywordButton", ToolBarButtonHelper.TextPosition.RIGHT);
	private final LocalizedToolBarButton difficultyButton = new LocalizedToolBarButton(new RankTrackerStringKey("toolbar.button.semanticCore.updateKeywordDifficulty"), "updateKeywordDifficulty", ToolBarButtonHelper.TextPosition.RIGHT);
	private final LocalizedToolBarButton landingPageButton = new LocalizedToolBarButton(new RankTrackerStringKey("toolbar.button.semanticCore.landingPage"), "landingPage", ToolBarButtonHelper.TextPosition.RIGHT);
	private final JPopupMenu updateMenu = new JPopupMenu();
	/**
	 * appendUpdateKeiAction indexes this array by UpdateType ordinal, so the item order (selected,
	 * table, all) must match the declaration order of UpdateType's constants; an ordinal of 3 or
	 * more throws ArrayIndexOutOfBoundsException.
	 */
	private final LocalizedMenuItem[] updateItems = {new LocalizedMenuItem(new RankTrackerStringKey("popup.updateKei.selected")),
			new LocalizedMenuItem(new RankTrackerStringKey("popup.updateKei.table")), new LocalizedMenuItem(new RankTrackerStringKey("popup.updateKei.all"))};

	public TrackedKeywordToolbarView() {
		for (LocalizedMenuItem item : updateItems)
			updateMenu.add(item);
		// Shows the popup at x 0 and y equal to the clicked button's height, so it opens directly
		// below that button.
		updateSeoAndPpcAnalysisButtonHolder.addActionListener(e -> updateMenu.show((Component) e.getSource(), 0, ((Component) e.getSource()).getHeight()));
		// The chained calls set the left-to-right order: add, separator, update and difficulty,
		// separator, then move to group and landing page.
		createShrinkButtonTextPanel().addShrinkButton(addButton).addShrinkSeparatorWithSpacers()
				.addShrinkButton(updateSeoAndPpcAnalysisButtonHolder.getButton()).addShrinkSpacer().addShrinkButton(difficultyButton).addShrinkSeparatorWithSpacers()
				.addShrinkButton(moveToKeywordGroupButton).addShrinkSpacer().addShrinkButton(landingPageButton).addShrinkSpacer();
		appendFilterAndExport();
	}

	public void enableIfSelected(boolean isSelected) {
		super.enableIfSelected(isSelected, true);
		// The update button stays enabled with no selection because its table and all items do not
		// depend on one; only the first item, which acts on the selection, follows isSelected.
		updateSeoAndPpcAnalysisButtonHolder.setEnabled(true);
		updateItems[0].setEnabled(isSelected);
		difficultyButton.setEnabled(isSelected);
		landingPageButton.setEnabled(isSelected);
	}

	public void appendUpdateKeiAction(ActionListener listener, UpdateType updateType) {
		updateItems[updateType.ordinal()].addActionListener(listener);
	}

	@Override
	public void appendAddKeywordsAction(ActionListener listener) {
		addButton.addActionListener(listener);
	}

	public void appendAssignLandingPageAction(ActionListener listener) {
		landingPageButton.addActionListener(listener);
	}

	public void appendUpdateKeywordDifficultyAction(ActionListener listener) {
		difficultyButton.addActionListener(listener);
	}
}
