/*
 * Builds a keyword difficulty panel with a totals toolbar at the top. Below it, a vertical split
 * puts the keyword table in a fixed-column scroll pane above a bottom component that callers can
 * replace. buildTable creates the table and split pane, then calls createHeader, which stores the
 * toolbar. updateTotal and addComboBox therefore depend on buildTable having run. Callers place a
 * selector in the toolbar's west panel with addComboBox and swap the split's placeholder bottom
 * with setBottom.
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
import javax.swing.JSplitPane;

import org.jetbrains.annotations.NotNull;

public class KeywordDifficultyPanelView extends KeywordMapPanelView {

    /**
     * Created in buildTable; setBottom replaces its lower half.
     */
    private JSplitPane splitPane;
    /**
     * Set only by createHeader; it stays null until that call.
     */
    private DifficultyTableToolbar tableToolbar;

    public KeywordDifficultyPanelView(@NotNull Controller controller, RTUpdateHeaderActionPerformer updateAction) {
        super(controller, updateAction);
    }

    @Override
    protected Component createHeader(ProviderFinder finder) {
        // Storing the toolbar here as a side effect lets updateTotal and addComboBox reach it
        // later.
        tableToolbar = new DifficultyTableToolbar(finder);
        return tableToolbar;
    }

    /**
     * Toolbar holding a west panel for an injected selector, followed by three totals: keyword
     * difficulty, number of searches and expected visits. Separators and spacers sit between the
     * totals.
     */
    public static class DifficultyTableToolbar extends TableTotalToolbarView<Keyword> {
        /**
         * A one-column, one-row form, so its single cell is "1, 1".
         */
        private final JPanel westPanel = new LocalizedForm("f:d:g", "f:d:g", false);

        public DifficultyTableToolbar(ProviderFinder finder) {
            setDefaultSeparatorSize(PureToolBarView.SeparatorSize.SMALL);
            addToolBarComponent(westPanel);
            addSpacer();
            addTotalComp(new KeywordDifficultyTotalRenderer(), new RankTrackerStringKey("panel.keywordResearch.total.keywordDifficulty"));
            addSeparatorAndSpacer();
            addTotalComp(new NumberOfSearchesTotalRenderer<>(), new RankTrackerStringKey("panel.keywordResearch.total.numOfSearches"));
            addSeparatorAndSpacer();
            addTotalComp(new ExpectedVisitsTotalRenderer<>(finder),
                    new RankTrackerStringKey("panel.keywordResearch.total.expectedVisits"));
            addHorizontalSpacer(1.0);
        }

    }

    @Override
    public void updateTotal() {
        // Recomputes the three toolbar totals from the current table contents.
        tableToolbar.updateTotal(table);
    }

    @Override
    protected void buildTable(@NotNull Controller controller, RTUpdateHeaderActionPerformer updateAction) {
        setLayout(new BorderLayout());
        table = createTable(controller, updateAction);
        // The lower half starts as an empty JPanel until setBottom supplies the real component.
        splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, new FixedColumnScrollPane(table, 20, 31), new JPanel());
        splitPane.setBorder(EMPTY_BORDER);
        // A weight of 0.6 gives the table side 60% of any extra height when the split resizes.
        splitPane.setResizeWeight(0.6);
        this.add(splitPane, BorderLayout.CENTER);
        // Runs after the split is built, so tableToolbar is set only once this line executes.
        this.add(createHeader(controller), BorderLayout.NORTH);
    }

    public void setBottom(Container component) {
        splitPane.setBottomComponent(component);
    }

    /**
     * Only JComponent instances are made transparent and borderless; any other Container is added
     * unchanged.
     */
    public void addComboBox(Container searchEnginePanelView) {
        if(searchEnginePanelView instanceof JComponent) {
            ((JComponent) searchEnginePanelView).setOpaque(false);
            ((JComponent) searchEnginePanelView).setBorder(BorderUtil.EMPTY_BORDER);
        }
        // Places the component in the only cell of the west form.
        tableToolbar.westPanel.add(searchEnginePanelView, "1, 1");
    }
}
