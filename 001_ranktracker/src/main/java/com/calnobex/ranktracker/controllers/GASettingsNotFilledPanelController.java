package com.calnobex.ranktracker.controllers;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.ranktracker.views.GASettingsNotFilledPanelView;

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
}
