/*
 * Configures a settings-choice dialog for GoogleSearchConsoleScope values. It names
 * ChooseScopePanelController as its panel and, in the viewCreated hook, sizes the view to 160 by
 * 130 through ScalingUtil.dimension_SC.
 */
package com.calnobex.ranktracker.modules.keywordresearch.searchconsole.controller;

import com.calnobex.commons.application.controllers.AbstractChooseSettingsDialogController;
import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.model.searchconsole.GoogleSearchConsoleScope;

public class ChooseScopeDialogController extends AbstractChooseSettingsDialogController<GoogleSearchConsoleScope,ChooseScopePanelController> {
    public ChooseScopeDialogController() {
        super("chooseScopeDialog");
    }

    @Override
    protected Class<ChooseScopePanelController> getPanelControllerClass() {
        return ChooseScopePanelController.class;
    }

    @Override
    protected void viewCreated(LocalizedDialog view) {
        view.setSize(ScalingUtil.dimension_SC(160, 130));
    }
}
