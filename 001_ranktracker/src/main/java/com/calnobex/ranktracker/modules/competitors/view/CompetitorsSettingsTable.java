/*
 * Table for the competitors settings panel. It has three columns read from each Competitor and a
 * mouse listener that passes a double-clicked row to the given EditRemoveActionSupport.
 */
package com.calnobex.ranktracker.modules.competitors.view;

import com.calnobex.commons.application.controllers.EditRemoveActionSupport;
import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;
import com.calnobex.commons.application.gui.ctable.model.CustomizibleTableModel;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.ranktracker.data.Competitor;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** The project's competitors: short name, URL and whether it is enabled; a double click edits one. */
public class CompetitorsSettingsTable extends CustomizableTable<Competitor> {

    public CompetitorsSettingsTable(EditRemoveActionSupport<Competitor> editRemoveActionSupport) {
        super(new CustomizibleTableModel<>());
        // With sorting off, view rows stay in list order. The settings controller relies on this
        // when it compares row indices for the move buttons and swaps by list index.
        enableSorting = false;
        addColumn(new CustomizableTableColumn<Competitor, String>(new RankTrackerStringKey("competitors.column.shortName"), "shortName") {
            @Override
            public String getValueAt(Competitor record) {
                return record.getShortName();
            }
        });
        addColumn(new CustomizableTableColumn<Competitor, UnicodeURL>(new RankTrackerStringKey("competitors.column.url"), "url") {
            @Override
            public UnicodeURL getValueAt(Competitor record) {
                return record.getURL();
            }
        });
        addColumn(new CustomizableTableColumn<Competitor, Boolean>(new RankTrackerStringKey("competitors.column.enabled"), "enabled") {
            @Override
            public Boolean getValueAt(Competitor record) {
                return record.isEnable();
            }

            @Override
            public Class<?> getColumnClass() {
                return Boolean.class;
            }
        }, getDefaultRenderer(Boolean.class));
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                Competitor competitor = getSelectedRowValue();
                // Reacts only to a second click and only while a row is selected.
                if (e.getClickCount() == 2 && competitor != null) {
                    editRemoveActionSupport.edit(competitor);
                }
            }
        });
    }
}
