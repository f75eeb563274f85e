package com.calnobex.ranktracker.util.export;

import com.calnobex.commons.collectors.keyword.api.data.SearchVolume;

/** Search volume as exported files write it: the number, or nothing when there is no data. */
public class SearchVolumeExportImportConverter {
    public String exportValue(SearchVolume value) {
        return value == null || !value.hasResult() ? "" : Long.toString(value.getValue());
    }
}
