/*
 * Shows a notice that Google Analytics settings are not filled in, with a button that asks the
 * project panel controller, found as a provider, to open those settings.
 */
package com.calnobex.ranktracker.controllers;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.ranktracker.modules.project.controller.RankTrackerProjectPanelController;
import com.calnobex.ranktracker.views.GASettingsNotFilledPanelView;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class GASettingsNotFilledPanelController extends PanelController
{
  protected LocalizedPanel createView()
  {
    GASettingsNotFilledPanelView view = new GASettingsNotFilledPanelView();

    view.getSetAccountButton()
      .addActionListener(new SetAccountButtonListener(this));

    return view;
  }

  protected void initController() throws Exception
  {
  }

  protected void refreshData() throws Exception
  {
  }

  static class SetAccountButtonListener implements ActionListener
  {
    private final GASettingsNotFilledPanelController controller;

    SetAccountButtonListener(GASettingsNotFilledPanelController controller)
    {
      this.controller = controller;
    }

    public void actionPerformed(ActionEvent e)
    {
      // The project panel controller is looked up when the button is pressed, not when the panel
      // is created.
      controller.getNotNullProvider(RankTrackerProjectPanelController.class).showGoogleAnalyticsSettings();
    }
  }
}
