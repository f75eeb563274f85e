/*
 * Backs the 'Move to group' context-menu action for the keywords table. It reads every group name
 * from the project's tracked-keyword service and the current group of each selected row. It then
 * opens a group picker seeded with both sets. When the picker is confirmed, it assigns every
 * selected keyword to the chosen group through the same service. The table supplies the selection,
 * and the controller supplies both the project service and the dialog.
 */
package com.calnobex.ranktracker.modules.targetkeywords.ranktracking.table;

import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.gui.event.CellClickEvent;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.data.KeywordGroup;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.data.service.TrackedKeywordService;
import com.calnobex.ranktracker.data.util.KeywordsUtil;
import com.calnobex.ranktracker.controllers.semanticcore.MoveToGroupActionProvider;
import com.calnobex.ranktracker.modules.keywordresearch.common.controller.SelectKeywordGroupDialogController;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * The provider class used in 'Move to group' action to context menu
 */
class KeywordsTableMoveToGroupProvider implements MoveToGroupActionProvider {

    private KeywordsTable keywordsTable;
    private Controller controller;

    public KeywordsTableMoveToGroupProvider(KeywordsTable keywordsTable, Controller controller) {
        this.keywordsTable = keywordsTable;
        this.controller = controller;
    }

    public void moveToGroup(CellClickEvent event) {
        // Reaches the tracked-keyword service through the controller's project service provider;
        // the cast requires the project service to be a RankTrackerProjectService, otherwise a
        // ClassCastException is thrown.
        TrackedKeywordService service = ((RankTrackerProjectService) controller.getNotNullProvider(ProjectServiceProvider.class).getProjectService()).getTrackedKeywordsService();

        // Only the keys of the group map are used; each name becomes a KeywordGroup, and
        // collecting into a set drops duplicates.
        Set<KeywordGroup> groups = service.getKeywordGroups().keySet().stream().map(KeywordGroup::create).collect(Collectors.toSet());

        // This list, read before the dialog opens, is the one the close callback later iterates.
        List<Keyword> keywords = keywordsTable.getSelectedRowsValue();
        // Preselects the groups the chosen rows already belong to; rows sharing a group contribute
        // one entry.
        Set<KeywordGroup> selectedGroups =
                keywords.stream().map(k -> KeywordGroup.create(KeywordsUtil.getGroupName(k))).collect(Collectors.toSet());

        SelectKeywordGroupDialogController dialog = controller.createDialog(SelectKeywordGroupDialogController.class);
        dialog.setAllGroups(groups);
        dialog.setSelectedGroups(selectedGroups);
        dialog.show(closeStatus -> {
            // A close status of 0 counts as confirmation; any other status leaves every keyword's
            // group unchanged.
            if (closeStatus.intValue() == 0) {
                String groupName = dialog.getSelectedGroup().getName();
                // Makes one updateGroup call per keyword id, all with the same name; with no
                // selected rows nothing is updated.
                keywords.forEach(k -> service.updateGroup(k.getId(), groupName));
            }
        });
    }
}
