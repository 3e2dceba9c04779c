/* Stand-in for DBFlow (not served here): a small replacement, written for this project, over Android's own SQLite. */
package com.raizlabs.android.dbflow.sql;

public final class QueryBuilder {
    private QueryBuilder() {}

    /** Wraps a name in backticks unless it has them already. */
    public static String quoteIfNeeded(String name) {
        return name.startsWith("`") && name.endsWith("`") ? name : "`" + name + "`";
    }
}
