package com.calnobex.commons.application.modules.trial.controllers;

import com.calnobex.commons.application.data.providers.LicenseTypeProvider;
import com.calnobex.commons.application.modules.trial.views.LicensePanelView;
import com.calnobex.commons.application.service.event.EventPublisherSubscriberProvider;
import com.calnobex.commons.application.service.event.LicenseChangedEvent;
import com.calnobex.commons.mvc.controllers.PanelController;

/** Stand-in for the maker's framework: the trial message; it shows the licence state the licence type gives (unregistered: FREE). */
public abstract class LicensePanelController extends PanelController {
	protected abstract LicensePanelView createLicensePanelView();

	@Override
	protected LicensePanelView createView() {
		return createLicensePanelView();
	}

	@Override
	protected void initController() {
		getNotNullProvider(EventPublisherSubscriberProvider.class).getEventPublisherSubscriber().subscribe(LicenseChangedEvent.class, e -> invalidateData());
	}

	@Override
	protected void refreshData() {
		((LicensePanelView) getView()).setLicense(getNotNullProvider(LicenseTypeProvider.class).getLicenseType().getType());
	}
}
