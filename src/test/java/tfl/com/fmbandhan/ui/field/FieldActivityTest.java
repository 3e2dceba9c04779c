/*
 * Robolectric tests drive the field-activity form against the test backend from BackendTestCase
 * and check what a submit stores in the activityLogs table. openFilled logs in, sets a location,
 * opens the screen and fills every field except the two photos. takeBothPhotos then captures both
 * photos through takePhoto. The table holds one row before any submit, so a successful submit
 * raises its size to 2 and puts the new log at index 1. A failed submit leaves the size at 1. The
 * first test also opens the history screen to see the new log listed and filtered by day.
 */
package tfl.com.fmbandhan.ui.field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import tfl.com.fmbandhan.BackendTestCase;
import tfl.com.fmbandhan.R;
import tfl.com.fmbandhan.ui.fieldHistory.FieldHistoryActivity;

/**
 * Installs BackendTestCase's geocoder shadow for this class; the first test expects the stored
 * city to be Pune, the city handed to setLocation.
 */
@Config(shadows = BackendTestCase.PlaceGeocoder.class)
public class FieldActivityTest extends BackendTestCase {

    /**
     * Leaves the form ready except for its photos, so a caller that submits right away gets the
     * missing-photo error that the last test checks.
     */
    private FieldActivity openFilled() throws Exception {
        loginAsFieldUser();
        setLocation(18.5089, 73.9260, "Hadapsar", "Pune", "Maharashtra", "411028");
        FieldActivity field = Robolectric.buildActivity(FieldActivity.class).setup().get();
        // The segment spinner fills asynchronously; waiting until it holds six entries keeps the
        // selection and typing below from running against a half-loaded form.
        waitUntil(() -> ((Spinner) field.findViewById(R.id.sp_segment)).getCount() == 6);
        // Position 2 of the activity spinner is the entry stored as "Product Training" in the
        // first test.
        onScreen((Spinner) field.findViewById(R.id.sp_activity)).setSelection(2);
        ((EditText) field.findViewById(R.id.actv_distributor)).setText("Vijay Deshmukh");
        ((EditText) field.findViewById(R.id.et_market_name)).setText("Market Yard");
        ((EditText) field.findViewById(R.id.et_no_of_visitors)).setText("25");
        ((EditText) field.findViewById(R.id.et_no_of_ret_visitors)).setText("6");
        // Camera permission is granted last, so that the photo taps in takeBothPhotos reach the
        // capture flow that takePhoto completes.
        shadowOf(field.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        return field;
    }

    /**
     * Captures the activity photo and then the distributor photo, each tap followed by its own
     * takePhoto; the stored log keeps them under activityPhoto and shopPhoto.
     */
    private static void takeBothPhotos(FieldActivity field) {
        onScreen(field.findViewById(R.id.iv_photo_activity)).performClick();
        takePhoto(field);
        onScreen(field.findViewById(R.id.iv_photo_distributor)).performClick();
        takePhoto(field);
    }

    @Test
    public void activityWithTwoPhotosIsStoredAndListedInTheHistory() throws Exception {
        FieldActivity field = openFilled();
        takeBothPhotos(field);
        onScreen(field.findViewById(R.id.btn_submit)).performClick();

        // Waits for the one existing row plus the new one before reading index 1.
        waitUntil(() -> backend.table("activityLogs").size() == 2);
        JsonObject stored = backend.table("activityLogs").get(1).getAsJsonObject();
        assertEquals("Product Training", stored.get("selectedActivity").getAsString());
        assertEquals("Market Yard", stored.get("marketName").getAsString());
        assertEquals(25, stored.get("noOfVisitedUsers").getAsInt());
        assertEquals("Pune", stored.get("city").getAsString());
        // Each photo field holds a name that must resolve to a file stored under PROFILE, not just
        // a non-empty string.
        assertNotNull(backend.file("PROFILE", stored.get("activityPhoto").getAsString()));
        assertNotNull(backend.file("PROFILE", stored.get("shopPhoto").getAsString()));
        // The confirmation alert comes only after the save answers, so it is polled like the
        // table.
        waitUntil(() -> "Activity saved successfully".equals(alertMessage()));

        ActivityController<FieldHistoryActivity> controller = Robolectric.buildActivity(FieldHistoryActivity.class);
        openWithMenu(controller);
        FieldHistoryActivity history = controller.get();
        // Both logs are listed before filtering; after filterToday only one remains, so the other
        // log is not dated today.
        waitUntil(() -> shown(history, R.id.rcvActivity) == 2);
        filterToday(history);
        waitUntil(() -> shown(history, R.id.rcvActivity) == 1);
    }

    @Test
    public void searchAfterTheHistoryFailedToLoadShowsNoRows() throws Exception {
        // shown gives -1 for the list here, which this test reads as no rows shown after a search
        // that follows a failed load.
        assertEquals(-1, shown(searchAfterAFailedLoad(FieldHistoryActivity.class), R.id.rcvActivity));
    }

    @Test
    public void distributorRetypedAfterAPickIsLoggedAsTyped() throws Exception {
        FieldActivity field = openFilled();
        AutoCompleteTextView distributor = field.findViewById(R.id.actv_distributor);
        waitUntil(() -> distributor.getAdapter() != null);
        // Calls the suggestion list's click listener directly with position 0, as a pick of the
        // first suggestion would; retyping afterwards must drop the picked entry, so the log keeps
        // the typed name and no distributorId.
        onScreen(distributor).getOnItemClickListener().onItemClick(null, distributor, 0, 0);
        distributor.setText("Sunil Traders");
        takeBothPhotos(field);
        onScreen(field.findViewById(R.id.btn_submit)).performClick();

        waitUntil(() -> backend.table("activityLogs").size() == 2);
        JsonObject stored = backend.table("activityLogs").get(1).getAsJsonObject();
        assertEquals("Sunil Traders", stored.get("distributor").getAsString());
        assertNull(stored.get("distributorId"));
    }

    @Test
    public void submitWithNoActivityTypesShowsAnError() throws Exception {
        // Empties the backend's activity types before the screen opens, so the activity spinner
        // has nothing to offer when the form is submitted.
        JsonArray activities = backend.table("activities");
        while (activities.size() > 0) activities.remove(0);
        FieldActivity field = openFilled();
        takeBothPhotos(field);
        onScreen(field.findViewById(R.id.btn_submit)).performClick();

        // The submit fails with the generic problem toast, adds no log and keeps the screen open.
        assertEquals(field.getString(R.string.error_problem_occured), ShadowToast.getTextOfLatestToast());
        assertEquals(1, backend.table("activityLogs").size());
        assertFalse(field.isFinishing());
    }

    @Test
    public void submitWithoutTheActivityPhotoShowsItsError() throws Exception {
        FieldActivity field = openFilled();
        // No photos are taken, so the activity photo's check is the one that stops the submit.
        onScreen(field.findViewById(R.id.btn_submit)).performClick();

        assertEquals(field.getString(R.string.please_capture_activity_photo), ShadowToast.getTextOfLatestToast());
        assertEquals(1, backend.table("activityLogs").size());
        assertFalse(field.isFinishing());
    }
}
