/* Stand-in for DBFlow (not served here): a small replacement, written for this project, over Android's own SQLite. */
package com.raizlabs.android.dbflow.sql.queriable;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/** A query given as SQL, run on the database of its table. */
public class StringQuery<T> {
    private final Class<T> table;
    private final String query;

    public StringQuery(Class<T> table, String query) {
        this.table = table;
        this.query = query;
    }

    public FlowCursor query() {
        return FlowManager.getDatabaseForTable(table).getWritableDatabase().rawQuery(query, null);
    }
}
