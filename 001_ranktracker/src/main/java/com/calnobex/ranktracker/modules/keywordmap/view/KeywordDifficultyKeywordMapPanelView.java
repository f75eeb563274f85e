/*
 * Lays out a keyword table for keyword difficulty in the top half of a vertical split pane, with a
 * toolbar header above it that shows totals. The bottom half holds an empty placeholder panel
 * until setBottom replaces it, and addComboBox puts a component on the toolbar's left edge. The
 * toolbar is created only in createHeader, which buildTable calls after the table is built, so
 * updateTotal and addComboBox need buildTable to have run first.
 */
package com.calnobex.ranktracker.modules.keywordmap.view;

import com.calnobex.commons.application.gui.FixedColumnScrollPane;
import com.calnobex.commons.gui.PureToolBarView;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.util.BorderUtil;
import com.calnobex.commons.mvc.api.ProviderFinder;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.modules.keywordmap.view.total.ExpectedVisitsTotalRenderer;
import com.calnobex.ranktracker.modules.keywordmap.view.total.KeywordDifficultyTotalRenderer;
import com.calnobex.ranktracker.modules.keywordmap.view.total.NumberOfSearchesTotalRenderer;
import com.calnobex.ranktracker.modules.keywordmap.view.total.TableTotalToolbarView;
import com.calnobex.ranktracker.modules.targetkeywords.ranktracking.keywords.RTUpdateHeaderActionPerformer;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

import org.jetbrains.annotations.NotNull;

public class KeywordDifficultyKeywordMapPanelView extends KeywordMapPanelView {
    private JSplitPane splitPane;

    /**
     * Set by createHeader; updateTotal and addComboBox read it without a null check.
     */
    private DifficultyTableToolbar tableToolbar;

    public KeywordDifficultyKeywordMapPanelView(@NotNull Controller finder, RTUpdateHeaderActionPerformer performer){
        super(finder, performer);
    }


    @Override
    protected Component createHeader(ProviderFinder finder) {
        tableToolbar = new DifficultyTableToolbar(finder);
        return tableToolbar;
    }

    public static class DifficultyTableToolbar extends TableTotalToolbarView<Keyword> {
        /**
         * A form with one growing column and one growing row; addComboBox fills its cell "1, 1".
         */
        private final JPanel westPanel = new LocalizedForm("f:d:g", "f:d:g", false);
        public DifficultyTableToolbar(ProviderFinder finder) {
            setDefaultSeparatorSize(PureToolBarView.SeparatorSize.SMALL);
            addToolBarComponent(westPanel);
            addSpacer();
            // Adds three totals in this order: keyword difficulty, number of searches and expected
            // visits, with a separator and spacer between each, followed by a horizontal spacer
            // with weight 1.0.
            addTotalComp(new KeywordDifficultyTotalRenderer(),
                    new RankTrackerStringKey("panel.keywordResearch.total.keywordDifficulty"));
            addSeparatorAndSpacer();
            addTotalComp(new NumberOfSearchesTotalRenderer<Keyword>(),
                    new RankTrackerStringKey("panel.keywordResearch.total.numOfSearches"));
            addSeparatorAndSpacer();
            addTotalComp(new ExpectedVisitsTotalRenderer<Keyword>(finder),
                    new RankTrackerStringKey("panel.keywordResearch.total.expectedVisits"));
            addHorizontalSpacer(1.0);
        }
    }

    @Override
    public void updateTotal() {
        tableToolbar.updateTotal(table);
    }

    @Override
    protected void buildTable(@NotNull Controller controller, RTUpdateHeaderActionPerformer performer) {
        setLayout(new BorderLayout());
        table = createTable(controller, performer);
        splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, new FixedColumnScrollPane(table, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER), new JPanel());
        splitPane.setBorder(EMPTY_BORDER);
        // Gives the top table 60% of any extra height; for example, 100 extra pixels add 60 to the
        // table and 40 to the bottom panel.
        splitPane.setResizeWeight(0.6);

        add(splitPane, BorderLayout.CENTER);
        // The header is created after the table, so the toolbar exists only once buildTable has
        // run.
        add(createHeader(controller), BorderLayout.NORTH);
    }

   public void setBottom(Container component){
       splitPane.setBottomComponent(component);
   }

   public void addComboBox(Container searchEnginePanelView){
       // Non-JComponent containers are added unchanged; JComponents are made transparent and lose
       // their border so they blend into the toolbar.
       if (searchEnginePanelView instanceof JComponent){
           ((JComponent) searchEnginePanelView).setOpaque(false);
           ((JComponent) searchEnginePanelView).setBorder(BorderUtil.EMPTY_BORDER);
       }
       tableToolbar.westPanel.add(searchEnginePanelView, "1, 1");
    }
}
