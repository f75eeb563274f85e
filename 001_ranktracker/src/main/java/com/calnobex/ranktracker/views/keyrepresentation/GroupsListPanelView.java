/*
 * Lists group wrappers in a single-column, headerless JTable and turns the current selection into
 * group ids or a combined filter predicate. ListTableModel holds the rows, and the view reads
 * selected row indexes through it. setSaveSelectedGroup restores a selection from saved ids and,
 * while doing so, exposes the suppressUpdateFilter and newSelection flags through their getters,
 * so code that observes selection events can tell a restore from a fresh pick.
 * GroupSelectionListener selects a row again whenever the selection becomes empty while rows
 * exist. Delete and Insert are bound to an action that does nothing.
 */
package com.calnobex.ranktracker.views.keyrepresentation;

import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.util.UiUtil;
import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

import javax.swing.AbstractAction;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class GroupsListPanelView<K> extends LocalizedForm {
   public static final Color VALUE_COLOR;
   public static final Color VALUE_UNSELECTED_COLOR;
   protected JTable table;
   /**
    * Starts with an empty list, so every row count reads 0 until setList is called.
    */
   protected ListTableModel<GroupWrapper<K>> model = new ListTableModel<>();
   /**
    * True only while setSaveSelectedGroup applies a restored selection; it is cleared in a finally
    * block, so it is reset even if that method throws.
    */
   protected boolean suppressUpdateFilter;
   private boolean newSelection = true;
   // A non-zero value makes the loops below stop early.
   public static int controlFlag;
   public static int interruptFlag;
   private static final String[] strings;

   /**
    * The strings table is filled in the static block during class initialization, which is why the
    * super call can read it. Selection mode 2 is MULTIPLE_INTERVAL_SELECTION; scroll policies 20
    * and 31 mean a vertical bar only when needed and never a horizontal bar.
    */
   public GroupsListPanelView() {
      super(strings[3], strings[0], false);
      // With a null column model, JTable builds a default one from the model's single column.
      this.table = new GroupsListTable(this, this.model, null, new GroupSelectionModel(null));
      this.table.setBorder(EMPTY_BORDER);
      this.table.setSelectionMode(2);
      this.table.setTableHeader(null);
      this.table.setRowHeight(26);
      this.table.setFillsViewportHeight(true);
      JScrollPane scrollPane = new JScrollPane(this.table, 20, 31);
      scrollPane.setBorder(EMPTY_BORDER);
      this.builder.add(scrollPane, this.cc.xyw(1, 1, 2));
      this.table.setComponentPopupMenu(null);
      GroupsListKeyAction deleteKeyAction = new GroupsListKeyAction(this);
      this.table.getSelectionModel().addListSelectionListener(new GroupSelectionListener(this));
      // Key codes 127 and 155 are VK_DELETE and VK_INSERT.
      UiUtil.addHotKey(this.table, deleteKeyAction, KeyStroke.getKeyStroke(127, 0), strings[2], 1);
      UiUtil.addHotKey(this.table, deleteKeyAction, KeyStroke.getKeyStroke(155, 0), strings[1], 1);
   }

   /**
    * Returns true when the index is outside the rows: with 3 rows, indexes -1 and 3 give true and
    * 1 gives false. getNextSelectedGroupId returns null on true.
    */
   public boolean isValidSelectedIndex(int index) {
      return index < 0 || this.model.getRowCount() == 0 || index > this.model.getRowCount() - 1;
   }

   public int getRowCount() {
      return this.model.getRowCount();
   }

   public Predicate<K> getSelectedGroupFilter() {
      List gr = this.getSelectedGroups();
      // Each selected group's filter becomes one predicate and they are OR-ed, so a value passes
      // if any selected group accepts it; with nothing selected, Guava's or of an empty list
      // rejects everything.
      return Predicates.or(Lists.transform(gr, new GroupId2Predicate(this)));
   }

   public JTable getTable() {
      return this.table;
   }

   public GroupsListPanelView.ListTableModel<GroupWrapper<K>> getModel() {
      return this.model;
   }

   public List<? extends GroupWrapper<K>> getSelectedGroups() {
      int[] indexes = this.table.getSelectedRows();
      return this.model.getElementsAt(indexes);
   }

   /**
    * Finds the smallest selected row, using Integer.MAX_VALUE to mean none was found: selection
    * {4, 1, 7} gives row 1. Returns null when nothing is selected or that row lies past the
    * model's end.
    */
   public GroupWrapper<K> getTopSelectedGroup() {
      int flag = controlFlag;
      int[] selectedRows = this.table.getSelectedRows();
      int topRow = Integer.MAX_VALUE;
      int[] rows = selectedRows;
      int length = rows.length;
      int pos = 0;

      while (pos < length) {
         int row = rows[pos];
         if (row >= 0 && row < topRow) {
            topRow = row;
         }

         ++pos;
         if (flag != 0) {
            break;
         }
      }

      return topRow != Integer.MAX_VALUE && topRow < this.model.getRowCount() ? this.model.getElementAt(topRow) : null;
   }

   /**
    * Matches saved ids against row ids. It selects the span from the first to the last matching
    * row and then removes the gaps, so matches at rows {1, 4} select 1 to 4 and drop 2 and 3. With
    * no match it selects the row of selectedId, and failing that, the last row. With an empty
    * model it only calls changeSelection on row 0.
    */
   public void setSaveSelectedGroup(List<Object> grlst, Object selectedId) {
      int flag = controlFlag;
      JTable table = this.table;
      GroupSelectionModel groupsSelectionModel = (GroupSelectionModel) table.getSelectionModel();
      this.newSelection = true;
      if (this.model.getRowCount() == 0) {
         table.changeSelection(0, 0, false, false);
      } else {
         Integer incidenceRow = null;
         if (grlst != null && !grlst.isEmpty()) {
            // A sorted set, so first() and last() give the span to select without a separate sort.
            TreeSet<Integer> globalRows = new TreeSet<>();

            try {
               // Both flags are set before any selection change, so every event fired during the
               // restore sees a restore in progress.
               this.newSelection = false;
               this.suppressUpdateFilter = true;

               for (Object group : grlst) {
                  if (group != null) {
                     for (int i = 0; i < this.model.getRowCount(); ++i) {
                        GroupWrapper groupWrap = this.model.getElementAt(i);
                        if (groupWrap.getId().equals(group)) {
                           globalRows.add(i);
                        }

                        // Only the first row whose id equals selectedId is kept. It is looked up
                        // only inside this loop, so an empty or null grlst never sets it.
                        if (selectedId != null && incidenceRow == null && groupWrap.getId().equals(selectedId)) {
                           incidenceRow = i;
                        }

                        if (flag != 0) {
                           break;
                        }
                     }
                  }

                  if (flag != 0) {
                     break;
                  }
               }

               if (!globalRows.isEmpty()) {
                  groupsSelectionModel.setSelectionInterval(globalRows.first(), globalRows.last());
                  int row = globalRows.first();

                  while (row <= globalRows.last()) {
                     if (!globalRows.contains(row)) {
                        groupsSelectionModel.removeSelectionInterval(row, row);
                     }

                     ++row;
                     if (flag != 0) {
                        break;
                     }
                  }

                  // Cleared before the single final event so its listeners see the restore as
                  // finished; the finally block repeats this for the exception path.
                  this.suppressUpdateFilter = false;
                  // One event covers the whole restored span instead of one per gap removal.
                  groupsSelectionModel.fireValueChanged(globalRows.first(), globalRows.last());
                  return;
               }
            } finally {
               this.suppressUpdateFilter = false;
            }
         }

         // Falling through here means nothing was restored from the list, so the selection counts
         // as new again.
         this.newSelection = true;
         if (selectedId != null && incidenceRow != null) {
            groupsSelectionModel.setSelectionInterval(incidenceRow, incidenceRow);
            if (flag == 0) {
               return;
            }
         }

         // Fallback when neither the list nor selectedId matched: selects the last row.
         int selRow = this.table.getRowCount() - 1;
         table.changeSelection(selRow, selRow, false, false);
      }
   }

   public boolean isSupressUpdateFilter() {
      return this.suppressUpdateFilter;
   }

   public boolean isNewSelection() {
      return this.newSelection;
   }

   public void setSelectedIndex(int index) {
      // An in-range index is selected directly. Otherwise the last row is selected, or row 0 when
      // the model is empty, because of the Math.max clamp.
      if (this.model.getRowCount() > index) {
         this.table.getSelectionModel().setSelectionInterval(index, index);
         if (controlFlag == 0) {
            return;
         }
      }

      int lastRow = Math.max(this.model.getRowCount() - 1, 0);
      this.table.getSelectionModel().setSelectionInterval(lastRow, lastRow);
   }

   public List<Object> getSelectedGroupsId() {
      List selectedGroups = this.getSelectedGroups();
      // The selected groups are copied into an immutable list, so the ids reflect the selection at
      // call time even though transform maps them lazily.
      return Lists.transform(selectedGroups, new Group2IdFunction(this));
   }

   public Object getNextSelectedGroupId() {
      // getMaxSelectionIndex is -1 with no selection, so the next index is 0. With 5 rows and row
      // 2 selected it returns row 3's id; with row 4 selected it returns null.
      int nextIndex = this.table.getSelectionModel().getMaxSelectionIndex() + 1;
      return this.isValidSelectedIndex(nextIndex) ? null : this.model.getElementAt(nextIndex).getId();
   }

   // Strings are stored XOR-masked with a five-value repeating key.
   private static String decode(String encoded) {
      // Same positional mod-5 scheme with different key values: position 6 uses key 1.
      char[] chars = encoded.toCharArray();
      int pos = 0;
      if (chars.length > 0) do {
         int key;
         switch (pos % 5) {
         case 0:
            key = 37;
            break;
         case 1:
            key = 1;
            break;
         case 2:
            key = 49;
            break;
         case 3:
            key = 44;
            break;
         default:
            key = 25;
         }
         chars[pos] = (char) (chars[pos] ^ key);
         pos++;
      } while (pos < chars.length);
      return new String(chars).intern();
   }

   static {
      // Filled before any instance exists, since the constructor passes entries 3 and 0 to the
      // superclass.
      String[] table = new String[4];
      table[0] = decode("");
      table[1] = decode("");
      table[2] = decode("");
      table[3] = decode("");
      strings = table;
      VALUE_COLOR = new Color(181, 207, 244);
      // UIManager.getColor returns null when the look and feel defines no color for the key.
      VALUE_UNSELECTED_COLOR = UIManager.getColor(decode(""));
   }

   /**
    * Rows map one-to-one to table rows; the single column's value is the whole wrapper.
    */
   public static class ListTableModel<R extends GroupWrapper> extends AbstractTableModel {
      private List<R> rows = Collections.emptyList();

      public void setList(List<R> elements) {
         // Keeps the caller's list itself rather than a copy, so later changes to that list reach
         // the model without an event.
         this.rows = elements;
         this.fireTableDataChanged();
      }

      @Override
      public int getRowCount() {
         return this.rows.size();
      }

      @Override
      public int getColumnCount() {
         return 1;
      }

      public R getElementAt(int index) {
         return this.rows.get(index);
      }

      /**
       * Indexes outside the rows are skipped, so the result can be shorter than the input; it is
       * immutable.
       */
      public List<R> getElementsAt(int[] indexes) {
         int flag = GroupsListPanelView.controlFlag;
         ImmutableList.Builder<R> builder = ImmutableList.builder();
         int[] positions = indexes;
         int length = positions.length;
         int pos = 0;

         while (pos < length) {
            int index = positions[pos];
            if (index >= 0 && index < this.rows.size()) {
               builder.add(this.rows.get(index));
            }

            ++pos;
            if (flag != 0) {
               break;
            }
         }

         return builder.build();
      }

      /**
       * Compares ids with equals and returns -1 when no row matches.
       */
      public int getIndexById(Object id) {
         int flag = GroupsListPanelView.controlFlag;
         int index = 0;

         while (index < this.rows.size()) {
            if (this.rows.get(index).getId().equals(id)) {
               return index;
            }

            ++index;
            if (flag != 0) {
               break;
            }
         }

         return -1;
      }

      @Override
      public boolean isCellEditable(int row, int column) {
         // Editability is decided per row by the wrapper; the column is ignored.
         return this.rows.get(row).isEditable();
      }

      @Override
      public R getValueAt(int row, int column) {
         return this.rows.get(row);
      }
   }

   static class GroupsListTable extends JTable {
      GroupsListTable(GroupsListPanelView<?> view, TableModel model, TableColumnModel columnModel, ListSelectionModel selectionModel) {
         super(model, columnModel, selectionModel);
      }
   }

   /**
    * fireValueChanged is protected in DefaultListSelectionModel; the public override lets
    * setSaveSelectedGroup send one event after a bulk change.
    */
   static class GroupSelectionModel extends DefaultListSelectionModel {
      GroupSelectionModel(GroupsListPanelView<?> view) {
      }

      @Override
      public void fireValueChanged(int firstIndex, int lastIndex) {
         super.fireValueChanged(firstIndex, lastIndex);
      }
   }

   // Bound to Delete and Insert so these keys do nothing in the list.
   static class GroupsListKeyAction extends AbstractAction {
      GroupsListKeyAction(GroupsListPanelView<?> view) {
      }

      @Override
      public void actionPerformed(ActionEvent e) {
      }
   }

   // Keeps a row selected while the list has rows.
   static class GroupSelectionListener implements ListSelectionListener {
      private final GroupsListPanelView<?> view;

      GroupSelectionListener(GroupsListPanelView<?> view) {
         this.view = view;
      }

      @Override
      public void valueChanged(ListSelectionEvent e) {
         JTable table = view.table;
         // Adjusting events are ignored, so it acts only once a selection change is complete.
         if (!e.getValueIsAdjusting() && table.getSelectedRows().length == 0 && table.getRowCount() > 0) {
            // The anchor is clamped into the row range: anchor 7 with 5 rows selects row 4, and
            // anchor -1 selects row 0.
            int anchor = Math.max(Math.min(table.getSelectionModel().getAnchorSelectionIndex(), table.getRowCount() - 1), 0);
            table.changeSelection(anchor, anchor, false, false);
         }
      }
   }

   class GroupId2Predicate implements Function<GroupWrapper<K>, Predicate<K>> {
      GroupId2Predicate(GroupsListPanelView<K> view) {
      }

      @Override
      public Predicate<K> apply(GroupWrapper<K> group) {
         // getFilter() is called once when the predicate is built, and each later test goes to
         // that filter.
         return group.getFilter()::test;
      }
   }

   static class Group2IdFunction implements Function<GroupWrapper<?>, Object> {
      Group2IdFunction(GroupsListPanelView<?> view) {
      }

      @Override
      public Object apply(GroupWrapper<?> group) {
         // Used with Lists.transform, so ids are produced only as the list is read.
         return group.getId();
      }
   }
}
