/*
 * Keyword research toolbar built on the categorized toolbar base. Its buttons and an update popup
 * are laid out once in the constructor, and controllers attach listeners through the append
 * methods. The update button opens a popup with three items whose positions match UpdateType
 * ordinals, so appendUpdateKeiAction indexes the array by ordinal. enableIfSelected adds rules for
 * research on top of the base rules.
 */
package com.calnobex.ranktracker.views.research;

import com.calnobex.commons.gui.locale.LocalizedMenuItem;
import com.calnobex.commons.gui.locale.LocalizedToolBarButton;
import com.calnobex.commons.gui.locale.ToolBarButtonHelper;
import com.calnobex.ranktracker.data.research.KeywordsResearchActionsAppendable;
import com.calnobex.ranktracker.util.RankTrackerStringKey;
import com.calnobex.ranktracker.views.keyrepresentation.CategorizedMainToolbarView;

import java.awt.Component;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

/** Keyword research toolbar: suggest, add, update KEI (selected, table, project), move to group or project. */
public class KeywordResearchToolbarView extends CategorizedMainToolbarView implements KeywordsResearchActionsAppendable {
	private final LocalizedToolBarButton suggestButton = new LocalizedToolBarButton(new RankTrackerStringKey("toolbar.keywordResearch.suggest"), "suggestKeywords", ToolBarButtonHelper.TextPosition.RIGHT);
	private final LocalizedToolBarButton addButton = new LocalizedToolBarButton(new RankTrackerStringKey("toolbar.keywordResearch.add"), "addKeywords", ToolBarButtonHelper.TextPosition.RIGHT);
	private final LocalizedToolBarButton moveToProjectButton = new LocalizedToolBarButton(new RankTrackerStringKey("toolbar.keywordResearch.moveToProject"), "moveToProject", ToolBarButtonHelper.TextPosition.RIGHT);
	private final JPopupMenu updateMenu = new JPopupMenu();
	/**
	 * The items go selected, table, all. This order must stay in step with UpdateType's constants,
	 * since appendUpdateKeiAction uses the ordinal as the index; for example, the second constant
	 * reaches the table item.
	 */
	private final LocalizedMenuItem[] updateItems = {new LocalizedMenuItem(new RankTrackerStringKey("popup.updateKei.selected")),
			new LocalizedMenuItem(new RankTrackerStringKey("popup.updateKei.table")), new LocalizedMenuItem(new RankTrackerStringKey("popup.updateKei.all"))};

	public KeywordResearchToolbarView() {
		for (LocalizedMenuItem item : updateItems)
			updateMenu.add(item);
		// The popup opens just below the clicked component: x is 0 and y is that component's
		// height.
		updateSeoAndPpcAnalysisButtonHolder.addActionListener(e -> updateMenu.show((Component) e.getSource(), 0, ((Component) e.getSource()).getHeight()));
		// The chain fixes the left-to-right order, with separators between the suggest and add
		// group, the update button, and the move buttons.
		createShrinkButtonTextPanel().addShrinkButton(suggestButton).addShrinkSpacer().addShrinkButton(addButton).addShrinkSeparatorWithSpacers()
				.addShrinkButton(updateSeoAndPpcAnalysisButtonHolder.getButton()).addShrinkSeparatorWithSpacers()
				.addShrinkButton(moveToKeywordGroupButton).addShrinkSpacer().addShrinkButton(moveToProjectButton).addShrinkSpacer();
		appendFilterAndExport();
	}

	@Override
	public void enableIfSelected(boolean isSelected, boolean isSearchNonEmpty) {
		// The base rules run first, then the update button is always enabled. Its
		// selected-keywords item and the move-to-project button need a selection, while the table
		// and all items keep their enabled state.
		super.enableIfSelected(isSelected, isSearchNonEmpty);
		updateSeoAndPpcAnalysisButtonHolder.setEnabled(true);
		updateItems[0].setEnabled(isSelected);
		moveToProjectButton.setEnabled(isSelected);
	}

	public void appendUpdateKeiAction(ActionListener listener, UpdateType updateType) {
		updateItems[updateType.ordinal()].addActionListener(listener);
	}

	@Override
	public void appendSuggestKeywordAction(ActionListener listener) {
		suggestButton.addActionListener(listener);
	}

	@Override
	public void appendAddKeywordsAction(ActionListener listener) {
		addButton.addActionListener(listener);
	}

	@Override
	public void appendMoveToProjectAction(ActionListener listener) {
		moveToProjectButton.addActionListener(listener);
	}
}
