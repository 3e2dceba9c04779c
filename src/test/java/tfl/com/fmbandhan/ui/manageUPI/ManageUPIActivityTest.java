/*
 * Tests coupon redemption for the user whose id is passed as the "user" extra. Codes enter the
 * queue either by type, which fills the code field and taps verify, or by scan, which runs the
 * barcode reader screen and hands its result back. The submit button's label counts the queued
 * codes, and submitting sends them to the backend's transactions table, which starts empty.
 * message reads the per-code result rows that the screen lists after an answer.
 */
package tfl.com.fmbandhan.ui.manageUPI;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tfl.barcode_reader.BarcodeReaderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tfl.com.fmbandhan.BackendTestCase;
import tfl.com.fmbandhan.R;
import tfl.com.fmbandhan.ui.transactionHistory.TransactionHistoryActivity;

public class ManageUPIActivityTest extends BackendTestCase {

    private ManageUPIActivity open() {
        loginAsFieldUser();
        // The user is passed as a phone-number string here, while the history screen below takes a
        // Long id.
        ManageUPIActivity upi = Robolectric.buildActivity(ManageUPIActivity.class,
                new Intent().putExtra("user", "9876500002")).setup().get();
        // Runs the work that the screen's start posted to the main looper before any test touches
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        return upi;
    }

    private static void type(Activity upi, String code) {
        ((EditText) upi.findViewById(R.id.etScanCode)).setText(code);
        onScreen(upi.findViewById(R.id.ivVerify)).performClick();
    }

    /** Reads a code through the barcode reader stand-in, where it is typed in place of the camera. */
    private static void scan(Activity upi, String code) {
        // Camera permission is granted first so that the scan tap starts the reader instead of
        // asking for permission.
        shadowOf(upi.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        onScreen(upi.findViewById(R.id.ivScan)).performClick();
        ShadowActivity.IntentForResult request = shadowOf(upi).getNextStartedActivityForResult();
        // The reader is built from the very intent that was captured, typed into and confirmed,
        // and its result code and intent are then delivered back to the redemption screen as that
        // request's answer.
        Activity reader = Robolectric.buildActivity(BarcodeReaderActivity.class, request.intent).setup().get();
        ((EditText) reader.findViewById(android.R.id.edit)).setText(code);
        onScreen(reader.findViewById(android.R.id.button1)).performClick();
        shadowOf(upi).receiveResult(request.intent, shadowOf(reader).getResultCode(), shadowOf(reader).getResultIntent());
    }

    /**
     * Builds the row view at the given position straight from the adapter and reads its message
     * text.
     */
    private static String message(Activity upi, int position) {
        ListView list = upi.findViewById(R.id.list);
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tvMesasge)).getText().toString();
    }

    @Test
    public void typedAndScannedCouponsAreRedeemedAndListedInTheHistory() throws Exception {
        ManageUPIActivity upi = open();
        type(upi, "FER1000001");
        scan(upi, "FER1000003");
        // Two codes are queued, one typed and one scanned, so the label reads "(2) " before its
        // text.
        assertEquals("(2) " + upi.getString(R.string.lbl_submit_codes),
                ((TextView) upi.findViewById(R.id.acbtnSubmitUPI)).getText().toString());
        onScreen(upi.findViewById(R.id.acbtnSubmitUPI)).performClick();

        waitUntil(() -> backend.table("transactions").size() == 2);
        // After both redemptions the backend's users row at index 1 totals 230.0 points.
        assertEquals(230.0, backend.table("users").get(1).getAsJsonObject().get("totalTransactionPts").getAsDouble(), 0);
        waitUntil(() -> message(upi, 0).startsWith("Coupon redeemed"));
        // The second row's message ends with that coupon's points, 60.0, after the points label.
        assertEquals("Coupon redeemed\n" + upi.getString(R.string.lbl_points_display) + "60.0", message(upi, 1));

        TransactionHistoryActivity history = Robolectric.buildActivity(TransactionHistoryActivity.class,
                new Intent().putExtra("user", 2L)).setup().get();
        ListView rows = history.findViewById(R.id.rl_list);
        // The history loads asynchronously and must list both redemptions, with the scanned code
        // FER1000003 second.
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        assertEquals("FER1000003", ((TextView) rows.getAdapter().getView(1, null, rows).findViewById(R.id.actvMonth)).getText().toString());
    }

    @Test
    public void leavingBeforeTheRedemptionAnswers() throws Exception {
        loginAsFieldUser();
        ActivityController<ManageUPIActivity> controller = Robolectric.buildActivity(ManageUPIActivity.class,
                new Intent().putExtra("user", "9876500002")).setup();
        type(controller.get(), "FER1000001");
        onScreen(controller.get().findViewById(R.id.acbtnSubmitUPI)).performClick();
        // The progress dialog is captured before the screen goes away, since it cannot be found
        // from the destroyed screen afterwards.
        Dialog progress = ShadowDialog.getLatestDialog();
        controller.pause().stop().destroy();

        waitUntil(() -> !progress.isShowing());
        // The redemption still completes on the backend even though the screen was destroyed
        // before the answer arrived.
        assertEquals(1, backend.table("transactions").size());
    }

    @Test
    public void typedCodeThatFailsToSendIsNotQueued() throws Exception {
        ManageUPIActivity upi = open();
        ((EditText) upi.findViewById(R.id.etScanCode)).setText("FER1000001");
        backend.stop();
        onScreen(upi.findViewById(R.id.acbtnSubmitUPI)).performClick();
        // With the backend stopped the submit fails with the problem message.
        waitForProblemMessage(upi);

        type(upi, "FER1000003");
        // Only the newly typed code is counted, "(1) ", so the code that failed to send did not
        // stay queued.
        assertEquals("(1) " + upi.getString(R.string.lbl_submit_codes),
                ((TextView) upi.findViewById(R.id.acbtnSubmitUPI)).getText().toString());
    }

    @Test
    public void usedCodeIsRefusedWithItsMessage() throws Exception {
        ManageUPIActivity upi = open();
        type(upi, "FER1000002");
        onScreen(upi.findViewById(R.id.acbtnSubmitUPI)).performClick();
        // The first submit of this code is stored as the table's single transaction.
        waitUntil(() -> backend.table("transactions").size() == 1);

        type(upi, "FER1000002");
        onScreen(upi.findViewById(R.id.acbtnSubmitUPI)).performClick();
        waitUntil(() -> message(upi, 0).startsWith("Coupon already used"));
        // The repeat is refused with "Coupon already used" and adds no transaction.
        assertEquals(1, backend.table("transactions").size());
    }

    @Test
    public void emptyCodeFieldAsksForTheBarcode() {
        ManageUPIActivity upi = open();
        type(upi, "");

        assertEquals("Enter Barcode", ShadowToast.getTextOfLatestToast());
        // An empty field shows a toast and queues nothing, so the result list stays empty.
        assertEquals(0, ((ListView) upi.findViewById(R.id.list)).getAdapter().getCount());
    }
}
