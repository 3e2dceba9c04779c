/*
 * Tests the login screen against the test backend: a valid login, an empty user name and the
 * forgotten-password request. The login helper opens the screen, types both fields and taps login
 * without waiting, so each test waits for or checks the outcome itself.
 */
package tfl.com.fmbandhan.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import io.paperdb.Paper;

import org.junit.Test;
import org.robolectric.Robolectric;

import tfl.com.fmbandhan.BackendTestCase;
import tfl.com.fmbandhan.R;
import tfl.com.fmbandhan.model.UserMaster;
import tfl.com.fmbandhan.ui.homeScreen.HomeActivity;
import tfl.com.fmbandhan.utils.PrefUtil;

public class LoginActivityTest extends BackendTestCase {

    /**
     * Returns right after the tap; the network answer, if any, arrives later.
     */
    private LoginActivity login(String user, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.etUserName)).setText(user);
        ((EditText) activity.findViewById(R.id.etPassword)).setText(password);
        onScreen(activity.findViewById(R.id.btn_login)).performClick();
        return activity;
    }

    @Test
    public void seededUserLogsInAndIsSaved() throws Exception {
        LoginActivity activity = login("9876500001", "fm@1234");
        // Login answers asynchronously, and the screen finishing marks its completion.
        waitUntil(activity::isFinishing);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // Success both sets the logged-in flag and saves the server's user record in Paper under
        // "userMaster".
        assertTrue(new PrefUtil(activity).getIsLoggedIn());
        UserMaster saved = Paper.book().read("userMaster");
        // The name comes from the backend's record, since only the id and password were typed.
        assertEquals("Ravi Kumar", saved.getName());
    }

    @Test
    public void emptyUserNameShowsItsErrorAndSendsNothing() {
        // A user name of spaces only counts as empty.
        LoginActivity activity = login("  ", "fm@1234");

        EditText userName = activity.findViewById(R.id.etUserName);
        assertEquals(activity.getString(R.string.error_user), userName.getError().toString());
        // Neither a next screen nor any service is started, so the check stops the request before
        // it leaves the screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(shadowOf(activity.getApplication()).getNextStartedService());
    }

    @Test
    public void forgotPasswordReachesTheBackend() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.etUserName)).setText("9876500002");
        // Only the user name is filled in, since the request sends no password.
        onScreen(activity.findViewById(R.id.forgotpass)).performClick();

        // The message shown is the backend's answer, so seeing it proves the request reached the
        // backend.
        waitUntil(() -> "Your password has been sent to your registered mobile number".equals(alertMessage()));
    }
}
