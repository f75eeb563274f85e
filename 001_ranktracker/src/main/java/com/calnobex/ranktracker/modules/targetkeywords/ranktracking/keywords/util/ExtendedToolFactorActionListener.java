/*
 * Runs, for the selected keywords, a composite operation that finds the ranked URLs of the chosen
 * Google engine and their link ranks, inside a single-operation dialog. If the operation ends in
 * any state but OK, nothing is exported. Otherwise each keyword's results become CSV rows of
 * query, rank, URL, in-link rank and domain in-link rank, and the text is saved through
 * ExportGenerator.
 */
package com.calnobex.ranktracker.modules.targetkeywords.ranktracking.keywords.util;

import com.calnobex.commons.application.modules.export.util.ExportGenerator;
import com.calnobex.commons.modules.concurrent.util.operations.OperationState;
import com.calnobex.commons.util.csv.CsvWriter;
import com.calnobex.ranktracker.modules.targetkeywords.ranktracking.keywords.controller.KeywordsPanelController;

import java.awt.event.ActionEvent;
import java.io.IOException;
import java.io.StringWriter;

/**
 * Exports to CSV, for the selected keywords, the ranked URLs of the Google SERP (direct or mobile)
 * with their link ranks.
 */
public class ExtendedToolFactorActionListener extends AbstractExtendedToolActionListener {

    private final GoogleEngineType googleEngineType;

    public ExtendedToolFactorActionListener(KeywordsPanelController controller, GoogleEngineType googleEngineType) {
        super(controller);
        this.googleEngineType = googleEngineType;
    }

    @Override
    public void actionPerformedProofed(ActionEvent e) {
        ExtendedToolFactorsCompositeOperation operation = new ExtendedToolFactorsCompositeOperation(getProxifiedConnectionSettings(), getFactorSettings(),
                getLivePlanProvider(), getApplicationParametersService().getCaptchaSettingsService().getCaptchaSettings(), getSearchEngineManager(),
                getSearchEngine(googleEngineType), getSelectedKeywords());
        // The state is checked once show returns. A cancelled or failed run ends here without a
        // file.
        createSingleOperationDialogController().show(operation);
        if (operation.getOperationState() != OperationState.OK) {
            return;
        }
        StringWriter writer = new StringWriter();
        CsvWriter csvWriter = new CsvWriter(writer, ',');
        try {
            csvWriter.writeRecord(HEADER_GOOGLE_FACTORS);
            for (var entry : operation.getResults().entrySet()) {
                for (ExtendedToolFactorsResult result : entry.getValue()) {
                    // A null URL is written as a null field. The link ranks go through
                    // String.valueOf, so a rank that was never set is written as the text "null".
                    csvWriter.writeRecord(new String[] {entry.getKey().getQuery(), Integer.toString(result.getRank()),
                            result.getUrl() == null ? null : result.getUrl().toUnicodeString(), String.valueOf(result.getInLinkRank()),
                            String.valueOf(result.getDomainInLinkRank())});
                }
            }
            // The template name carries the engine description, which tells direct and mobile
            // exports apart.
            new ExportGenerator(getController()).saveCSVTemplateFile("extended tool " + googleEngineType.getDescription() + " factors", writer.toString());
        } catch (IOException exception) {
            // On a write failure the trace is printed and no file is saved.
            exception.printStackTrace();
        }
    }
}
