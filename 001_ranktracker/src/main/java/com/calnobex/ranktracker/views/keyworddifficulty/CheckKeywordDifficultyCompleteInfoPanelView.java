/*
 * A result form for a keyword difficulty check. Localized captions sit in column 1 on rows 1, 3
 * and 5, with blank value labels beside them in column 3. Callers fill those labels through the
 * getters. Below them, a renew form spans columns 1 to 3 on row 7. It starts hidden and is shown
 * only by showLivePlanExpireLabel.
 */
package com.calnobex.ranktracker.views.keyworddifficulty;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.modules.license.LicenseType;
import com.calnobex.commons.application.views.RenewSearchAlgoUpdateForm;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.mvc.controllers.ApplicationControllerProvider;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import javax.swing.JLabel;

public class CheckKeywordDifficultyCompleteInfoPanelView extends LocalizedForm {
	private JLabel successfulLabel;
	private JLabel failedLabel;
	private JLabel timeElapsedLabel;

	private RenewSearchAlgoUpdateForm renewForm;

	public CheckKeywordDifficultyCompleteInfoPanelView(ApplicationControllerProvider acProvider) {
		super("", "", false);

		builder.add(new LocalizedLabel(new RankTrackerStringKey("")), cc.xy(1, 1));
		builder.add(new LocalizedLabel(new RankTrackerStringKey("")), cc.xy(1, 3));
		builder.add(new LocalizedLabel(new RankTrackerStringKey("")), cc.xy(1, 5));

		successfulLabel = new JLabel();
		builder.add(successfulLabel, cc.xy(3, 1));

		failedLabel = new JLabel();
		builder.add(failedLabel, cc.xy(3, 3));

		timeElapsedLabel = new JLabel();
		builder.add(timeElapsedLabel, cc.xy(3, 5));

		renewForm = new RenewSearchAlgoUpdateForm(acProvider);
		// Added directly with add rather than through builder, so it spans the full three-column
		// width.
		add(renewForm, cc.xyw(1, 7, 3));

		setRenewFormVisible(false);
	}

	public JLabel getSuccessfulLabel() {
		return successfulLabel;
	}

	public JLabel getFailedLabel() {
		return failedLabel;
	}

	public JLabel getTimeElapsedLabel() {
		return timeElapsedLabel;
	}

	public void showLivePlanExpireLabel(ApplicationControllerImpl applicationController, LicenseType licenseType, long days) {
		renewForm.setLivePlanExpireLabel(applicationController, licenseType, days);
		// Only a negative day count shows the form: -1 shows it, while 0 or 5 keeps it hidden.
		setRenewFormVisible((days < 0));
	}

	private void setRenewFormVisible(boolean visible) {
		renewForm.setVisible(visible);
	}
}
