/*
 * Tests UserTable against the real database file. A sync fills it from the seeded backend, rows
 * saved directly exercise the queries with no match, and a version-4 file is upgraded when it is
 * opened.
 */
package tfl.com.fmbandhan.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import tfl.com.fmbandhan.BackendTestCase;
import tfl.com.fmbandhan.model.UserMaster;

public class UserTableTest extends BackendTestCase {

    private static List<String> names(List<UserMaster> users) {
        List<String> names = new ArrayList<>();
        for (UserMaster user : users) names.add(user.getName());
        return names;
    }

    @Test
    public void syncStoresTheServerUsersInTheDatabaseFile() throws Exception {
        loginAsFieldUser();
        Robolectric.buildService(SyncService.class).create().startCommand(0, 1);
        // The seeded backend returns four users. Waiting for that count lets the Retrofit callback
        // run on the main looper and save them.
        waitUntil(() -> UserTable.INSTANCE.findAll().size() == 4);

        Context context = RuntimeEnvironment.getApplication();
        assertTrue(context.getDatabasePath("TechConnect.db").exists());
        // Newest modification first.
        assertEquals("Vijay Deshmukh", UserTable.INSTANCE.findAll().get(0).getName());
        assertEquals(List.of("Suresh Patil"), names(UserTable.INSTANCE.getFmList()));
        // This is the newest modification time among the synced users, the value the next
        // SyncService run passes to the server.
        assertEquals(1700000004000L, UserTable.INSTANCE.getMaxLastModified());
    }

    @Test
    public void queriesWithNoMatchReturnNothing() {
        UserMaster retailer = new UserMaster();
        retailer.setId(7L);
        retailer.setName("Only Retailer");
        retailer.setUserType("RET");
        // This row has no modification time and is flagged as an FM user, yet the assertion below
        // expects getFmList to return nothing.
        retailer.setFmUser(true);
        retailer.save();

        assertEquals(List.of("Only Retailer"), names(UserTable.INSTANCE.findAll()));
        assertTrue(UserTable.INSTANCE.getFmList().isEmpty());
        // No modification time stored: the sync starts from 0.
        assertEquals(0L, UserTable.INSTANCE.getMaxLastModified());
    }

    @Test
    public void versionFourDatabaseGetsTheMigrationColumns() {
        Context context = RuntimeEnvironment.getApplication();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("TechConnect.db"), null);
        // Builds the table as version 4 had it, without the point, count and flag columns.
        old.execSQL("CREATE TABLE `UserMaster`(`id` INTEGER, `name` TEXT, `userType` TEXT, `modifiedTime` INTEGER, PRIMARY KEY(`id`))");
        old.execSQL("INSERT INTO `UserMaster`(`id`, `name`, `userType`, `modifiedTime`) VALUES (1, 'Old Mechanic', 'MECH', 5)");
        // A stored version of 4, below the 5 asserted later, makes the next open an upgrade.
        old.setVersion(4);
        old.close();

        // This first query opens the database and so runs the migration.
        List<UserMaster> users = UserTable.INSTANCE.findAll();

        assertEquals(List.of("Old Mechanic"), names(users));
        // The added isFmUser column reads as false for the old row.
        assertFalse(users.get(0).isFmUser());
        SQLiteDatabase upgraded = SQLiteDatabase.openDatabase(context.getDatabasePath("TechConnect.db").getPath(), null, 0);
        assertEquals(5, upgraded.getVersion());
        List<String> columns = new ArrayList<>();
        try (Cursor cursor = upgraded.rawQuery("PRAGMA table_info(`UserMaster`)", null)) {
            while (cursor.moveToNext()) columns.add(cursor.getString(1));
        }
        upgraded.close();
        assertTrue(columns.containsAll(List.of("totalTransactionPts", "balanceTransactionPts", "totalRedeemedPts",
                "bonusPts", "transactionsCount", "totalMinusPoints", "isFmUser", "isVerified")));
    }
}
