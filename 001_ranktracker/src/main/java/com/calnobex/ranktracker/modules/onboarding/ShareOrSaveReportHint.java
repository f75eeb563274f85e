/*
 * Builds an onboarding hint panel inviting the user to share or save the report, with each button
 * calling the listener given for it. Its three rows are a top row holding the multi-line
 * description beside restart and close buttons, a vertical gap, and a right-aligned pair of
 * buttons. The close listener is passed to the superclass.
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

public class ShareOrSaveReportHint extends AbstractOnBoardingHint {

    public ShareOrSaveReportHint(@NotNull ActionListener shareReportAction,
                                 @NotNull ActionListener saveReportAction,
                                 @NotNull ActionListener closeAction,
                                 @NotNull ActionListener restartAction) {
        // One growing column and three rows, filled by the three add calls at the end in the order
        // top form, strut, buttons.
        super("f:d:g", "f:d, p, f:p", closeAction);
        // The description column grows and wraps while restart and close keep their preferred
        // width. Top alignment keeps those buttons at the top edge of the description.
        LocalizedForm topForm = new LocalizedForm("f:d:g, 7dlu, f:p, 4dlu, f:p", "t:d", false);
        topForm.setOpaque(false);

        {
            LocalizedMultiLineLabel descriptionLabel = new LocalizedMultiLineLabel(
                    new RankTrackerStringKey("onboarding.hint.shareOrSaveReport.description.label")
            );

            topForm.add(descriptionLabel, cc.xy(1, 1));
            topForm.add(getOrCreateRestartButton(restartAction), cc.xy(3, 1));
            topForm.add(closeButton, cc.xy(5, 1));
        }

        LocalizedForm buttonsForm = new LocalizedForm("0:g, f:p, 8dlu, f:p", "f:" + ScalingUtil.int_SC(32) + "px", false);
        buttonsForm.setOpaque(false);

        {
            LocalizedButton shareReportButton = new LocalizedWhiteButton(
                    new RankTrackerStringKey("onboarding.hint.shareOrSaveReport.share.button"));
            shareReportButton.setBorder(BorderFactory_SC.emptyBorder_SC(6, 24, 6, 24));
            shareReportButton.addActionListener(shareReportAction);

            // Save is the green button, placed in column 4 on the right; share is the white one in
            // column 2.
            LocalizedButton saveReportButton = new LocalizedGreenButton(
                    new RankTrackerStringKey("onboarding.hint.shareOrSaveReport.save.button"));
            saveReportButton.setBorder(BorderFactory_SC.emptyBorder_SC(6, 24, 6, 24));
            saveReportButton.addActionListener(saveReportAction);

            buttonsForm.add(shareReportButton, cc.xy(2, 1));
            buttonsForm.add(saveReportButton, cc.xy(4, 1));
        }


        add(topForm, cc.xy(1, 1));
        add(Box.createVerticalStrut(ScalingUtil.int_SC(24)), cc.xy(1, 2));
        add(buttonsForm, cc.xy(1, 3));
    }
}
