/* Stand-in for DBFlow (not served here): a small replacement, written for this project, over Android's own SQLite. */
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Operator;

public class Property<T> implements IProperty {
    private final Class<?> table;
    private final String column;

    public Property(Class<?> table, String column) {
        this.table = table;
        this.column = column;
    }

    @Override
    public String getQuery() {
        return QueryBuilder.quoteIfNeeded(column);
    }

    public Operator<T> eq(T value) {
        return new Operator<>(getQuery(), value);
    }
}
