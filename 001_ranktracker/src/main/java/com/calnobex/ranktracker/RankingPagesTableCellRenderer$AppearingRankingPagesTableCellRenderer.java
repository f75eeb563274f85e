package com.calnobex.ranktracker;

import com.calnobex.commons.gui.IClickableTableCellRenderer;
import com.calnobex.commons.gui.ctable.AppearingMultiClickableTableCellRenderer;
import com.calnobex.commons.gui.ctable.MultiButtonTableCellRenderer;

import javax.swing.JButton;

public class RankingPagesTableCellRenderer$AppearingRankingPagesTableCellRenderer extends AppearingMultiClickableTableCellRenderer implements IClickableTableCellRenderer {
  MultiButtonTableCellRenderer innerRenderer;

  public RankingPagesTableCellRenderer$AppearingRankingPagesTableCellRenderer(MultiButtonTableCellRenderer innerRenderer, Boolean... visualizationMode) {
    super(innerRenderer, visualizationMode);
    this.innerRenderer = innerRenderer;
  }

  @Override
  public JButton getClickButton() {
    return this.innerRenderer.getButton(0);
  }
}
