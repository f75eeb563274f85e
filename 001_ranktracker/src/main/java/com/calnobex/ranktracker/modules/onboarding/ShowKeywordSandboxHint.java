/*
 * Builds an onboarding hint panel that describes the keyword sandbox and offers a green button
 * that runs the caller's show-all-keywords action. The constructor fills the three rows of the
 * base hint layout in order. The top row holds the localized description, the restart button and
 * the inherited close button. A scaled vertical spacer follows, and the last row holds the
 * right-aligned action button. The close listener goes to the superclass constructor, and the
 * restart listener goes through getOrCreateRestartButton.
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

public class ShowKeywordSandboxHint extends AbstractOnBoardingHint {

	public ShowKeywordSandboxHint(@NotNull ActionListener showAllKeywordsAction,
								  @NotNull ActionListener closeAction,
								  @NotNull ActionListener restartAction) {
		// The base layout has one growing column and three rows, filled at the end by the top
		// form, the spacer and the button form.
		super("f:d:g", "f:d, p, f:p", closeAction);

		// Column 1 grows to hold the wrapping description, columns 3 and 5 take the restart and
		// close buttons after gaps of 7dlu and 4dlu, and "t:d" aligns the row to the top.
		LocalizedForm topForm = new LocalizedForm("f:d:g, 7dlu, f:p, 4dlu, f:p", "t:d", false);
		topForm.setOpaque(false);
		LocalizedMultiLineLabel descriptionLabel =
				new LocalizedMultiLineLabel(new RankTrackerStringKey("onboarding.hint.showKeywordSandbox.description.label"));
		topForm.add(descriptionLabel, cc.xy(1, 1));
		topForm.add(getOrCreateRestartButton(restartAction), cc.xy(3, 1));
		topForm.add(closeButton, cc.xy(5, 1));

		// A zero-width growing first column pushes the button in column 2 to the right edge; the
		// row height is 32 pixels passed through ScalingUtil.
		LocalizedForm buttonsForm = new LocalizedForm("0:g, f:p", "f:" + ScalingUtil.int_SC(32) + "px", false);
		buttonsForm.setOpaque(false);

		LocalizedButton showAllKeywordsButton = new LocalizedGreenButton(new RankTrackerStringKey("onboarding.hint.showKeywordSandbox.show.button"));
		showAllKeywordsButton.setBorder(BorderFactory_SC.emptyBorder_SC(6, 24, 6, 24));
		showAllKeywordsButton.addActionListener(showAllKeywordsAction);
		buttonsForm.add(showAllKeywordsButton, cc.xy(2, 1));

		add(topForm, cc.xy(1, 1));
		add(Box.createVerticalStrut(ScalingUtil.int_SC(24)), cc.xy(1, 2));
		add(buttonsForm, cc.xy(1, 3));
	}
}
