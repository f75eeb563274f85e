/*
 * Builds the dialog body once in createView, then moves values between its widgets and the
 * enclosing UpdateDataGroupsDialogController. refreshData copies the dialog's chosen data groups
 * and entities group into the check boxes and combo box; collectData writes them back. The dialog
 * holds the state, and this controller holds only the widgets. createView has to run before
 * refreshData or collectData, because both walk the check box map it fills.
 */
package com.calnobex.ranktracker.modules.keywordresearch.keywordsandbox.controller;

import com.calnobex.commons.application.modules.datagroup.controllers.UpdateDataGroupsDialogController;
import com.calnobex.commons.application.modules.datagroup.data.EntitiesGroup;
import com.calnobex.commons.gui.locale.LocalizedCheckBox;
import com.calnobex.commons.mvc.controllers.PresentationController;
import com.calnobex.ranktracker.data.HistoricalKeyword;
import com.calnobex.ranktracker.data.util.KeywordDataGroup;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.Container;
import java.util.EnumMap;
import java.util.Map;

import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JPanel;

/** Content of the keyword list update dialog: a check box per data group it offers and the keywords to update. */
public class KeywordListUpdateDataGroupsPanelController extends PresentationController {
    /**
     * EnumMap walks its entries in enum declaration order, not in the order the boxes were added
     * to the panel.
     */
    private final Map<KeywordDataGroup, LocalizedCheckBox> checkBoxes = new EnumMap<>(KeywordDataGroup.class);
    /**
     * Only these three scopes can be picked.
     */
    private final JComboBox<EntitiesGroup> entitiesGroup = new JComboBox<>(new EntitiesGroup[]{EntitiesGroup.SELECTED, EntitiesGroup.ALL_IN_WORKSPACE, EntitiesGroup.ALL_IN_MODULE});

    @SuppressWarnings("unchecked")
    private UpdateDataGroupsDialogController<HistoricalKeyword, KeywordDataGroup> getDialog() {
        // Looked up from the provider chain on each call; the unchecked cast fixes its type
        // parameters to keywords and keyword data groups.
        return getNotNullProvider(UpdateDataGroupsDialogController.class);
    }

    @Override
    protected Container createView() {
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        // Only these three data groups get a check box.
        for (KeywordDataGroup dataGroup : new KeywordDataGroup[]{KeywordDataGroup.SEO_AND_PPC_ANALYSIS, KeywordDataGroup.KEYWORD_DIFFICULTY, KeywordDataGroup.GOOGLE_SEARCH_CONSOLE}) {
            // The label key is "dataGroup." followed by the group's id.
            LocalizedCheckBox checkBox = new LocalizedCheckBox(new RankTrackerStringKey("dataGroup." + dataGroup.getId()));
            checkBoxes.put(dataGroup, checkBox);
            panel.add(checkBox);
        }
        panel.add(entitiesGroup);
        return panel;
    }

    @Override
    protected void refreshData() {
        checkBoxes.forEach((dataGroup, checkBox) -> checkBox.setSelected(getDialog().getDataGroups().contains(dataGroup)));
        entitiesGroup.setSelectedItem(getDialog().getEntitiesGroup());
    }

    @Override
    protected void collectData() {
        // Clearing the set first means that after collection it holds exactly the checked groups,
        // and any group without a check box is dropped.
        getDialog().getDataGroups().clear();
        checkBoxes.forEach((dataGroup, checkBox) -> {
            if (checkBox.isSelected()) {
                getDialog().getDataGroups().add(dataGroup);
            }
        });
        // The combo box holds only EntitiesGroup items, so the cast matches its content.
        getDialog().setEntitiesGroup((EntitiesGroup) entitiesGroup.getSelectedItem());
    }
}
