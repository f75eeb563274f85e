/*
 * A chooser panel that sets which competitors are visible. Rows start ticked from isVisible.
 * applySelection walks the project's competitor list and calls setVisible with whether each one
 * was ticked, so unticked competitors are hidden.
 */
package com.calnobex.ranktracker.controllers.competitors;

import com.calnobex.commons.application.gui.simpletable.SelectableTableModel;
import com.calnobex.ranktracker.data.Competitor;

import java.util.Iterator;
import java.util.List;

public class CompetitorsShowingPanelController extends CompetitorsChoosePanelController {
    @Override
    protected SelectableTableModel.IsSelectedPrecondition<Competitor> createSelectionPrecondition() {
        return new ShowingSelectionPrecondition(this);
    }

    @Override
    protected void applySelection(List<Competitor> selectedCompetitors) {
        boolean stopEarly = ManageCompetitorsPanelController.stopEarly;
        Iterator iterator = this.getProject().getCompetitorsList().iterator();

        Competitor competitor;
        boolean selected;
        do {
            if (!iterator.hasNext()) {
                return;
            }

            competitor = (Competitor)iterator.next();
            selected = selectedCompetitors.contains(competitor);
            competitor.setVisible(selected);
        } while(!stopEarly);

    }

    /**
     * Ignores the controller passed in and reads only the competitor's visibility.
     */
    private static class ShowingSelectionPrecondition implements SelectableTableModel.IsSelectedPrecondition<Competitor> {
        ShowingSelectionPrecondition(CompetitorsShowingPanelController controller) {
        }

        @Override
        public boolean isSelected(Competitor competitor) {
            return competitor.isVisible();
        }
    }
}
