/*
 * Builds the keyword map toolbar: one row of shrinkable buttons for adding keywords, refreshing
 * SEO/PPC analysis and keyword difficulty, checking rankings, scheduling, moving keywords to a
 * group and assigning landing pages, followed by filter and export controls. Controllers attach
 * behaviour through the append*Action methods, and each of these adds the given listener to its
 * matching button. The color and update-keywords append methods accept their listeners but attach
 * them to nothing here. enableIfSelected sets the enabled state of the selection-dependent buttons
 * and then passes both flags to the superclass. The add button's icon can be switched between a
 * plain variant and a red-point variant.
 */
package com.calnobex.ranktracker.modules.keywordmap.view;

import com.calnobex.commons.gui.SchedulerFullButton;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedToolBarButton;
import com.calnobex.commons.gui.locale.iconset.SVGIconSetBuilder;
import com.calnobex.commons.gui.locale.ToolBarButtonHelper;
import com.calnobex.commons.gui.locale.iconset.ButtonIconSetCustomSVG;
import com.calnobex.commons.gui.util.CommonIconStore;
import com.calnobex.commons.gui.util.IconSize;
import com.calnobex.commons.gui.util.IconType;
import com.calnobex.commons.gui.util.ImageFactory;
import com.calnobex.commons.gui.util.SVGColor;
import com.calnobex.commons.util.Pair;
import com.calnobex.ranktracker.data.semanticcore.KeywordMapActionsAppendable;
import com.calnobex.ranktracker.gui.icon.AppIconStore;
import com.calnobex.ranktracker.util.RankTrackerStringKey;
import com.calnobex.ranktracker.views.keyrepresentation.AbstractKeywordToolbarView;

import java.awt.event.ActionListener;
import java.util.List;

public class KeywordMapToolbarView extends AbstractKeywordToolbarView implements
        KeywordMapActionsAppendable {

    /**
     * Protected, unlike the other buttons. It starts with a green 24x24 add-in-circle icon, which
     * setAddInCircleIcon and setAddInCircleWithRedPointIcon later replace through
     * SVGIconSetBuilder.
     */
    protected final LocalizedToolBarButton addKeywordButton =
            new LocalizedToolBarButton(new RankTrackerStringKey("toolbar.semanticCore.add"),
                    new ButtonIconSetCustomSVG(Pair.create(IconType.NORMAL, ImageFactory.createSVGImageIcon(CommonIconStore.ADD_IN_CIRCLE, IconSize._24x24, SVGColor.GREEN))),
                    "addKeywordButton", ToolBarButtonHelper.TextPosition.RIGHT);

    /**
     * No SVGColor is passed for this icon, unlike the add and check-rankings icons.
     */
    private final LocalizedToolBarButton landingPageButton =
            new LocalizedToolBarButton(new RankTrackerStringKey("toolbar.button.semanticCore.landingPage"),
                    new ButtonIconSetCustomSVG(Pair.create(IconType.NORMAL, ImageFactory.createSVGImageIcon(AppIconStore.CHAIN_IN_BRACE, IconSize._24x24))), "landingPage",
                    ToolBarButtonHelper.TextPosition.RIGHT);

    private final LocalizedToolBarButton updateKeywordDifficultyButton =
            new LocalizedToolBarButton(new RankTrackerStringKey("toolbar.button.semanticCore.updateKeywordDifficulty"),
                    new ButtonIconSetCustomSVG(Pair.create(IconType.NORMAL, ImageFactory.createSVGImageIcon(AppIconStore.RT_KEYWORD_DIFFICULTY, IconSize._24x24))),
                    "updateKeywordDifficulty", ToolBarButtonHelper.TextPosition.RIGHT);

    private final LocalizedToolBarButton checkRankingsButton =
            new LocalizedToolBarButton(new RankTrackerStringKey("toolbar.button.checkRankings.button"),
                    new ButtonIconSetCustomSVG(Pair.create(IconType.NORMAL, ImageFactory.createSVGImageIcon(CommonIconStore.UPDATE_BIG, IconSize._24x24, SVGColor.BLUE))),
                    "checkRankings", ToolBarButtonHelper.TextPosition.RIGHT);

    /**
     * No append method targets this button, so callers wire it through getSchedulerButton.
     */
    private final LocalizedButton schedulerButton = new SchedulerFullButton();

    /**
     * Field initializers run before the constructor body, so every button already exists when
     * composite lays them out.
     */
    public KeywordMapToolbarView() {
        composite();
    }

    /**
     * The buttons are added in call order. Separators split them into three clusters: adding, the
     * update/check/schedule actions, and group/landing-page actions. The SEO/PPC button and
     * moveToKeywordGroupButton are inherited fields, and the SEO/PPC button is reached through its
     * holder.
     */
    private void composite() {
        createShrinkButtonTextPanel()
                .addShrinkButton(addKeywordButton)
                .addShrinkSeparatorWithSpacers()
                .addShrinkButton(updateSeoAndPpcAnalysisButtonHolder.getButton())
                .addShrinkSpacer()
                .addShrinkButton(updateKeywordDifficultyButton)
                .addShrinkSpacer()
                .addShrinkButton(checkRankingsButton)
                .addShrinkSpacer()
                .addShrinkButton(schedulerButton)
                .addShrinkSeparatorWithSpacers()
                .addShrinkButton(moveToKeywordGroupButton)
                .addShrinkSpacer()
                .addShrinkButton(landingPageButton)
                .addShrinkSpacer();
        // Filter and export controls are appended only after the whole button strip is built.
        appendFilterAndExport();
    }

    /**
     * The three buttons take selectedEmpty directly as their enabled state. Every other button's
     * state is left to the superclass call that follows.
     */
    @Override
    public void enableIfSelected(boolean selectedEmpty, boolean projectEmpty) {
        landingPageButton.setEnabled(selectedEmpty);
        updateKeywordDifficultyButton.setEnabled(selectedEmpty);
        checkRankingsButton.setEnabled(selectedEmpty);
        super.enableIfSelected(selectedEmpty, projectEmpty);
    }

    public LocalizedToolBarButton getAddKeywordButton() {
        return addKeywordButton;
    }

    /**
     * Rebuilds the icon set at toolbar size and in the same green. Only the red-point glyph
     * differs from setAddInCircleIcon.
     */
    public void setAddInCircleWithRedPointIcon() {
        addKeywordButton.setIconSet(SVGIconSetBuilder.newInstance().setToolBarSize()
                .buildSingleColorButtonSet(CommonIconStore.ADD_IN_CIRCLE_WITH_RED_POINT, SVGColor.GREEN));
    }

    public void setAddInCircleIcon() {
        addKeywordButton.setIconSet(SVGIconSetBuilder.newInstance().setToolBarSize().buildSingleColorButtonSet(CommonIconStore.ADD_IN_CIRCLE, SVGColor.GREEN));
    }

    /**
     * Adds this listener without removing the listeners from earlier calls.
     */
    @Override
    public void appendAddKeywordsAction(ActionListener action) {
        addKeywordButton.addActionListener(action);
    }

    @Override
    public void appendAssignLandingPageAction(ActionListener action) {
        landingPageButton.addActionListener(action);
    }

    @Override
    public void appendAssignColorActions(List<ActionListener> actions) {
    }

    @Override
    public void appendAssignDefaultColorAction(ActionListener action) {
    }

    @Override
    public void appendAssignCustomColorAction(ActionListener action) {
    }

    @Override
    public void appendUpdateKeywordsAction(ActionListener action) {
    }

    /**
     * The listener goes to the holder, not to a button field, because this button is reached only
     * through updateSeoAndPpcAnalysisButtonHolder.
     */
    @Override
    public void appendUpdateSeoAndPpcAnalysisAction(ActionListener action) {
        updateSeoAndPpcAnalysisButtonHolder.addActionListener(action);
    }

    @Override
    public void appendUpdateKeywordsDifficultyAction(ActionListener action) {
        updateKeywordDifficultyButton.addActionListener(action);
    }

    @Override
    public void appendCheckRankingsAction(ActionListener action) {
        checkRankingsButton.addActionListener(action);
    }

    public LocalizedButton getSchedulerButton() {
        return schedulerButton;
    }
}
