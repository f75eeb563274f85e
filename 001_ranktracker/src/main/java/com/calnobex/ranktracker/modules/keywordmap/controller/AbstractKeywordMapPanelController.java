/*
 * Drives a keyword table panel. Subclasses build the typed view, and refreshData loads every
 * keyword from the grouped-keywords provider into it. It then lets subclasses bind lock listeners
 * through a shared binder holder and installs the provider's slave filter on the table. Popup and
 * header actions are forwarded to the view, with the add-keywords action also bound to the Insert
 * key; rank checks and data-group updates open dialogs scoped to the whole workspace. refreshData,
 * update and the append methods use the view that createView stores, so createView must run first;
 * released unbinds the lock holder.
 */
package com.calnobex.ranktracker.modules.keywordmap.controller;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.gui.ctable.filter.TableRowFilter;
import com.calnobex.commons.application.modules.datagroup.data.EntitiesGroup;
import com.calnobex.commons.application.modules.datagroup.data.settings.DataGroupSettings;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.bind.Binder;
import com.calnobex.commons.bind.BinderHolder;
import com.calnobex.commons.data.RecordList;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.util.Pair;
import com.calnobex.ranktracker.controllers.CheckRankingsDialogController;
import com.calnobex.ranktracker.data.ImportKeywordsSettings;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.data.api.IKeyword;
import com.calnobex.ranktracker.data.keyrepresentation.GroupedKeywordsProvider;
import com.calnobex.ranktracker.data.keyrepresentation.PopupTableActionAppendable;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.data.util.KeywordDataGroup;
import com.calnobex.ranktracker.modules.datagroup.controllers.KeywordsUpdateDataGroupsDialogController;
import com.calnobex.ranktracker.modules.keywordmap.view.CommonKeywordMapTable;
import com.calnobex.ranktracker.modules.keywordmap.view.CommonKeywordMapTablePanelView;
import com.calnobex.ranktracker.modules.targetkeywords.ranktracking.keywords.RTUpdateHeaderActionPerformer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

import org.jetbrains.annotations.NotNull;

/**
 * Abstract controller for tables from Keyword Map module
 */
public abstract class AbstractKeywordMapPanelController<K extends IKeyword, View extends CommonKeywordMapTablePanelView> extends PanelController
        implements PopupTableActionAppendable, RTUpdateHeaderActionPerformer {

    /**
     * Set only in createView and null before it, which is why getTable checks it while the other
     * accessors do not.
     */
    private View panelView;
    /**
     * Passed to updateLockListeners on each refresh and unbound in released, so bindings that
     * subclasses register through it are dropped together when the controller goes away.
     */
    private BinderHolder lockBinderHolder = new BinderHolder.SimpleBinderHolder();
    /**
     * Last filter installed by update, kept so the next call can replace it rather than leave an
     * older one on the table.
     */
    private TableRowFilter<IKeyword> oldAdditionalFilter = null;

    @Override
    protected LocalizedPanel createView() {
        // Stored with its concrete view type so later methods can reach its table and action hooks
        // without casting the LocalizedPanel that is returned.
        panelView = createTablePanelView();
        return panelView ;
    }

    @NotNull
    protected abstract View createTablePanelView();

    protected void initController() {
    }

    protected void refreshData() throws Exception {
        // Loads all keywords from the provider unfiltered; narrowing to the slave filter happens
        // afterwards in update.
        RecordList<?,K> keywordsList = getProvider(GroupedKeywordsProvider.class).getAllRecordList();
        this.panelView.setKeywordData(keywordsList);
        ProjectInfoProvider<RankTrackerProject> provider = getProvider(ProjectInfoProvider.class);
        // The cast requires the application controller to be an ApplicationControllerImpl; any
        // other implementation raises ClassCastException here.
        updateLockListeners(this.lockBinderHolder, (ApplicationControllerImpl)getApplicationController(),provider.getProject());
        // Runs after the rows are set so the filter and the total apply to the new data.
        update();
    }

    protected abstract void updateLockListeners(BinderHolder lockBinderHolder, ApplicationControllerImpl applicationController, RankTrackerProject rankTrackerProject);

    public void update() {
        Predicate<IKeyword> slaveFilter = getProvider(GroupedKeywordsProvider.class)
                .getCompositeSlaveFilter();
        // With no slave filter, the filter installed earlier stays in place and the total is not
        // recomputed.
        if ( slaveFilter == null){
            return;
        }
        // Ignores the column argument and keeps a row only when the predicate fetched above
        // accepts it; a later change in the provider's filter needs another update call to take
        // effect.
        TableRowFilter<IKeyword> additionalFilter = (columns, row) -> {
            return slaveFilter.test(row);
        };
        // Replacing keeps exactly one filter from this controller on the table; adding on every
        // call would leave earlier filters active alongside the new one.
        if (oldAdditionalFilter != null){
            this.panelView.getTable().replaceAdditionalFilter(this.oldAdditionalFilter , additionalFilter, true);
        }
        else{
            this.panelView.getTable().addAdditionalFilter(additionalFilter, true);
        }
        oldAdditionalFilter = additionalFilter;
        this.updateTotal();
    }

    public void updateTotal() {
        panelView.updateTotal();
    }

    public View getPanelView() {
        return panelView;
    }

    public CommonKeywordMapTable getTable() {
        return panelView != null ? panelView.getTable() : null;
    }

    @Override
    public final void appendRemoveAction(ActionListener action) {
        getPanelView().appendRemoveAction(action);
    }

    @Override
    public final void appendAddKeywordsAction(ActionListener action) {
        getPanelView().appendAddKeywordsAction(action);
        // Wraps the listener in an AbstractAction so the same handler also fires on Insert with no
        // modifiers, registered under the name "add".
        UiUtil.addHotKey(this.panelView, new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                action.actionPerformed(e);
            }
        }, KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, 0), "add", 2);
    }

    @Override
    public final void appendMoveToGroupAction(ActionListener action) {
        getPanelView().appendMoveToGroupAction(action);
    }

    public final void appendUnGroupAction(ActionListener action) {
        getPanelView().appendUnGroupAction(action);
    }

    @Override
    public final void appendRemoveTagsAction(ActionListener action) {
        getPanelView().appendRemoveTagsAction(action);
    }

    @Override
    public final void appendAddTagsAction(ActionListener action) {
        getPanelView().appendAddTagsAction(action);
    }

    @Override
    public void appendCopyKeywordToClipboard( ActionListener action) {
        getPanelView().appendCopyKeywordToClipboard(action);
    }

    @Override
    public void appendCopyRowToClipboard( ActionListener action) {
        getPanelView().appendCopyRowToClipboard(action);
    }

    @Override
    public final void updateSE(List<SearchEngineType> searchEngineTypes) {
        ImportKeywordsSettings importKeywordsSettings = new ImportKeywordsSettings();
        // The rows are those in the table model at this moment, passed as a read-only view, so the
        // dialog cannot change the table's list through the settings.
        importKeywordsSettings.setImportKeywords(Collections.unmodifiableList(getTable().getCustomizibleTableModel().getRows()));
        ProjectServiceProvider<RankTrackerProjectService> provider = this.getNotNullProvider(ProjectServiceProvider.class);
        RankTrackerProjectService projectService = provider.getProjectService();
        // A null list falls back to every search engine configured for the project; a non-null
        // list, even an empty one, is used as given.
        importKeywordsSettings.setSearchEngines(searchEngineTypes == null ? projectService.getSearchEngines() : searchEngineTypes);

        CheckRankingsDialogController checkRankingsDialogController = createDialog(CheckRankingsDialogController.class);
        checkRankingsDialogController.setImportKeywordsSettings(importKeywordsSettings);
        checkRankingsDialogController.setEntitiesGroup( EntitiesGroup.ALL_IN_WORKSPACE);

        checkRankingsDialogController.show();
    }

    @Override
    public void update(Collection<Pair<KeywordDataGroup, DataGroupSettings>> dataGroupSettings) {
        KeywordsUpdateDataGroupsDialogController dialogController = createDialog(KeywordsUpdateDataGroupsDialogController.class);
        dialogController.setEntitiesGroup( EntitiesGroup.ALL_IN_WORKSPACE);

        // Each pair gives a data group and the settings that override the dialog's own for that
        // group; an empty collection opens the dialog with no overrides.
        for (Pair<KeywordDataGroup, DataGroupSettings> dataGroupSetting : dataGroupSettings) {
            dialogController.addOverrideSetting(dataGroupSetting.getA(), dataGroupSetting.getB());
        }

        dialogController.show();
    }

    @Override
    protected void released() {
        super.released();
        // Runs after the superclass release so the lock bindings made in refreshData are dropped
        // last.
        Binder.unbind(this.lockBinderHolder);
    }
}
