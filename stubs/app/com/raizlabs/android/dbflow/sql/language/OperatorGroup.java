/* Stand-in for DBFlow (not served here): a small replacement, written for this project, over Android's own SQLite. */
package com.raizlabs.android.dbflow.sql.language;

import java.util.ArrayList;
import java.util.List;

/** Conditions joined by AND. */
public class OperatorGroup {
    private final List<Operator<?>> operators = new ArrayList<>();

    public static OperatorGroup clause() {
        return new OperatorGroup();
    }

    public OperatorGroup and(Operator<?> operator) {
        operators.add(operator);
        return this;
    }

    void appendTo(StringBuilder sql, List<String> args) {
        for (int i = 0; i < operators.size(); i++) {
            if (i > 0) sql.append(" AND ");
            operators.get(i).appendTo(sql, args);
        }
    }
}
