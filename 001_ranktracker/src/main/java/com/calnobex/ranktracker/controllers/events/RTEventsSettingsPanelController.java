/*
 * Lists the current project's events in a three-column table backed directly by the project's
 * events list. Each model call fetches that list again through the provider. Add and Edit open the
 * shared event dialog, Remove deletes the selected rows, and the first column writes the on/off
 * flag through to the event. Every button runs its action and then calls invalidateData;
 * refreshData reloads all rows.
 */
package com.calnobex.ranktracker.controllers.events;

import com.calnobex.commons.application.data.EventRecord;
import com.calnobex.commons.application.data.EventsRecordList;
import com.calnobex.commons.application.data.Project;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.events.AddEditEventDialogController;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.mvc.controllers.PanelController;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/** Preferences > Events: the project's chart events; adds, edits, removes them and turns them on or off. */
public class RTEventsSettingsPanelController extends PanelController {
    /**
     * The position gives the column index (0 on/off, 1 date, 2 name), and each name also completes
     * the header's string key.
     */
    private static final String[] COLUMNS = {"enable", "date", "name"};
    private final AbstractTableModel model = new AbstractTableModel() {
        @Override
        public int getRowCount() {
            return getEvents().size();
        }

        @Override
        public int getColumnCount() {
            return COLUMNS.length;
        }

        @Override
        public String getColumnName(int column) {
            return new CommonsStringKey("props.events.column." + COLUMNS[column]).getString();
        }

        @Override
        public Class<?> getColumnClass(int column) {
            // Boolean makes JTable draw column 0 as check boxes and Date selects its date
            // renderer; the rest are plain text.
            return column == 0 ? Boolean.class : column == 1 ? Date.class : String.class;
        }

        @Override
        public boolean isCellEditable(int row, int column) {
            // Only the on/off column is editable, which is why setValueAt ignores the column and
            // just sets the flag.
            return column == 0;
        }

        @Override
        public Object getValueAt(int row, int column) {
            EventRecord event = getEvents().get(row);
            return column == 0 ? event.isEnable() : column == 1 ? event.getDate() : event.getName();
        }

        @Override
        public void setValueAt(Object value, int row, int column) {
            getEvents().get(row).setEnable((Boolean) value);
        }
    };
    private final JTable table = new JTable(model);

    @Override
    protected void initController() {
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        addButton(buttons, "add", () -> createDialog(AddEditEventDialogController.class).showInAddMode());
        addButton(buttons, "edit", () -> {
            // With no selection getSelectedRow is -1 and Edit does nothing.
            if (table.getSelectedRow() >= 0) {
                // No row sorter is set on this table, so the selected row is also the index in the
                // events list.
                createDialog(AddEditEventDialogController.class).showInEditMode(getEvents().get(table.getSelectedRow()));
            }
        });
        addButton(buttons, "remove", () -> {
            // Rows are turned into events first and removed together, because removing by index
            // one at a time would shift later rows; e.g. removing rows 1 and 3 of five that way
            // would hit old positions 1 and 4.
            List<EventRecord> selected = new ArrayList<>();
            for (int row : table.getSelectedRows()) {
                selected.add(getEvents().get(row));
            }
            getEvents().removeAll(selected);
        });
        getView().add(buttons, BorderLayout.NORTH);
        getView().add(new JScrollPane(table), BorderLayout.CENTER);
    }

    private void addButton(JPanel buttons, String key, Runnable action) {
        LocalizedButton button = new LocalizedButton(new CommonsStringKey("props.events." + key));
        button.addActionListener(e -> {
            action.run();
            // Runs after every action, even when Edit or Remove had nothing selected, so the table
            // is reloaded each time.
            invalidateData();
        });
        buttons.add(button);
    }

    @Override
    protected void refreshData() {
        model.fireTableDataChanged();
    }

    private EventsRecordList getEvents() {
        // The cast assumes the provider's project is a Project.
        return ((Project) getNotNullProvider(ProjectInfoProvider.class).getProject()).getEventsList();
    }
}
