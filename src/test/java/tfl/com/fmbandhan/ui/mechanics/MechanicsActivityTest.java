/*
 * Tests the users list screen: search, the profile dialog, a redemption result, geotagging, the
 * empty view and refresh. openUsers(false) lists four synced users and openUsers(true) lists one,
 * and usersScreen(true) returns the controller when a test must recreate the screen. row reads a
 * row view from the RecyclerView by position. Where the list is empty or must refresh, the test
 * itself runs the SyncService that the screen starts, then idles the main looper before reading
 * the list.
 */
package tfl.com.fmbandhan.ui.mechanics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import tfl.com.fmbandhan.BackendTestCase;
import tfl.com.fmbandhan.R;
import tfl.com.fmbandhan.database.SyncService;
import tfl.com.fmbandhan.database.UserTable;
import tfl.com.fmbandhan.ui.manageUPI.ManageUPIActivity;
import tfl.com.fmbandhan.ui.transactionHistory.TransactionHistoryActivity;

/**
 * Installs BackendTestCase's geocoder shadow; the geotag test expects the stored address built
 * from the street and city handed to setLocation.
 */
@Config(shadows = BackendTestCase.PlaceGeocoder.class)
public class MechanicsActivityTest extends BackendTestCase {

    private static RecyclerView list(MechanicsActivity activity) {
        return activity.findViewById(R.id.rl_userList);
    }

    private static View row(MechanicsActivity activity, int position) {
        return row(list(activity), position);
    }

    @Test
    public void syncedUsersAreListedAndFoundBySearch() throws Exception {
        MechanicsActivity activity = openUsers(false);
        assertEquals(4, list(activity).getAdapter().getItemCount());

        // The options menu is inflated into a standalone MenuBuilder so that the SearchView can be
        // reached without an action bar view; setQuery with submit false filters as typing does.
        MenuBuilder menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
        SearchView search = (SearchView) menu.findItem(R.id.action_search).getActionView();
        search.setQuery("sur", false);
        // "sur" narrows the four rows to one, Suresh Patil, after the filter runs asynchronously.
        waitUntil(() -> list(activity).getAdapter().getItemCount() == 1);
        assertEquals("Suresh Patil", ((TextView) row(activity, 0).findViewById(R.id.tvName)).getText().toString());
    }

    @Test
    public void fmProfileShowsThePointsAndOpensTheHistory() throws Exception {
        MechanicsActivity activity = openUsers(true);
        assertEquals(1, list(activity).getAdapter().getItemCount());

        onScreen(row(activity, 0).findViewById(R.id.ivProfile)).performClick();
        Dialog profile = ShadowDialog.getLatestDialog();
        // The points agree: a total of 150.0 minus 50.0 redeemed leaves a balance of 100.0.
        assertEquals("150.0", ((TextView) profile.findViewById(R.id.tv_total_transaction_points)).getText().toString());
        assertEquals("100.0", ((TextView) profile.findViewById(R.id.tv_balance_transaction_points)).getText().toString());
        assertEquals("50.0", ((TextView) profile.findViewById(R.id.tv_total_redeemed_points)).getText().toString());

        onScreen(profile.findViewById(R.id.btnTransaction)).performClick();
        Intent history = shadowOf(activity).getNextStartedActivity();
        assertEquals(TransactionHistoryActivity.class.getName(), history.getComponent().getClassName());
        // The history screen receives the user's id as a Long, 2L, under the "user" extra.
        assertEquals(2L, history.getSerializableExtra("user"));
    }

    @Test
    public void redemptionResultAfterTheScreenIsRecreatedRefreshesTheList() throws Exception {
        ActivityController<MechanicsActivity> controller = usersScreen(true);
        MechanicsActivity activity = controller.get();
        onScreen(row(activity, 0).findViewById(R.id.ivProfile)).performClick();
        onScreen(ShadowDialog.getLatestDialog().findViewById(R.id.btnRedemption)).performClick();
        Intent redemption = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ManageUPIActivity.class.getName(), redemption.getComponent().getClassName());

        // Recreating between the request and its answer checks that the result is handled by the
        // new instance, not the one that asked.
        controller.recreate();
        shadowOf(controller.get()).receiveResult(redemption, Activity.RESULT_OK, new Intent());
        // An OK result makes the new screen start a sync.
        assertEquals(SyncService.class.getName(), shadowOf(controller.get()).getNextStartedService().getComponent().getClassName());
        // Moves the main looper's clock forward five seconds, so that delayed work posted by the
        // result runs before the row count is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, onScreen(list(controller.get())).getAdapter().getItemCount());
    }

    @Test
    public void geotagStoresTheCurrentLocationOnTheBackend() throws Exception {
        MechanicsActivity activity = openUsers(false);
        // The location is set after the list opens, so the geotag tap uses FC Road rather than the
        // login's location.
        setLocation(18.5300, 73.8500, "FC Road", "Pune", "Maharashtra", "411004");
        // Newest change first: Vijay Deshmukh, then Mahesh Jadhav, whose address is not geotagged yet.
        View mahesh = row(activity, 1);
        assertEquals("Mahesh Jadhav", ((TextView) mahesh.findViewById(R.id.tvName)).getText().toString());

        onScreen(mahesh.findViewById(R.id.iv_updateGeo_location)).performClick();
        // Mahesh Jadhav's record is the users row at index 3 on the backend.
        JsonObject stored = backend.table("users").get(3).getAsJsonObject();
        // 18.5300 and 18.53 are the same double literal, so an exact comparison is valid here.
        waitUntil(() -> stored.get("latitude").getAsDouble() == 18.53);
        assertEquals(73.85, stored.get("longitude").getAsDouble(), 0);
        // The stored address joins the street and the city with a comma and a space.
        assertEquals("FC Road, Pune", stored.get("geoAddress").getAsString());
    }

    @Test
    public void emptyListShowsTheNoDataView() throws Exception {
        loginAsFieldUser();
        // This field user has no FM Bandhan users, and no sync is run, so the list opens empty.
        MechanicsActivity activity = Robolectric.buildActivity(MechanicsActivity.class,
                new Intent().putExtra("isToFMBandhan", true)).setup().get();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_no_data).getVisibility());
        assertEquals(View.GONE, list(activity).getVisibility());
        // The local user table is still empty, so the empty view does not come from a sync that
        // found nobody.
        assertTrue(UserTable.INSTANCE.findAll().isEmpty());
    }

    @Test
    @Config(qualifiers = "w411dp") // a common phone's width, where the action bar shows refresh
    public void refreshAfterAnEmptyLoadShowsTheList() throws Exception {
        loginAsFieldUser();
        // With no sync run the list starts empty, which the refresh must fill.
        MechanicsActivity activity = Robolectric.buildActivity(MechanicsActivity.class,
                new Intent().putExtra("isToFMBandhan", false)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        onScreen(activity.findViewById(R.id.action_refresh)).performClick();
        // The host runs the sync that the refresh started.
        Robolectric.buildService(SyncService.class, shadowOf(activity).getNextStartedService()).create().startCommand(0, 1);
        // The sync writes the backend's four users to the local table in the background.
        waitUntil(() -> UserTable.INSTANCE.findAll().size() == 4);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        // The list now shows the four users, and the empty view is hidden again.
        assertEquals(4, onScreen(list(activity)).getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_no_data).getVisibility());
    }
}
