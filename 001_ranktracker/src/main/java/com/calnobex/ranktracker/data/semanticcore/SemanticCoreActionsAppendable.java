/*
 * Adds two hooks to the table action contract, one for assigning landing pages and one for
 * updating keyword difficulty.
 */
package com.calnobex.ranktracker.data.semanticcore;

import com.calnobex.ranktracker.data.keyrepresentation.TableActionsAppendable;

import java.awt.event.ActionListener;

public interface SemanticCoreActionsAppendable extends TableActionsAppendable {

    void appendAssignLandingPageAction(ActionListener actionListener);

    /**
     * Appends the action that updates keyword difficulty
     */
    void appendUpdateKeywordDifficultyAction(ActionListener actionListener);

}
