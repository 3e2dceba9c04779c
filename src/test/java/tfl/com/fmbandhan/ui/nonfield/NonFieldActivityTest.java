/*
 * Robolectric tests for the non-field activity form: openFilled logs in as a field user, fills
 * every field with only the remarks varied, and taps submit. Each test then checks either the
 * record stored on the test backend and the success alert, or the refusal toast with nothing
 * stored.
 */
package tfl.com.fmbandhan.ui.nonfield;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import tfl.com.fmbandhan.BackendTestCase;
import tfl.com.fmbandhan.R;

public class NonFieldActivityTest extends BackendTestCase {

    private NonFieldActivity openFilled(String remarks) throws Exception {
        loginAsFieldUser();
        NonFieldActivity activity = Robolectric.buildActivity(NonFieldActivity.class).setup().get();
        Spinner states = activity.findViewById(R.id.sp_state);
        // The state spinner fills after the screen opens, so selecting position 1 waits until it
        // holds four entries.
        waitUntil(() -> states.getCount() == 4);
        // Field type position 2 and state position 1 are what the first test reads back as the
        // stored type and state name.
        onScreen((Spinner) activity.findViewById(R.id.sp_field_type)).setSelection(2);
        onScreen(states).setSelection(1);
        ((EditText) activity.findViewById(R.id.sp_city)).setText("Pune");
        ((EditText) activity.findViewById(R.id.et_remarks)).setText(remarks);
        onScreen(activity.findViewById(R.id.btn_submit)).performClick();
        return activity;
    }

    @Test
    public void nonFieldActivityIsStored() throws Exception {
        openFilled("Monthly review at the office");
        waitUntil(() -> backend.table("nonActivityLogs").size() == 1);

        JsonObject stored = backend.table("nonActivityLogs").get(0).getAsJsonObject();
        assertEquals("Office Work", stored.get("type").getAsString());
        assertEquals("Maharashtra", stored.get("stateName").getAsString());
        assertEquals("Pune", stored.get("cityName").getAsString());
        waitUntil(() -> "Non field activity saved successfully".equals(alertMessage()));
    }

    @Test
    public void missingRemarksShowItsError() throws Exception {
        NonFieldActivity activity = openFilled("   ");

        // Remarks of only spaces are refused: the enter-remarks toast shows and the
        // nonActivityLogs table stays empty.
        assertEquals(activity.getString(R.string.enter_remarks), ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.table("nonActivityLogs").size());
    }
}
