/*
 * Lists the top result pages for a keyword with their difficulty figures in six columns: position,
 * URL, difficulty score, page references, domain references and domain age. Each column takes its
 * value from a PageDifficultyData record through a getter function. The constructor sets up the
 * columns, the custom renderers for position and URL, and a double-click handler on the URL
 * column. That handler asks the competitor listener to add the page's site, but only for pages
 * that belong neither to the project nor to a known competitor.
 */
package com.calnobex.ranktracker.modules.keyworddifficulty.view;

import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;
import com.calnobex.commons.application.gui.ctable.model.CustomizibleTableModel;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.ranktracker.data.KeywordPosition;
import com.calnobex.ranktracker.data.api.PageDifficultyData;
import com.calnobex.ranktracker.util.AddCompetitorCellButtonActionListener;
import com.calnobex.ranktracker.util.KeywordDifficultyRendererInfoProvider;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Date;
import java.util.List;
import java.util.function.Function;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * The top pages of a keyword's results with their difficulty data. The project's own page is drawn in the project
 * colour; double-clicking another site's URL offers to add it as a competitor.
 */
public class KeywordDifficultyTable extends CustomizableTable<PageDifficultyData> {
    public KeywordDifficultyTable(AddCompetitorCellButtonActionListener<?> addCompetitorListener, KeywordDifficultyRendererInfoProvider infoProvider) {
        super(new CustomizibleTableModel<>(false));
        // A record with no position object yields null, and the renderer below shows null as an
        // empty cell. Any other value is passed to KeywordPosition.getPositionDescription as its
        // Integer.
        addColumn(new Column<>("position", Integer.class, data -> data.getPosition() == null ? null : data.getPosition().getPosition()), new DefaultTableCellRenderer() {
            @Override
            protected void setValue(Object value) {
                setText(value == null ? "" : KeywordPosition.getPositionDescription((Integer) value));
            }
        });
        // Read before the URL column is added, so it holds the index that column is about to take
        // (1, since only the position column exists). The click handler compares model indexes
        // against it.
        int urlColumn = getColumnCount();
        addColumn(new Column<>("url", UnicodeURL.class, PageDifficultyData::getPageUrl), new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focus, int row, int column) {
                // The cell text is the URL's Unicode form, not its toString, and an empty cell
                // shows as blank text.
                Component c = super.getTableCellRendererComponent(table, value == null ? "" : ((UnicodeURL) value).toUnicodeString(), selected, focus, row, column);
                // When a row is selected the selection colours are left alone. Otherwise project
                // URLs get the project colour and all other URLs get the table's normal
                // foreground.
                if (!selected)
                    c.setForeground(infoProvider.isProjectUrl((UnicodeURL) value) ? infoProvider.getProjectColor() : table.getForeground());
                return c;
            }
        });
        addColumn(new Column<>("difficulty", Double.class, PageDifficultyData::getDifficultyScore));
        addColumn(new Column<>("pageReferences", Integer.class, PageDifficultyData::getPageReferencesSites));
        addColumn(new Column<>("domainReferences", Integer.class, PageDifficultyData::getDomainReferencesSites));
        addColumn(new Column<>("domainAge", Date.class, PageDifficultyData::getDomainAge));
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                int row = rowAtPoint(e.getPoint());
                int column = columnAtPoint(e.getPoint());
                // Only double clicks on an existing row pass this check. The view column is
                // converted to a model index, so the URL column is still found after the user
                // drags columns around.
                if (e.getClickCount() != 2 || row < 0 || convertColumnIndexToModel(column) != urlColumn)
                    return;
                UnicodeURL url = getValueAtRow(row).getPageUrl();
                // The action is offered only for a non-null URL that is neither the project's own
                // nor already a competitor's. The listener receives a null event, this table, and
                // the clicked row and view column.
                if (url != null && !infoProvider.isProjectUrl(url) && infoProvider.getCompetitor(url) == null)
                    addCompetitorListener.actionPerformed(null, KeywordDifficultyTable.this, row, column);
            }
        });
    }

    /** The pages of results checked at the given date. */
    public void setData(List<PageDifficultyData> data, Date checkDate) {
        getCustomizibleTableModel().setData(data);
    }

    /**
     * A column defined entirely by its id, value class and getter. The id picks both the localized
     * header key and the column identifier.
     */
    private static class Column<V> extends CustomizableTableColumn<PageDifficultyData, V> {
        private final Class<V> type;
        private final Function<PageDifficultyData, V> getter;

        Column(String id, Class<V> type, Function<PageDifficultyData, V> getter) {
            // For example, the id "difficulty" gives the header key
            // "table.keywordDifficulty.difficulty" and the identifier "difficulty".
            super(new RankTrackerStringKey("table.keywordDifficulty." + id), id);
            this.type = type;
            this.getter = getter;
        }

        @Override
        public V getValueAt(PageDifficultyData record) {
            return getter.apply(record);
        }

        @Override
        public Class<?> getColumnClass() {
            // Reports the class passed to the constructor, such as Double for difficulty or Date
            // for domain age, as the column's value class.
            return type;
        }
    }
}
