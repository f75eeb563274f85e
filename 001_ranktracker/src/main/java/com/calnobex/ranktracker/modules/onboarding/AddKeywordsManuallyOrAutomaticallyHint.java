/*
 * Onboarding hint panel inviting the user to add keywords by hand or have them collected. The
 * constructor stacks five rows: a header line with title, restart and close buttons, a spacer, a
 * description, a larger spacer, then a right-aligned pair of action buttons. The manual and
 * automatic listeners each drive one button, while closeAction goes to the superclass, which
 * provides closeButton.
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

public class AddKeywordsManuallyOrAutomaticallyHint extends AbstractOnBoardingHint{
  public AddKeywordsManuallyOrAutomaticallyHint(@NotNull ActionListener addManuallyAction,
                                                @NotNull ActionListener collectAutomaticallyAction,
                                                @NotNull ActionListener closeAction,
                                                @NotNull ActionListener restartAction) {
    // Five row specs, one for each add call at the end: rows 1, 3 and 5 take content, rows 2 and 4
    // the struts.
    super("f:d:g", "f:d, p, f:d, p, f:p", closeAction);

    // top form
    LocalizedForm topForm = new LocalizedForm("f:p, 4dlu:g, f:p, 4dlu, f:p", "c:p", false);
    topForm.setOpaque(false);
    LocalizedLabel headerLabel = new LocalizedLabel(new RankTrackerStringKey("onboarding.hint.addKeywordsManuallyOrAutomatically.header.label"));
    FontUtil.setFontSize(headerLabel, ScalingUtil.float_SC(16));
    FontUtil.setBold(headerLabel);
    topForm.add(headerLabel, cc.xy(1, 1));
    // The restart button is obtained from the base class with restartAction.
    topForm.add(getOrCreateRestartButton(restartAction), cc.xy(3, 1));
    topForm.add(closeButton, cc.xy(5, 1));

    // description
    LocalizedMultiLineLabel descriptionLabel = new LocalizedMultiLineLabel(new RankTrackerStringKey("onboarding.hint.addKeywordsManuallyOrAutomatically.description.label"));

    // buttons
    LocalizedForm buttonsForm = new LocalizedForm("0:g, f:p, 8dlu, f:p", "f:" + ScalingUtil.int_SC(32) + "px", false);
    buttonsForm.setOpaque(false);

    // The manual action gets the white button in cell 2, left of the green collect button in cell
    // 4.
    LocalizedButton addManuallyButton = new LocalizedWhiteButton(new RankTrackerStringKey("onboarding.hint.addKeywordsManuallyOrAutomatically.addManually.button"));
    // Scaled padding of 6 above and below, 24 left and right.
    addManuallyButton.setBorder(BorderFactory_SC.emptyBorder_SC(6, 24, 6, 24));
    addManuallyButton.addActionListener(addManuallyAction);

    LocalizedButton collectKeywordsButton = new LocalizedGreenButton(new RankTrackerStringKey("onboarding.hint.addKeywordsManuallyOrAutomatically.collectAutomatically.button"));
    collectKeywordsButton.setBorder(BorderFactory_SC.emptyBorder_SC(6, 24, 6, 24));
    collectKeywordsButton.addActionListener(collectAutomaticallyAction);

    buttonsForm.add(addManuallyButton, cc.xy(2, 1));
    buttonsForm.add(collectKeywordsButton, cc.xy(4, 1));

    add(topForm, cc.xy(1, 1));
    add(Box.createVerticalStrut(ScalingUtil.int_SC(12)), cc.xy(1, 2));
    add(descriptionLabel, cc.xy(1, 3));
    add(Box.createVerticalStrut(ScalingUtil.int_SC(24)), cc.xy(1, 4));
    add(buttonsForm, cc.xy(1, 5));
  }
}
