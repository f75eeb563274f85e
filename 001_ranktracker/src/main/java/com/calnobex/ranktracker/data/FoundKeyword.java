/*
 * Keyword record for a FoundKeywordsList, either loaded from a database by identifier or created
 * under a parent list from a query.
 */
package com.calnobex.ranktracker.data;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;

public class FoundKeyword extends AbstractKeyword {
    public FoundKeyword(
            Database database
            , Identifier id) {
        super(database, id);
    }

    public FoundKeyword(FoundKeywordsList parent, String query) {
        super(parent, query);
    }
}
