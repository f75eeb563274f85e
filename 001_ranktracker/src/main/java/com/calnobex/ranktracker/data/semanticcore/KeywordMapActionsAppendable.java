/*
 * Takes the keyword map's action listeners, one method per action, so the receiver can place them:
 * landing page assignment, colour choices (a list, a default and a custom one), keyword, SEO and
 * PPC, and difficulty updates, and ranking checks.
 */
package com.calnobex.ranktracker.data.semanticcore;

import java.awt.event.ActionListener;
import java.util.List;

public interface KeywordMapActionsAppendable {
	void appendAssignLandingPageAction(ActionListener action);

	void appendAssignColorActions(List<ActionListener> actions);

	void appendAssignDefaultColorAction(ActionListener action);

	void appendAssignCustomColorAction(ActionListener action);

	void appendUpdateKeywordsAction(ActionListener action);

	void appendUpdateSeoAndPpcAnalysisAction(ActionListener action);

	void appendUpdateKeywordsDifficultyAction(ActionListener action);

	void appendCheckRankingsAction(ActionListener action);
}
