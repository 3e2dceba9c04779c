/* Stand-in for DBFlow (not served here): a small replacement, written for this project, over Android's own SQLite. */
package com.raizlabs.android.dbflow.sql.language;

public final class SQLite {
    private SQLite() {}

    public static Select select() {
        return new Select("SELECT *");
    }

    public static Select selectCountOf() {
        return new Select("SELECT COUNT(*)");
    }

    public static <T> From<T> delete(Class<T> table) {
        return new From<>("DELETE", table);
    }

    public static final class Select {
        private final String head;

        Select(String head) {
            this.head = head;
        }

        public <T> From<T> from(Class<T> table) {
            return new From<>(head, table);
        }
    }
}
