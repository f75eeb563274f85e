/*
 * Shows the project's keywords in a table with search volume, estimated traffic, keyword
 * difficulty for one chosen search engine, a swappable group or landing page column, and tags. A
 * nested detail controller sits at the bottom of the panel and shows difficulty details for the
 * selected row. That child places its search engine combo box in this panel's view and invalidates
 * itself whenever the table selection settles. Choosing an engine in the combo box pushes it into
 * the search engine provider, and each refresh reads it back and applies it to the table and the
 * difficulty header lock. Running update tasks are turned into header locks on the table's
 * columns.
 */
package com.calnobex.ranktracker.modules.keywordmap.controller;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.data.ctable.ColumnsPropertyImpl;
import com.calnobex.commons.application.data.ctable.CompositeTableRowFilterImpl;
import com.calnobex.commons.application.data.ctable.WorkspaceImpl;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.gui.ctable.AbstractCustomizableTable;
import com.calnobex.commons.application.gui.editableheader.TableHeaderLockManager;
import com.calnobex.commons.application.modules.blockermanager.CompositeLockListener;
import com.calnobex.commons.application.modules.blockermanager.DataGroupSettingsTaskLock;
import com.calnobex.commons.application.modules.blockermanager.TaskLock;
import com.calnobex.commons.application.modules.blockermanager.binder.CompositeAwtTaskLockBinder;
import com.calnobex.commons.application.modules.io.searchengine.data.providers.SearchEngineTypeInfoAwareProvider;
import com.calnobex.commons.application.modules.io.searchengine.data.providers.SearchEngineTypeInfoProvider;
import com.calnobex.commons.application.modules.projectmanager.ProjectId;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.bind.BinderHolder;
import com.calnobex.commons.data.table.api.IColumnsProperty;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.util.BorderUtil;
import com.calnobex.commons.gui.util.ColorUtil;
import com.calnobex.commons.gui.util.FontUtil;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.ranktracker.controllers.RankTrackerApplicationController;
import com.calnobex.ranktracker.controllers.SearchEngineTypePanelController;
import com.calnobex.ranktracker.data.AbstractKeyword;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.data.RankTrackerTaskType;
import com.calnobex.ranktracker.data.keyrepresentation.PopupTableActionAppendable;
import com.calnobex.ranktracker.data.providers.KeywordInfoProvider;
import com.calnobex.ranktracker.data.semanticcore.KeywordMapActionsAppendable;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.data.util.OrganicTrafficDataGroupSettings;
import com.calnobex.ranktracker.data.util.SeoAndPpcAnalysisDataGroupSettings;
import com.calnobex.ranktracker.modules.keyworddifficulty.controller.KeywordDifficultyPanelController;
import com.calnobex.ranktracker.modules.keywordmap.view.CommonKeywordMapTable;
import com.calnobex.ranktracker.modules.keywordmap.view.KeywordDifficultyPanelView;
import com.calnobex.ranktracker.modules.targetkeywords.ranktracking.keywords.RTUpdateHeaderActionPerformer;
import com.calnobex.ranktracker.modules.targetkeywords.ranktracking.table.KeywordsTableLocks;
import com.calnobex.ranktracker.tasklock.SearchEngineTaskLock;
import com.calnobex.ranktracker.util.RankTrackerTaskService;
import com.calnobex.ranktracker.views.SearchEngineTypePanelView;

import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JComboBox;
import javax.swing.JTextPane;

import org.jetbrains.annotations.NotNull;

/**
 * Also serves as the KeywordInfoProvider the child reads the selected keyword from, and forwards
 * every popup and keyword map action it is given to the panel view.
 */
public class KeywordsDifficultyPanelController extends AbstractKeywordMapPanelController<Keyword, KeywordDifficultyPanelView>
        implements KeywordInfoProvider, KeywordMapActionsAppendable, PopupTableActionAppendable, RTUpdateHeaderActionPerformer {

    /**
     * Built lazily by createWorkspace and shared by createView, showLanding and showGroup, so
     * column swaps edit the same list the table was given.
     */
    private WorkspaceImpl workspace;
    /**
     * Group and landing page columns are alternatives for one shared slot in the workspace; only
     * one of them is in the column list at a time.
     */
    private ColumnsPropertyImpl groupColumnsProperty;
    private ColumnsPropertyImpl landingColumnsProperty;
    /**
     * The column now occupying the shared slot; replaceColumn finds the slot by this column's
     * identifier, so it must be updated after every swap.
     */
    private IColumnsProperty addedProperty;
    private TrackedKeywordDifficultyPanelController difficultyPanelController;
    /**
     * Read only when the workspace is built, so setFilter has to be called before the first
     * createView, showLanding or showGroup to have any effect.
     */
    private CompositeTableRowFilterImpl filter;

    /**
     * Builds five data-group locks plus one SearchEngineTaskLock per search engine the project
     * uses, and maps lock state to column header locks. Search volume, competition and PPC set
     * their own header locks; difficulty follows only the lock of the engine selected when the
     * listener fires.
     */
    @Override
    protected void updateLockListeners(BinderHolder binderHolder, ApplicationControllerImpl appController, RankTrackerProject project) {
        Set<TaskLock> tLocks = new HashSet<>();
        ProjectId projectId = project.getProjectId();
        TaskLock searchVolume = new DataGroupSettingsTaskLock(RankTrackerTaskType.UPDATE_KEYWORD_DATA_GROUP,
                projectId,
                SeoAndPpcAnalysisDataGroupSettings.Setting.NUMBER_OF_SEARCHES);
        tLocks.add(searchVolume);
        TaskLock competition = new DataGroupSettingsTaskLock(RankTrackerTaskType.UPDATE_KEYWORD_DATA_GROUP,
                projectId,
                SeoAndPpcAnalysisDataGroupSettings.Setting.COMPETITION);
        tLocks.add(competition);
        TaskLock ppc = new DataGroupSettingsTaskLock(RankTrackerTaskType.UPDATE_KEYWORD_DATA_GROUP,
                projectId,
                SeoAndPpcAnalysisDataGroupSettings.Setting.PPC_ANALYSIS);
        tLocks.add(ppc);
        TaskLock googleAnalitycs = new DataGroupSettingsTaskLock(RankTrackerTaskType.UPDATE_KEYWORD_DATA_GROUP,
                projectId,
                OrganicTrafficDataGroupSettings.Setting.GOOGLE_ANALYTICS);
        tLocks.add(googleAnalitycs);
        TaskLock calculated = new DataGroupSettingsTaskLock(RankTrackerTaskType.UPDATE_KEYWORD_DATA_GROUP,
                projectId,
                OrganicTrafficDataGroupSettings.Setting.CALCULATED_TRAFFIC);
        tLocks.add(calculated);
        // Keyed by lock so the listener can test membership in the changed set, with the engine
        // kept as value to pick out the currently selected one.
        Map<TaskLock, SearchEngineType> seKeywordDifficultyLocks = new HashMap<>();
        for (SearchEngineType searchEngineType : project.getUseSearchEngineList()) {
            seKeywordDifficultyLocks.put(
                    new SearchEngineTaskLock(RankTrackerTaskType.UPDATE_KEYWORD_DATA_GROUP,
                            projectId, searchEngineType), searchEngineType);
        }
        tLocks.addAll(seKeywordDifficultyLocks.keySet());
        CompositeLockListener listener = lockSet -> {
            TableHeaderLockManager lockManager = getTable().getLockManager();
            lockManager.updateLock(KeywordsTableLocks.SV_LOCK, lockSet.contains(searchVolume));
            lockManager.updateLock(KeywordsTableLocks.CMPT_LOCK, lockSet.contains(competition));
            lockManager.updateLock(KeywordsTableLocks.PPC_LOCK, lockSet.contains(ppc));

            // getSearchEngineType is read on every callback, so switching engines later is picked
            // up without rebuilding the listener; locks for other engines are ignored.
            seKeywordDifficultyLocks.forEach((taskLock, searchEngineType) -> {
                if (searchEngineType.equals(getSearchEngineType())) {
                    lockManager.updateLock(KeywordsTableLocks.KEYWORD_DIFFICULTY, lockSet.contains(taskLock));
                }
            });
        };

        // Seeds the header locks from the locks already held before the binder is attached, so
        // columns being updated show as locked right away.
        Set<TaskLock> locked = appController.getLockerManager().getLockIntersection(tLocks);
        listener.lockSetChanged(locked);

        new CompositeAwtTaskLockBinder(binderHolder, appController.getLockerManager(),
                listener, tLocks);
    }

    public void setFilter(CompositeTableRowFilterImpl filter) {
        this.filter = filter;
    }

    /**
     * The selection is stored before the base refresh reloads rows and restored afterwards, so the
     * selected keyword, and with it the detail panel, survives a refresh.
     */
    @Override
    protected void refreshData() throws Exception {
        AbstractCustomizableTable.Selection selection = getTable().storeSelection();
        // Re-reads the engine from the provider and reapplies it, which recomputes the difficulty
        // header lock and invalidates the child.
        setSearchEngineType(getSearchEngineType());
        super.refreshData();
        selection.restoreSelection();
    }

    /**
     * Checks whether the update lock for this exact engine is held. For example, if difficulty is
     * being updated for engine A and the user switches to idle engine B, haveLock returns false
     * and the difficulty header unlocks. The child is invalidated so its details are reloaded for
     * the new engine, and the totals are recounted.
     */
    public void setSearchEngineType(@NotNull SearchEngineType searchEngineType) {
        getPanelView().getTable().setSearchEngineType(searchEngineType);

        TaskLock lock = new SearchEngineTaskLock(RankTrackerTaskType.UPDATE_KEYWORD_DATA_GROUP,
                getProject().getProjectId(), searchEngineType);
        getTable().getLockManager().updateLock(KeywordsTableLocks.KEYWORD_DIFFICULTY,
                ((ApplicationControllerImpl)getApplicationController()).getLockerManager().haveLock(lock));
        difficultyPanelController.invalidateData();
        getPanelView().updateTotal();
    }

    /**
     * The parent is set before the child's container is taken, because setParentTableController
     * creates the keyword pane that the child's createView attaches.
     */
    @Override
    protected void initController() {
        difficultyPanelController = createChild(TrackedKeywordDifficultyPanelController.class);
        difficultyPanelController.setParentTableController(this);
        getPanelView().setBottom(difficultyPanelController.getContainer());
    }

    TrackedKeywordDifficultyPanelController getDifficultyPanelController() {
        return difficultyPanelController;
    }

    /**
     * A workspace already built by showLanding or showGroup is reused rather than replaced,
     * keeping the current column choice.
     */
    @Override
    protected LocalizedPanel createView() {
        LocalizedPanel view = super.createView();
        if(workspace == null){
            createWorkspace();
        }
        getTable().applyView(workspace);

        // Clicking a row's difficulty update control queues an update task for just that row's
        // keyword and the engine shown in the table.
        getPanelView().getTable().setUpdateKeywordDifficultyListener(e -> {
            ProjectServiceProvider<RankTrackerProjectService> provider = getNotNullProvider(ProjectServiceProvider.class);
            RankTrackerProjectService projectService = provider.getProjectService();
            Keyword keyword = getPanelView().getTable().getCustomizibleTableModel().getRow(e.getRow());
            SearchEngineType searchEngineType = getPanelView().getTable().getSearchEngineType();

            RankTrackerApplicationController applicationController = (RankTrackerApplicationController)getApplicationController();
            RankTrackerTaskService taskService = applicationController.getTaskService();
            taskService.addUpdateKeywordDifficultyDataGroupTask(projectService, Collections.singletonList(keyword), Collections.singletonList(searchEngineType));
        });

        return view;
    }

    /**
     * Column order is query, search count, estimated traffic score, keyword difficulty, the shared
     * group or landing slot, then tags. The group column starts in the shared slot. The search
     * count key is also passed to the workspace constructor.
     */
    private void createWorkspace(){
        List<IColumnsProperty> properties = new ArrayList<>();
        properties.add(new ColumnsPropertyImpl(AbstractKeyword.PROPERTY_QUERY.getKey()));
        properties.add(new ColumnsPropertyImpl(AbstractKeyword.KEI_SEARCH_NUM_FIELD.getKey()));
        properties.add(new ColumnsPropertyImpl("estimatedTrafficScore"));
        properties.add(new ColumnsPropertyImpl("keywordDifficulty.mutableSE"));

        groupColumnsProperty = new ColumnsPropertyImpl(AbstractKeyword.GROUP_FIELD.getKey());
        landingColumnsProperty = new ColumnsPropertyImpl(Keyword.LANDING_PAGE_URL.getKey());

        addedProperty = groupColumnsProperty;

        properties.add(addedProperty);
        properties.add(new ColumnsPropertyImpl(AbstractKeyword.TAGS_FIELD.getKey()));

        workspace = new WorkspaceImpl(properties, true, AbstractKeyword.KEI_SEARCH_NUM_FIELD.getKey(), false, null, filter);
    }

    /**
     * Swaps the landing page column into the shared slot and reapplies the view. Calling it again
     * while landing is already shown replaces the column with itself and reapplies the view.
     */
    void showLanding() {
        if(workspace == null){
            createWorkspace();
        }

        if(replaceColumn(landingColumnsProperty)){
            CommonKeywordMapTable table = getTable();
            if (table != null) {
                table.applyView(workspace);
            }
        }
    }

    /**
     * Example: with landing in the slot at index 4, this copies landing's width onto the group
     * column, puts group at index 4, records group as addedProperty, and reapplies the view if the
     * table exists.
     */
    void showGroup() {
        if (workspace == null) {
            createWorkspace();
        }

        if (replaceColumn(groupColumnsProperty)) {
            CommonKeywordMapTable table = getTable();
            if (table != null) {
                table.applyView(workspace);
            }
        }
    }

    /**
     * Goes through the not-null provider lookup, so the engine comes from whichever component
     * supplies SearchEngineTypeInfoProvider, not from a field here.
     */
    private SearchEngineType getSearchEngineType() {
        return getNotNullProvider(SearchEngineTypeInfoProvider.class)
                .getSearchEngineType();
    }

    /**
     * Scans the columns for the one whose identifier matches addedProperty. It returns false and
     * changes nothing when no column matches. The width is carried over so the swapped column
     * keeps the size the user gave the slot.
     */
    private boolean replaceColumn(IColumnsProperty property){
        for(int i = 0; i < workspace.getColumnProperties().size(); i++){
            IColumnsProperty iColumnsProperty = workspace.getColumnProperties().get(i);
            if (iColumnsProperty.getColumnIdentifier().equals(addedProperty.
                    getColumnIdentifier())) {
                property.setWidth(addedProperty.getWidth());
                workspace.getColumnProperties().set(i, property);
                addedProperty = property;
                return true;
            }
        }
        return false;
    }

    @Override
    @NotNull
    protected KeywordDifficultyPanelView createTablePanelView() {
        return new KeywordDifficultyPanelView(this, this);
    }

    @Override
    public void appendAssignLandingPageAction(ActionListener action) {
        getPanelView().appendAssignLandingPageAction(action);
    }

    public void appendUnAssignAction(ActionListener action) {
        getPanelView().appendUnAssignAction(action);
    }

    @Override
    public void appendUpdateKeywordsAction(ActionListener action) {
        getPanelView().appendUpdateKeywordsAction(action);
    }

    @Override
    public void appendAssignColorActions(List<ActionListener> actions) {
        getPanelView().appendAssignColorActions(actions);
    }

    @Override
    public void appendUpdateKeywordsDifficultyAction(ActionListener action) {
        getPanelView().appendUpdateKeywordsDifficultyAction(action);
    }

    @Override
    public void appendCheckRankingsAction(ActionListener action) {
        getPanelView().appendCheckRankingsAction(action);
    }

    @Override
    public void appendUpdateSeoAndPpcAnalysisAction(ActionListener action) {
        getPanelView().appendUpdateSeoAndPpcAnalysisAction(action);
    }

    @Override
    public void appendAssignDefaultColorAction(ActionListener action) {
        getPanelView().appendAssignDefaultColorAction(action);
    }

    @Override
    public void appendAssignCustomColorAction(ActionListener action) {
        getPanelView().appendAssignCustomColorAction(action);
    }

    /**
     * The child's refreshData reads this through its KeywordInfoProvider lookup; a null result
     * clears the child's keyword header.
     */
    @Override
    public Keyword getKeyword() {
        return (Keyword) getTable().getSelectedRowValue();
    }

    /**
     * Uses getProvider rather than getNotNullProvider, so the project comes from whatever provider
     * the lookup returns.
     */
    protected RankTrackerProject getProject() {
        ProjectInfoProvider<RankTrackerProject> projectInfoProvider = getProvider(ProjectInfoProvider.class);
        return projectInfoProvider.getProject();
    }

    /**
     * Detail panel for the selected keyword, shown at the bottom of the parent panel, with the
     * keyword's query shown as a header in its north-east corner.
     */
    public static class TrackedKeywordDifficultyPanelController extends KeywordDifficultyPanelController {

        /**
         * Set once by the parent in initController; initSearchEngineTypeController dereferences
         * it, so it must be set before that runs.
         */
        private KeywordsDifficultyPanelController parentTableController;
        private JTextPane keywordPane;

        void setParentTableController(KeywordsDifficultyPanelController parent) {
            parentTableController = parent;
            keywordPane = new JTextPane();
            keywordPane.setEditable(false);
            keywordPane.setOpaque(false);
            keywordPane.setBackground(null);
            keywordPane.setBorder(BorderUtil.EMPTY_BORDER);
            keywordPane.setFont(FontUtil.getWizardHeaderFont());
            keywordPane.setForeground(ColorUtil.TEXT_HEADER_COLOR);
            FontUtil.setRequired(keywordPane);
        }

        @Override
        protected com.calnobex.ranktracker.modules.keyworddifficulty.view.KeywordDifficultyRankTrackingPanelView createView() {
            com.calnobex.ranktracker.modules.keyworddifficulty.view.KeywordDifficultyRankTrackingPanelView view = super.createView();
            // keywordPane is created in setParentTableController, so that call must come before
            // this view is built.
            view.setNorthEastContainer(keywordPane);
            return view;
        }

        /**
         * The engine combo box container goes into the parent's panel, not this view. A selection
         * listener on the parent table invalidates this panel only when getValueIsAdjusting is
         * false, so a drag across rows reloads details once, after the selection settles. The
         * combo box listener is installed on the parent, which owns the provider update.
         */
        @Override
        protected void initSearchEngineTypeController() {
            searchEngineTypePanelController = addChildContainerHandler(SearchEngineTypePanelController.class,
                    container -> {
                        parentTableController.getPanelView().addComboBox(container);
                        parentTableController.getTable().getSelectionModel().addListSelectionListener(e -> {
                            if(!e.getValueIsAdjusting()){
                                invalidateData();
                            }
                        });
                    });
            parentTableController.installComboBoxListener(searchEngineTypePanelController.getSearchEngineTypeComboBox());
        }

        /**
         * After the base refresh, the header shows the selected keyword's query as text and
         * tooltip, or is cleared with no tooltip when no keyword is selected.
         */
        @Override
        public void refreshData() {
            super.refreshData();
            KeywordInfoProvider keywordInfoProvider = getNotNullProvider(KeywordInfoProvider.class);
            Keyword keyword = keywordInfoProvider.getKeyword();
            if(keyword != null){
                keywordPane.setText(keyword.getQuery());
                keywordPane.setToolTipText(keyword.getQuery());
            } else {
                keywordPane.setText("");
                keywordPane.setToolTipText(null);
            }
        }
    }

    /**
     * A combo box change fires a DESELECTED event for the old item and a SELECTED event for the
     * new one. Only SELECTED is handled, so the provider is set once per change, and null
     * selections are skipped. The provider change is what later reaches setSearchEngineType
     * through refreshData.
     */
    private void installComboBoxListener(JComboBox selectSearchEngineComboBox){
        selectSearchEngineComboBox.addItemListener(e -> {
            if (e.getStateChange() == ItemEvent.SELECTED) {
                SearchEngineTypePanelView.TypeDescription selectedItem = (SearchEngineTypePanelView.TypeDescription) selectSearchEngineComboBox.getSelectedItem();
                if (selectedItem != null) {
                    SearchEngineType newSearchEngineType = selectedItem.getSearchEngineType();
                    getNotNullProvider(SearchEngineTypeInfoAwareProvider.class).setSearchEngineType(newSearchEngineType);
                }
            }
        });
    }

}
