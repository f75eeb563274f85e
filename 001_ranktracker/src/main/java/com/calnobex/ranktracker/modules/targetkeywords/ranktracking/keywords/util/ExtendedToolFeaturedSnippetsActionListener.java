/*
 * Runs a desktop Google search for each selected keyword and exports one CSV row per keyword whose
 * first result set contains a featured snippet. The action builds a snippet-collecting operation,
 * shows it in a single-operation dialog, and continues only when the operation ends in the OK
 * state. Rows follow HEADER_FEATURED_SNIPPETS: keyword, URL, domain, title, description, image and
 * bold words. The CSV text is built in memory and handed to ExportGenerator to be saved.
 */
package com.calnobex.ranktracker.modules.targetkeywords.ranktracking.keywords.util;

import com.calnobex.commons.application.modules.export.util.ExportGenerator;
import com.calnobex.commons.modules.concurrent.util.operations.OperationState;
import com.calnobex.commons.searchengine.api.SearchResults;
import com.calnobex.commons.searchengine.api.data.SearchResultType;
import com.calnobex.commons.searchengine.impl.SearchRecord;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.commons.util.csv.CsvWriter;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.modules.targetkeywords.ranktracking.keywords.controller.KeywordsPanelController;

import java.awt.event.ActionEvent;
import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class ExtendedToolFeaturedSnippetsActionListener extends AbstractExtendedToolActionListener {

    public ExtendedToolFeaturedSnippetsActionListener(KeywordsPanelController controller) {
        super(controller);
    }

    @Override
    public void actionPerformedProofed(ActionEvent e) {

        ExtendedToolSnippetsConcurrentCompositeOperation operation = new ExtendedToolSnippetsConcurrentCompositeOperation(
                getProxifiedConnectionSettings(),
                getApplicationParametersService().getCaptchaSettingsService().getCaptchaSettings(),
                getSearchEngineManager(),
                getSearchEngine(GoogleEngineType.DIRECT),
                getSelectedKeywords(),
                ExtendedToolSnippetsConcurrentCompositeOperation.Type.FEATURED_SNIPPETS,
                null
        );

        // The state is read right after show returns, so any state other than OK means nothing is
        // exported.
        createSingleOperationDialogController().show(operation);

        if (operation.getOperationState() == OperationState.OK) {

            Writer writer = new StringWriter();
            // Writes into the in-memory StringWriter; the text is read back with writer.toString()
            // when it is saved.
            CsvWriter csvWriter = new CsvWriter(writer, ',');

            ExportGenerator exportGenerator = new ExportGenerator(this.getController());

            try {

                Map<Keyword, List<SearchResults>> map = operation.getSearchResultsMap();

                csvWriter.writeRecord(HEADER_FEATURED_SNIPPETS);

                map
                        .entrySet()
                        .forEach(es-> {
                            try {

                                // Only the first SearchResults of each keyword is examined, and
                                // from it only entries typed as featured snippets.
                                List<SearchResults.Result> temp = es
                                        .getValue()
                                        .stream()
                                        .findFirst()
                                        .get()
                                        .getResults()
                                        .stream()
                                        .filter(r-> r.getSearchResultType() == SearchResultType.FEATURED_SNIPPET)
                                        .collect(Collectors.toList());

                                // Keywords without a featured snippet produce no row, and if
                                // several snippets appear only the first is written.
                                if (!temp.isEmpty()) {
                                    SearchResults.Result value = temp.get(0);
                                    Map<String, Object> parameters = value.getParameters();

                                    csvWriter.write(es.getKey().getQuery());

                                    csvWriter.write(value.getFoundURL().toUnicodeString());

                                    csvWriter.write(UnicodeURLUtil.getDomain(value.getFoundURL()).toUnicodeString());

                                    // Missing title, description or image are written as null
                                    // cells, keeping the seven columns aligned with the header.
                                    csvWriter.write(parameters.get(SearchRecord.SNIPPET_TITLE) != null ? (String) parameters.get(SearchRecord.SNIPPET_TITLE) : null);

                                    String description = parameters.get(SearchRecord.SNIPPET_DESC) != null ? (String) parameters.get(SearchRecord.SNIPPET_DESC) : null;
                                    csvWriter.write(description);

                                    // The image parameter is expected to be a UnicodeURL and is
                                    // written in its Unicode form.
                                    csvWriter.write(parameters.get(SearchRecord.SNIPPET_IMAGE) != null ? ((UnicodeURL)parameters.get(SearchRecord.SNIPPET_IMAGE)).toUnicodeString() : null);

                                    // Bold words come from <b> tags in the snippet description, so
                                    // a description like "<b>a</b> x <b>b</b>" fills this cell
                                    // with "a|b".
                                    csvWriter.write(description != null ? getBoldWords(description) : null);

                                    csvWriter.endRecord();

                                }

                            } catch (IOException e1) {
                                // A write failure is printed and the loop moves on to the next
                                // keyword; the row that failed may be partly written.
                                e1.printStackTrace();
                            }
                        });


                // Saves the collected CSV text; reached even when no keyword had a featured
                // snippet, in which case only the header row is saved.
                exportGenerator.saveCSVTemplateFile("extended tool featured snippets results", writer.toString());

                writer.close();
                csvWriter.close();

            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }
}
