/*
 * Lays out the keyword research screen as one white column of three rows: a toolbar at the top, a
 * workspace in the middle that takes all the spare height, and a sample-data message panel at the
 * bottom. The message panel is created here. The toolbar and workspace views are added by callers
 * afterwards through the two add methods.
 */
package com.calnobex.ranktracker.modules.keywordresearch.view;

import com.calnobex.commons.application.views.SampleDataMessagePanel;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.Color;
import java.awt.Container;

import org.jetbrains.annotations.NotNull;

public class KeywordResearchMainPanelView extends LocalizedForm {
  private SampleDataMessagePanel messagePanelView;

  public KeywordResearchMainPanelView() {
    // Only the middle row grows ("f:d:g"). The first and last rows keep their preferred height.
    super("f:d:g", "p, f:d:g, p", false);
    setBackground(Color.WHITE);
    messagePanelView =
        new SampleDataMessagePanel(new RankTrackerStringKey("keywordResearch.suggester.messagePanel.label"));
    add(messagePanelView, cc.xy(1, 3));
  }

  public void addToolbarView(@NotNull Container containerView) {
    add(containerView, cc.xy(1, 1));
  }

  public void addWorkspaceView(@NotNull Container containerView) {
    add(containerView, cc.xy(1, 2));
  }

  /**
   * The message panel is handed out so callers can control it after construction.
   */
  public SampleDataMessagePanel getMessagePanelView() {
    return messagePanelView;
  }
}
