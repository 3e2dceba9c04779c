/* Stand-in for DBFlow (not served here): a small replacement, written for this project, over Android's own SQLite. */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

/** A statement on one table, with its conditions and order, run when one of its ends is called. */
public class From<T> {
    private final String head;
    private final Class<T> table;
    private final List<String> orderBy = new ArrayList<>();
    private final List<OperatorGroup> conditions = new ArrayList<>();

    From(String head, Class<T> table) {
        this.head = head;
        this.table = table;
    }

    public From<T> where(Operator<?> operator) {
        return where(OperatorGroup.clause().and(operator));
    }

    public From<T> where(OperatorGroup group) {
        conditions.add(group);
        return this;
    }

    public From<T> and(Operator<?> operator) {
        return where(operator);
    }

    public From<T> orderBy(IProperty property, boolean ascending) {
        orderBy.add(property.getQuery() + (ascending ? " ASC" : " DESC"));
        return this;
    }

    private String sql(List<String> args) {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(table);
        StringBuilder sql = new StringBuilder(head).append(" FROM ").append(adapter.getTableName());
        for (int i = 0; i < conditions.size(); i++) {
            sql.append(i == 0 ? " WHERE " : " AND ");
            conditions.get(i).appendTo(sql, args);
        }
        if (!orderBy.isEmpty()) sql.append(" ORDER BY ").append(String.join(", ", orderBy));
        return sql.toString();
    }

    private FlowCursor query(DatabaseWrapper database) {
        List<String> args = new ArrayList<>();
        String sql = sql(args);
        return database.rawQuery(sql, args.toArray(new String[0]));
    }

    public List<T> queryList() {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(table);
        List<T> list = new ArrayList<>();
        try (FlowCursor cursor = query(FlowManager.getDatabaseForTable(table).getWritableDatabase())) {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                list.add(model);
            }
        }
        return list;
    }

    public boolean hasData(DatabaseWrapper database) {
        try (FlowCursor cursor = query(database)) {
            return cursor.moveToFirst() && cursor.getLong(0) > 0;
        }
    }

    public void execute() {
        List<String> args = new ArrayList<>();
        String sql = sql(args);
        FlowManager.getDatabaseForTable(table).getWritableDatabase().getDatabase().execSQL(sql, args.toArray());
    }
}
