/*
 * Drives the two-step add-user screen against the local backend. The general-info step in
 * GenInfoFragment comes first, then AddressFragment with location and photos. The tests check what
 * the backend stores after a full run, that a failed upload leaves the screen open with an error,
 * and that an unticked deal or a bad email keeps the first step.
 */
package tfl.com.fmbandhan.ui.adduser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tfl.com.fmbandhan.BackendTestCase;
import tfl.com.fmbandhan.R;
import tfl.com.fmbandhan.ui.adduser.address.AddressFragment;
import tfl.com.fmbandhan.ui.adduser.personalInformation.GenInfoFragment;

/**
 * The shadow makes Geocoder report that it is present and return the place that setLocation sets,
 * so the address step can read an address for the device position.
 */
@Config(shadows = BackendTestCase.PlaceGeocoder.class)
public class AddMechanicActivityTest extends BackendTestCase {

    private AddMechanicActivity open() {
        loginAsFieldUser();
        AddMechanicActivity activity = Robolectric.buildActivity(AddMechanicActivity.class).setup().get();
        // Runs the work the screen posted while it opened, before the test touches its views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void type(Activity activity, int id, String text) {
        // onScreen fails the test if the field is not shown, so typing into a hidden step is
        // caught at once.
        onScreen((EditText) activity.findViewById(id)).setText(text);
    }

    private static void fillGeneralInfo(AddMechanicActivity activity, String mobileNo, String email) throws Exception {
        // Entry 1 of the user-type spinner is the one the first test expects to be stored as
        // userType MECH.
        onScreen((Spinner) activity.findViewById(R.id.sp_user_type)).setSelection(1);
        type(activity, R.id.et_firm_name, "Kale Auto Garage");
        type(activity, R.id.et_person_name, "Nitin Kale");
        type(activity, R.id.et_mobileNo1, mobileNo);
        type(activity, R.id.et_emailId, email);
        type(activity, R.id.et_DOB, "01-01-1990");
        // Lets the listeners that react to the selection and the typed text run before the test
        // goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Fills the first step of a mechanic with engine work, goes on to the address step and takes the person's photo. */
    private static void toAddressStepWithPhoto(AddMechanicActivity activity) throws Exception {
        fillGeneralInfo(activity, "9876500099", "nitin@example.com");
        // pickFirst ticks the first row, which the first test expects to be stored as dealsIn
        // Engine.
        pickFirst(activity, R.id.tvDealSelector, "Select Deals");
        // Engine work of a mechanic asks for the monthly overhauls.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_monthly_overhaul).getVisibility());
        type(activity, R.id.et_engine_overhaul, "12");
        pickFirst(activity, R.id.tvSegmentSelector, "Select Segments");
        onScreen(activity.findViewById(R.id.btn_next)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof AddressFragment);

        // The state spinner fills from the backend. Waiting for its seeded count of three means
        // the list is in place before the location is set.
        waitUntil(() -> ((Spinner) activity.findViewById(R.id.sp_states)).getCount() == 3);
        setLocation(18.5074, 73.8077, "Kothrud", "Pune", "Maharashtra", "411038");
        // Granted before the click, because takePhoto expects the click to have started a request
        // for a result.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        onScreen(activity.findViewById(R.id.iv_mech_ret)).performClick();
        takePhoto(activity);
    }

    @Test
    public void mechanicFilledOnBothStepsIsStoredWithItsPhotos() throws Exception {
        AddMechanicActivity activity = open();
        toAddressStepWithPhoto(activity);
        onScreen(activity.findViewById(R.id.iv_garage)).performClick();
        takePhoto(activity);
        onScreen((CheckBox) activity.findViewById(R.id.cbFmBandhan)).setChecked(true);
        onScreen(activity.findViewById(R.id.btn_next)).performClick();

        // The screen finishing marks a successful save. The stored user is then found in the
        // backend's users table by mobile number.
        waitUntil(activity::isFinishing);
        JsonObject stored = null;
        for (JsonElement user : backend.table("users")) {
            if ("9876500099".equals(user.getAsJsonObject().get("mobileNo1").getAsString())) stored = user.getAsJsonObject();
        }
        assertNotNull(stored);
        assertEquals("MECH", stored.get("userType").getAsString());
        assertEquals("Engine", stored.get("dealsIn").getAsString());
        assertEquals("Two Wheeler", stored.get("segment").getAsString());
        assertEquals("Maharashtra", stored.get("state").getAsString());
        assertEquals("411038", stored.get("pincode").getAsString());
        assertTrue(stored.get("isFmUser").getAsBoolean());
        // Each stored photo name must match a file the backend received under PROFILE or SHOP.
        assertNotNull(backend.file("PROFILE", stored.get("profilePhoto").getAsString()));
        assertNotNull(backend.file("SHOP", stored.get("garagePhoto").getAsString()));
    }

    @Test
    public void failedPhotoUploadClosesTheDialogWithAnError() throws Exception {
        AddMechanicActivity activity = open();
        toAddressStepWithPhoto(activity);
        // Stopping the backend after the address step makes the photo upload fail on Next.
        backend.stop();
        onScreen(activity.findViewById(R.id.btn_next)).performClick();

        waitForProblemMessage(activity);
        // The progress dialog must be dismissed, and the screen must stay open.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void untickedDealsKeepTheFirstStep() throws Exception {
        AddMechanicActivity activity = open();
        fillGeneralInfo(activity, "9876500099", "nitin@example.com");
        pickFirst(activity, R.id.tvDealSelector, "Select Deals");
        // Segments are ticked, so the deal is the only missing choice once it is unticked.
        pickFirst(activity, R.id.tvSegmentSelector, "Select Segments");
        // The same row again unticks the only deal.
        pickFirst(activity, R.id.tvDealSelector, "Select Deals");
        onScreen(activity.findViewById(R.id.btn_next)).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.select_deal), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof GenInfoFragment);
    }

    @Test
    public void invalidEmailShowsItsErrorAndSendsNothing() throws Exception {
        AddMechanicActivity activity = open();
        // The address has no dot after its domain, so the email check rejects it.
        fillGeneralInfo(activity, "9876500099", "nitin@example");
        onScreen(activity.findViewById(R.id.btn_next)).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.error_email_valid),
                ((EditText) activity.findViewById(R.id.et_emailId)).getError().toString());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof GenInfoFragment);
        // The users table still holds its five seeded rows, so no request added a user.
        assertEquals(5, backend.table("users").size());
    }
}
