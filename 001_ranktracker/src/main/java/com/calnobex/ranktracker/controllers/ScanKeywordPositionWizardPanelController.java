/*
 * Wizard step that hosts the keyword position scan operation panel, which the superclass creates
 * from the class passed to it, and then advances to the scan-complete step. The header text of the
 * step is a bundle string key built from headerStringKey, and a new key set is built each time the
 * header is requested.
 */
package com.calnobex.ranktracker.controllers;

import com.calnobex.commons.application.modules.concurrent.controllers.OperationWizardPanelController;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

public class ScanKeywordPositionWizardPanelController extends OperationWizardPanelController<ScanKeywordPositionOperationPanelController> {
   private static final String headerStringKey = "".intern();

   public ScanKeywordPositionWizardPanelController() {
      super(ScanKeywordPositionOperationPanelController.class);
   }

   @Override
   public Class<? extends WizardPanelController> getNextController() {
      return ScanKeywordPositionCompleteWizardPanelController.class;
   }

   @Override
   protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
      return new BundleWizardInfoHeaderViewStringKeySet(this, new RankTrackerStringKey(headerStringKey));
   }
}
