/*
 * Onboarding hint panel about an empty keyword list, offering read-guide and OK buttons. The
 * constructor lays out five rows: header line with title, restart and close buttons, a spacer, the
 * description, a larger spacer, and the right-aligned buttons. okAction and readGuideAction each
 * drive one button; closeAction goes to the superclass, which provides closeButton.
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

public class EmptyKeywordsHint extends AbstractOnBoardingHint {
	public EmptyKeywordsHint(@NotNull ActionListener okAction,
	                         @NotNull ActionListener readGuideAction,
	                         @NotNull ActionListener closeAction,
	                         @NotNull ActionListener restartAction) {
		// Five rows matching the add calls at the end; rows 2 and 4 are spacers.
		super("f:d:g", "f:d, p, f:d, p, f:p", closeAction);

		// top form
		LocalizedForm topForm = new LocalizedForm("f:p, 3dlu:g, f:p, 4dlu, f:p", "c:p", false);
		topForm.setOpaque(false);
		LocalizedLabel headerLabel = new LocalizedLabel(new RankTrackerStringKey("onboarding.hint.emptyKeywords.header.label"));
		FontUtil.setFontSize(headerLabel, ScalingUtil.float_SC(16));
		FontUtil.setBold(headerLabel);
		topForm.add(headerLabel, cc.xy(1, 1));
		// The restart button is obtained from the base class with restartAction.
		topForm.add(getOrCreateRestartButton(restartAction), cc.xy(3, 1));
		topForm.add(closeButton, cc.xy(5, 1));

		// description
		LocalizedMultiLineLabel descriptionLabel = new LocalizedMultiLineLabel(new RankTrackerStringKey("onboarding.hint.emptyKeywords.description.label"));

		// buttons
		LocalizedForm buttonsForm = new LocalizedForm("0:g, f:p, 8dlu, f:p", "f:" + ScalingUtil.int_SC(32) + "px", false);
		buttonsForm.setOpaque(false);

		// The read-guide action gets the white button, placed in cell 2 left of the green OK
		// button.
		LocalizedButton readGuideButton = new LocalizedWhiteButton(new RankTrackerStringKey("onboarding.hint.emptyKeywords.readGuide.button"));
		// Scaled padding of 6 above and below, 24 left and right.
		readGuideButton.setBorder(BorderFactory_SC.emptyBorder_SC(6, 24, 6, 24));
		readGuideButton.addActionListener(readGuideAction);

		LocalizedButton okButton = new LocalizedGreenButton(new RankTrackerStringKey("onboarding.hint.emptyKeywords.ok.button"));
		okButton.setBorder(BorderFactory_SC.emptyBorder_SC(6, 24, 6, 24));
		okButton.addActionListener(okAction);

		buttonsForm.add(readGuideButton, cc.xy(2, 1));
		buttonsForm.add(okButton, cc.xy(4, 1));

		add(topForm, cc.xy(1, 1));
		add(Box.createVerticalStrut(ScalingUtil.int_SC(12)), cc.xy(1, 2));
		add(descriptionLabel, cc.xy(1, 3));
		add(Box.createVerticalStrut(ScalingUtil.int_SC(24)), cc.xy(1, 4));
		add(buttonsForm, cc.xy(1, 5));
	}
}
