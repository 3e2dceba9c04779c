/* Stand-in for DBFlow (not served here): a small replacement, written for this project, over Android's own SQLite. */
package com.raizlabs.android.dbflow.structure.database;

import android.database.Cursor;
import android.database.CursorWrapper;

/** A cursor that reads a column by name and gives a default where the column is absent or NULL. */
public class FlowCursor extends CursorWrapper {

    public FlowCursor(Cursor cursor) {
        super(cursor);
    }

    private int present(String column) {
        int index = getColumnIndex(column);
        return index != -1 && !isNull(index) ? index : -1;
    }

    public String getStringOrDefault(String column) {
        int index = present(column);
        return index == -1 ? null : getString(index);
    }

    public Long getLongOrDefault(String column, Long defValue) {
        int index = present(column);
        return index == -1 ? defValue : Long.valueOf(getLong(index));
    }

    public Integer getIntOrDefault(String column, Integer defValue) {
        int index = present(column);
        return index == -1 ? defValue : Integer.valueOf(getInt(index));
    }

    public Double getDoubleOrDefault(String column, Double defValue) {
        int index = present(column);
        return index == -1 ? defValue : Double.valueOf(getDouble(index));
    }

    public boolean getBoolean(int index) {
        return getInt(index) == 1;
    }
}
