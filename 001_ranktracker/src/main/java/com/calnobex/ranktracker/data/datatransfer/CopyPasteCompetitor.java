/*
 * Adapts the generic copy-paste support to Competitor records: a subclass supplies the competitors
 * list, which serves both as the parent record and as the list that added competitors are appended
 * to.
 */
package com.calnobex.ranktracker.data.datatransfer;

import com.calnobex.commons.application.util.datatransfer.CopyPaste;
import com.calnobex.commons.data.Record;
import com.calnobex.ranktracker.data.Competitor;
import com.calnobex.ranktracker.data.CompetitorsList;

public abstract class CopyPasteCompetitor extends CopyPaste<Competitor> {
    protected CopyPasteCompetitor() {
        super(Competitor.class);
    }

    protected Record getParent() {
        return getCompetitorsList();
    }

    protected abstract CompetitorsList getCompetitorsList();

    protected void addRecord(Competitor record) {
        getCompetitorsList().add(record);
    }

    /**
     * Empty, so a transferred competitor is left unchanged here.
     */
    protected void modification(Competitor transferObject) {
    }
}
