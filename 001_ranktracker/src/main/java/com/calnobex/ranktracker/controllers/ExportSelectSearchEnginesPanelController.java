/*
 * Lets the user pick search engines for the export. It pre-ticks the engines already stored in the
 * export report data, or every engine when none are stored, and collectSelectedSearchEngines
 * writes the final choice back to the same report data.
 */
package com.calnobex.ranktracker.controllers;

import com.calnobex.commons.application.gui.ctable.SelectableTableModel;
import com.calnobex.commons.application.modules.export.data.providers.ExportSupportedInfoProvider;
import com.calnobex.commons.application.modules.io.searchengine.controllers.SelectSearchEnginesPanelController;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.ranktracker.data.RankTrackerExportReportData;

import java.util.List;

public class ExportSelectSearchEnginesPanelController extends SelectSearchEnginesPanelController
{
  protected SelectableTableModel.IsSelectedRecord<SearchEngineType> getIsSelectedRecord()
  {
    // A new selection object is built on each call, so it reflects the report data as it stands at
    // that moment.
    return new SearchEngineSelectedRecord(this);
  }

  private RankTrackerExportReportData getExportReportData() {
    return (RankTrackerExportReportData)getProvider(ExportSupportedInfoProvider.class).getExporter().getExportReportData();
  }

  /** Ticks the engines the export already holds, or all of them when it holds none yet. */
  private static class SearchEngineSelectedRecord implements SelectableTableModel.IsSelectedRecord<SearchEngineType> {
    private final List<SearchEngineType> searchEngines;

    SearchEngineSelectedRecord(ExportSelectSearchEnginesPanelController controller) {
      // Keeps the list taken at construction time; engines set afterwards are not seen by this
      // object.
      searchEngines = controller.getExportReportData().getSearchEngines();
    }

    public boolean isSelected(SearchEngineType type) {
      // An empty list ticks every row; a list holding two engines ticks only those two.
      return searchEngines.isEmpty() || searchEngines.contains(type);
    }
  }

  /**
   * Replaces the report data's engine list with the given one.
   */
  public void collectSelectedSearchEngines(List<SearchEngineType> searchEngines) {
    ((RankTrackerExportReportData)getProvider(ExportSupportedInfoProvider.class).getExporter().getExportReportData()).setSearchEngines(searchEngines);
  }
}
