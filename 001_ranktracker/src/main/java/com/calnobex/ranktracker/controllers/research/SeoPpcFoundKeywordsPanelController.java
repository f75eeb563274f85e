/*
 * Controls the found-keywords table panel that the research tab shows in both of its modes. It
 * creates a FoundWordsTableAnalysisPanelView bound to itself and forwards the suggest and
 * move-to-project actions to that view. A mode switch runs the base class's change before the
 * view's, so the controller and the view end up in the same mode.
 */
package com.calnobex.ranktracker.controllers.research;

import com.calnobex.ranktracker.controllers.keyrepresentation.AbstractSeoPpcTablePanelController;
import com.calnobex.ranktracker.data.FoundKeyword;
import com.calnobex.ranktracker.data.research.KeywordsResearchActionsAppendable;
import com.calnobex.ranktracker.views.keyrepresentation.FoundWordsTableAnalysisPanelView;

import java.awt.event.ActionListener;

public class SeoPpcFoundKeywordsPanelController extends AbstractSeoPpcTablePanelController<FoundKeyword, FoundWordsTableAnalysisPanelView>
		implements KeywordsResearchActionsAppendable {

	@Override
	public void appendSuggestKeywordAction(ActionListener suggestKeywordsAction) {
		getPanelView().appendSuggestKeywordAction(suggestKeywordsAction);
	}

	@Override
	public void appendMoveToProjectAction(ActionListener moveToProjectAction) {
		getPanelView().appendMoveToProjectAction(moveToProjectAction);
	}

	@Override
	public void setSeoMode() {
		super.setSeoMode();
		getPanelView().setSeoMode();
	}

	@Override
	public void setPpcMode() {
		super.setPpcMode();
		getPanelView().setPpcMode();
	}

	@Override
	protected FoundWordsTableAnalysisPanelView createPanelView() {
		return new FoundWordsTableAnalysisPanelView(this);
	}
	
}
