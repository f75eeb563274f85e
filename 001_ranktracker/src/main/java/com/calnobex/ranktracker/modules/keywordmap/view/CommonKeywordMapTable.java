/*
 * Builds the keyword table shown in the keyword map: a keyword query column sorted with the
 * locale's collation rules, metric columns for search volume, competition, KEI, visits, clicks and
 * costs, an editable tags column, and plain query-length and entrance-date columns. Most metric
 * columns are registered with the header lock manager under one or two KeywordsTableLocks keys and
 * get a header action that calls an update method from RTUpdateFactorMixIn. The table starts with
 * an empty model whose rows are supplied later. Values that need the current project fetch it
 * through the ProviderFinder on each call.
 */
package com.calnobex.ranktracker.modules.keywordmap.view;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.gui.ctable.AbstractCustomizableTable;
import com.calnobex.commons.application.gui.ctable.column.CalculatedLongTypeTableColumn;
import com.calnobex.commons.application.gui.ctable.column.FieldTableColumn;
import com.calnobex.commons.application.gui.ctable.editor.TagsTableCellEditor;
import com.calnobex.commons.application.gui.ctable.model.CustomizibleTableModel;
import com.calnobex.commons.application.gui.editableheader.EditableHeaderLockSupportedCustomizableTable;
import com.calnobex.commons.application.gui.editableheader.TableHeaderLockManager;
import com.calnobex.commons.application.modules.io.collectors.CompetitionType;
import com.calnobex.commons.application.modules.io.searchengine.data.KEI;
import com.calnobex.commons.data.field.TypifiedField;
import com.calnobex.commons.gui.renderer.TagsTableCellRenderer;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.mvc.api.ProviderFinder;
import com.calnobex.ranktracker.data.AbstractKeyword;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.gui.table.renderer.CompetitorCompositeTableCellRenderer;
import com.calnobex.ranktracker.gui.table.renderer.CostPerClickTableCellRenderer;
import com.calnobex.ranktracker.gui.table.renderer.EstimatedPPCTableCellRenderer;
import com.calnobex.ranktracker.gui.table.renderer.EstimatedTrafficTableColumnRenderer;
import com.calnobex.ranktracker.gui.table.renderer.ExpectedClicksTableCellRenderer;
import com.calnobex.ranktracker.gui.table.renderer.KEITableCellRenderer;
import com.calnobex.ranktracker.gui.table.renderer.KeywordQueryTableCellRenderer;
import com.calnobex.ranktracker.modules.targetkeywords.ranktracking.keywords.RTUpdateFactorMixIn;
import com.calnobex.ranktracker.modules.targetkeywords.ranktracking.keywords.RTUpdateHeaderActionPerformer;
import com.calnobex.ranktracker.modules.targetkeywords.ranktracking.table.KeywordsTableLocks;
import com.calnobex.ranktracker.util.RankTrackerStringKey;
import com.calnobex.ranktracker.views.keyrepresentation.OrNextTableSelection;
import com.calnobex.ranktracker.views.keyrepresentation.columns.CompetitionTableColumn;
import com.calnobex.ranktracker.views.keyrepresentation.columns.CostPerClickTableColumn;
import com.calnobex.ranktracker.views.keyrepresentation.columns.EntranceDateTableColumn;
import com.calnobex.ranktracker.views.keyrepresentation.columns.EstimatedCostPerClickTableColumn;
import com.calnobex.ranktracker.views.keyrepresentation.columns.ExpectedClicksTableColumn;
import com.calnobex.ranktracker.views.keyrepresentation.columns.KEITableColumn;
import com.calnobex.ranktracker.views.keyrepresentation.columns.SearchNumTableColumn;
import com.calnobex.ranktracker.views.table.columns.SearchNumberColumnRenderer;

import java.text.Collator;
import java.util.function.Consumer;

import javax.swing.SwingUtilities;
import javax.swing.table.TableColumn;

import org.jetbrains.annotations.NotNull;

/**
 * K is the row type; columns typed on AbstractKeyword read only what every keyword exposes.
 */
public class CommonKeywordMapTable<K extends AbstractKeyword> extends EditableHeaderLockSupportedCustomizableTable<K, RTUpdateHeaderActionPerformer> implements RTUpdateFactorMixIn {

    /**
     * Identifier handed to ExpectedVisitsTableColumn's super constructor together with its title
     * key.
     */
    public static final String ESTIMATED_TRAFFIC_COLUMN_ID = "estimatedTrafficScore";
    /**
     * Used by getProject and passed to the tags cell editor.
     */
    private final ProviderFinder providerFinder;

    public CommonKeywordMapTable(@NotNull ProviderFinder providerFinder, RTUpdateHeaderActionPerformer actionPerformer) {
        super(true, new CustomizibleTableModel<>(), actionPerformer);
        this.providerFinder = providerFinder;
        // The raw TypifiedField cast lets the query property back a String-typed column. compare
        // uses Collator.getInstance(), so sorting follows the default locale's rules instead of
        // raw char order.
        var keywordColumn = this.addColumn(new FieldTableColumn<K, String>((TypifiedField) AbstractKeyword.PROPERTY_QUERY, new RankTrackerStringKey("table.query")) {
            @Override
            public int compare(String o1, String o2) {
                return Collator.getInstance().compare(o1, o2);
            }
        });
        keywordColumn.setCellRenderer(new KeywordQueryTableCellRenderer());
        var lockManager = getLockManager();
        // The Consumer cast gives the method reference a target type for addColumn. The column is
        // registered under SV_LOCK, and its header action runs updateSearchNum.
        var searchNumColumn = this.addColumn(lockManager.registerLock(new SearchNumTableColumn(), KeywordsTableLocks.SV_LOCK), (Consumer<RTUpdateHeaderActionPerformer>) this::updateSearchNum);
        searchNumColumn.setCellRenderer(new SearchNumberColumnRenderer());

        var competitionColumn = this.addColumn(lockManager.registerLock(new CompetitionTableColumn(), KeywordsTableLocks.CMPT_LOCK), (Consumer<RTUpdateHeaderActionPerformer>) this::updateCompetition);
        // The renderer's predicate is true only for keywords whose KEI competition type is
        // GOOGLE_ADS.
        competitionColumn.setCellRenderer(new CompetitorCompositeTableCellRenderer<>((K k) ->
                k.getKEI().getCompetitionType() == CompetitionType.GOOGLE_ADS));

        // KEI registers both SV_LOCK and CMPT_LOCK, and its header action runs the combined
        // search-volume-and-competition update rather than either single one.
        var keiColumn = this.addColumn(lockManager.registerLock(new KEITableColumn(), KeywordsTableLocks.SV_LOCK, KeywordsTableLocks.CMPT_LOCK), (Consumer<RTUpdateHeaderActionPerformer>) this::updateSearchNumCompetition);
        keiColumn.setCellRenderer(new KEITableCellRenderer());

        // Expected visits shares SV_LOCK and the updateSearchNum action with the search volume
        // column.
        var expVisitsColumn = this.addColumn(lockManager.registerLock(new ExpectedVisitsTableColumn(), KeywordsTableLocks.SV_LOCK), (Consumer<RTUpdateHeaderActionPerformer>) this::updateSearchNum);
        expVisitsColumn.setCellRenderer(new EstimatedTrafficTableColumnRenderer());

        // Cost per click is the only column here locked by PPC_LOCK alone, with the PPC analysis
        // update as its action.
        var costPerClickTableColumn = this.addColumn(
                lockManager.registerLock(new CostPerClickTableColumn(), KeywordsTableLocks.PPC_LOCK),
                (Consumer<RTUpdateHeaderActionPerformer>) this::updatePpsAnalysis);
        costPerClickTableColumn.setCellRenderer(new CostPerClickTableCellRenderer());

        var expectedClicksTableColumn = this.addColumn(
                lockManager.registerLock(new ExpectedClicksTableColumn(), KeywordsTableLocks.SV_LOCK),
                (Consumer<RTUpdateHeaderActionPerformer>) this::updateSearchNum);
        expectedClicksTableColumn.setCellRenderer(new ExpectedClicksTableCellRenderer());

        // Overriding isCellEditable to return true makes every tag cell editable, whatever the
        // row. The editor gets the ProviderFinder.
        var tagsTableColumn = this.addColumn(new FieldTableColumn<AbstractKeyword, String>((TypifiedField) AbstractKeyword.TAGS_FIELD, new CommonsStringKey("table.tags")) {
            @Override
            public boolean isCellEditable(AbstractKeyword element) {
                return true;
            }
        });
        tagsTableColumn.setCellRenderer(new TagsTableCellRenderer());
        tagsTableColumn.setCellEditor(new TagsTableCellEditor(providerFinder));

        // Estimated PPC cost combines SV_LOCK and PPC_LOCK, matching its combined update action.
        var estimatedPPCCostTableColumn = this.addColumn(
                lockManager.registerLock(new EstimatedCostPerClickTableColumn(), KeywordsTableLocks.SV_LOCK, KeywordsTableLocks.PPC_LOCK),
                (Consumer<RTUpdateHeaderActionPerformer>) this::updateSearchNumPpsAnalysis);
        estimatedPPCCostTableColumn.setCellRenderer(new EstimatedPPCTableCellRenderer());

        // The query-length and entrance-date columns get no lock and no header action.
        this.addColumn(new FieldTableColumn(AbstractKeyword.QUERY_LENGTH_FIELD,
                new RankTrackerStringKey("table.queryLength")));
        this.addColumn(new EntranceDateTableColumn());
    }


    /**
     * Declared as an inner class rather than static so getValueAt can call the outer table's
     * getProject.
     */
    private class ExpectedVisitsTableColumn extends CalculatedLongTypeTableColumn<AbstractKeyword> {

        protected ExpectedVisitsTableColumn() {
            super(new RankTrackerStringKey("table.estimatedVisits"), ESTIMATED_TRAFFIC_COLUMN_ID);
        }

        @Override
        public Long getValueAt(AbstractKeyword obj) {
            // Only holds when assertions are enabled. The value is read from the KEI and the
            // project on the Swing event thread.
            assert SwingUtilities.isEventDispatchThread();
            var project = getProject();
            // Without a project, or for a keyword whose KEI is null, the cell shows 0. With
            // assertions on, an AssertionError is thrown instead.
            if (project != null) {
                var kei = obj.getKEI();
                if (kei != null) {
                    return kei.getExpectedVisits();
                } else {
                    assert false : "kei is null";
                    return 0L;
                }
            } else {
                assert false : "project is null";
                return 0L;
            }
        }

        @Override
        protected String toString(Long on) {
            return EstimatedTrafficTableColumnRenderer.formatToString(on, false);
        }
    }

    public RankTrackerProject getProject() {
        // The provider is looked up on every call, so the result follows whichever project the
        // provider currently holds. There is no null check on the provider.
        var provider = (ProjectInfoProvider<RankTrackerProject>)providerFinder.getProvider(ProjectInfoProvider.class);
        return provider.getProject();
    }

    @Override
    public CustomizibleTableModel<K> getCustomizibleTableModel() {
        // The unchecked cast holds because the constructor always passes a CustomizibleTableModel
        // to super.
        return (CustomizibleTableModel<K>) super.getCustomizibleTableModel();
    }

    @Override
    public AbstractCustomizableTable.Selection storeSelection() {
        // A new OrNextTableSelection is built from this table each time the selection is stored.
        return new OrNextTableSelection(this);
    }
}
