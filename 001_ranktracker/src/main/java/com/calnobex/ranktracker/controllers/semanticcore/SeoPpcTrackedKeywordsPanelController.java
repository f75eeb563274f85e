/*
 * Controls the tracked-keywords table for both SEO and PPC workspaces, where one shared extra
 * column switches between a keyword's group and its landing page URL. addColumns builds both
 * column definitions and appends the landing one to both column lists, so landing is active first.
 * showLanding and showGroup swap the active column in both workspaces through replaceColumn, then
 * reapply the current workspace to the table. The mode setters and most append methods forward to
 * the panel view, and three append methods do nothing.
 */
package com.calnobex.ranktracker.controllers.semanticcore;

import com.calnobex.commons.application.data.ctable.ColumnsPropertyImpl;
import com.calnobex.commons.application.data.ctable.WorkspaceImpl;
import com.calnobex.commons.data.table.api.IColumnsProperty;
import com.calnobex.ranktracker.controllers.keyrepresentation.AbstractSeoPpcTablePanelController;
import com.calnobex.ranktracker.data.AbstractKeyword;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.data.semanticcore.KeywordMapActionsAppendable;
import com.calnobex.ranktracker.views.keyrepresentation.KeiKeywordTable;
import com.calnobex.ranktracker.views.semanticcore.TrackedKeywordsTablePanelView;

import java.awt.event.ActionListener;
import java.util.List;

public class SeoPpcTrackedKeywordsPanelController extends AbstractSeoPpcTablePanelController<Keyword, TrackedKeywordsTablePanelView> implements KeywordMapActionsAppendable {

    private ColumnsPropertyImpl groupColumn;
    private ColumnsPropertyImpl landingColumn;
    /**
     * Holds whichever of the two definitions is now placed in the workspaces; replaceColumn
     * locates the slot to swap by this column's identifier, so it must match what was last
     * inserted.
     */
    private IColumnsProperty activeColumn;

    @Override
	protected void addColumns(List seoColumns, List ppcColumns) {
        super.addColumns(seoColumns, ppcColumns);
        groupColumn = new ColumnsPropertyImpl(AbstractKeyword.GROUP_FIELD.getKey(), 100);
        landingColumn = new ColumnsPropertyImpl(Keyword.LANDING_PAGE_URL.getKey(), 100);
        // The same object goes into both lists, so one swap definition serves SEO and PPC alike.
        activeColumn = landingColumn;
        seoColumns.add(activeColumn);
        ppcColumns.add(activeColumn);
	}

    public void showLanding() {
        // Workspaces are built on first use; without them replaceColumn would dereference a null
        // workspace.
        if (getCurrentWorkspace() == null) {
            initWorkspaces();
        }
        boolean isApplied = replaceColumn(seoWorkspace, landingColumn);
        // Uses |= rather than || so the PPC workspace is still updated after the SEO swap
        // succeeds; activeColumn moves only if at least one workspace held the old column.
        isApplied |= replaceColumn(ppcWorkspace, landingColumn);
        if (isApplied) {
            activeColumn = landingColumn;
            KeiKeywordTable table = getTable();
            if (table != null) {
                table.applyView(getCurrentWorkspace());
            }
        }
    }

    public void showGroup() {
        if (getCurrentWorkspace() == null) {
            assert seoWorkspace == null;
            assert ppcWorkspace == null;
            initWorkspaces();
        }
        // Mirrors showLanding with the group column; calling it while group is already active
        // swaps the column for itself and still reapplies the view.
        boolean isApplied = replaceColumn(seoWorkspace, groupColumn);
        isApplied |= replaceColumn(ppcWorkspace, groupColumn);
        if (isApplied) {
            activeColumn = groupColumn;
            KeiKeywordTable table = getTable();
            if (table != null) {
                table.applyView(getCurrentWorkspace());
            }
        }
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

    // puts the given column in place of the active one, keeping its width
    private boolean replaceColumn(WorkspaceImpl workspace, IColumnsProperty column) {
        // Matches by identifier, not object identity, and stops at the first hit. The outgoing
        // column's width is copied, so if landing had width 180, the group column enters at 180;
        // with no match nothing changes and false is returned.
        for (int i = 0; i < workspace.getColumnProperties().size(); i++) {
            IColumnsProperty columnsProperty = workspace.getColumnProperties().get(i);
            if (columnsProperty.getColumnIdentifier().equals(activeColumn.getColumnIdentifier())) {
                column.setWidth(activeColumn.getWidth());
                workspace.getColumnProperties().set(i, column);
                return true;
            }
        }
        return false;
    }

    @Override
	protected TrackedKeywordsTablePanelView createPanelView() {
		return new TrackedKeywordsTablePanelView(this);
	}

    @Override
    public void appendAssignLandingPageAction(ActionListener actionListener) {
        getPanelView().appendAssignLandingPageAction(actionListener);
    }
    
    @Override
    public void appendAssignColorActions(List<ActionListener> performColorizeActionListeners) {
    	getPanelView().appendAssignColorActions(performColorizeActionListeners);
    }
    
    @Override
    public void appendAssignDefaultColorAction(ActionListener performColorizeDefaultActionListener) {
    	getPanelView().appendAssignDefaultColorAction(performColorizeDefaultActionListener);
    }
    
    @Override
    public void appendAssignCustomColorAction(ActionListener showColorChooserDialogActionListener) {
    	getPanelView().appendAssignCustomColorAction(showColorChooserDialogActionListener);
    }

	@Override
	public void appendUpdateKeywordsDifficultyAction(
			ActionListener updateKeywordDifficultyActionListener) {
		
		 getPanelView().appendUpdateKeywordDifficultyAction(updateKeywordDifficultyActionListener);
	}

	/**
	 * Left empty: updating keywords, SEO/PPC analysis and rank checking add nothing to this panel.
	 */
	@Override
	public void appendUpdateKeywordsAction(ActionListener action) {
	}

	@Override
	public void appendUpdateSeoAndPpcAnalysisAction(ActionListener action) {
	}

	@Override
	public void appendCheckRankingsAction(ActionListener action) {
	}

}
