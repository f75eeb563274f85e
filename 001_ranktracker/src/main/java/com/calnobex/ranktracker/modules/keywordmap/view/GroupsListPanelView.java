/*
 * Shows a list of groups as a one-column, headerless table above a search field, and keeps the
 * selection in step when the list is filtered or reloaded. Typing in the search field lazily
 * installs a row filter that matches group names case-insensitively. Before each refresh the
 * filter saves the selected group ids, and afterwards it restores the selection by id through
 * setSaveSelectedGroup. A selection listener keeps at least one row selected whenever rows exist,
 * and collapses a multi-row selection onto a row whose wrapper reports isAll.
 */
package com.calnobex.ranktracker.modules.keywordmap.view;

import com.calnobex.commons.application.data.ctable.ColumnsPropertyImpl;
import com.calnobex.commons.application.data.ctable.WorkspaceImpl;
import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;
import com.calnobex.commons.application.gui.ctable.filter.TableRowFilter;
import com.calnobex.commons.application.gui.ctable.model.CustomizibleListModel;
import com.calnobex.commons.application.gui.ctable.model.CustomizibleTableModel;
import com.calnobex.commons.application.gui.ctable.model.ObservableCustomizibleListModel;
import com.calnobex.commons.data.table.api.IColumnsProperty;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.collection.ObservableListImpl;
import com.calnobex.commons.util.os.Platform;
import com.calnobex.ranktracker.views.keyrepresentation.GroupListSearchView;
import com.calnobex.ranktracker.views.keyrepresentation.GroupWrapper;
import com.google.common.collect.Lists;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.List;
import java.util.TreeSet;
import java.util.stream.Collectors;

import javax.swing.AbstractAction;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;

import org.jetbrains.annotations.Nullable;

public class GroupsListPanelView<K> extends LocalizedForm {

    /**
     * Stays null until the first search-field event, when updateFilter creates it and adds it to
     * the table.
     */
    private GroupsListPanelView<K>.GroupWrapperTableRowFilter<K> groupWrapperTableRowFilter;
    protected CustomizableTable<GroupWrapper<K>> table;
    /**
     * True while setSaveSelectedGroup is rebuilding a restored selection, so outside code can tell
     * these changes apart through isSupressUpdateFilter.
     */
    protected boolean supressUpdateFilter;
    /**
     * False only while a selection is being restored from saved ids; it is true again once
     * setSaveSelectedGroup falls back to the default choice.
     */
    private boolean newSelection = true;
    protected final GroupListSearchView searchView;
    private final CustomizibleTableModel<GroupWrapper<K>> model = new CustomizibleTableModel<>();
    protected final ObservableListImpl<GroupWrapper<K>> obsData  = new ObservableListImpl<GroupWrapper<K>>();

    public GroupsListPanelView() {
        super("fill:pref:grow, 0dlu", "fill:pref:grow,pref", false);
        model.setListModel(new ObservableCustomizibleListModel<>(obsData));

        table = new CustomizableTable<GroupWrapper<K>>(false, model) {
            @Override
            @Nullable
            protected GroupWrapper<K> getValueAtRow(int rowIndex) {
                // Returns null for indexes at or past the row count instead of reading past the
                // end.
                if (rowIndex >= getRowCount()) return null;
                return super.getValueAtRow(rowIndex);
            }
        };
        table.setSelectionModel(new DefaultGroupListSelectionModel());
        // The only column passes the whole wrapper through as its value, and compare returns 0, so
        // sorting keeps the existing row order.
        table.addColumn(new CustomizableTableColumn<GroupWrapper, GroupWrapper>(
                StringKey.NULL_STRING_KEY, "main") {
            public Class<GroupWrapper> getColumnClass() {
                return GroupWrapper.class;
            }

            @Override
            public GroupWrapper getValueAt(GroupWrapper obj) {
                return obj;
            }

            @Override
            public int compare(GroupWrapper o1, GroupWrapper o2) {
                return 0;
            }

            @Override
            public boolean isCellEditable(GroupWrapper element) {
                return true;
            }
        });
        // Applies a view that contains only the "main" column defined above.
        WorkspaceImpl workspace = new WorkspaceImpl(Lists.newArrayList(new IColumnsProperty[]{
                new ColumnsPropertyImpl("main")
        }), true, "main", true, null);
        table.applyView(workspace);
        table.setShowGrid(false);
        table.setIntercellSpacing(new Dimension(0, 0));
        table.setBorder(EMPTY_BORDER);
        table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        table.setTableHeader(null);
        table.setRowHeight(ScalingUtil.int_SC(30));
        table.setFillsViewportHeight(true);
        JScrollPane scrollPane = new JScrollPane(table, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        scrollPane.setBorder(EMPTY_BORDER);

        builder.add(scrollPane, cc.xyw(1, 1, 2));
        searchView = new GroupListSearchView();
        builder.add(searchView, cc.xyw(1, 2, 2));
        table.setComponentPopupMenu(null);
        // No-op action bound to DELETE and INSERT below, so pressing those keys while focus is
        // inside the table runs nothing.
        AbstractAction EMPTY = new AbstractAction(){
            @Override
            public void actionPerformed(ActionEvent e) {

            }
        };
        searchView.addSearchFieldListener(this::updateFilter);
        table.getSelectionModel().addListSelectionListener(e -> {
            // When the selection becomes empty while rows remain, the anchor row is selected
            // again, so the user cannot clear the selection.
            if(!e.getValueIsAdjusting() && table.getSelectedRows().length == 0 && table.getRowCount() > 0)
                table.changeSelection(table.getSelectionModel().getAnchorSelectionIndex(),
                        table.getSelectionModel().getAnchorSelectionIndex(),
                        false,
                        false);
            // If several rows are selected and one of them is an isAll wrapper, the selection is
            // reduced to that row alone.
            if( !e.getValueIsAdjusting() && table.getSelectedRows().length > 1){
                for (int i : table.getSelectedRows()){
                    GroupWrapper row = model.getRowCount() > i ? model.getRow(i) : null;
                    if (row != null && row.isAll()){
                        table.changeSelection(i, i, false, false);
                        return;
                    }
                }
            }
        });
        UiUtil.addHotKey(table, EMPTY, Platform.getKeyStroke("pressed DELETE"), "delete", CustomizableTable.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        UiUtil.addHotKey(table, EMPTY, KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, 0), "add", CustomizableTable.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    }

    @SuppressWarnings("unchecked")
    private void updateFilter(final String text){
        if(groupWrapperTableRowFilter == null) {
            groupWrapperTableRowFilter = new GroupWrapperTableRowFilter<K>();
            table.addAdditionalFilter(groupWrapperTableRowFilter, false);
        }
        groupWrapperTableRowFilter.setTextAndUpdate(text);
    }

    public boolean isValidSelectedIndex(int selectedIndex){
        // Returns true when the index is negative, the model is empty, or the index is past the
        // last row; for example, with 3 rows, indexes -1 and 3 give true and 2 gives false.
        return selectedIndex < 0 || model.getRowCount() == 0 || selectedIndex > model.getRowCount() - 1;
    }

    public int getRowCount(){
        return model.getRowCount();
    }

    public JTable getTable() {
        return table;
    }
    public CustomizibleTableModel<GroupWrapper<K>> getModel() {
        return model;
    }

    public List<? extends  GroupWrapper<K>> getSelectedGroups(){
        return  table.getSelectedRowsValue();
    }

    public GroupWrapper<K> getTopSelectedGroup(){
        int[] selectedIndex = table.getSelectedRows();
        int topmin = Integer.MAX_VALUE;
        for(int i : selectedIndex){
            if(i >= 0 && i < topmin){
                topmin = i;
            }
        }
        // Uses the smallest non-negative selected index; for selected rows {4, 1, 7} it returns
        // row 1, and it returns null when nothing is selected or that index is past the model's
        // rows.
        return topmin != Integer.MAX_VALUE && topmin < model.getRowCount()  ?  model.getRow(topmin) : null;
    }


    /**
     *  Пролистывает на положение выбранной записи
     */
    public void scrollRectToSelectedRow(){
        table.scrollRectToSelectedRow();
    }
    /**
     *  Переключает на другой объект - те же польностью
     * @param arrId  массив старых номер групп
     * @param next  следущий объект для них
     * @param clearIfNoSelect  сбрасывает номер на 0, если следущий объект не найден
     */
    public void setSaveSelectedGroup(final List<Object> arrId, final Object next, boolean clearIfNoSelect){
        // The cast relies on the constructor installing DefaultGroupListSelectionModel, whose
        // public fireValueChanged is called below.
        DefaultGroupListSelectionModel selectionModel = (DefaultGroupListSelectionModel)table.getSelectionModel();
        newSelection = true;
        // With no rows there is nothing to restore, so only the default change at 0 is made.
        if (model.getRowCount() == 0){
            table.changeSelection(0, 0, false, false);
            return;
        }
        Integer newNext = null;
        if (arrId != null && !arrId.isEmpty()){
            TreeSet<Integer> set = new TreeSet<Integer>();
            // A labelled block; breaking out of it when no saved id matches a row skips straight
            // to the fallback selection after it.
            restore: {
                try{
                    newSelection = false;
                    supressUpdateFilter = true;
                    for(Object id : arrId) {
                        if (id == null) continue;
                        for(int i = 0; i < model.getRowCount(); ++i) {
                            GroupWrapper elementAt = model.getRow(i);
                            // next is only looked up inside this loop, so it is never found when
                            // arrId is null or empty.
                            if (elementAt.getId().equals(id)) set.add(i);

                            if (next != null && newNext == null && elementAt.getId().equals(next)){
                                newNext = i;
                            }
                        }
                    }
                    if (set.isEmpty()){
                        break restore;
                    }

                    // Selects the whole span and then removes the gaps; for ids found at rows {2,
                    // 4, 5}, rows 2–5 are selected and row 3 is removed.
                    selectionModel.setSelectionInterval(set.first(), set.last());
                    for(int i = set.first(); i <= set.last(); ++i) {
                        if( !set.contains(i) )  selectionModel.removeSelectionInterval(i, i);
                    }
                    supressUpdateFilter = false;
                    // Fired after the flag is cleared, so listeners see one final change covering
                    // the restored span.
                    selectionModel.fireValueChanged(set.first(), set.last());
                    return;
                }finally{
                    // Also clears the flag if the search throws or the block is left through
                    // break.
                    supressUpdateFilter = false;
                }
            }
        }
        newSelection = true;
        // Fallback order: select the row holding next if it was found; otherwise the last row when
        // clearIfNoSelect is false, or row 0 when it is true.
        if (next != null && newNext != null){
            selectionModel.setSelectionInterval(newNext, newNext);
        }else if (!clearIfNoSelect){
            int rowIndex = table.getRowCount()-1;
            table.changeSelection( rowIndex, rowIndex, false, false);
        }else table.changeSelection(0, 0, false, false);
    }

    public boolean isSupressUpdateFilter() {
        return supressUpdateFilter;
    }

    public boolean isNewSelection() {
        return newSelection;
    }

    public void setSelectedIndex(int index){
        // An index past the end is clamped to the last row, or to 0 when the model is empty; for
        // example, with 5 rows index 9 selects row 4.
        if (model.getRowCount() > index){
            table.getSelectionModel().setSelectionInterval(index, index);
        }else{
            int temp = Math.max(model.getRowCount()-1, 0);
            table.getSelectionModel().setSelectionInterval(temp, temp);
        }
    }

    public List<Object> getSelectedGroupsId(){
        return  getSelectedGroups().stream().map(GroupWrapper::getId).collect(Collectors.toList());
    }


    public Object getNextSelectedGroupId(){
        // Looks at the row just below the highest selected one; it returns null when
        // isValidSelectedIndex reports that index out of range.
        int selectedIndex = table.getSelectionModel().getMaxSelectionIndex() + 1;
        if (isValidSelectedIndex(selectedIndex)){
            return null;
        }
        return model.getRow(selectedIndex).getId();
    }
    private static class DefaultGroupListSelectionModel extends DefaultListSelectionModel {
        /**
         * Widens the protected fireValueChanged of DefaultListSelectionModel to public so
         * setSaveSelectedGroup can fire one event after rebuilding the selection.
         */
        @Override
        public void fireValueChanged(int firstIndex, int lastIndex) {
            super.fireValueChanged(firstIndex, lastIndex);
        }
    }

    private class GroupWrapperTableRowFilter<K> implements TableRowFilter<GroupWrapper<K>> {

        private String text = "";

        @Override
        public boolean acceptRow(List<CustomizableTableColumn<? super GroupWrapper<K>, ?>> customizableTableColumns, GroupWrapper<K> row) {
            // An empty search text accepts every row; otherwise a row passes only if its name is
            // non-empty and contains the text, ignoring case.
            if(StringUtil.isEmpty(text))
                return true;
            String name = row.getName();

            return (!StringUtil.isEmpty(name) && StringUtil.containsIgnoreCase(name, text));
        }

        void setTextAndUpdate(String text){
            // The ids are read before the text changes because refreshView rebuilds the visible
            // rows; restoring with clearIfNoSelect set to true selects row 0 when none of the
            // saved groups pass the new filter.
            List<Object> selected = getSelectedGroupsId();
            this.text = text;
            table.refreshView();
            setSaveSelectedGroup(selected, null, true);
        }
    }
}
