/*
 * Shows a regroup dialog with a single button labelled by the global regroup key, using
 * SelectLexicalSimilarityPanelController as its content. It has a fixed scaled size of 350x170. It
 * is placed at the mouse pointer, but moved up by its own height when it would extend past the
 * bottom of the application window.
 */
package com.calnobex.ranktracker.modules.keywordresearch.common.controller;

import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.mvc.controllers.undecorated.UndecoratedSingleButtonDialogController;
import com.calnobex.commons.mvc.views.DialogView;

import java.awt.Dimension;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.function.Consumer;

public class SelectLexicalSimilarityDialogController extends UndecoratedSingleButtonDialogController {
  /**
   * Computed once per instance and used both for the initial size and for the final bounds.
   */
  private Dimension DIALOG_SIZE = ScalingUtil.dimension_SC(350, 170);
  
  public SelectLexicalSimilarityDialogController() {
    super("regroupDialogController", new CommonsStringKey("global.button.regroup"));
  }

  @Override
  protected void initController() throws Exception {
    setContentPane(SelectLexicalSimilarityPanelController.class);
  }

  @Override
  protected void refreshData() throws Exception {
  }


  @Override
  protected void viewCreated(LocalizedDialog view) {
    view.setSize(DIALOG_SIZE);
  }

  @Override
  protected void setWindowPosition(DialogView dialogView) {
    Rectangle windowBound = getApplicationController().getWindowView().getBounds();

    // в локации мыши
    Point locationOnScreen = MouseInfo.getPointerInfo().getLocation();
    // но если посередине окна приложения (с диалогом сверху) не помещается то ставим выше
    if (locationOnScreen.y + dialogView.getSize().height > windowBound.y + windowBound.height) {
      // Example: the window starts at y 100 with height 600, so its bottom is 700. With the
      // pointer at y 650 and a dialog height of 170, 820 exceeds 700, so y becomes 480.
      locationOnScreen.y -= dialogView.getSize().height;
    }

    dialogView.setBounds(new Rectangle(locationOnScreen, DIALOG_SIZE));
  }


  public void show(Consumer<Integer> closeConsumer) {
    show(null, closeConsumer);
  }



}
