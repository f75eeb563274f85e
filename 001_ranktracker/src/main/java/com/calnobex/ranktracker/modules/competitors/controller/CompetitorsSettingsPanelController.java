/*
 * Backs the competitors settings panel by wiring the view's buttons, menu items and Ctrl+C/Ctrl+V
 * keys to actions that change the project's competitors list in place. Each action ends with
 * invalidateData, so refreshData reloads the table from that list. Adding, suggesting and editing
 * go through dialogs, while removing, enabling, reordering and pasting act on the list directly.
 * Only the view is kept in a field; the project and its competitors list are looked up again
 * through the ProjectInfoProvider on every call.
 */
package com.calnobex.ranktracker.modules.competitors.controller;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.controllers.EditRemoveActionSupport;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.gui.ctable.action.CopyTableAction;
import com.calnobex.commons.gui.errorproof.ErrorProofAbstractAction;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.ranktracker.controllers.RankTrackerLicenseType;
import com.calnobex.ranktracker.data.Competitor;
import com.calnobex.ranktracker.data.CompetitorsList;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.data.datatransfer.CopyPasteCompetitor;
import com.calnobex.ranktracker.modules.competitors.controller.suggest.SuggestCompetitorsDialogController;
import com.calnobex.ranktracker.modules.competitors.view.CompetitorsSettingsPanelView;
import com.calnobex.ranktracker.modules.competitors.view.CompetitorsSettingsTable;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.JComponent;
import javax.swing.KeyStroke;

/** Preferences > Competitors: adds, suggests, edits, removes, enables/disables, reorders and copies/pastes (Ctrl+C/V, URLs) the project's competitors. */
public class CompetitorsSettingsPanelController extends PanelController implements EditRemoveActionSupport<Competitor> {
    /**
     * Set in createView and used by every other method to reach the table, so no action or refresh
     * may run before the view has been created.
     */
    private CompetitorsSettingsPanelView view;

    @Override
    protected LocalizedPanel createView() {
        view = new CompetitorsSettingsPanelView(this);
        view.addAddAction(this::add);
        view.addSuggestAction(this::suggest);
        // Passes all selected rows, which may be an empty list when nothing is selected.
        view.addRemoveAction(() -> remove(getTable().getSelectedRowsValue()));
        // Step -1 swaps the selected competitor with the one above it, and step 1 (next line)
        // swaps it with the one below.
        view.addMoveUpAction(e -> move(-1));
        view.addMoveDownAction(e -> move(1));
        view.getEditMenuItem().addActionListener(e -> edit(getTable().getSelectedRowValue()));
        view.getEnableMenuItem().addActionListener(e -> setEnable(true));
        view.getDisableMenuItem().addActionListener(e -> setEnable(false));
        // Each selection change re-evaluates whether the move buttons apply.
        getTable().getSelectionModel().addListSelectionListener(e -> updateMoveButtons());
        // Registered on the view with WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, so the keys work while
        // any component inside the panel has focus; ErrorProofAbstractAction wraps copy and paste.
        UiUtil.addHotKey(view, ErrorProofAbstractAction.newAction(this::copy), KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_DOWN_MASK), "copy", JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        UiUtil.addHotKey(view, ErrorProofAbstractAction.newAction(this::paste), KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_DOWN_MASK), "paste", JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        // The table's own copy and paste keys (bound to these names) run the panel's actions as well.
        getTable().getActionMap().put("copy", view.getActionMap().get("copy"));
        getTable().getActionMap().put("paste", view.getActionMap().get("paste"));
        return view;
    }

    @Override
    protected void refreshData() {
        // The selection is read before setData replaces the rows and is restored by value
        // afterwards, so the same competitors stay selected across a reload.
        List<Competitor> selected = getTable().getSelectedRowsValue();
        getTable().getCustomizibleTableModel().setData(getCompetitors().getList());
        getTable().setSelectedValues(selected);
        // Asks the licence about a count one above the current size: with 4 competitors it checks
        // 5, so Add is enabled only if one more would fit.
        view.canAddNewCompetitor(getLicenseType().isAllowed(RankTrackerLicenseType.ADD_COMPETITORS, getCompetitors().size() + 1));
        updateMoveButtons();
    }

    private void add() {
        // Data is invalidated after the dialog call so the table picks up whatever the dialog
        // changed.
        createDialog(AddEditCompetitorDialogController.class).showInAddMode();
        invalidateData();
    }

    private void suggest() {
        createDialog(SuggestCompetitorsDialogController.class).show();
        invalidateData();
    }

    @Override
    public void edit(Competitor competitor) {
        // The value is null when no row is selected, for example when Edit is chosen from the menu
        // with an empty selection; nothing opens then.
        if (competitor != null) {
            createDialog(AddEditCompetitorDialogController.class).showInEditMode(competitor);
            invalidateData();
        }
    }

    @Override
    public void remove(List<Competitor> competitors) {
        getCompetitors().removeAll(competitors);
        invalidateData();
    }

    private void copy() {
        // Each selected URL is put in Unicode form on its own line, the same one-per-line layout
        // that paste splits on, so a copied list can be pasted back.
        CopyTableAction.copy(getTable().getSelectedRowsValue().stream().map(competitor -> competitor.getURL().toUnicodeString()).collect(Collectors.joining("\n")));
    }

    /** Adds the pasted URLs (one a line) that are neither the project's site nor a competitor yet, as far as the licence allows. */
    private void paste() {
        String text;
        try {
            // Clipboard content that is not plain text makes the flavor exception fire, and the
            // paste silently does nothing.
            text = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
        } catch (UnsupportedFlavorException | IOException e) {
            return;
        }
        RankTrackerProject project = getProject();
        List<Competitor> competitors = new ArrayList<>();
        // The pattern \R matches any line break (\n, \r\n or \r), so text copied on any platform
        // splits into one candidate per line.
        for (String line : text.split("\\R")) {
            UnicodeURL url = UnicodeURLUtil.getURLOrNull(line.trim());
            // A line is kept only if it parses as a URL, differs from the project's domain, is
            // neither an existing competitor nor earlier in this paste, and the licence accepts
            // the new total. Example: with a limit of 5 and 3 existing competitors, the first two
            // new URLs check 4 and 5 and are kept, and every later one checks 6 and is skipped.
            // Duplicates and bad lines do not use up the allowance.
            if (url != null && !url.equals(project.getDomain()) && Stream.concat(getCompetitors().stream(), competitors.stream()).noneMatch(c -> url.equals(c.getURL()))
                    && getLicenseType().isAllowed(RankTrackerLicenseType.ADD_COMPETITORS, getCompetitors().size() + competitors.size() + 1)) {
                // The competitor is built against the list but is not added to it here; adding
                // happens through CopyPasteCompetitor below.
                Competitor competitor = new Competitor(getCompetitors());
                competitor.setURL(url);
                competitor.setShortName(StringUtil.getShortName(line.trim()));
                // getFreeColor is given the project and the batch built so far in this paste.
                competitor.setKeywordColor(AddEditCompetitorDialogController.getFreeColor(project, competitors));
                competitors.add(competitor);
            }
        }
        // The anonymous subclass only supplies the target list. paste is called even when the
        // batch is empty.
        new CopyPasteCompetitor() {
            @Override
            protected CompetitorsList getCompetitorsList() {
                return getCompetitors();
            }
        }.paste(competitors);
        invalidateData();
    }

    private void setEnable(boolean enable) {
        // Applies to every selected row; with no selection nothing changes, but the data is still
        // invalidated.
        getTable().getSelectedRowsValue().forEach(competitor -> competitor.setEnable(enable));
        invalidateData();
    }

    private void move(int step) {
        Competitor competitor = getTable().getSelectedRowValue();
        // The value is -1 when the competitor is null or not in the list, so the null check below
        // must come before the index is trusted.
        int index = getCompetitors().indexOf(competitor);
        // The target index must stay within the list: index 0 with step -1 gives -1 and is
        // refused, and the last index with step 1 equals size and is refused.
        if (competitor != null && index + step >= 0 && index + step < getCompetitors().size()) {
            getCompetitors().exchange(index, index + step);
            invalidateData();
        }
    }

    private void updateMoveButtons() {
        int[] rows = getTable().getSelectedRows();
        // The buttons apply only to a single selected row. The first row cannot move up and the
        // last cannot move down. The table does not sort, so row indices match list positions.
        view.setMoveUp(rows.length == 1 && rows[0] > 0);
        view.setMoveDown(rows.length == 1 && rows[0] < getTable().getRowCount() - 1);
    }

    private CompetitorsSettingsTable getTable() {
        return view.getTable();
    }

    private RankTrackerLicenseType getLicenseType() {
        // Assumes the application controller is an ApplicationControllerImpl and its licence a
        // RankTrackerLicenseType; anything else fails the cast.
        return (RankTrackerLicenseType) ((ApplicationControllerImpl) getApplicationController()).getLicenseType();
    }

    private RankTrackerProject getProject() {
        return (RankTrackerProject) getNotNullProvider(ProjectInfoProvider.class).getProject();
    }

    private CompetitorsList getCompetitors() {
        return getProject().getCompetitorsList();
    }
}
