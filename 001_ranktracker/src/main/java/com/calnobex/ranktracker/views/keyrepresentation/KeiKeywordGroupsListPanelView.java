/*
 * Builds the list of keyword groups shown beside a keyword table. setData turns a map from group
 * to keywords into a list of wrappers, each holding a keyword count and a predicate that picks its
 * keywords. When the map is not empty, the list starts with an "all" entry, continues with the
 * named groups sorted by name, and ends with a "no group" entry if ungrouped keywords exist. Each
 * cell shows the group name with its count. Clicking a named group's button stores that name in
 * groupName and then runs the action given to setEditAction, so the action can read it back
 * through getGroupName.
 */
package com.calnobex.ranktracker.views.keyrepresentation;

import com.calnobex.commons.application.gui.ctable.TablePopupMouseAdapter;
import com.calnobex.commons.application.gui.ctable.editor.ClickableTableCellEditor;
import com.calnobex.commons.application.localization.LocalizedPopupMenu;
import com.calnobex.commons.gui.renderer.ApearingClickableTableCellRenderer;
import com.calnobex.commons.gui.renderer.ClickableTableCellRenderer;
import com.calnobex.commons.gui.locale.LocalizedMenuItem;
import com.calnobex.commons.gui.renderer.IClickableTableCellRenderer;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.localization.stringkey.FixedValueStringKey;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.ranktracker.data.IKeyword;
import com.calnobex.ranktracker.data.IKeywordGroup;
import com.calnobex.ranktracker.util.RankTrackerStringKey;
import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.Multimap;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.Action;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;

public class KeiKeywordGroupsListPanelView extends GroupsListPanelView<IKeyword> {
   /**
    * Runs when a named group's button is clicked; while it is null, such clicks do nothing.
    */
   private Action editAction;

   /**
    * Name of the group whose button was last clicked; it is written just before editAction runs
    * and stays null until the first such click.
    */
   private String groupName;

   /**
    * Callers reach this item through getMergeItem to attach behaviour; the view only places it in
    * the popup menu.
    */
   private final LocalizedMenuItem mergeItem;

   /**
    * Keys and format strings indexed by position: 0 labels the merge item, 2 labels the clickable
    * renderer, and 1, 3 and 4 build the error message in createClickableRenderer.
    */
   private static final String[] strings;

   // Decodes the obfuscated string table.
   static {
      String[] encoded = {"", "", "", "", ""};
      String[] decoded = new String[encoded.length];
      for (int slot = 0; slot < encoded.length; slot++) {
         char[] chars = encoded[slot].toCharArray();
         int index = 0;
         if (chars.length > 0) do {
            int mask;
            // The mask cycles through five values by character position, and XOR applied with the
            // same mask turns each character back.
            switch (index % 5) {
               case 0:
                  mask = 16;
                  break;
               case 1:
                  mask = 61;
                  break;
               case 2:
                  mask = 2;
                  break;
               case 3:
                  mask = 82;
                  break;
               default:
                  mask = 75;
                  break;
            }
            chars[index] = (char) (chars[index] ^ mask);
            index++;
         } while (index < chars.length);
         // Interning makes equal strings share one instance across the class.
         decoded[slot] = new String(chars).intern();
      }
      strings = decoded;
   }

   public KeiKeywordGroupsListPanelView() {
      // One editor serves as the table's default editor and also goes into the clickable renderer,
      // so drawing and clicking handle the same cells.
      GroupCellEditor groupCellEditor = new GroupCellEditor(this);
      // GroupClickAction is used twice, once inside the clickable renderer and once as the plain
      // look, and both draw the "name (count)" text.
      this.table.setDefaultRenderer(Object.class, new ApearingClickableTableCellRenderer(this.createClickableRenderer(groupCellEditor), new GroupClickAction(this, false)));
      this.table.setDefaultEditor(Object.class, groupCellEditor);
      // The popup is built before the merge item so the item can be appended to the same menu that
      // the table then uses.
      JPopupMenu popupMenu = this.createPopupMenu();
      this.mergeItem = new LocalizedMenuItem(new RankTrackerStringKey(strings[0]));
      UiUtil.addMenuItem(popupMenu, this.mergeItem);
      this.table.setComponentPopupMenu(popupMenu);
   }

   public LocalizedMenuItem getMergeItem() {
      return this.mergeItem;
   }

   private JPopupMenu createPopupMenu() {
      LocalizedPopupMenu popupMenu = new LocalizedPopupMenu();
      // The adapter is registered on this panel but opens the menu for the table's rows.
      this.addMouseListener(new TablePopupMouseAdapter(this.table, popupMenu));
      return popupMenu;
   }

   public void setEditAction(Action editAction) {
      this.editAction = editAction;
   }

   public String getGroupName() {
      return groupName;
   }

   private ClickableTableCellRenderer createClickableRenderer(TableCellEditor tableCellEditor) {
      ClickableTableCellRenderer clickableTableCellRenderer = new ClickableTableCellRenderer(new GroupClickAction(this,
              true), tableCellEditor, new RankTrackerStringKey(
              strings[2]), 2);
      if (clickableTableCellRenderer == null) {
         throw new IllegalStateException(String.format(strings[4], strings[3], strings[1]));
      }
      return clickableTableCellRenderer;
   }

   /**
    * Replaces the model's list. For example, with groups A (3 keywords), B (2) and no group (1),
    * the map holds 6 entries, and the list becomes All (6), A (3), B (2), No group (1).
    */
   public void setData(Multimap<IKeywordGroup,? extends IKeyword> groups) {
      try {
         // The flag stays set for the whole replacement and is cleared in finally, so an exception
         // while building the list cannot leave it set.
         this.suppressUpdateFilter = true;
         // An empty map gives an empty list with no "all" entry either.
         if (groups.isEmpty())
            this.model.setList(Collections.emptyList());
         else {
            List<GroupWrapper<IKeyword>> groupList = new ArrayList<GroupWrapper<IKeyword>>();
            for (IKeywordGroup group : groups.keySet())
            {
               // While the flag is 0, the null key gets no named wrapper here, because its
               // keywords go to the NoGroupWrapper appended below.
               if (group == null && interruptFlag == 0)
                  continue;
               groupList.add(new RealGroupWrapper(group, groups.get(group).size(), new GroupKeywordPredicate(this, group)));


               if (interruptFlag != 0) break;
            }

            // Sorting happens before the "all" and "no group" entries are added, so those two stay
            // first and last whatever their names; null names sort to the end.
            Collections.sort(groupList, StringUtil.orderingNullsLast().onResultOf(new GroupNameFunction(this)));


            // Multimap.size counts every group-keyword pair, including the ungrouped ones, so the
            // "all" count is the total.
            groupList.add(0, new AllGroupWrapper(groups.size()));
            // Guava's Multimap.get returns an empty collection for an absent key, so this is false
            // when every keyword has a group.
            if (!groups.get(null).isEmpty()) {
               groupList.add(new NoGroupWrapper(groups.get(null).size()));
            }
            // Runs only when assertions are enabled.
            assert verifyCounts(groupList);
            this.model.setList((List)groupList);
         }
      } finally {
         this.suppressUpdateFilter = false;
      }

   }

   /**
    * Subtracts every entry after the first from the first entry's count and passes when nothing is
    * left, for example 6 - 3 - 2 - 1 = 0. The list must not be empty, because get(0) is read
    * first.
    */
   protected boolean verifyCounts(List<GroupWrapper<IKeyword>> list) {
      int totalKeywordCount = ((GroupWrapper)list.get(0)).getCount();
      for (int i = 1; i < list.size(); i++) {

         totalKeywordCount -= ((GroupWrapper)list.get(i)).getCount();
         if (interruptFlag != 0)
            break;
      }
      return (totalKeywordCount == 0);
   }

   // Package-level access for the helper classes of this view.
   static ClickableTableCellRenderer createRendererFor(KeiKeywordGroupsListPanelView view, TableCellEditor tableCellEditor) {
      return view.createClickableRenderer(tableCellEditor);
   }

   static Action getEditActionOf(KeiKeywordGroupsListPanelView view) {
      return view.editAction;
   }

   static String setGroupNameOf(KeiKeywordGroupsListPanelView view, String groupName) {
      view.groupName = groupName;
      return groupName;
   }

   /**
    * Matches every keyword and cannot be edited. Its id is the shared static key, so every
    * instance reports the same id.
    */
   public static class AllGroupWrapper
      extends GroupWrapper<IKeyword> {
      private static final StringKey key;
      private static final String keyName;

      static {
         char[] chars = "".toCharArray();
         int index = 0;
         if (chars.length > 0) do {
            int mask;
            switch (index % 5) {
               case 0:
                  mask = 72;
                  break;
               case 1:
                  mask = 2;
                  break;
               case 2:
                  mask = 11;
                  break;
               case 3:
                  mask = 7;
                  break;
               default:
                  mask = 113;
                  break;
            }
            chars[index] = (char) (chars[index] ^ mask);
            index++;
         } while (index < chars.length);
         keyName = new String(chars).intern();
         key = new RankTrackerStringKey(keyName);
      }

      public AllGroupWrapper(int groupSize) {
         super(groupSize, Predicates.alwaysTrue());
      }

      @Override
      public StringKey getKey() {
         return key;
      }

      @Override
      public String getName() {
         return getKey().getString();
      }

      @Override
      public boolean isEditable() {
         return false;
      }

      @Override
      public Object getId() {
         return key;
      }
   }

   /**
    * Selects keywords whose group is null and cannot be edited. Like the "all" entry, its id is
    * its static key.
    */
   public static class NoGroupWrapper
      extends GroupWrapper<IKeyword> {
      private static final StringKey key;
      private static final String keyName;

      static {
         char[] chars = "".toCharArray();
         int index = 0;
         if (chars.length > 0) do {
            int mask;
            switch (index % 5) {
               case 0:
                  mask = 65;
                  break;
               case 1:
                  mask = 112;
                  break;
               case 2:
                  mask = 94;
                  break;
               case 3:
                  mask = 14;
                  break;
               default:
                  mask = 116;
                  break;
            }
            chars[index] = (char) (chars[index] ^ mask);
            index++;
         } while (index < chars.length);
         keyName = new String(chars).intern();
         key = new RankTrackerStringKey(keyName);
      }

      public NoGroupWrapper(int groupSize) {
         super(groupSize, new NoGroupPredicate());
      }

      @Override
      public StringKey getKey() {
         return key;
      }

      @Override
      public String getName() {
         return getKey().getString();
      }

      @Override
      public boolean isEditable() {
         return false;
      }

      @Override
      public Object getId() {
         return key;
      }
   }

   /**
    * The name is read once when the wrapper is built, so the group must not be null, and later
    * renames do not reach this wrapper. The id is the group object itself, unlike the key-based
    * ids of the two fixed entries.
    */
   public class RealGroupWrapper
      extends GroupWrapper<IKeyword> {
      private IKeywordGroup group;
      private String groupName;
      private FixedValueStringKey key;

      public RealGroupWrapper(IKeywordGroup group, int groupSize, Predicate keywordPredicate) {
         super(groupSize, keywordPredicate);
         this.group = group;
         this.groupName = group.getName();
         this.key = new FixedValueStringKey(this.groupName);
      }

      public String getGroupName() {
         return this.groupName;
      }

      @Override
      public StringKey getKey() {
         return this.key;
      }

      @Override
      public String getName() {
         return getKey().getString();
      }

      @Override
      public boolean isEditable() {
         return true;
      }

      @Override
      public Object getId() {
         return this.group;
      }
   }

   // Edits a group by its button: remembers the group's name and runs the edit action.
   class GroupCellEditor extends ClickableTableCellEditor {
      GroupCellEditor(KeiKeywordGroupsListPanelView view) {
      }

      @Override
      protected IClickableTableCellRenderer createClickableTableCellRenderer(TableCellEditor tableCellEditor) {
         return createRendererFor(KeiKeywordGroupsListPanelView.this, tableCellEditor);
      }

      @Override
      public void actionPerformed(JTable table, ActionEvent e, int row, int column) {
         // The row index is used directly on the model.
         GroupWrapper<IKeyword> group = model.getElementAt(row);
         // Clicks on the "all" or "no group" rows, or made before an edit action is set, do
         // nothing.
         if (group instanceof RealGroupWrapper && editAction != null) {
            // The name is stored before the action runs, so the action reads the clicked group
            // through getGroupName.
            setGroupNameOf(KeiKeywordGroupsListPanelView.this, ((RealGroupWrapper) group).getGroupName());
            editAction.actionPerformed(e);
         }
      }
   }

   // Draws a group as its name and keyword count.
   static class GroupClickAction extends DefaultTableCellRenderer {
      GroupClickAction(KeiKeywordGroupsListPanelView view, boolean clickable) {
      }

      @Override
      public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
         // Every value must be a GroupWrapper, or the cast fails. A group named Brand with 3
         // keywords shows as "Brand (3)", and hasFocus is passed as false so no focus border is
         // drawn.
         GroupWrapper<?> group = (GroupWrapper<?>) value;
         return super.getTableCellRendererComponent(table, group.getName() + " (" + group.getCount() + ")", isSelected, false, row, column);
      }
   }

   static class GroupKeywordPredicate implements Predicate<IKeyword> {
      private final IKeywordGroup group;

      GroupKeywordPredicate(KeiKeywordGroupsListPanelView view, IKeywordGroup group) {
         this.group = group;
      }

      @Override
      public boolean apply(IKeyword keyword) {
         // Calls equals on the stored group, so a keyword with no group gives false rather than
         // failing.
         return group.equals(keyword.getGroup());
      }
   }

   static class NoGroupPredicate implements Predicate<IKeyword> {
      @Override
      public boolean apply(IKeyword keyword) {
         return keyword.getGroup() == null;
      }
   }

   /**
    * Supplies the sort key for setData's ordering of the named groups.
    */
   static class GroupNameFunction implements Function<GroupWrapper<IKeyword>, String> {
      GroupNameFunction(KeiKeywordGroupsListPanelView view) {
      }

      @Override
      public String apply(GroupWrapper<IKeyword> group) {
         return group.getName();
      }
   }
}
