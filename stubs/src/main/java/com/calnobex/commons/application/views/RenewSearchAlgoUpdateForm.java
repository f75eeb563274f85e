package com.calnobex.commons.application.views;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.modules.license.LicenseType;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.mvc.controllers.ApplicationControllerProvider;

import java.awt.FlowLayout;

/** Stand-in for the maker's framework: a line telling that the live plan (search algorithm updates) has ended. */
public class RenewSearchAlgoUpdateForm extends LocalizedPanel {
	private final LocalizedLabel label = new LocalizedLabel();

	public RenewSearchAlgoUpdateForm(ApplicationControllerProvider provider) {
		super(new FlowLayout(FlowLayout.LEFT));
		add(label);
	}

	public void setLivePlanExpireLabel(ApplicationControllerImpl applicationController, LicenseType licenseType, long days) {
		label.setKey(new CommonsStringKey("livePlan.expired").createExtension(new StringKeyStorage.Fixed("_days", -days)));
	}
}
