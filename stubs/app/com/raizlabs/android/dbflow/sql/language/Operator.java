/* Stand-in for DBFlow (not served here): a small replacement, written for this project, over Android's own SQLite. */
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/** column = value, with the value bound as a parameter; a null value is matched by IS NULL. */
public class Operator<T> {
    private final String column;
    private final T value;

    public Operator(String column, T value) {
        this.column = column;
        this.value = value;
    }

    void appendTo(StringBuilder sql, List<String> args) {
        if (value == null) {
            sql.append(column).append(" IS NULL");
            return;
        }
        // Binds the value as a ? parameter, where DBFlow writes the escaped value into the SQL
        // text.
        sql.append(column).append("=?");
        args.add(value instanceof Boolean ? ((Boolean) value ? "1" : "0") : String.valueOf(value));
    }
}
