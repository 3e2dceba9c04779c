/*
 * Robolectric tests for OTP verification of a fixed mobile number passed as the mobileNo extra.
 * openAndSend checks that resend starts disabled, idles the main looper past the countdown until
 * resend is enabled, taps it, and waits until the backend records an OTP for that number. The
 * tests then type that code or a different one and check the result intent, the toast, and whether
 * the activity finishes.
 */
package tfl.com.fmbandhan.ui.otp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import tfl.com.fmbandhan.BackendTestCase;
import tfl.com.fmbandhan.R;

public class OtpActivityTest extends BackendTestCase {

    private static final String MOBILE = "9876500004";

    /** Opens the screen for the mobile number and sends its OTP through resend, after the countdown. */
    private OtpActivity openAndSend() throws Exception {
        Intent intent = new Intent().putExtra("mobileNo", MOBILE);
        OtpActivity otp = Robolectric.buildActivity(OtpActivity.class, intent).setup().get();
        assertFalse(otp.findViewById(R.id.tvResend).isEnabled());
        // Idling the main looper for 61 seconds runs the countdown's pending callbacks; the next
        // assert shows resend is enabled by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(otp.findViewById(R.id.tvResend).isEnabled());
        onScreen(otp.findViewById(R.id.tvResend)).performClick();
        waitUntil(() -> backend.sentOtp(MOBILE) != null);
        return otp;
    }

    private static void verify(OtpActivity otp, String code) {
        ((EditText) otp.findViewById(R.id.etOtp)).setText(code);
        onScreen(otp.findViewById(R.id.btnOtpVerify)).performClick();
    }

    @Test
    public void sentOtpTypedBackVerifies() throws Exception {
        OtpActivity otp = openAndSend();
        verify(otp, backend.sentOtp(MOBILE));
        waitUntil(otp::isFinishing);

        // A successful check sets a result intent with VERIFIED true before the activity finishes.
        Intent result = shadowOf(otp).getResultIntent();
        assertNotNull(result);
        assertTrue(result.getBooleanExtra("VERIFIED", false));
        assertEquals("Mobile number verified", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongOtpIsRefused() throws Exception {
        OtpActivity otp = openAndSend();
        // The wrong code is made sure to differ from the sent one: if the sent code is 000000,
        // 111111 is typed instead.
        String wrong = backend.sentOtp(MOBILE).equals("000000") ? "111111" : "000000";
        verify(otp, wrong);
        waitUntil(() -> "Invalid OTP".equals(ShadowToast.getTextOfLatestToast()));

        // A refused code leaves the activity open so the user can try again.
        assertFalse(otp.isFinishing());
    }
}
