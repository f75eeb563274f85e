/*
 * Single-button undecorated dialog with an apply button, whose content is the keyword list
 * settings panel; it loads no data of its own.
 */
package com.calnobex.ranktracker.modules.keywordresearch.keywordsandbox.controller;

import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.mvc.controllers.undecorated.UndecoratedSingleButtonDialogController;

public class KeywordListSettingsDialogController extends UndecoratedSingleButtonDialogController {

    public KeywordListSettingsDialogController() {
        super("keywordListSettingsDialogController", new CommonsStringKey("global.button.apply"), 4);
    }

    @Override
    protected void initController() throws Exception {
        this.setContentPane(KeywordListSettingsPanelController.class);
    }

    @Override
    protected void viewCreated(LocalizedDialog view) {
        // The 300 by 170 base size goes through the scaling helper, so the dialog grows with the
        // display scale.
        view.setSize(ScalingUtil.dimension_SC(300, 170));
    }

    @Override
    protected void refreshData() throws Exception {

    }
}
