/*
 * Writes one CSV of recorded SERP history. For each keyword from getKeywords, each engine of the
 * project service and each recorded day, it adds a row for every found URL, numbered from 1 within
 * that day. The whole CSV is built in memory and then saved through ExportGenerator.
 */
package com.calnobex.ranktracker.modules.targetkeywords.ranktracking.keywords.util;

import com.calnobex.commons.application.modules.export.util.ExportGenerator;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.csv.CsvWriter;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.data.SerpHistory;
import com.calnobex.ranktracker.data.SerpHistoryDay;
import com.calnobex.ranktracker.data.SerpHistoryRecord;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.modules.targetkeywords.ranktracking.keywords.controller.KeywordsPanelController;

import java.awt.event.ActionEvent;
import java.io.IOException;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Exports to CSV the recorded SERP history of the selected keywords: every day, engine and rank
 * with its URL.
 */
public class ExtendedToolSerpHistoryActionListener extends AbstractExtendedToolActionListener {

    /**
     * The column order matches the five values of each row written below.
     */
    private static final String[] HEADER_SERP_HISTORY = {"Keyword", "Search Engine", "Date", "Rank", "URL"};

    public ExtendedToolSerpHistoryActionListener(KeywordsPanelController controller) {
        super(controller);
    }

    /**
     * This is the hook that picks which keywords are exported; here it is the table selection.
     */
    protected List<Keyword> getKeywords() {
        return getSelectedKeywords();
    }

    @Override
    public void actionPerformedProofed(ActionEvent e) {
        // A new formatter is made for each export, as SimpleDateFormat instances are not
        // thread-safe.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        StringWriter writer = new StringWriter();
        CsvWriter csvWriter = new CsvWriter(writer, ',');
        try {
            csvWriter.writeRecord(HEADER_SERP_HISTORY);
            for (Keyword keyword : getKeywords()) {
                // Engines come from the project service. An engine with no recorded history for
                // this keyword is skipped.
                for (SearchEngineType searchEngineType : ((RankTrackerProjectService) getProjectService()).getSearchEngines()) {
                    SerpHistory history = keyword.getSerpHistory(searchEngineType);
                    if (history == null) {
                        continue;
                    }
                    for (Map.Entry<Date, SerpHistoryDay> day : history.getSerpHistoryDaysMap().entrySet()) {
                        // The rank restarts for each day and counts across all of that day's
                        // records. Records with 2 and 3 URLs give ranks 1 to 5.
                        int rank = 0;
                        for (SerpHistoryRecord record : day.getValue().getSerpHistoryRecords()) {
                            for (UnicodeURL url : record.getFoundUrls()) {
                                csvWriter.writeRecord(new String[] {keyword.getQuery(), searchEngineType.getName(), dateFormat.format(day.getKey()),
                                        Integer.toString(++rank), url == null ? null : url.toUnicodeString()});
                            }
                        }
                    }
                }
            }
            new ExportGenerator(getController()).saveCSVTemplateFile("extended tool serp history", writer.toString());
        } catch (IOException exception) {
            // On a write failure the trace is printed and no file is saved.
            exception.printStackTrace();
        }
    }
}
