/*
 * A chooser panel that sets which competitors count toward domain strength. Rows start ticked from
 * each competitor's isIncludeInDomainStrength. applySelection walks the project's competitor list
 * and writes the flag back from whether each one was ticked, so unticked competitors are set to
 * false rather than left alone.
 */
package com.calnobex.ranktracker.controllers.competitors;

import com.calnobex.commons.application.gui.simpletable.SelectableTableModel;
import com.calnobex.ranktracker.data.Competitor;

import java.util.Iterator;
import java.util.List;

public class CompetitorsIncludeInDomainStrengthPanelController extends CompetitorsChoosePanelController {
    @Override
    protected SelectableTableModel.IsSelectedPrecondition<Competitor> createSelectionPrecondition() {
        return new IncludeInDomainStrengthSelectionPrecondition(this);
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
            competitor.setIncludeInDomainStrength(selected);
        } while(!stopEarly);

    }

    /**
     * Ignores the controller passed in and reads only the competitor's stored flag.
     */
    private static class IncludeInDomainStrengthSelectionPrecondition implements SelectableTableModel.IsSelectedPrecondition<Competitor> {
        IncludeInDomainStrengthSelectionPrecondition(CompetitorsIncludeInDomainStrengthPanelController controller) {
        }

        @Override
        public boolean isSelected(Competitor competitor) {
            return competitor.isIncludeInDomainStrength();
        }
    }
}
