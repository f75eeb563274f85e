/*
 * Shows the About panel as a vertical stack of three labels: the program title, a registered or
 * unregistered notice, and the licence type. The licence type comes from the LicenseTypeProvider,
 * which must be present, and is read when the controller is initialized.
 */
package com.calnobex.ranktracker.modules.project.controller;

import com.calnobex.commons.application.controllers.AbstractLicenseType;
import com.calnobex.commons.application.controllers.License;
import com.calnobex.commons.application.data.providers.LicenseTypeProvider;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import javax.swing.BoxLayout;

/**
 * About panel: the program name and the licence state (unregistered at the FREE tier).
 */
public class RankTrackerAboutPanelController extends PanelController {
    @Override
    protected LocalizedPanel createView() {
        LocalizedPanel panel = new LocalizedPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        return panel;
    }

    @Override
    protected void initController() {
        AbstractLicenseType licenseType = getNotNullProvider(LicenseTypeProvider.class).getLicenseType();
        getView().add(new LocalizedLabel(new RankTrackerStringKey("about.title")));
        // Only the FREE licence counts as unregistered; any other type shows the registered text.
        getView().add(new LocalizedLabel(new RankTrackerStringKey(licenseType.getType() == License.FREE ? "about.license.unregistered" : "about.license.registered")));
        // The licence type is passed into the localized string as its "_type" value.
        getView().add(new LocalizedLabel(new RankTrackerStringKey("about.license.type").createExtension(new StringKeyStorage.Fixed("_type", licenseType.getType()))));
    }
}
