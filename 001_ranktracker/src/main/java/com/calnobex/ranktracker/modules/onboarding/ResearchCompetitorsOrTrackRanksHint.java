/*
 * Builds an onboarding hint panel that lets the user choose between researching competitors and
 * tracking ranks, calling the matching listener on click. The layout runs top to bottom in five
 * rows: a bold header with restart and close buttons, a gap, a multi-line description, a larger
 * gap, and the two action buttons aligned right. The close listener goes to the superclass, which
 * supplies closeButton and the cc constraints used for every cell.
 */
package com.calnobex.ranktracker.modules.onboarding;

import com.calnobex.commons.application.modules.onboarding.impl.AbstractOnBoardingHint;
import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedGreenButton;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedMultiLineLabel;
import com.calnobex.commons.gui.util.FontUtil;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.event.ActionListener;

import javax.swing.Box;

import org.jetbrains.annotations.NotNull;

public class ResearchCompetitorsOrTrackRanksHint extends AbstractOnBoardingHint {

    public ResearchCompetitorsOrTrackRanksHint(@NotNull ActionListener researchCompetitorsAction,
                                               @NotNull ActionListener trackRanksAction,
                                               @NotNull ActionListener closeAction,
                                               @NotNull ActionListener restartAction) {
        super("f:d:g", "f:d, p, f:d, p, f:p", closeAction);

        // The header takes its preferred width, and the growing 3dlu gap after it pushes restart
        // and close to the right. The c:p row centres all three vertically.
        LocalizedForm topForm = new LocalizedForm("f:p, 3dlu:g, f:p, 4dlu, f:p", "c:p", false);
        topForm.setOpaque(false);

        {
            LocalizedLabel headerLabel = new LocalizedLabel(new RankTrackerStringKey("onboarding.hint.researchCompetitorsOrTrackRanks.header.label"));
            // The header size of 16 goes through ScalingUtil.float_SC, so the font scales with the
            // display like the other measurements here.
            FontUtil.setFontSize(headerLabel, ScalingUtil.float_SC(16));
            FontUtil.setBold(headerLabel);
            topForm.add(headerLabel, cc.xy(1, 1));
            topForm.add(getOrCreateRestartButton(restartAction), cc.xy(3, 1));
            topForm.add(closeButton, cc.xy(5, 1));
        }

        LocalizedMultiLineLabel descriptionLabel =
                new LocalizedMultiLineLabel(new RankTrackerStringKey("onboarding.hint.researchCompetitorsOrTrackRanks.description.label"));

        // The same right-aligned button strip as the other hints: a zero-width growing column
        // first, then the two buttons around an 8dlu gap, in a row 32 scaled pixels high.
        LocalizedForm buttonsForm = new LocalizedForm("0:g, f:p, 8dlu, f:p", "f:" + ScalingUtil.int_SC(32) + "px", false);
        buttonsForm.setOpaque(false);

        {
            LocalizedButton researchCompetitorsButton = new LocalizedWhiteButton(
                    new RankTrackerStringKey("onboarding.hint.researchCompetitorsOrTrackRanks.researchCompetitors.button"));
            researchCompetitorsButton.setBorder(BorderFactory_SC.emptyBorder_SC(6, 24, 6, 24));
            researchCompetitorsButton.addActionListener(researchCompetitorsAction);

            LocalizedButton trackRanksButton = new LocalizedGreenButton(
                    new RankTrackerStringKey("onboarding.hint.researchCompetitorsOrTrackRanks.track.button"));
            trackRanksButton.setBorder(BorderFactory_SC.emptyBorder_SC(6, 24, 6, 24));
            trackRanksButton.addActionListener(trackRanksAction);

            buttonsForm.add(researchCompetitorsButton, cc.xy(2, 1));
            buttonsForm.add(trackRanksButton, cc.xy(4, 1));
        }


        add(topForm, cc.xy(1, 1));
        // Rows 2 and 4 hold struts of 12 and 24 scaled units, which puts less space above the
        // description than below it.
        add(Box.createVerticalStrut(ScalingUtil.int_SC(12)), cc.xy(1, 2));
        add(descriptionLabel, cc.xy(1, 3));
        add(Box.createVerticalStrut(ScalingUtil.int_SC(24)), cc.xy(1, 4));
        add(buttonsForm, cc.xy(1, 5));
    }
}
