package com.calnobex.commons.application.modules.spstrial;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.modules.io.searchengine.util.LimitReachedNotifier;
import com.calnobex.commons.application.modules.report.controllers.TrialMessageBrowserProvider;

import javax.swing.SwingUtilities;
import java.util.Date;

/** Stand-in for the maker's framework: when a server answers that the trial limit is reached, covers the main window with the trial message. */
public class TrialLimitReachedNotifier implements LimitReachedNotifier {
	private final ApplicationControllerImpl<?> applicationController;

	public TrialLimitReachedNotifier(ApplicationControllerImpl<?> applicationController) {
		this.applicationController = applicationController;
	}

	@Override
	public void limitReached(int limit, Date resetDate) {
		if (applicationController instanceof TrialMessageBrowserProvider)
			SwingUtilities.invokeLater(((TrialMessageBrowserProvider) applicationController)::showTrialMessage);
	}
}
