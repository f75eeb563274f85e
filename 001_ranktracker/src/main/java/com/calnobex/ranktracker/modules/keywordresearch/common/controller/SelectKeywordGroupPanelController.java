/*
 * Drives the content of the keyword-group picking dialog: a group table, a name field with an add
 * button, a groups-by-page button and label, and a quick-search field. All input and output pass
 * through the enclosing SelectKeywordGroupDialogController, which is looked up with
 * getNotNullProvider. refreshTable reads its groups, and applyGroup stores the chosen group on it
 * and then calls finish. createView builds actionCancel before initController binds it to Escape
 * on the quick-search field. Each refresh reloads the table, clears the name field and focuses the
 * quick search.
 */
package com.calnobex.ranktracker.modules.keywordresearch.common.controller;

import com.calnobex.commons.application.controllers.quicksearch.QuickSearchOneFilterLayoutItemController;
import com.calnobex.commons.application.gui.ctable.AbstractCustomizableTable;
import com.calnobex.commons.application.gui.ctable.CustomizableTableInfoProvider;
import com.calnobex.commons.application.views.quicksearch.QuickSearchLayoutItem;
import com.calnobex.commons.gui.ctable.quicksearch.SearchFieldWithPopup;
import com.calnobex.commons.gui.errorproof.ErrorProofAbstractAction;
import com.calnobex.commons.gui.errorproof.ErrorProofMouseAdapter;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.Util;
import com.calnobex.ranktracker.data.KeywordGroup;
import com.calnobex.ranktracker.modules.keywordresearch.common.view.SelectKeywordGroupPanelView;
import com.calnobex.ranktracker.modules.keywordresearch.view.KeywordGroupTable;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

public class SelectKeywordGroupPanelController extends PanelController implements CustomizableTableInfoProvider<KeywordGroup> {

  /**
   * Assigned in createView; every other method depends on it.
   */
  private SelectKeywordGroupPanelView panelView;
  /**
   * Set in initController and read by actionCancel each time it runs.
   */
  private SearchFieldWithPopup quickSearchTextField;
  private Action actionCancel;

  @Override
  protected LocalizedPanel createView() {
    panelView = new SelectKeywordGroupPanelView();

    KeywordGroupTable table = panelView.getTable();
    table.addMouseListener(new ErrorProofMouseAdapter() {
      @Override
      public void mouseReleasedProofed(MouseEvent e) {
        int row = table.rowAtPoint(e.getPoint());
        // A release outside any row gives -1 and is ignored. The second release of a double click
        // has a count of 2, so the group is applied only once.
        if (row != -1 && e.getClickCount() == 1) {
          KeywordGroup keywordGroup = table.getCustomizibleTableModel().getRow(row);
          applyGroup(keywordGroup);
        }
      }
    });

    final Action addGroupAction = ErrorProofAbstractAction.newAction(() -> {
      String groupName = panelView.getTextField().getText();
      // An empty name does nothing. A non-empty name becomes a new group via KeywordGroup.create
      // and is applied exactly like a clicked row.
      if (StringUtil.isNotEmpty(groupName)) {
        applyGroup(KeywordGroup.create(groupName));
      }
    });

    panelView.getAddGroupButton().addActionListener(addGroupAction);

    // Unlike applyGroup, this finishes the dialog without setting a selected group.
    panelView.getAddGroupsByPageButton().addActionListener(ErrorProofAbstractAction.newAction(() ->
        getNotNullProvider(SelectKeywordGroupDialogController.class).finish()
    ));

    LocalizedLabel groupsByPageLabel = panelView.getGroupsByPageLabel();
    // While focused, the label shows the dialog's page-group key; on focus loss it reverts to
    // GROUPS_BY_PAGE_KEY.
    groupsByPageLabel.addFocusListener(new FocusListener() {
      @Override
      public void focusGained(FocusEvent e) {
        groupsByPageLabel.setKey(getPageGroupNameStringKey());
      }

      @Override
      public void focusLost(FocusEvent e) {
        groupsByPageLabel.setKey(SelectKeywordGroupPanelView.GROUPS_BY_PAGE_KEY);
      }
    });

    actionCancel = ErrorProofAbstractAction.newAction(() -> {
      // Escape closes the dialog only when the quick-search text is empty; otherwise this action
      // does nothing.
      if (StringUtil.isEmpty(quickSearchTextField.getText())) {
        getNotNullProvider(SelectKeywordGroupDialogController.class).close();
      }
    });

    // Pressing Enter inside the name field runs the same action as the add button.
    UiUtil.addHotKey(panelView.getTextField(), addGroupAction, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "do", JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

    return panelView;
  }

  @Override
  protected void initController() throws Exception {
    // The supplier places the quick-search field into the panel view.
    QuickSearchOneFilterLayoutItemController c = addLayoutItemSupplier(QuickSearchOneFilterLayoutItemController.class, layoutItem -> panelView.addQuickSearch(layoutItem.getQuickSearchTextField()));
    quickSearchTextField = c.getLayoutItem().getQuickSearchTextField();
    UiUtil.addHotKey(quickSearchTextField, actionCancel, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "closeDialog", JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
  }

  @Override
  protected void refreshData() throws Exception {
    refreshTable();
    // The form is visible only when the dialog has a page-group key.
    panelView.showGroupsByPageForm(getPageGroupNameStringKey() != null);
    panelView.getTextField().setText("");
    UiUtil.requestFocus(quickSearchTextField);
  }

  public void refreshTable() {
    SelectKeywordGroupDialogController selectKeywordGroupDialogController = getNotNullProvider(SelectKeywordGroupDialogController.class);

    KeywordGroupTable table = panelView.getTable();
    Set<KeywordGroup> selectedGroups = selectKeywordGroupDialogController.getSelectedGroups();
    // A selected set of {A} makes A the pinned, selected row. A set of {A, B}, or null, gives
    // null, so nothing is pinned.
    final KeywordGroup selectedGroupName = selectedGroups != null && selectedGroups.size() == 1 ? selectedGroups.iterator().next() : null;

    List<KeywordGroup> data = selectKeywordGroupDialogController.getAllGroups().stream()
        .sorted((o1, o2) -> SelectKeywordGroupPanelController.compare(o1, o2, selectedGroupName))
        .collect(Collectors.toList());

    table.getCustomizibleTableModel().setData(data);

    table.setSelectedGroup(selectedGroupName);
  }

  private StringKey getPageGroupNameStringKey() {
    return getNotNullProvider(SelectKeywordGroupDialogController.class).getPageGroupNameStringKey();
  }

  private void applyGroup(KeywordGroup keywordGroup) {
    // The group is stored before finish, so it is already in place when the dialog finishes.
    SelectKeywordGroupDialogController notNullProvider = getNotNullProvider(SelectKeywordGroupDialogController.class);
    notNullProvider.setSelectedGroup(keywordGroup);
    notNullProvider.finish();
  }

  /**
   * Equal items compare as 0, which is checked first. After that the selected group sorts first,
   * then the ungrouped group, then the rest by name via Util.compare. With B selected, the order
   * for A, B and ungrouped is B, ungrouped, A.
   */
  public static int compare(KeywordGroup o1, KeywordGroup o2, KeywordGroup selectedGroupName) {
    if (o1.equals(o2)) {
      return 0;
    }
    if (o1.equals(selectedGroupName)) {
      return -1;
    }
    if (o2.equals(selectedGroupName)) {
      return 1;
    }

    if (o1.isUngrouped()) {
      return -1;
    }
    if (o2.isUngrouped()) {
      return 1;
    }
    return Util.compare(o1.getName(), o2.getName());
  }

  /**
   * Exposes the group table to the customizable-table interface.
   */
  @Override
  public AbstractCustomizableTable<KeywordGroup> getCustomizableTable() {
    return panelView.getTable();
  }
}
