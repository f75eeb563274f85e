/*
 * Shows the potential competitors held by SuggestCompetitorsDialogController in a four-column
 * table with a tick column. Ticks are written straight into each PotentialCompetitor, so the
 * dialog's collectData sees the choice without this panel collecting anything. validate stops the
 * page from being accepted when the existing competitors plus the ticked ones exceed the licence,
 * and shows a change-licence message first.
 */
package com.calnobex.ranktracker.modules.competitors.controller.suggest;

import com.calnobex.commons.application.controllers.AbstractLicenseType;
import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.application.util.settings.LicenseTypeUtils;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.ranktracker.controllers.RankTrackerLicenseType;
import com.calnobex.ranktracker.data.PotentialCompetitor;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * The domains found, most keywords first: tick the ones to add as competitors, as many as the licence allows.
 */
public class ChooseCompetitorsPanelController extends PanelController {
    /**
     * Column 0 is the tick column and has no header. The other entries are string keys that
     * getColumnName localizes.
     */
    private static final String[] COLUMNS = {"", "dialog.suggestCompetitors.column.domain", "dialog.suggestCompetitors.column.keywords", "dialog.suggestCompetitors.column.averagePosition"};
    private final JTable table = new JTable();

    @Override
    protected void initController() {
        // The scroll pane is added once; refreshData only swaps the table's model.
        getView().add(new JScrollPane(table), BorderLayout.CENTER);
    }

    private List<PotentialCompetitor> getPotentialCompetitors() {
        // Returns the dialog's own list object, so editing a tick changes the dialog's data
        // directly.
        return getNotNullProvider(SuggestCompetitorsDialogController.class).getPotentialCompetitors();
    }

    @Override
    protected void refreshData() {
        List<PotentialCompetitor> competitors = getPotentialCompetitors();
        // A new model is built on each refresh over the list current at that moment.
        table.setModel(new AbstractTableModel() {
            @Override
            public int getRowCount() {
                return competitors.size();
            }

            @Override
            public int getColumnCount() {
                return COLUMNS.length;
            }

            @Override
            public String getColumnName(int column) {
                return column == 0 ? "" : new RankTrackerStringKey(COLUMNS[column]).getString();
            }

            @Override
            public Class<?> getColumnClass(int column) {
                // Declaring Boolean makes JTable's default renderer and editor show column 0 as
                // check boxes. Number gives the numeric columns the number renderer.
                return column == 0 ? Boolean.class : column == 1 ? String.class : Number.class;
            }

            @Override
            public boolean isCellEditable(int row, int column) {
                return column == 0;
            }

            @Override
            public Object getValueAt(int row, int column) {
                PotentialCompetitor competitor = competitors.get(row);
                return column == 0 ? competitor.isSelected() : column == 1 ? competitor.getUrl().toUnicodeString()
                        : column == 2 ? competitor.getKeywordsCount() : Math.round(competitor.getAveragePosition() * 10) / 10.0;
            }

            @Override
            public void setValueAt(Object value, int row, int column) {
                // Only column 0 is editable, so the value always comes from the Boolean check box
                // editor.
                competitors.get(row).setSelected((Boolean) value);
            }
        });
        // setModel rebuilds the columns from the new model, so the width cap on the tick column
        // has to be applied again after every refresh.
        table.getColumnModel().getColumn(0).setMaxWidth(30);
    }

    /** The ticked domains must fit in the competitors the licence allows. */
    @Override
    protected void validate() throws ValidationException {
        RankTrackerLicenseType licenseType = (RankTrackerLicenseType) ((ApplicationControllerImpl) getApplicationController()).getLicenseType();
        // Total after finishing is existing plus ticked; for example, 3 existing and 2 ticked give
        // 5, which is checked against the licence.
        int count = getNotNullProvider(SuggestCompetitorsDialogController.class).getProject().getCompetitorsList().size()
                + (int) getPotentialCompetitors().stream().filter(PotentialCompetitor::isSelected).count();
        if (!licenseType.isAllowed(RankTrackerLicenseType.ADD_COMPETITORS, count)) {
            // When no licence type allows the count, the value is null and the necessary limit
            // becomes 0.
            RankTrackerLicenseType necessaryLicenseType = (RankTrackerLicenseType) AbstractLicenseType.findNecessaryLicenseType(licenseType, RankTrackerLicenseType.ADD_COMPETITORS, count);
            int necessaryLimit = necessaryLicenseType == null ? 0 : necessaryLicenseType.getCompetitorsLimit();
            // The message shows the current licence's competitor limit and the limit of the
            // licence that would be needed.
            LicenseTypeUtils.showChangeLicenseMessage(licenseType, RankTrackerLicenseType.ADD_COMPETITORS, this,
                    RankTrackerLicenseType.ADD_COMPETITORS.getStringKey().createExtension(new StringKeyStorage.Fixed("_competitorsLimit", licenseType.getCompetitorsLimit())),
                    RankTrackerLicenseType.ADD_COMPETITORS.getStringKey().createExtension(new StringKeyStorage.Fixed("_competitorsLimit", necessaryLimit)), necessaryLimit);
            // The validation failure is reported against the table.
            throw new LocalizedValidationException(table);
        }
    }
}
