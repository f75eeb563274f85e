/*
 * Shows the URLs of one SERP pack as a one-column table, for picking which pack member a cell
 * should show. The model reads the record's pack URL array on each call, one row per entry. The
 * constructor preselects the row that matches the record's position. Each row is drawn by the
 * inner renderer with the record's result-type icon, the row's position, the URL and a competitor
 * mark, using the shared DeepAnalysisTableContext and the outer table's controller.
 * getSelectedValue gives the caller the URL of the chosen row.
 */
package com.calnobex.ranktracker.modules.serp.view;

import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.gui.SingleColorQuadIcon;
import com.calnobex.commons.gui.locale.ToolBarButtonHelper;
import com.calnobex.commons.gui.treetable.editorrenderer.AbstractFormCellEditorRenderer;
import com.calnobex.commons.gui.util.ColorUtil;
import com.calnobex.commons.gui.util.FontUtil;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.commons.searchengine.api.data.SearchResultType;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.ranktracker.data.api.ICompetitor;
import com.calnobex.ranktracker.data.serp.SerpRecord;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.util.RankTrackerStringKey;
import com.calnobex.ranktracker.views.table.columns.SearchResultTypeDescriptor;

import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import org.jetbrains.annotations.NotNull;

public class SerpRendererPopupTable extends JTable {
    /**
     * Used by the inner renderer to reach the project service.
     */
    private final Controller controller;

    public SerpRendererPopupTable(SerpRecord record, DeepAnalysisTableContext deepAnalysisContext, Controller controller)
    {
        super(new SerpRendererPopupTableModel(record));
        // Swing client property that ends any edit when the table loses focus.
        putClientProperty( "terminateEditOnFocusLost",  Boolean.TRUE);
        this.controller = controller;
        // Positions are 1-based and rows 0-based, so position 3 preselects row 2; a position past
        // the pack's end selects nothing.
        int index = record.getPosition() - 1;
        if (index < getRowCount()) {
            getSelectionModel().setSelectionInterval(index, index);
        }
        setDefaultRenderer(Object.class, new SerpRendererPopupRenderer(record, deepAnalysisContext));
    }

    @Override
    public String getToolTipText(@NotNull MouseEvent event) {
        Point point = event.getPoint();
        return StringUtil.toString(getValueAt(rowAtPoint(point), columnAtPoint(point)));
    }

    /**
     * Reads the single column, index 0, of the selected row; returns null when no row is selected
     * or when that row's entry is null.
     */
    public UnicodeURL getSelectedValue() {
        int selectedRow = getSelectedRow();
        return selectedRow >= 0 ? getModel().getValueAt(selectedRow, 0) : null;
    }

    /**
     * The cast holds as long as the model installed by the constructor is not replaced.
     */
    @Override
    public SerpRendererPopupTableModel getModel() {
        return (SerpRendererPopupTableModel) super.getModel();
    }

    /**
     * One row per entry of the record's pack URL array. The array is read on each call, so the
     * table follows the record, and the renderer handles null entries.
     */
    public static class SerpRendererPopupTableModel extends AbstractTableModel{

        private SerpRecord record;

        public SerpRendererPopupTableModel(SerpRecord record) {
            this.record = record;
        }

        @Override
        public int getRowCount() {
            return record.getPackUrls().length;
        }

        @Override
        public int getColumnCount() {
            return 1;
        }

        @Override
        public UnicodeURL getValueAt(int rowIndex, int columnIndex) {
            // No bounds check is made, so rowIndex must be below getRowCount.
            return record.getPackUrls()[rowIndex];
        }

    }

    /**
     * Inner, non-static class so it can use the outer table's controller. It keeps the whole pack
     * record, while the value passed for each row is that row's URL.
     */
    public class SerpRendererPopupRenderer extends AbstractFormCellEditorRenderer<UnicodeURL> {

        private JButton universal;
        private JLabel competitorLabel;
        private JLabel label;
        private SerpRecord value;
        private DeepAnalysisTableContext deepAnalysisContext;


        public SerpRendererPopupRenderer(SerpRecord value, DeepAnalysisTableContext deepAnalysisContext) {
            // Columns: type icon at 2, growing URL label at 4, competitor mark at 6.
            super("2dlu,pref,1dlu, left:0:grow,1dlu,pref,2dlu", "2dlu,c:p:grow,2dlu");
            this.value = value;
            this.deepAnalysisContext = deepAnalysisContext;
            this.universal = new JButton();
            ToolBarButtonHelper.init(universal, ToolBarButtonHelper.TextPosition.RIGHT);
            universal.setOpaque(false);
            universal.setContentAreaFilled(false);
            universal.setForeground(ColorUtil.getInactiveControlTextColor());
            builder.add(universal, cc.xy(2, 2));

            this.label = new JLabel();
            builder.add(label, cc.xy(4, 2));

            competitorLabel = new JLabel();
            competitorLabel.setPreferredSize(ScalingUtil.dimension_SC(15, 15));
            builder.add(competitorLabel, cc.xy(6, 2));
        }

        /**
         * No clickable controls: choosing a row is handled by the table's selection, so the count
         * is 0 and getControlButton returns null for every index.
         */
        public int getControlButtonCount() {
            return 0;
        }

        @Override
        public AbstractButton getControlButton(int index) {
            return null;
        }


        @Override
        protected void setRendererValue(JTable table, UnicodeURL value, boolean isSelected, int row, int column) {

            // When the record is null nothing is updated, so the components keep their previous
            // state.
            if (this.value != null) {
                SearchResultType searchResultType = this.value.getSearchResultType();
                if (searchResultType != null) {

                    universal.setSelected(isSelected);
                    universal.setIcon(SearchResultTypeDescriptor.getIcon(searchResultType));
                    Icon feturesIconSelected = SearchResultTypeDescriptor.getIconSelected(searchResultType);
                    universal.setSelectedIcon(feturesIconSelected);
                    universal.setRolloverIcon(feturesIconSelected);
                    universal.setRolloverSelectedIcon(feturesIconSelected);
                    universal.setToolTipText(SearchResultTypeDescriptor.getNameStringKey(searchResultType).getString());
                    universal.setVisible(true);

                    // The position comes from the row, not the record: row 0 shows "(1)" and row 4
                    // shows "(5)".
                    if (searchResultType.isPack()) {
                        int position = row + 1;
                        universal.setText("(" + position + ")");
                    } else {
                        universal.setText(null);
                    }

                } else {
                    universal.setIcon(null);
                    universal.setToolTipText(null);
                    universal.setVisible(false);
                    universal.setText("");
                }
                // A null pack entry shows the disabled no-data text and no mark.
                if (value == null) {
                    label.setEnabled(false);
                    label.setText(new RankTrackerStringKey("serpDeepAnalysis.serpDay.noData.text").getString());
                    label.setToolTipText(null);
                    FontUtil.setBold(label, false);
                    competitorLabel.setVisible(false);
                } else {
                    label.setEnabled(true);
                    // Domain mode shows the Unicode host; otherwise the full Unicode URL is shown,
                    // protocol included.
                    label.setText(deepAnalysisContext.isShowDomain() ? value.getUnicodeHost() : value.toUnicodeString());
                    label.setToolTipText(value.toUnicodeString());
                    boolean inScope = deepAnalysisContext.isInScope(value, isAlsoSearchSubdomains());
                    FontUtil.setBold(label, inScope);
                    FontUtil.setBold(universal, inScope);
                    // Only a known competitor gets a mark, in its colour, and only while the
                    // context shows competitors. In-scope URLs get bold text but no project mark
                    // here.
                    ICompetitor competitor = deepAnalysisContext.getCompetitor(value);
                    if (competitor != null) {
                        competitorLabel.setVisible(deepAnalysisContext.isCompetitorsVisible());
                        competitorLabel.setIcon(new SingleColorQuadIcon(ScalingUtil.int_SC(10), competitor.getKeywordColor()));
                        competitorLabel.setToolTipText(competitor.getShortName());
                    } else {
                        competitorLabel.setVisible(false);
                    }
                }
                label.setForeground(ColorUtil.getLinkColor());
            }
        }

        /**
         * Same lookup as in the cell renderer: read from the project settings on each call and
         * passed to isInScope.
         */
        private boolean isAlsoSearchSubdomains(){
            RankTrackerProjectService projectService = (RankTrackerProjectService) controller.getNotNullProvider(ProjectServiceProvider.class).getProjectService();
            return projectService.getKeywordTrackingSettings().isAlsoSearchSubdomains();
        }

        /**
         * The popup has no hover-only controls, so hover changes nothing.
         */
        @Override
        protected void upgradeMouseHover(boolean mouseHover, boolean isSelected, UnicodeURL value, boolean rowHovered) {

        }
    }
}
