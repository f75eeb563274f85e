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
    return new SearchEngineSelectedRecord(this);
  }

  public void collectSelectedSearchEngines(List<SearchEngineType> searchEngines) {
    ((RankTrackerExportReportData)((ExportSupportedInfoProvider)getProvider(ExportSupportedInfoProvider.class)).getExporter().getExportReportData()).setSearchEngines(searchEngines);
  }
}
