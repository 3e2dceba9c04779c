/* Stand-in for DBFlow (not served here): a small replacement, written for this project, over Android's own SQLite. */
package com.raizlabs.android.dbflow.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Knows which database holds each table; the generated GeneratedDatabaseHolder fills it. */
public abstract class DatabaseHolder {
    final Map<Class<?>, DatabaseDefinition> databaseForTable = new HashMap<>();
    final List<DatabaseDefinition> databases = new ArrayList<>();

    void putDatabaseForTable(Class<?> table, DatabaseDefinition definition) {
        databaseForTable.put(table, definition);
        if (!databases.contains(definition)) databases.add(definition);
    }
}
