/*
 * Exports the suggested keywords in a table to a CSV file when an action fires. The rows go
 * through the export generator's license check and are turned into text by the table. They are
 * then saved under a name built from the active suggester type and the project name. For the
 * ranked-keywords suggester, the name also reflects the device type set in the project's keyword
 * research settings.
 */
package com.calnobex.ranktracker.modules.keywordresearch.util;

import com.calnobex.commons.application.data.IProject;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.gui.ctable.AbstractCustomizableTable;
import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.application.modules.export.util.ExportGenerator;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.model.ranking.DeviceType;
import com.calnobex.commons.mvc.controllers.PresentationController;
import com.calnobex.commons.suggesters.keyword.api.KeywordSuggestorList;
import com.calnobex.commons.suggesters.keyword.api.KeywordSuggestorType;
import com.calnobex.ranktracker.data.FoundSuggestedKeyword;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

public class ExportSuggestedKeywordsListener implements ActionListener {

    private final PresentationController controller;
    private final AbstractCustomizableTable<FoundSuggestedKeyword> table;
    private final ExportGenerator exportGenerator;

    public ExportSuggestedKeywordsListener(PresentationController controller, AbstractCustomizableTable<FoundSuggestedKeyword> table) {
        this.controller = controller;
        this.exportGenerator = new ExportGenerator(controller);
        this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // A LocalizedValidationException from any step ends the export quietly, and nothing is
        // saved once it is thrown.
        try {
            List<FoundSuggestedKeyword> suggestedKeywords = table.getCustomizibleTableModel().getRows();
            // Only the rows returned by the license check are exported, so the file may hold fewer
            // rows than the table.
            List<FoundSuggestedKeyword> exportKeywords = exportGenerator.checkLicenseType(suggestedKeywords);
            String generateResult = table.convertSelection(exportKeywords);
            String fileName = generateFileName();
            exportGenerator.saveCSVTemplateFile(fileName, generateResult);

        } catch (LocalizedValidationException ignored) {
        }
    }

    private String generateFileName() {

        KeywordSuggestorType suggesterType = controller.getNotNullProvider(SuggesterTypeProvider.class).getSuggesterType();
        String projectDomain = getProject().getProjectName();

        // The ranked-keywords suggester uses its descriptor's name rather than its export name,
        // and the saved device type picks the mobile or the desktop descriptor.
        if (suggesterType == KeywordSuggestorList.RANKED_KEYWORDS_SUGGESTOR_TYPE) {
            ProjectServiceProvider<RankTrackerProjectService> projectServiceProvider = controller
                    .getNotNullProvider(ProjectServiceProvider.class);
            DeviceType deviceType = projectServiceProvider.getProjectService().getKeywordResearchSettingsService()
                    .getRankingKeywordsSuggesterSettingsService().getRankingKeywordsSuggesterSettings()
                    .getDeviceType();

            // Any device type other than MOBILE or DESKTOP falls out of the switch to the general
            // export-name path below.
            switch (deviceType) {
                case MOBILE:
                    return KeywordSuggesterDescriptor.get(KeywordSuggestorList.RANKED_KEYWORDS_MOBILE_TYPE)
                            .getName().getString() + " - " + projectDomain.replaceAll("(http|https)://", "");
                case DESKTOP:
                    return KeywordSuggesterDescriptor.get(KeywordSuggestorList.RANKED_KEYWORDS_SUGGESTOR_TYPE)
                            .getName().getString() + " - " + projectDomain.replaceAll("(http|https)://", "");
            }
        }

        return KeywordSuggesterDescriptor.get(suggesterType).getExportName().getString() + " - " +
                projectDomain.replaceAll("(http|https)://", "");
    }

    private IProject getProject() {
        ProjectInfoProvider provider = controller.getNotNullProvider(ProjectInfoProvider.class);
        return provider.getProject();
    }
}
