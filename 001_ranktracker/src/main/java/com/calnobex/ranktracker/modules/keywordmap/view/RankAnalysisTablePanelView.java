/*
 * Shows a keyword map panel whose header is a toolbar holding visibility, average-rank and traffic
 * totals, a help button and a compare-results button. createHeader builds that toolbar from the
 * provider finder and keeps it in tableToolbar. updateTotal, the two mode switches and addComboBox
 * all reach the renderers and widgets through that field, so createHeader must have run before any
 * of them. groupMode and landingMode flip the landing-page filter on all three renderers together
 * and recompute the totals right away.
 */
package com.calnobex.ranktracker.modules.keywordmap.view;

import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.gui.PureToolBarView;
import com.calnobex.commons.gui.QuickTooltipListener;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedToolBarButton;
import com.calnobex.commons.gui.locale.iconset.ButtonIconSetCustomColorSVG;
import com.calnobex.commons.gui.locale.iconset.ButtonIconSetSVG;
import com.calnobex.commons.gui.util.BorderUtil;
import com.calnobex.commons.gui.util.CommonIconStore;
import com.calnobex.commons.gui.util.IconSize;
import com.calnobex.commons.gui.util.IconType;
import com.calnobex.commons.gui.util.SVGColor;
import com.calnobex.commons.mvc.api.ProviderFinder;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.commons.util.Pair;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.data.keyrepresentation.GroupedKeywordsProvider;
import com.calnobex.ranktracker.data.util.CompareAgainst;
import com.calnobex.ranktracker.gui.icon.AppIconStore;
import com.calnobex.ranktracker.modules.keywordmap.view.total.AvgRankTotalRenderer;
import com.calnobex.ranktracker.modules.keywordmap.view.total.TableTotalToolbarView;
import com.calnobex.ranktracker.modules.keywordmap.view.total.TrafficTotalRenderer;
import com.calnobex.ranktracker.modules.keywordmap.view.total.VisibilityTotalRenderer;
import com.calnobex.ranktracker.modules.targetkeywords.ranktracking.keywords.RTUpdateHeaderActionPerformer;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.Component;
import java.awt.Container;
import java.util.function.Supplier;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;

public class RankAnalysisTablePanelView extends KeywordMapPanelView {

    /**
     * Assigned only in createHeader and null before that call.
     */
    private RankAnalysisTableToolbar tableToolbar;

    public RankAnalysisTablePanelView(@NotNull Controller finder,
                                      RTUpdateHeaderActionPerformer headerActionPerformer) {
        super(finder, headerActionPerformer);
    }

    /**
     * Keeps a reference to the toolbar as well as returning it, since later calls work on its
     * renderers and buttons.
     */
    @Override
    protected Component createHeader(ProviderFinder finder) {
        this.tableToolbar = new RankAnalysisTableToolbar(finder);
        return tableToolbar;
    }

    @Override
    public void updateTotal() {
        // Passes the inherited table to the toolbar, which runs every total renderer over that
        // table's rows again.
        tableToolbar.updateTotal(table);
    }

    public JButton getCompareResultsButton() {
        return this.tableToolbar.getCompareAgainstButton();
    }

    /**
     * Goes straight to the table and does not recompute the totals.
     */
    public void setCompareAgainst(CompareAgainst compareAgainst) {
        getTable().setCompareAgainst(compareAgainst);
    }

    /**
     * Turns the filter off before updateTotal, so the recomputed totals no longer drop rows for a
     * landing-page mismatch. The help button is hidden in this mode.
     */
    public void groupMode() {
        this.tableToolbar.setFilterLanding(false);
        this.tableToolbar.getLandingQuestionLabel().setVisible(false);
        updateTotal();
    }

    /**
     * Sets the flag first so that the updateTotal call at the end already applies the landing-page
     * filter.
     */
    public void landingMode() {
        this.tableToolbar.setFilterLanding(true);
        this.tableToolbar.getLandingQuestionLabel().setVisible(true);
        updateTotal();
    }

    /**
     * Laid out left to right: a west panel for an injected selector, then three totals separated
     * by separators, a weighted spacer, the help button and the compare button. All three
     * renderers share one grouped-keywords provider and one www supplier.
     */
    public static class RankAnalysisTableToolbar extends TableTotalToolbarView<Keyword> {
        /**
         * Filled later by addComboBox at cell "1, 1".
         */
        private final JPanel westPanel = new LocalizedForm("f:d:g", "c:d:g", false);

        private final LocalizedToolBarButton compareAgainstButton;

        private final LocalizedToolBarButton landingQuestionLabel;

        private final VisibilityTotalRenderer visibilityRenderer;

        private final AvgRankTotalRenderer avgRankRenderer;

        private final TrafficTotalRenderer trafficRenderer;

        public RankAnalysisTableToolbar(ProviderFinder providerFinder) {
            this.setDefaultSeparatorSize(PureToolBarView.SeparatorSize.SMALL);

            this.addToolBarComponent(westPanel);

            addSpacer();

            // Evaluated on every renderer call rather than once. A change to the project's
            // ignore-WWW setting therefore shows up at the next total computation without
            // rebuilding the toolbar.
            Supplier<Boolean> isWwwAndNonWwwIsSameSupplier = () -> providerFinder.getNotNullProvider(ProjectServiceProvider.class).getProjectService().isIgnoreWWW();

            final GroupedKeywordsProvider groupedKeywordsProvider = providerFinder.getNotNullProvider(GroupedKeywordsProvider.class);
            this.visibilityRenderer = new VisibilityTotalRenderer(groupedKeywordsProvider, isWwwAndNonWwwIsSameSupplier);
            this.addTotalComp(visibilityRenderer, new RankTrackerStringKey("panel.keywordResearch.total.visibility"));

            this.addSeparatorAndSpacer();

            this.avgRankRenderer = new AvgRankTotalRenderer(groupedKeywordsProvider, isWwwAndNonWwwIsSameSupplier);
            this.addTotalComp(avgRankRenderer,
                    new RankTrackerStringKey("panel.keywordResearch.total.avgRank"));

            this.addSeparatorAndSpacer();

            this.trafficRenderer = new TrafficTotalRenderer(groupedKeywordsProvider, isWwwAndNonWwwIsSameSupplier);

            this.addTotalComp(
                    trafficRenderer,
                    new RankTrackerStringKey("panel.keywordResearch.total.traffic"));

            // The weight-1.0 spacer separates the totals from the two buttons that follow.
            this.addHorizontalSpacer(1.0);


            // Help button with a quick tooltip on hover. It is made non-opaque and borderless so
            // it blends into the toolbar background.
            this.landingQuestionLabel = new LocalizedToolBarButton(
                    new RankTrackerStringKey("panel.keywordResearch.landingInfo"),
                    new ButtonIconSetCustomColorSVG(CommonIconStore.HELP,
                            IconSize._24x24,
                            Pair.create(IconType.NORMAL, SVGColor.DARK_GREY)));
            this.landingQuestionLabel.setOpaque(false);
            this.landingQuestionLabel.setBorder(BorderFactory.createEmptyBorder());
            this.landingQuestionLabel.addMouseListener(new QuickTooltipListener());
            this.addToolBarComponent(landingQuestionLabel);

            addSpacer();

            // No listener is attached here; the button is exposed through getCompareResultsButton
            // so other code can wire its action.
            this.compareAgainstButton = new LocalizedToolBarButton(
                    new RankTrackerStringKey("panel.keywordResearch.compareResults"),
                    new ButtonIconSetSVG(AppIconStore.TWO_ARRAYS, IconSize._24x24),
                    "compareAgainst");
            this.compareAgainstButton.setOpaque(false);
            this.compareAgainstButton.setBorder(BorderFactory.createEmptyBorder());
            this.addToolBarComponent(compareAgainstButton);
        }

        LocalizedToolBarButton getCompareAgainstButton() {
            return compareAgainstButton;
        }

        LocalizedToolBarButton getLandingQuestionLabel() {
            return landingQuestionLabel;
        }


        /**
         * Only stores the flag on each renderer; the displayed totals change at the next
         * updateTotal.
         */
        public void setFilterLanding(boolean filterLanding) {
            this.visibilityRenderer.setFilterLanding(filterLanding);
            this.avgRankRenderer.setFilterLanding(filterLanding);
            this.trafficRenderer.setFilterLanding(filterLanding);
        }
    }

    /**
     * Strips the background and border from Swing components so they blend with the toolbar, then
     * places the container in the west panel. It needs createHeader to have run first.
     */
    public void addComboBox(Container searchEnginePanelView) {
        if (searchEnginePanelView instanceof JComponent) {
            ((JComponent) searchEnginePanelView).setOpaque(false);
            ((JComponent) searchEnginePanelView).setBorder(BorderUtil.EMPTY_BORDER);
        }
        this.tableToolbar.westPanel.add(searchEnginePanelView, "1, 1");
    }
}
