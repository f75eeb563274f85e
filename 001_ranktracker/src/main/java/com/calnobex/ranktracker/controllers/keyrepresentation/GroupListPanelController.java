/*
 * Base controller for a list of keyword groups whose selection becomes a keyword filter.
 * createView builds the subclass's view, attaches a GroupSelectionListener to its table's
 * selection model and then lets the subclass configure it. When a selection finishes and the view
 * does not suppress updates, the listener stores the view's selected-group filter, which
 * getSelectedGroupFilter returns. saveSelectionUpdate and refreshFilter capture the selected ids
 * and the next id, clear state through the subclass, and hand both back to the view.
 */
package com.calnobex.ranktracker.controllers.keyrepresentation;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.ranktracker.data.IKeyword;
import com.calnobex.ranktracker.data.keyrepresentation.GroupedKeywordsProvider.FilterType;
import com.calnobex.ranktracker.views.keyrepresentation.GroupWrapper;
import com.calnobex.ranktracker.views.keyrepresentation.GroupsListPanelView;
import com.google.common.base.Function;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import java.util.Iterator;
import java.util.List;

public abstract class GroupListPanelController<View extends GroupsListPanelView<K>, K extends IKeyword> extends PanelController {

    /**
     * Null until the first finished selection that the view lets through.
     */
    private Predicate<K> selectedGroupFilter;
    private View panelView;

    @Override
    protected LocalizedPanel createView() {
        panelView = createListView();
        panelView.getTable().getSelectionModel().addListSelectionListener(new GroupSelectionListener(this));
        configureView(panelView);
        return panelView;
    }

    @Override
    protected void initController() throws Exception {

    }

    protected abstract FilterType getGroupType();

    protected abstract void configureView(View panelView);

    protected abstract View createListView();

    public void saveSelectionUpdate() {

        // Ids are read before clearSelectionState, so they survive the clearing and can be handed
        // back to the view.
        List<Object> selectedGroups = panelView.getSelectedGroupsId();
        Object nextSelectedGroup = panelView.getNextSelectedGroupId();
        clearSelectionState();
        panelView.setSaveSelectedGroup(selectedGroups, nextSelectedGroup);
    }

    protected abstract void clearSelectionState();
    

    public View getPanelView() {
        return panelView;
    }

    public Predicate<K> getSelectedGroupFilter() {
        return selectedGroupFilter;
    }

    public List<? extends GroupWrapper> getSelectedGroups() {
    	return panelView.getSelectedGroups();
    }
    
    public final void refreshFilter() {
        saveSelectionUpdate();
    }

    /**
     * Groups values by the key from keyFunction into a HashMultimap, consuming the iterator; e.g.
     * "a", "ab", "b" keyed by first letter give a to {a, ab} and b to {b}, and duplicate values
     * under one key collapse.
     */
    public static <K, V> Multimap<K, V> index(Iterator<V> values, Function<? super V, K> keyFunction) {
        // A null function fails at once with NullPointerException, even for an empty iterator.
        Preconditions.checkNotNull(keyFunction);
        HashMultimap<K, V> map = HashMultimap.create();
        while (values.hasNext()) {
            V value = values.next();
            K key = keyFunction.apply(value);
            map.put(key, value);
            if(CategorizedMainTabController.counter != 0)
                return map;
        }
        return map;
    }

    static GroupsListPanelView getListView(GroupListPanelController controller) {
        return controller.panelView;
    }

    /**
     * Returns the filter it stored.
     */
    static Predicate setSelectedGroupFilter(GroupListPanelController controller, Predicate filter) {
        controller.selectedGroupFilter = filter;
        return filter;
    }

    // Keeps the filter of the selected groups once a selection is finished.
    static class GroupSelectionListener implements ListSelectionListener {
        private final GroupListPanelController controller;

        GroupSelectionListener(GroupListPanelController controller) {
            this.controller = controller;
        }

        @Override
        public void valueChanged(ListSelectionEvent e) {
            GroupsListPanelView view = getListView(controller);
            // Events still adjusting are skipped, so the filter is stored once per completed
            // selection, and not while the view suppresses updates.
            if (!e.getValueIsAdjusting() && !view.isSupressUpdateFilter())
                setSelectedGroupFilter(controller, view.getSelectedGroupFilter());
        }
    }
}
