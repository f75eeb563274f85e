/*
 * Presents a found keyword's tag list as one merged text line. On edit, it splits the typed line
 * back into tags, stores them on the row and pushes the same tags to both the keyword list service
 * and the found suggested keyword service. The project service is looked up through the provider
 * finder on each edit rather than kept in a field.
 */
package com.calnobex.ranktracker.modules.keywordresearch.view.table.columns;

import com.calnobex.commons.application.data.tag.type.TagsType;
import com.calnobex.commons.application.gui.ctable.column.ColumnType;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.mvc.api.ProviderFinder;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.ranktracker.data.FoundSuggestedKeyword;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.modules.keywordresearch.util.KeywordResearchWorkspaceSettings;

import java.util.List;

public class TagsColumn extends SuggestedKeywordColumn<String> {

    private ProviderFinder providerFinder;

    public TagsColumn(ProviderFinder providerFinder) {
        super(keyword -> StringUtil.mergeTagsLine(keyword.getTags()), KeywordResearchWorkspaceSettings.TAGS_COLUMN, ColumnType.TAGS, TagsType.TYPE);
        this.providerFinder = providerFinder;
    }

    @Override
    public void setValueAt(FoundSuggestedKeyword obj, String tagsLine) {
        List<String> tags = StringUtil.splitTagsLine(tagsLine);
        obj.setTags(tags);

        // The row is updated first, then both services get the same list keyed by the keyword
        // text, so the keyword list and the research results carry matching tags.
        RankTrackerProjectService projectService = getProjectService();
        projectService.getKeywordListService().updateTags(obj.getKeyword(), tags);
        projectService.getFoundSuggestedKeywordService().updateTags(obj.getKeyword(),tags);
    }

    @Override
    public boolean isCellEditable(FoundSuggestedKeyword element) {
        return true;
    }

    private RankTrackerProjectService getProjectService() {
        ProjectServiceProvider<RankTrackerProjectService> provider = providerFinder.getNotNullProvider(ProjectServiceProvider.class);
        return provider.getProjectService();
    }
}
