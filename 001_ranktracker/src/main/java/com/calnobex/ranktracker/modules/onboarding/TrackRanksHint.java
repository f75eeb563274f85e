/*
 * Builds the onboarding hint shown while keywords are being picked in the sandbox, with a green
 * button that runs the caller's track-ranks action. The layout matches ShowKeywordSandboxHint: a
 * description with restart and close buttons on top, a 24-unit scaled vertical strut, then a
 * right-aligned button row. Only the string keys and the listener attached to the green button
 * differ.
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

public class TrackRanksHint extends AbstractOnBoardingHint {

    public TrackRanksHint(@NotNull ActionListener trackRanksAction,
                          @NotNull ActionListener closeAction,
                          @NotNull ActionListener restartAction) {
        super("f:d:g", "f:d, p, f:p", closeAction);

        // Five columns: a growing description column, a 7dlu gap, the restart button, a 4dlu gap
        // and the close button, all aligned to the top of the row.
        LocalizedForm topForm = new LocalizedForm("f:d:g, 7dlu, f:p, 4dlu, f:p", "t:d", false);
        topForm.setOpaque(false);
        LocalizedMultiLineLabel descriptionLabel =
                new LocalizedMultiLineLabel(new RankTrackerStringKey("onboarding.hint.selectKeywordsInSandbox.description.label"));
        topForm.add(descriptionLabel, cc.xy(1, 1));
        topForm.add(getOrCreateRestartButton(restartAction), cc.xy(3, 1));
        topForm.add(closeButton, cc.xy(5, 1));

        // Column 1 has zero minimum width and takes all spare space, so the button sits flush
        // right in a row whose fixed height is 32 scaled pixels.
        LocalizedForm buttonsForm = new LocalizedForm("0:g, f:p", "f:" + ScalingUtil.int_SC(32) + "px", false);
        buttonsForm.setOpaque(false);

        LocalizedButton trackRanksButton = new LocalizedGreenButton(new RankTrackerStringKey("onboarding.hint.selectKeywordsInSandbox.track.button"));
        // The empty border adds 6 units of vertical and 24 units of horizontal padding, scaled by
        // the factory.
        trackRanksButton.setBorder(BorderFactory_SC.emptyBorder_SC(6, 24, 6, 24));
        trackRanksButton.addActionListener(trackRanksAction);
        buttonsForm.add(trackRanksButton, cc.xy(2, 1));


        // Rows 1 to 3 match the three row specs passed to super, with the strut in row 2
        // separating the text from the button.
        add(topForm, cc.xy(1, 1));
        add(Box.createVerticalStrut(ScalingUtil.int_SC(24)), cc.xy(1, 2));
        add(buttonsForm, cc.xy(1, 3));
    }
}
