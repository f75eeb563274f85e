package com.calnobex.commons.application.controllers;

import com.calnobex.commons.application.data.providers.LicenseTypeProvider;
import com.calnobex.commons.application.service.event.EventPublisherSubscriberProvider;
import com.calnobex.commons.application.service.event.LicenseChangedEvent;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.mvc.controllers.PanelController;

/** Stand-in for the maker's framework: the "order a licence" strip, shown while the application runs at the FREE tier. */
public class OrderLicensePanelController extends PanelController {
	@Override
	protected void initController() {
		getView().add(new LocalizedLabel(new CommonsStringKey("license.free.orderLicense")));
		getNotNullProvider(EventPublisherSubscriberProvider.class).getEventPublisherSubscriber().subscribe(LicenseChangedEvent.class, e -> invalidateData());
	}

	@Override
	protected void refreshData() {
		getView().setVisible(getNotNullProvider(LicenseTypeProvider.class).getLicenseType().getType() == License.FREE);
	}
}
