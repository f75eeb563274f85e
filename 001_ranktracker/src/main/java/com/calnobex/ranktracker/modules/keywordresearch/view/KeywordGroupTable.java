/*
 * Shows keyword groups as a one-column, headerless, single-selection table whose cell value is the
 * KeywordGroup itself, so the renderer can choose text, boldness and enabled state.
 * setSelectedGroup records one highlighted group, scrolls to it and clears the table selection, so
 * the renderer marks that group in bold. The renderer also shows ungrouped or unnamed groups under
 * a localized placeholder and greys them out.
 */
package com.calnobex.ranktracker.modules.keywordresearch.view;

import com.calnobex.commons.application.data.ctable.ColumnsPropertyImpl;
import com.calnobex.commons.application.data.ctable.WorkspaceImpl;
import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.column.CalculatedTypeTableColumn;
import com.calnobex.commons.application.gui.ctable.model.SelectableTableModel;
import com.calnobex.commons.data.table.api.IColumnsProperty;
import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.util.FontUtil;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.localization.util.CachedLocalizedStringKey;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.ranktracker.data.KeywordGroup;
import com.calnobex.ranktracker.data.types.KeywordGroupType;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.Component;
import java.util.Arrays;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.TransferHandler;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class KeywordGroupTable extends CustomizableTable<KeywordGroup> {

  private static final CachedLocalizedStringKey UNGROUPED_KEY = new CachedLocalizedStringKey(new RankTrackerStringKey("keywordGroupList.uncategorized.text"));
  private static final CachedLocalizedStringKey CURRENT_GROUP_KEY = new CachedLocalizedStringKey(new RankTrackerStringKey("keywordGroupList.currentGroup.text"));

  /**
   * The group drawn in bold. It is separate from the JTable selection, and null means no group is
   * highlighted.
   */
  private KeywordGroup selectedGroup;
  
  public KeywordGroupTable() {
    super(false, new SelectableTableModel(true));
    // Replaces the table's default transfer handling with a handler that has no property name.
    setTransferHandler(new TransferHandler(null));
    setTableHeader(null);
    setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    setShowVerticalLines(false);
    setShowHorizontalLines(false);

    // The column must exist before the workspace is built, because its identifier is read from the
    // returned TableColumn.
    TableColumn keywordGroupColumn = addColumn(new KeywordGroupColumn(), new KeywordGroupCellRenderer());

    // The workspace refers only to this column's identifier, so applyView works with a one-column
    // layout.
    List<IColumnsProperty> columnPropertyList = Arrays.asList(
        new ColumnsPropertyImpl((String) keywordGroupColumn.getIdentifier())
    );

    WorkspaceImpl workspace = new WorkspaceImpl(columnPropertyList, true, (String) keywordGroupColumn.getIdentifier(), true, null);

    applyView(workspace);
  }

  public void setSelectedGroup(KeywordGroup selectedGroup) {
    this.selectedGroup = selectedGroup;
    if (selectedGroup != null){
      scrollToRow(selectedGroup);
      // The selection is cleared after scrolling, so the highlight comes only from the bold
      // rendering of selectedGroup. With a null group, only the field changes.
      clearSelection();
    }
  }

  /**
   * One label instance paints every cell, so each call must reset any state an earlier row may
   * have set.
   */
  private class KeywordGroupCellRenderer extends JLabel implements TableCellRenderer {

    private KeywordGroupCellRenderer() {
      setOpaque(true);
      setBorder(BorderFactory_SC.emptyBorder_SC(0, 4, 0, 0));
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
      if(value != null) {
        KeywordGroup group = (KeywordGroup)value;
        String groupName = group.getName();
        // Enabled state and boldness are reset first. Otherwise a bold or disabled earlier row
        // would carry over to the next one.
        this.setEnabled(true);
        FontUtil.setBold(this, false);
        // Cases: if the selected group is ungrouped, it is bold with the ungrouped text. If the
        // selected group is the very KeywordGroup.CURRENT instance, it is bold with the
        // current-group text. Any other selected group is bold with its own name. An unselected
        // group that is ungrouped or has an empty name shows the ungrouped text and is disabled.
        if (selectedGroup != null && selectedGroup.equals(group)) {
          FontUtil.setBold(this);
          groupName = group.isUngrouped() ? UNGROUPED_KEY.getString() : (KeywordGroup.CURRENT == group ? CURRENT_GROUP_KEY.getString() : groupName);
        } else if (group.isUngrouped() || StringUtil.isEmpty(group.getName())){
          groupName = UNGROUPED_KEY.getString();
          this.setEnabled(false);
        }
        setText(groupName);
      }
      return this;
    }
  }

  private class KeywordGroupColumn extends CalculatedTypeTableColumn<KeywordGroup, KeywordGroup> {

    private KeywordGroupColumn() {
      super(KeywordGroupType.TYPE, StringKey.NULL_STRING_KEY);
    }

    @Override
    public KeywordGroup getValueAt(KeywordGroup obj) {
      // The column's value is the row object itself, so the renderer receives the whole group,
      // while the string form is just its name.
      return obj;
    }

    @Override
    public String convertToString(KeywordGroup rowValue) {
      return rowValue.getName();
    }
  }
}
