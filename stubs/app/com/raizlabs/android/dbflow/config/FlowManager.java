/* Stand-in for DBFlow (not served here): a small replacement, written for this project, over Android's own SQLite. */
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

public final class FlowManager {
    private static Context context;
    private static DatabaseHolder holder;

    private FlowManager() {}

    /** Loads the generated holder, which registers every database of the app with its tables. */
    public static synchronized void init(FlowConfig config) {
        context = config.context;
        try {
            holder = (DatabaseHolder) Class.forName("com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder").newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No GeneratedDatabaseHolder found", e);
        }
        for (DatabaseDefinition definition : holder.databases) definition.reset();
    }

    static Context getContext() {
        if (context == null) throw new IllegalStateException("FlowManager.init was not called");
        return context;
    }

    public static DatabaseDefinition getDatabaseForTable(Class<?> table) {
        getContext();
        DatabaseDefinition definition = holder.databaseForTable.get(table);
        if (definition == null) throw new IllegalArgumentException("No database holds " + table);
        return definition;
    }

    @SuppressWarnings("unchecked")
    public static <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        return (ModelAdapter<T>) getDatabaseForTable(table).modelAdapters.get(table);
    }
}
