/*
 * Panel of the update dialog that mirrors the dialog's chosen data groups and entities group in
 * check boxes and a combo box. refreshData copies the dialog's state into the controls, and
 * collectData writes it back. On each refresh the dialog is also given a new read-only settings
 * repository, with predefined settings for every data group built from the project's search
 * engines.
 */
package com.calnobex.ranktracker.modules.datagroup.controllers;

import com.calnobex.commons.application.modules.datagroup.controllers.UpdateDataGroupsDialogController;
import com.calnobex.commons.application.modules.datagroup.data.EntitiesGroup;
import com.calnobex.commons.application.modules.datagroup.data.UnmodifiedDataGroupSettingsRepository;
import com.calnobex.commons.application.modules.datagroup.data.settings.DataGroupSettings;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.gui.locale.LocalizedCheckBox;
import com.calnobex.commons.mvc.controllers.PresentationController;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.data.util.KeywordDataGroup;
import com.calnobex.ranktracker.data.util.KeywordDataGroupPredefinedSettingsFactory;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import java.awt.Container;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/**
 * Content of the keywords update dialog: a check box per keyword data group and the group of
 * keywords to update; default settings of each data group come from the project's search engines.
 */
public class KeywordsSelectDataGroupsWithEntitiesChooserPanelController extends PresentationController {
    /**
     * EnumMap keeps the KeywordDataGroup declaration order, so forEach visits the boxes in that
     * order. There is one box per constant, created in createView.
     */
    private final Map<KeywordDataGroup, LocalizedCheckBox> checkBoxes = new EnumMap<>(KeywordDataGroup.class);
    /**
     * Offers every EntitiesGroup constant.
     */
    private final JComboBox<EntitiesGroup> entitiesGroup = new JComboBox<>(EntitiesGroup.values());

    @SuppressWarnings("unchecked")
    private UpdateDataGroupsDialogController<Keyword, KeywordDataGroup> getDialog() {
        // The provider is looked up by its raw class and cast to the Keyword and KeywordDataGroup
        // typed form, which is unchecked.
        return getNotNullProvider(UpdateDataGroupsDialogController.class);
    }

    @Override
    protected Container createView() {
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        for (KeywordDataGroup dataGroup : KeywordDataGroup.values()) {
            // Each box's label key is "dataGroup." followed by the group's id.
            LocalizedCheckBox checkBox = new LocalizedCheckBox(new RankTrackerStringKey("dataGroup." + dataGroup.getId()));
            checkBoxes.put(dataGroup, checkBox);
            panel.add(checkBox);
        }
        panel.add(entitiesGroup);
        return panel;
    }

    @Override
    protected void refreshData() {
        UpdateDataGroupsDialogController<Keyword, KeywordDataGroup> dialog = getDialog();
        // A box is ticked only when the dialog's data groups already contain its group.
        checkBoxes.forEach((dataGroup, checkBox) -> checkBox.setSelected(dialog.getDataGroups().contains(dataGroup)));
        entitiesGroup.setSelectedItem(dialog.getEntitiesGroup());
        RankTrackerProjectService projectService = ((ProjectServiceProvider<RankTrackerProjectService>) getNotNullProvider(ProjectServiceProvider.class)).getProjectService();
        // The settings are rebuilt from the current search engines on every refresh, not cached.
        KeywordDataGroupPredefinedSettingsFactory factory = new KeywordDataGroupPredefinedSettingsFactory(projectService.getSearchEngines());
        Map<KeywordDataGroup, DataGroupSettings> settings = new HashMap<>();
        for (KeywordDataGroup dataGroup : KeywordDataGroup.values()) {
            settings.put(dataGroup, factory.createPredefinedSettings(dataGroup));
        }
        dialog.setDataGroupSettingsRepository(new UnmodifiedDataGroupSettingsRepository<>(settings));
    }

    @Override
    protected void collectData() {
        UpdateDataGroupsDialogController<Keyword, KeywordDataGroup> dialog = getDialog();
        // The dialog's data groups collection is cleared and refilled in place, so it ends up
        // holding exactly the ticked groups.
        dialog.getDataGroups().clear();
        checkBoxes.forEach((dataGroup, checkBox) -> {
            if (checkBox.isSelected()) {
                dialog.getDataGroups().add(dataGroup);
            }
        });
        // The value is null if the combo box has nothing selected.
        dialog.setEntitiesGroup((EntitiesGroup) entitiesGroup.getSelectedItem());
    }
}
