/*
 * Specialises the keyword research table for ranking keywords by adding keyword difficulty, rank,
 * traffic and found-URL columns, plus its own keyword column. The rank and keyword cells get
 * suppliers instead of fixed values, so they read the project service and suggester settings at
 * the moment the supplier is called, not when the table is built. The keyword column's supplier
 * builds a page extractor that groups rows by found URL. It also tells the extractor whether the
 * suggester's target URL shares a domain with the project URL.
 */
package com.calnobex.ranktracker.modules.keywordresearch.rankingkeywords.view;

import com.calnobex.commons.application.gui.ctable.column.ColumnType;
import com.calnobex.commons.application.gui.ctable.editor.ClickableURLTableCellEditor;
import com.calnobex.commons.application.gui.ctable.renderer.AppearingClickableURLTableCellRenderer;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.commons.storage.bean.commons.type.URLType;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.ranktracker.data.FoundSuggestedKeyword;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.gui.table.renderer.TrafficTableCellRenderer;
import com.calnobex.ranktracker.modules.keywordresearch.keywordgap.view.table.PositionTableCellEditorRender;
import com.calnobex.ranktracker.modules.keywordresearch.util.KeywordResearchWorkspaceSettings;
import com.calnobex.ranktracker.modules.keywordresearch.util.RankedKeywordsGroupPageExtractor;
import com.calnobex.ranktracker.modules.keywordresearch.view.KeywordResearchTable;
import com.calnobex.ranktracker.modules.keywordresearch.view.renderer.KeywordTableCellEditorRenderer;
import com.calnobex.ranktracker.modules.keywordresearch.view.table.columns.KeywordColumn;
import com.calnobex.ranktracker.modules.keywordresearch.view.table.columns.KeywordDifficultyTableColumn;
import com.calnobex.ranktracker.modules.keywordresearch.view.table.columns.RankTableColumn;
import com.calnobex.ranktracker.modules.keywordresearch.view.table.columns.SuggestedKeywordColumn;
import com.calnobex.ranktracker.modules.keywordresearch.view.table.columns.TrafficColumn;
import com.calnobex.ranktracker.views.table.columns.KeywordDifficultyTableCellRenderer;

import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

public class RankingKeywordsTable extends KeywordResearchTable {
    public RankingKeywordsTable(Controller ownerController, Consumer<Integer> rowsCountHandler) {
        super(ownerController, rowsCountHandler);
    }

    @Override
    public void createAdditionalColumns(Controller ownerController) {
        // Wraps urlSupplier so each get() rereads the current target URL from the settings.
        Supplier<String> urlSupplier = () -> urlSupplier(ownerController);
        addColumn(new KeywordDifficultyTableColumn(), new KeywordDifficultyTableCellRenderer());
        // Separate renderer and editor instances of the same class, both given the same controller
        // and URL supplier.
        addColumn(
                new RankTableColumn(),
                new PositionTableCellEditorRender(ownerController, urlSupplier),
                new PositionTableCellEditorRender(ownerController, urlSupplier)
        );
        addColumn(
                new TrafficColumn(),
                new TrafficTableCellRenderer()
        );
        // The renderer holds its own ClickableURLTableCellEditor instance, which is separate from
        // the editor passed as the third argument.
        addColumn(
                new FoundUrlTableColumn(),
                new AppearingClickableURLTableCellRenderer(new ClickableURLTableCellEditor(ownerController)),
                new ClickableURLTableCellEditor(ownerController)
        );
    }

    @Override
    protected void addKeywordColumn(Controller ownerController) {
        // Every get() builds a new extractor from the current project URL and the current
        // target-domain flag, so changes to either setting after construction are picked up.
        Supplier<Function<FoundSuggestedKeyword, String>> groupPageExtractorSupplier = () -> {
            RankTrackerProjectService projectService = (RankTrackerProjectService) ((ProjectServiceProvider<?>) ownerController.getNotNullProvider(ProjectServiceProvider.class)).getProjectService();
            // True when the suggester's target URL is on the same domain as the project URL. The
            // flag is passed to the extractor together with the project URL.
            boolean projectDomain = isProjectDomain(projectService);
            return new RankedKeywordsGroupPageExtractor<>(FoundSuggestedKeyword::getFoundUrl, projectService.getProjectUrl(), projectDomain);
        };
        addColumn(
                new KeywordColumn(),
                new KeywordTableCellEditorRenderer(ownerController, groupPageExtractorSupplier),
                new KeywordTableCellEditorRenderer(ownerController, groupPageExtractorSupplier)
        );
    }

    /**
     * Reads the target URL through the same settings chain as isProjectDomain and returns its
     * Unicode string form.
     */
    private String urlSupplier(Controller ownerController) {
        RankTrackerProjectService projectService = (RankTrackerProjectService) ((ProjectServiceProvider<?>) ownerController.getNotNullProvider(ProjectServiceProvider.class)).getProjectService();
        return projectService.getKeywordResearchSettingsService().getRankingKeywordsSuggesterSettingsService().getRankingKeywordsSuggesterSettings().getTargetUrl().toUnicodeString();
    }

    private boolean isProjectDomain(RankTrackerProjectService projectService) {
        // The target URL comes from the ranking keywords suggester settings, not from the project
        // itself.
        UnicodeURL targetUrl = projectService.getKeywordResearchSettingsService().getRankingKeywordsSuggesterSettingsService().getRankingKeywordsSuggesterSettings().getTargetUrl();
        UnicodeURL projectUrl = projectService.getProjectUrl();
        return UnicodeURLUtil.isSameDomain(projectUrl, targetUrl);
    }


    /**
     * Column showing each row's found URL, typed as a URL so it sorts and displays as one.
     */
    private static class FoundUrlTableColumn extends SuggestedKeywordColumn<UnicodeURL> {

        private FoundUrlTableColumn() {
            super(FoundSuggestedKeyword::getFoundUrl, KeywordResearchWorkspaceSettings.FOUND_URL_COLUMN, ColumnType.URL,
                    (ElementalType) URLType.TYPE);
        }

        @Override
        public boolean isCellEditable(FoundSuggestedKeyword element) {
            // Rows without a found URL are read-only, so empty cells never open the clickable URL
            // editor.
            return element != null && element.getFoundUrl() != null;
        }
    }
}
