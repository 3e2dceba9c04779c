/*
 * Alter-table migration for UserMaster that queues new columns before migrating. It adds six REAL
 * point and count columns and two INTEGER flags, then logs a debug line.
 */
package tfl.com.fmbandhan.database

import android.util.Log

import com.raizlabs.android.dbflow.sql.SQLiteType
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration

import tfl.com.fmbandhan.model.UserMaster

class UserTableMigration(table: Class<UserMaster>) : AlterTableMigration<UserMaster>(table) {

    override fun onPreMigrate() {
        addColumn(SQLiteType.REAL, "totalTransactionPts")
        addColumn(SQLiteType.REAL, "balanceTransactionPts")
        addColumn(SQLiteType.REAL, "totalRedeemedPts")
        addColumn(SQLiteType.REAL, "bonusPts")
        addColumn(SQLiteType.REAL, "transactionsCount")
        addColumn(SQLiteType.REAL, "totalMinusPoints")
        // SQLite has no boolean type, so the two flags are stored as INTEGER.
        addColumn(SQLiteType.INTEGER, "isFmUser")
        addColumn(SQLiteType.INTEGER, "isVerified")
        Log.d("useronPreMigrate", "useronPreMigrate called")
    }

}
