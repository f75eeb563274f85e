/*
 * Builds the toolbar of the ranking summary panel and hands its buttons out through getters, so
 * that other code can attach the actions. The toolbar holds, in order, a check ranks button, a
 * scheduler button, a competitors toggle and a compare results button, each inside a shrinkable
 * text panel. An export button is added straight to the toolbar after a spacer. The only state
 * shared after construction is the compare button's label, which setCompareAgainst rebuilds from
 * the same base key that the constructor uses.
 */
package com.calnobex.ranktracker.modules.rankingsummary.views;

import com.calnobex.commons.application.gui.MainToolBarView;
import com.calnobex.commons.application.gui.button.ExportToolBarButton;
import com.calnobex.commons.application.modules.blockermanager.ui.ButtonLockHolder;
import com.calnobex.commons.gui.PureToolBarView;
import com.calnobex.commons.gui.SchedulerFullButton;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedToolBarButton;
import com.calnobex.commons.gui.locale.ToolBarButtonHelper;
import com.calnobex.commons.gui.locale.iconset.SVGIconSetBuilder;
import com.calnobex.commons.gui.util.CommonIconStore;
import com.calnobex.commons.gui.util.IconSize;
import com.calnobex.commons.gui.util.IconType;
import com.calnobex.commons.gui.util.SVGColor;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.mvc.views.wizard.ContainerWizardPanelView;
import com.calnobex.ranktracker.data.CompareTypeDescription;
import com.calnobex.ranktracker.data.util.CompareAgainst;
import com.calnobex.ranktracker.gui.icon.AppIconStore;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.BorderLayout;
import javax.swing.JButton;

public class RankingSummaryPanelView extends ContainerWizardPanelView {

    /**
     * Base key for the compare button label. Both the constructor and setCompareAgainst extend it
     * with a "_compare" fixed value, so the label always starts from this key.
     */
    private static final RankTrackerStringKey COMPARE_BUTTON_STRING_KEY = new RankTrackerStringKey("toolbar.button.compareResults");

    private final JButton exportSummaryButton;
    private final LocalizedButton showCompetitors;
    private final LocalizedButton compareResultsButton;
    private final LocalizedButton schedulerButton;
    private final ButtonLockHolder<LocalizedButton> checkRanksHolder;

    public RankingSummaryPanelView() {
        PureToolBarView toolBar = new MainToolBarView();
        this.add(toolBar, BorderLayout.NORTH);

        SVGIconSetBuilder iconSetBuilder = SVGIconSetBuilder.newInstance().setToolBarSize();

        PureToolBarView shrinkButtonTextComponent = toolBar.createShrinkButtonTextPanel();
        // The check ranks button is wrapped in a ButtonLockHolder with a 24x24 icon size, and
        // getCheckRanksHolder hands out that holder rather than the bare button.
        checkRanksHolder = new ButtonLockHolder<>(
                new LocalizedToolBarButton(new RankTrackerStringKey("panel.keywordsRanksSummary.button.checkRanks"),
                        iconSetBuilder.buildSingleColorButtonSet(CommonIconStore.UPDATE_BIG, SVGColor.BLUE), "checkRanksButton",
                        ToolBarButtonHelper.TextPosition.RIGHT), IconSize._24x24);

        // Buttons go into the shrink panel in the order they are added. Each is followed by a
        // separator with spacers, except the compare button, which is last.
        shrinkButtonTextComponent.addShrinkButton(checkRanksHolder.getButton());
        shrinkButtonTextComponent.addShrinkSeparatorWithSpacers();


        schedulerButton = new SchedulerFullButton();

        shrinkButtonTextComponent.addShrinkButton(schedulerButton);
        shrinkButtonTextComponent.addShrinkSeparatorWithSpacers();

        // The builder is changed in place, so these normal and selected colours apply only to icon
        // sets built after this point. The check ranks icon built above keeps its blue
        // single-colour set.
        iconSetBuilder
                .setTypeColor(IconType.NORMAL, SVGColor.DARK_GREY)
                .setTypeColor(IconType.SELECTED, SVGColor.GOLD);


        showCompetitors = new LocalizedToolBarButton(new RankTrackerStringKey("toolbar.button.competitors"),
                iconSetBuilder.buildButtonSet(AppIconStore.RT_SHOW_COMPETITORS), "showCompetitors",
                ToolBarButtonHelper.TextPosition.RIGHT);

        shrinkButtonTextComponent.addShrinkButton(showCompetitors);
        shrinkButtonTextComponent.addShrinkSeparatorWithSpacers();

        // The starting label describes the previous-measurement compare type. Its string is
        // resolved once here by getString(), unlike setCompareAgainst, which passes a supplier.
        compareResultsButton = new LocalizedToolBarButton(
                COMPARE_BUTTON_STRING_KEY.createExtension(
                        new StringKeyStorage.Fixed("_compare",
                                CompareTypeDescription.getStringKey(CompareAgainst.PREVIOUS_MEASUREMENT.getCompareType()).getString())),
                iconSetBuilder.buildUncoloredButtonSet(AppIconStore.RT_COMPARE_WITH_PREVIOUS_RESULT), "compareResultsButton",
                ToolBarButtonHelper.TextPosition.RIGHT);

        shrinkButtonTextComponent.addShrinkButton(compareResultsButton);

        // A scaled spacer separates the shrinkable button group from the export button, which sits
        // outside the shrink panel.
        toolBar.addHorizontalSpacer(ScalingUtil.double_SC(2));


        exportSummaryButton = new ExportToolBarButton(
                new RankTrackerStringKey("panel.keywordsRanksSummary.button.export"));

        toolBar.addToolBarComponent(exportSummaryButton);
    }

    public ButtonLockHolder<LocalizedButton> getCheckRanksHolder() {
        return checkRanksHolder;
    }

    public JButton getShowCompetitors() {
        return showCompetitors;
    }

    public JButton getCompareResultsButton() {
        return compareResultsButton;
    }

    public JButton getExportSummaryButton() {
        return exportSummaryButton;
    }

    public LocalizedButton getSchedulerButton() {
        return schedulerButton;
    }

    /**
     * Replaces the compare button's key. The description is given as a supplier, so it is looked
     * up whenever the key is resolved, not once at this call.
     */
    public void setCompareAgainst(CompareAgainst compareAgainst) {
        compareResultsButton.setKey(COMPARE_BUTTON_STRING_KEY.createExtension(
                new StringKeyStorage.Fixed("_compare",
                        () -> CompareTypeDescription.getStringKey(compareAgainst.getCompareType()).getString())));
    }
}
