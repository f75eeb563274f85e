/*
 * Adds two hooks to the table actions, registering listeners for a suggest-keywords action and a
 * move-to-project action.
 */
package com.calnobex.ranktracker.data.research;

import com.calnobex.ranktracker.data.keyrepresentation.TableActionsAppendable;

import java.awt.event.ActionListener;

public interface KeywordsResearchActionsAppendable extends TableActionsAppendable {

	void appendSuggestKeywordAction(ActionListener listener);

	void appendMoveToProjectAction(ActionListener actionListener);
}
