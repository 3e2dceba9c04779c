/*
 * Runs DBFlow queries on the UserMaster table: the newest modifiedTime, every user, or FM
 * mechanics only. Both list queries return newest first.
 */
package tfl.com.fmbandhan.database

import com.raizlabs.android.dbflow.sql.language.SQLite
import com.raizlabs.android.dbflow.sql.queriable.StringQuery

import tfl.com.fmbandhan.model.UserMaster
import tfl.com.fmbandhan.model.UserMaster_Table

object UserTable {

    fun getMaxLastModified(): Long {
        // A max() aggregate returns one row even when the table is empty.
        val cursor = StringQuery(UserMaster::class.java, "select max(modifiedTime) from UserMaster").query()

        // use closes the cursor on both returns. The !! throws if the query gives no cursor.
        cursor!!.use {
            if (!cursor.moveToFirst()) {
                return 0
            }

            return cursor.getLong(0)
        }
    }

    //All Users
    fun findAll(): List<UserMaster> {
        return SQLite.select()
                .from(UserMaster::class.java)
                .orderBy(UserMaster_Table.modifiedTime, false)
                .queryList()
    }

    //FM Users
    fun getFmList(): List<UserMaster> {
        return SQLite.select()
                .from(UserMaster::class.java)
                .where(UserMaster_Table.userType.eq("MECH"))
                .and(UserMaster_Table.isFmUser.eq(true))
                .orderBy(UserMaster_Table.modifiedTime, false)
                .queryList()


    }
}
