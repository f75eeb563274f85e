/*
 * Onboarding hint panel offering to add more keywords or research competitors. It has five rows: a
 * header line with title and close button only, a spacer, a description, a larger spacer, and a
 * right-aligned pair of buttons. Each of the two action listeners drives one button, and
 * closeAction goes to the superclass, which provides closeButton.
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

public class AddMoreKeywordsResearchCompetitorsHint extends AbstractOnBoardingHint{
  public AddMoreKeywordsResearchCompetitorsHint(@NotNull ActionListener addKeywordsAction,
                                                @NotNull ActionListener researchCompetitorsAction,
                                                @NotNull ActionListener closeAction) {
    // Rows 2 and 4 are the struts added at the end; rows 1, 3 and 5 hold the header, description
    // and buttons.
    super("f:d:g", "f:d, p, f:d, p, f:p", closeAction);

    // top form
    LocalizedForm topForm = new LocalizedForm("f:p, 3dlu:g, f:p", "c:p", false);
    topForm.setOpaque(false);
    LocalizedLabel headerLabel = new LocalizedLabel(new RankTrackerStringKey("onboarding.hint.addMoreKeywordsResearchCompetitors.header.label"));
    FontUtil.setFontSize(headerLabel, ScalingUtil.float_SC(16));
    FontUtil.setBold(headerLabel);
    topForm.add(headerLabel, cc.xy(1, 1));
    topForm.add(closeButton, cc.xy(3, 1));

    // description
    LocalizedMultiLineLabel descriptionLabel = new LocalizedMultiLineLabel(new RankTrackerStringKey("onboarding.hint.addMoreKeywordsResearchCompetitors.description.label"));

    // buttons
    LocalizedForm buttonsForm = new LocalizedForm("0:g, f:p, 8dlu, f:p", "f:" + ScalingUtil.int_SC(32) + "px", false);
    buttonsForm.setOpaque(false);

    // The add-keywords action gets the white button, placed left of the green research button.
    LocalizedButton addKeywordsButton = new LocalizedWhiteButton(new RankTrackerStringKey("onboarding.hint.addMoreKeywordsResearchCompetitors.addKeywords.button"));
    addKeywordsButton.setBorder(BorderFactory_SC.emptyBorder_SC(6, 24, 6, 24));
    addKeywordsButton.addActionListener(addKeywordsAction);

    LocalizedButton researchCompetitorsButton = new LocalizedGreenButton(new RankTrackerStringKey("onboarding.hint.addMoreKeywordsResearchCompetitors.researchCompetitors.button"));
    // Padding matches the add-keywords button: 6 vertical, 24 horizontal, scaled.
    researchCompetitorsButton.setBorder(BorderFactory_SC.emptyBorder_SC(6, 24, 6, 24));
    researchCompetitorsButton.addActionListener(researchCompetitorsAction);

    buttonsForm.add(addKeywordsButton, cc.xy(2, 1));
    buttonsForm.add(researchCompetitorsButton, cc.xy(4, 1));

    add(topForm, cc.xy(1, 1));
    add(Box.createVerticalStrut(ScalingUtil.int_SC(12)), cc.xy(1, 2));
    add(descriptionLabel, cc.xy(1, 3));
    add(Box.createVerticalStrut(ScalingUtil.int_SC(24)), cc.xy(1, 4));
    add(buttonsForm, cc.xy(1, 5));
  }

}
