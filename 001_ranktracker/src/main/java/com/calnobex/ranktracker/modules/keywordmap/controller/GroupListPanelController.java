/*
 * Abstract base for a panel that lists keyword groups and pushes the selected groups to the shared
 * GroupedKeywordsProvider as a slave filter. createView builds the subclass view, attaches a
 * selection listener, lets the subclass install it and returns it. Because the view field is set
 * there, the other instance methods need createView to have run first. A refresh saves the
 * selected group ids and the next candidate id, calls the subclass update, then restores that
 * selection.
 */
package com.calnobex.ranktracker.modules.keywordmap.controller;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.util.ThreadSafeUtil;
import com.calnobex.ranktracker.data.api.IKeyword;
import com.calnobex.ranktracker.data.keyrepresentation.GroupedKeywordsProvider;
import com.calnobex.ranktracker.modules.keywordmap.view.GroupsListPanelView;
import com.calnobex.ranktracker.views.keyrepresentation.GroupWrapper;
import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;

public abstract class GroupListPanelController<View extends GroupsListPanelView<K>, K extends IKeyword> extends PanelController {

    private View panelView;

    @Override
    protected LocalizedPanel createView() {
        this.panelView = createGroupsListPanelView();

        panelView.getTable().getSelectionModel().addListSelectionListener((e) -> {
            // The filter update runs on the dispatch thread and only after the selection settles,
            // so intermediate adjusting events do not refilter.
            ThreadSafeUtil.runInDispatchThread(() -> {
                if (!e.getValueIsAdjusting()) {
                    boolean supressUpdateFilter = panelView.isSupressUpdateFilter();
                    GroupedKeywordsProvider provider = getProvider(GroupedKeywordsProvider.class);
                    // When the view reports suppression, the selection change leaves the
                    // provider's filter untouched.
                    if (!supressUpdateFilter) {
                        GroupedKeywordsProvider.FilterType groupType = getGroupType();
                        // The subclass's group type chooses which slave filter receives the
                        // selected groups, along with whether this is a new selection.
                        provider.setSlaveFilter(groupType, panelView.getSelectedGroups(), panelView.isNewSelection());
                    }
                }
            });
        });

        installPanelView(panelView);

        return panelView;
    }

    protected void initController() throws Exception {
        // Do nothing.
    }

    protected abstract GroupedKeywordsProvider.FilterType getGroupType();

    protected abstract void installPanelView(View panelView);

    @NotNull
    protected abstract View createGroupsListPanelView();

    public void saveSelectionUpdate() {
        // Ids are captured before update rebuilds the table data, so the same groups can be
        // selected again afterwards.
        List<Object> savedSelectedGroup = panelView.getSelectedGroupsId();
        Object nextSelect = panelView.getNextSelectedGroupId();
        this.update();
        panelView.setSaveSelectedGroup(savedSelectedGroup, nextSelect, false);
    }

    protected abstract void update();

    public View getPanelView() {
        return panelView;
    }

    public List<? extends GroupWrapper> getSelectedGroups() {
        return panelView.getSelectedGroups();
    }

    public final void refreshFilter() {
        saveSelectionUpdate();
    }

    /**
     * Groups values by key into a HashMultimap, consuming the iterator. Duplicate key/value pairs
     * collapse and no order is kept. A null key function fails before any value is read. For
     * example, a and b in group G and c in H give G={a,b}, H={c}.
     */
    public static <K, V> Multimap<K, V> index(
            Iterator<V> values, Function<? super V, K> keyFunction) {
        Objects.requireNonNull(keyFunction);
        HashMultimap<K, V> map = HashMultimap.create();
        while (values.hasNext()) {
            V value = values.next();
            map.put(keyFunction.apply(value), value);
        }
        return map;
    }
}
