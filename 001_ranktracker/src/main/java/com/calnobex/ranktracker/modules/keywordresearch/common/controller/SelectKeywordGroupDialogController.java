/*
 * Holds the inputs and result of a keyword-group picking dialog. Before showing it, callers set
 * the full group set, the currently selected groups and an optional page-group string key.
 * SelectKeywordGroupPanelController reads these and writes the chosen group back through
 * setSelectedGroup. The dialog is sized from the page key and placed at the mouse location by
 * DialogPositionCalculator.
 */
package com.calnobex.ranktracker.modules.keywordresearch.common.controller;

import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.commons.gui.util.DialogPositionCalculator;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.undecorated.UndecoratedDialogController;
import com.calnobex.commons.mvc.views.DialogView;
import com.calnobex.ranktracker.data.KeywordGroup;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.WindowEvent;
import java.util.Set;
import java.util.function.Consumer;

public class SelectKeywordGroupDialogController extends UndecoratedDialogController {

  /**
   * Written by the panel when a row is clicked or a new name is added, then read back through
   * getSelectedGroup.
   */
  private KeywordGroup selectedGroup;
  /**
   * If this holds exactly one group, the panel pins that group to the top of the table and selects
   * it. If it is null or holds several groups, nothing is preselected.
   */
  private Set<KeywordGroup> selectedGroups;
  /**
   * Must be set before the panel refreshes, because refreshTable streams it without a null check.
   */
  private Set<KeywordGroup> allGroups;
  /**
   * A non-null key both makes the dialog taller and makes the panel show its groups-by-page form.
   */
  private StringKey pageGroupNameStringKey;

  public SelectKeywordGroupDialogController() {
    super("moveKeywordsDialogController");
  }

  @Override
  protected void initController() throws Exception {
    setContentPane(SelectKeywordGroupPanelController.class);
  }

  @Override
  protected void viewCreated(LocalizedDialog view) {
    super.viewCreated(view);
    // The size is computed here and again in setWindowPosition, so the page key should be set
    // before the dialog is shown.
    Dimension dialogSize = calculateDialogSize();
    view.setSize(dialogSize);
  }

  @Override
  protected void setWindowPosition(DialogView dialogView) {
    // The size is recomputed because setBounds replaces both the location and the size.
    Point position = DialogPositionCalculator.calculatePositionByMouseLocation(dialogView);
    Dimension dialogSize = calculateDialogSize();
    dialogView.setBounds(new Rectangle(position, dialogSize));
  }

  private Dimension calculateDialogSize() {
    // With no key, ScalingUtil receives 305x285. With a key it receives 305x335, and the extra 50
    // goes with the groups-by-page form.
    int dialogHeight = (pageGroupNameStringKey == null ? 285 : 335);
    return ScalingUtil.dimension_SC(305, dialogHeight);
  }

  public void show(Consumer<Integer> closeConsumer) {
    show(null, closeConsumer);
  }

  @Override
  protected void refreshData() throws Exception {
  }

  @Override
  protected void windowClosing(WindowEvent e) {

  }

  public void setSelectedGroup(KeywordGroup selectedGroup) {
    this.selectedGroup = selectedGroup;
  }

  public KeywordGroup getSelectedGroup() {
    return selectedGroup;
  }

  public void setSelectedGroups(Set<KeywordGroup> selectedGroups) {
    this.selectedGroups = selectedGroups;
  }

  /**
   * Package-private, so only code in this package, such as the panel controller, can read it.
   */
  Set<KeywordGroup> getSelectedGroups() {
    return selectedGroups;
  }

  public Set<KeywordGroup> getAllGroups() {
    return allGroups;
  }

  public void setAllGroups(Set<KeywordGroup> allGroups) {
    this.allGroups = allGroups;
  }

  public void setPageGroupNameStringKey(StringKey pageGroupNameStringKey) {
    this.pageGroupNameStringKey = pageGroupNameStringKey;
  }

  public StringKey getPageGroupNameStringKey() {
    return pageGroupNameStringKey;
  }

  @Override
  protected void released() {
    // Only these two fields are cleared; selectedGroup and allGroups keep their values until they
    // are set again.
    this.selectedGroups = null;
    this.pageGroupNameStringKey = null;
  }
}
