/*
 * Onboarding hint panel prompting a check of competitors' keywords: the description shares the top
 * row with restart and close buttons, and a single green button sits right-aligned below after a
 * spacer. closeAction goes to the superclass, which provides closeButton.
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

public class CheckCompetitorsKeywordsHint extends AbstractOnBoardingHint{
  public CheckCompetitorsKeywordsHint(@NotNull ActionListener checkKeywordsAction,
                                      @NotNull ActionListener closeAction,
                                      @NotNull ActionListener restartAction) {
    // Three rows: the top form, a 24-unit strut, then the button row.
    super("f:d:g", "f:d, p, f:p", closeAction);

    // form
    LocalizedForm topForm = new LocalizedForm("f:d:g, 7dlu, f:p, 4dlu, f:p", "t:d", false);
    topForm.setOpaque(false);

    // description
    LocalizedMultiLineLabel descriptionLabel = new LocalizedMultiLineLabel(new RankTrackerStringKey("onboarding.hint.checkCompetitorsKeywords.description.label"));
    topForm.add(descriptionLabel, cc.xy(1, 1));
    topForm.add(getOrCreateRestartButton(restartAction), cc.xy(3, 1));
    topForm.add(closeButton, cc.xy(5, 1));

    // The growing zero-width first column pushes the only button right; the row is 32 scaled
    // pixels tall.
    LocalizedForm buttonsForm = new LocalizedForm("0:g, f:p", "f:" + ScalingUtil.int_SC(32) + "px", false);
    buttonsForm.setOpaque(false);

    LocalizedButton checkKeywordsButton = new LocalizedGreenButton(new RankTrackerStringKey("onboarding.hint.checkCompetitorsKeywords.check.button"));
    // Scaled padding of 6 vertical and 24 horizontal.
    checkKeywordsButton.setBorder(BorderFactory_SC.emptyBorder_SC(6, 24, 6, 24));
    checkKeywordsButton.addActionListener(checkKeywordsAction);

    buttonsForm.add(checkKeywordsButton, cc.xy(2, 1));

    add(topForm, cc.xy(1, 1));
    add(Box.createVerticalStrut(ScalingUtil.int_SC(24)), cc.xy(1, 2));
    add(buttonsForm, cc.xy(1, 3));
  }
}
