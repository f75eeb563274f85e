/*
 * Builds an onboarding hint panel offering two next steps, researching competitors or checking
 * ranks, and wires each to a listener supplied by the caller. The constructor lays out a top row
 * with a multi-line description beside restart and close buttons, then a fixed vertical gap, then
 * a right-aligned pair of buttons. Close handling is passed to the superclass, which supplies
 * closeButton and the cc constraints used for every cell.
 */
package com.calnobex.ranktracker.modules.onboarding;

import com.calnobex.commons.application.modules.onboarding.impl.AbstractOnBoardingHint;
import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedGreenButton;
import com.calnobex.commons.gui.locale.LocalizedMultiLineLabel;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.event.ActionListener;

import javax.swing.Box;

import org.jetbrains.annotations.NotNull;

public class ResearchCompetitorsOrCheckRanksHint extends AbstractOnBoardingHint {

    public ResearchCompetitorsOrCheckRanksHint(@NotNull ActionListener researchCompetitorsAction,
                                               @NotNull ActionListener checkRanksAction,
                                               @NotNull ActionListener closeAction,
                                               @NotNull ActionListener restartAction) {
        super("f:d:g", "f:d, p, f:p", closeAction);
        // The description column grows to take the spare width. The t:d row aligns the label,
        // restart and close buttons to the top, so a long wrapped description does not push the
        // buttons down to mid height.
        LocalizedForm topForm = new LocalizedForm("f:d:g, 7dlu, f:p, 4dlu, f:p", "t:d", false);
        topForm.setOpaque(false);

        {
            LocalizedMultiLineLabel descriptionLabel = new LocalizedMultiLineLabel(
                    new RankTrackerStringKey("onboarding.hint.researchCompetitorsOrCheckRanks.description.label")
            );

            topForm.add(descriptionLabel, cc.xy(1, 1));
            topForm.add(getOrCreateRestartButton(restartAction), cc.xy(3, 1));
            topForm.add(closeButton, cc.xy(5, 1));
        }

        // The zero-width growing first column absorbs the spare width, which pushes both buttons
        // to the right edge. The row height is 32 passed through ScalingUtil.int_SC, so its pixel
        // height follows the display scaling.
        LocalizedForm buttonsForm = new LocalizedForm("0:g, f:p, 8dlu, f:p", "f:" + ScalingUtil.int_SC(32) + "px", false);
        buttonsForm.setOpaque(false);

        {
            LocalizedButton researchCompetitorsButton = new LocalizedWhiteButton(
                    new RankTrackerStringKey("onboarding.hint.researchCompetitorsOrCheckRanks.researchCompetitors.button"));
            researchCompetitorsButton.setBorder(BorderFactory_SC.emptyBorder_SC(6, 24, 6, 24));
            researchCompetitorsButton.addActionListener(researchCompetitorsAction);

            LocalizedButton checkRanksButton = new LocalizedGreenButton(
                    new RankTrackerStringKey("onboarding.hint.researchCompetitorsOrCheckRanks.check.button"));
            checkRanksButton.setBorder(BorderFactory_SC.emptyBorder_SC(6, 24, 6, 24));
            checkRanksButton.addActionListener(checkRanksAction);

            // Columns 2 and 4 hold the buttons, which leaves column 3 as the 8dlu gap between
            // them.
            buttonsForm.add(researchCompetitorsButton, cc.xy(2, 1));
            buttonsForm.add(checkRanksButton, cc.xy(4, 1));
        }


        add(topForm, cc.xy(1, 1));
        add(Box.createVerticalStrut(ScalingUtil.int_SC(24)), cc.xy(1, 2));
        add(buttonsForm, cc.xy(1, 3));
    }
}
