/*
 * Stacks a shared keyword research toolbar over a scrollable top pages table with five fixed
 * columns. The table model's change events keep the toolbar's count equal to the number of rows.
 * The popup menu holds the "view all keywords" item, a separator, then the table's common items.
 * Controllers attach their behaviour through the add-listener and add-layout-item methods and
 * through the exposed table, popup and menu item; the view itself only lays things out.
 */
package com.calnobex.ranktracker.modules.competitorresearch.toppages.view;

import com.calnobex.commons.application.gui.FixedColumnScrollPane;
import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.column.CalculatedTypeTableColumn;
import com.calnobex.commons.application.gui.ctable.column.ColumnType;
import com.calnobex.commons.application.gui.ctable.model.CustomizibleTableModel;
import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.commons.data.field.types.IntegerType;
import com.calnobex.commons.data.field.types.LongType;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedMenuItem;
import com.calnobex.commons.model.competitorresearch.TopPage;
import com.calnobex.commons.model.ranking.RankType;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.commons.storage.bean.commons.type.URLType;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.application.views.quicksearch.QuickSearchLayoutItem;
import com.calnobex.commons.application.views.viewsets.FilterLayoutItem;
import com.calnobex.ranktracker.modules.keywordresearch.util.RankingKeywordsTaskRunner;
import com.calnobex.ranktracker.modules.keywordresearch.view.KeywordResearchWorkspaceToolbarPanelView;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.event.ActionListener;
import java.util.function.Function;
import java.util.function.Supplier;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Top pages table under its toolbar (expand, quick search, filter, export), with a popup to view the keywords of the selected pages.
 */
public class TopPagesWorkspacePanelView extends LocalizedForm {
    /**
     * The toolbar is built with true and no second argument.
     */
    private final KeywordResearchWorkspaceToolbarPanelView toolbarPanelView = new KeywordResearchWorkspaceToolbarPanelView(true, null);
    private final CustomizableTable<TopPage> table = new CustomizableTable<>(new CustomizibleTableModel<>());
    private final JPopupMenu popupMenu;
    private final LocalizedMenuItem viewAllPageKeywordsMenuItem = new LocalizedMenuItem(new RankTrackerStringKey("competitorResearch.topPages.popup.viewAllKeywords"));

    /**
     * The task runner, rank type supplier and controller are accepted but not used by the
     * constructor body.
     */
    public TopPagesWorkspacePanelView(RankingKeywordsTaskRunner rankingKeywordsTaskRunner, Supplier<RankType> rankTypeSupplier, Controller controller) {
        // Row one holds the toolbar at preferred height; row two holds the table and takes the
        // remaining height.
        super("f:d:g", "p, f:d:g", false);
        // Each column's string key is both its header text key and its identifier, so workspace
        // settings refer to columns by these keys.
        table.addColumn(new PageColumn<>(TopPage::getPage, URLType.TYPE, "competitorResearch.table.page", ColumnType.URL));
        table.addColumn(new PageColumn<>(TopPage::getTraffic, LongType.TYPE, "competitorResearch.table.traffic", ColumnType.NUMBER));
        table.addColumn(new PageColumn<>(TopPage::getKeywords, LongType.TYPE, "competitorResearch.table.keywords", ColumnType.NUMBER));
        table.addColumn(new PageColumn<>(TopPage::getInLinkRank, IntegerType.TYPE, "competitorResearch.table.inLinkRank", ColumnType.NUMBER));
        table.addColumn(new PageColumn<>(TopPage::getSitesLinkingToPage, IntegerType.TYPE, "competitorResearch.table.sitesLinkingToPage", ColumnType.NUMBER));
        // Runs on every model change, so after new rows are set the count shows their number; for
        // example, 250 top pages show 250.
        table.getCustomizibleTableModel().addTableModelListener(e -> toolbarPanelView.setKeywordsCount(table.getCustomizibleTableModel().getRows().size()));
        add(toolbarPanelView, cc.xy(1, 1));
        // FixedColumnScrollPane wraps the table here instead of a plain JScrollPane.
        add(new FixedColumnScrollPane(table), cc.xy(1, 2));
        // The popup has to exist before the items below are added to it; the order gives the
        // view-keywords item first, then a separator, then the common table items.
        popupMenu = table.addPopup2Table();
        popupMenu.add(viewAllPageKeywordsMenuItem);
        popupMenu.addSeparator();
        table.addCommonsMenuItems(popupMenu);
    }

    public void addExpandActionListener(ActionListener listener) {
        toolbarPanelView.getExpandButton().addActionListener(listener);
    }

    public void addExportActionListener(ActionListener listener) {
        toolbarPanelView.getExportButton().addActionListener(listener);
    }

    public void addQuickSearchLayoutItem(QuickSearchLayoutItem item) {
        // Quick search and filter items go through the same toolbar method, and their order
        // depends on which is added first.
        toolbarPanelView.addLayoutItemSupplier(item);
    }

    public void addFilterLayoutItem(FilterLayoutItem item) {
        toolbarPanelView.addLayoutItemSupplier(item);
    }

    public CustomizableTable<TopPage> getTable() {
        return table;
    }

    public JPopupMenu getPopupMenu() {
        return popupMenu;
    }

    public JMenuItem getViewAllPageKeywordsMenuItem() {
        return viewAllPageKeywordsMenuItem;
    }

    /**
     * Used only for this view's columns; the header key and identifier are both the given string,
     * and editability is left to the base class.
     */
    private static class PageColumn<V> extends CalculatedTypeTableColumn<TopPage, V> {
        private final Function<TopPage, V> function;

        PageColumn(Function<TopPage, V> function, ElementalType<V> type, String key, ColumnType columnType) {
            super(type, new RankTrackerStringKey(key), key, columnType);
            this.function = function;
        }

        @Override
        public V getValueAt(TopPage page) {
            return function.apply(page);
        }
    }
}
