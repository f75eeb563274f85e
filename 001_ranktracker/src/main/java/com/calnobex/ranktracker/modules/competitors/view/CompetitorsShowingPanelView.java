/*
 * Panel that shows the project's competitors in a tickable table, or a no-competitors label
 * instead, switched by a CardLayout. Three buttons sit at the bottom right. It only builds and
 * exposes components: callers fill the table through setData, choose the card to show and attach
 * listeners to the buttons.
 */
package com.calnobex.ranktracker.modules.competitors.view;

import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;
import com.calnobex.commons.application.gui.ctable.column.SelectedTableColumn;
import com.calnobex.commons.application.gui.simpletable.SelectableTableModel;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.ranktracker.data.Competitor;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/** The project's competitors with check boxes (or a message when there are none), and Manage/Apply/Close buttons. */
public class CompetitorsShowingPanelView extends LocalizedPanel {
    /**
     * Cards are keyed "table" and "empty"; the show methods must use the same names as the add
     * calls in the constructor.
     */
    private final CardLayout cards = new CardLayout();
    private final JPanel cardPanel = new JPanel(cards);
    private final CompetitorsTable competitorsTable = new CompetitorsTable();
    private final LocalizedButton manageCompetitorsButton = new LocalizedButton(new RankTrackerStringKey("dialog.competitors.manage"));
    private final LocalizedButton applyButton = new LocalizedButton(new RankTrackerStringKey("dialog.competitors.apply"));
    private final LocalizedButton closeButton = new LocalizedButton(new RankTrackerStringKey("dialog.competitors.close"));

    public CompetitorsShowingPanelView() {
        super(new BorderLayout());
        // CardLayout shows the first card added, so the table is visible until a show method is
        // called.
        cardPanel.add(new JScrollPane(competitorsTable), "table");
        cardPanel.add(new LocalizedLabel(new RankTrackerStringKey("dialog.competitors.noCompetitors")), "empty");
        add(cardPanel, BorderLayout.CENTER);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(manageCompetitorsButton);
        buttons.add(applyButton);
        buttons.add(closeButton);
        add(buttons, BorderLayout.SOUTH);
    }

    public CompetitorsTable getCompetitorsTable() {
        return competitorsTable;
    }

    public LocalizedButton getManageCompetitorsButton() {
        return manageCompetitorsButton;
    }

    public LocalizedButton getApplyButton() {
        return applyButton;
    }

    public LocalizedButton getCloseButton() {
        return closeButton;
    }

    public void showCompetitorsTable() {
        cards.show(cardPanel, "table");
    }

    public void showNoCompetitorsMessage() {
        cards.show(cardPanel, "empty");
    }

    /** Competitors with a tick each. */
    public static class CompetitorsTable extends CustomizableTable<Competitor> {
        /**
         * Package-private, so only code in this package can build the table.
         */
        CompetitorsTable() {
            super(new SelectableTableModel<>());
            // The tick column gets a Boolean renderer and editor so it shows as an editable check
            // box, and its width is capped at 30.
            addColumn(new SelectedTableColumn<>(this), getDefaultRenderer(Boolean.class), getDefaultEditor(Boolean.class)).setMaxWidth(30);
            addColumn(new CustomizableTableColumn<Competitor, String>(new RankTrackerStringKey("competitors.column.shortName"), "shortName") {
                @Override
                public String getValueAt(Competitor record) {
                    return record.getShortName();
                }
            });
        }

        @Override
        @SuppressWarnings("unchecked")
        public SelectableTableModel<Competitor> getModel() {
            // The cast holds because the constructor hands a SelectableTableModel to super.
            return (SelectableTableModel<Competitor>) super.getModel();
        }

        public void setData(List<Competitor> data) {
            // Replaces the rows in the selectable model.
            getModel().setData(data);
        }
    }
}
