package tfl.com.fmbandhan;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Spinner;
import android.widget.TextView;

import com.desmond.squarecamera.CameraActivity;
import com.squareup.picasso.PicassoProvider;

import io.paperdb.Paper;

import fmbackend.Backend;
import fmbackend.Host;

import java.time.Duration;
import java.time.LocalDate;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tfl.com.fmbandhan.database.SyncService;
import tfl.com.fmbandhan.database.UserTable;
import tfl.com.fmbandhan.model.UserMaster;
import tfl.com.fmbandhan.ui.mechanics.MechanicsActivity;

/** Runs each test against a freshly seeded replacement backend on this machine. */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTestCase {
    /**
     * Started before each test and stopped after it, so no data carries over between tests.
     */
    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        Host.prepare();
        // The device starts the manifest's providers; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(PicassoProvider.class, "tfl.com.fmbandhan.com.squareup.picasso");
        backend = Backend.start();
    }

    @After
    public void stopBackend() {
        // Also runs after tests that already stopped the backend themselves, such as
        // searchAfterAFailedLoad.
        backend.stop();
    }

    /** The view, once it is shown on screen (it and all its parents visible, in a window); fails otherwise. */
    protected static <V extends View> V onScreen(V view) {
        assertTrue(view + " is not shown on screen", view.isShown());
        return view;
    }

    /** Selects the spinner's entry that reads as the text. */
    protected static void select(Activity activity, int spinner, String text) {
        Spinner entries = onScreen(activity.findViewById(spinner));
        // Every matching entry is selected in turn, so with duplicate texts the last one wins.
        // With no match the selection stays as it was.
        for (int i = 0; i < entries.getCount(); i++) if (text.equals(entries.getItemAtPosition(i))) entries.setSelection(i);
    }

    /** Logs the field-sales user in at Shivaji Nagar, where a retailer and a mechanic are near. */
    protected static void loginAtShivajiNagar() {
        loginAsFieldUser();
        // GPSTracker reads the position when it is built, so this must run before the screen makes
        // one.
        setLocation(18.5204, 73.8567, "Shivaji Nagar", "Pune", "Maharashtra", "411005");
    }

    /** Stores the login of the seeded field-sales user, as a login does. */
    protected static void loginAsFieldUser() {
        UserMaster user = new UserMaster();
        user.setUserId("9876500001");
        user.setPassword("fm@1234");
        // The app reads the login under Constants.KEY_USER, so this key has to equal it. Only the
        // id and password are stored.
        Paper.book().write("userMaster", user);
    }

    /** Logs in, lets the sync store the field user's network, and opens the users (or FM Bandhan) list. */
    protected static MechanicsActivity openUsers(boolean fmBandhan) throws Exception {
        return usersScreen(fmBandhan).get();
    }

    /** As openUsers, and returns the screen's controller. */
    protected static ActivityController<MechanicsActivity> usersScreen(boolean fmBandhan) throws Exception {
        loginAsFieldUser();
        // No flags and start id 1. The sync answers asynchronously, hence the wait.
        Robolectric.buildService(SyncService.class).create().startCommand(0, 1);
        // 4 is the number of users the seeded backend returns for this login; change both
        // together.
        waitUntil(() -> UserTable.INSTANCE.findAll().size() == 4);
        return Robolectric.buildActivity(MechanicsActivity.class, new Intent().putExtra("isToFMBandhan", fmBandhan)).setup();
    }

    /** Puts the device at a position whose address the Geocoder knows (with PlaceGeocoder). */
    protected static void setLocation(double latitude, double longitude, String street, String city, String state, String pincode) {
        Application app = RuntimeEnvironment.getApplication();
        // Without this permission GPSTracker reports no location.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // GPSTracker skips disabled providers, so the fix alone would not be found.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        Address address = new Address(Locale.getDefault());
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        address.setAddressLine(0, street + ", " + city);
        address.setLocality(city);
        address.setAdminArea(state);
        address.setPostalCode(pincode);
        // Static, so the last place set is what every later getFromLocation returns.
        PlaceGeocoder.place = Collections.singletonList(address);
    }

    /**
     * Opens a screen as a device does: its first frame, which creates the options menu, is drawn
     * before the answers to the calls made in onCreate are delivered. Returns that menu.
     */
    protected static <T extends Activity> Menu openWithMenu(ActivityController<T> controller) {
        // postCreate(null) means no saved state. visible() is held back until the menu exists.
        T activity = controller.create().start().postCreate(null).resume().get();
        MenuBuilder menu = new MenuBuilder(activity);
        // Built by hand so the test holds the MenuItems the activity configures.
        activity.onCreateOptionsMenu(menu);
        controller.visible();
        return menu;
    }

    /**
     * Opens a list screen whose rows fail to load, as with no network, and types into its search,
     * which it still shows.
     */
    protected <T extends Activity> T searchAfterAFailedLoad(Class<T> screen) throws Exception {
        loginAsFieldUser();
        // Stopped before the screen opens, so its first load fails.
        backend.stop();
        ActivityController<T> controller = Robolectric.buildActivity(screen);
        MenuItem search = openWithMenu(controller).findItem(R.id.action_search);
        T activity = controller.get();
        waitForProblemMessage(activity);
        assertTrue(search.isVisible());
        ((SearchView) search.getActionView()).setQuery("a", false);
        return activity;
    }

    /** Picks the user type and then the first near-by user the search suggests. */
    protected static void pickUser(Activity activity, int typeSpinner, String type) throws Exception {
        select(activity, typeSpinner, type);
        AutoCompleteTextView user = activity.findViewById(R.id.actv_user);
        waitUntil(() -> activity.findViewById(R.id.btn_nearby).getVisibility() == View.VISIBLE && user.getAdapter() != null);
        // The parent is null and position 0 is passed, so the first suggestion is picked.
        onScreen(user).getOnItemClickListener().onItemClick(null, user, 0, 0);
    }

    /** Opens a selection dialog by its selector and returns it once it shows its title. */
    protected static Dialog openSelection(Activity activity, int selector, String title) throws Exception {
        onScreen(activity.findViewById(selector)).performClick();
        waitUntil(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // A progress dialog, shown while the choices load, has no title bar.
            TextView bar = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.toolBar);
            return bar != null && title.contentEquals(bar.getText());
        });
        // This is the dialog the wait matched, since nothing runs in between.
        return ShadowDialog.getLatestDialog();
    }

    /** Opens a selection dialog, ticks its first row and confirms it. */
    protected static void pickFirst(Activity activity, int selector, String title) throws Exception {
        Dialog dialog = openSelection(activity, selector, title);
        // row lays the list out first, because rows that are not laid out have no view holder.
        View row = row(dialog.findViewById(R.id.rcv_select_brands), 0);
        View label = row.findViewById(R.id.label);
        // Clicks the row's label when it has one, otherwise the row itself.
        onScreen(label != null ? label : row).performClick();
        onScreen(dialog.findViewById(R.id.ivCheck)).performClick();
    }

    /** Waits until the screen tells that a problem occurred. */
    protected static void waitForProblemMessage(Activity activity) throws InterruptedException {
        waitUntil(() -> activity.getString(R.string.error_problem_occured).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The message of the last alert shown, or null. */
    protected static String alertMessage() {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // String.valueOf turns a null message into the text "null", not null.
        return alert == null ? null : String.valueOf(shadowOf(alert).getMessage());
    }

    /** The number of rows the list shows, or -1 before it has an adapter. */
    protected static int shown(Activity activity, int list) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) activity.findViewById(list)).getAdapter();
        // -1 tells "no adapter yet" apart from an empty list, which gives 0.
        return adapter == null ? -1 : adapter.getItemCount();
    }

    /** Lays the list out, as a device's frame does, and returns the row at the position. */
    protected static View row(RecyclerView list, int position) {
        // A spec of 0 is UNSPECIFIED with size 0. The 1000 by 4000 layout then creates as many
        // rows as fit.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        // Throws NullPointerException if the position is not among the laid-out rows.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Filters a history screen to the records made today. */
    protected static void filterToday(Activity history) {
        // LocalDate.toString gives yyyy-MM-dd, so the screens' date fields must accept that form.
        String today = LocalDate.now().toString();
        ((TextView) history.findViewById(R.id.tvFromDate)).setText(today);
        ((TextView) history.findViewById(R.id.tvToDate)).setText(today);
        onScreen(history.findViewById(R.id.btnSubmit)).performClick();
    }

    /** Lets the camera stand-in answer the photo request that the activity (or its fragment) just made. */
    protected static void takePhoto(Activity activity) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Null if the activity started nothing for a result, which then fails on request.intent.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        Activity camera = Robolectric.buildActivity(CameraActivity.class, request.intent).setup().get();
        // The camera's result code and intent are passed back as the activity's answer.
        shadowOf(activity).receiveResult(request.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
    }

    /** A Geocoder that knows the one place setLocation gave it. */
    @Implements(Geocoder.class)
    public static class PlaceGeocoder {
        /**
         * Empty until setLocation runs. The Geocoder then finds nothing and getAddress returns
         * null.
         */
        static List<Address> place = Collections.emptyList();

        @Implementation
        protected static boolean isPresent() {
            // Reports a Geocoder as present, so code that checks isPresent still geocodes.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Ignores the position and maxResults, returning the same list on every call.
            return place;
        }
    }

    /**
     * Runs the main looper, where Retrofit delivers its answers, a frame at a time (as the device's
     * clock runs on) until the condition holds.
     */
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 10 seconds of real time.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            // 20 ms of looper time, then 20 ms of real sleep so Retrofit's background threads can
            // answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        // One last check, so a miss fails with this message.
        assertTrue("condition not reached in time", condition.getAsBoolean());
    }
}
