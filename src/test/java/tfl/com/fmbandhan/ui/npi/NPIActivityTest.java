/*
 * Robolectric tests for the NPI screen. open logs in, opens the activity through openWithMenu and
 * waits for the three seeded parts and a four-entry brand spinner. filter picks brand 1, then the
 * given product and segment positions, and submits. The tests check the narrowed list, the PDF
 * link opened from a row, the no-data view, and a search after a failed load.
 */
package tfl.com.fmbandhan.ui.npi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import tfl.com.fmbandhan.BackendTestCase;
import tfl.com.fmbandhan.R;

public class NPIActivityTest extends BackendTestCase {

    private NPIActivity open() throws Exception {
        loginAsFieldUser();
        ActivityController<NPIActivity> controller = Robolectric.buildActivity(NPIActivity.class);
        openWithMenu(controller);
        NPIActivity npi = controller.get();
        // Waiting on both the list and the brand spinner means the tests start only after both
        // have loaded.
        waitUntil(() -> shown(npi, R.id.rcv_npi) == 3 && ((Spinner) npi.findViewById(R.id.sp_brands)).getCount() == 4);
        return npi;
    }

    /** Picks brand, product and segment by position (0 is each one's placeholder) and filters. */
    private static void filter(NPIActivity npi, int product, int segment) throws Exception {
        onScreen((Spinner) npi.findViewById(R.id.sp_brands)).setSelection(1);
        Spinner products = npi.findViewById(R.id.sp_products);
        // The product spinner fills after a brand is picked, so the wait makes sure the chosen
        // position exists before it is selected.
        waitUntil(() -> products.getCount() == 3);
        onScreen(products).setSelection(product);
        Spinner segments = npi.findViewById(R.id.sp_segment);
        // Only more than one segment is required, which means at least one entry beyond the
        // placeholder.
        waitUntil(() -> segments.getCount() > 1);
        onScreen(segments).setSelection(segment);
        onScreen(npi.findViewById(R.id.btn_submit)).performClick();
    }

    @Test
    public void filterNarrowsTheSeededPartsAndThePdfLinkIsServed() throws Exception {
        NPIActivity npi = open();
        filter(npi, 1, 1);
        waitUntil(() -> shown(npi, R.id.rcv_npi) == 1);

        // Tapping the PDF icon of the single remaining row starts a VIEW intent, which Robolectric
        // records instead of running.
        onScreen(row(npi.findViewById(R.id.rcv_npi), 0).findViewById(R.id.ivPDF)).performClick();
        Intent view = shadowOf(npi).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://127.0.0.1:16071/api/npi/pdf/FBP-2201.pdf", view.getDataString());
        // The link is fetched from the running test backend; its first four bytes, read as
        // ISO-8859-1 so each byte maps to one char, must be the PDF signature.
        try (InputStream pdf = new URL(view.getDataString()).openStream()) {
            assertEquals("%PDF", new String(pdf.readNBytes(4), StandardCharsets.ISO_8859_1));
        }
    }

    @Test
    public void searchAfterThePartsFailedToLoadShowsNoRows() throws Exception {
        // After a failed load, the test expects the shown helper to give -1 instead of a row
        // count.
        assertEquals(-1, shown(searchAfterAFailedLoad(NPIActivity.class), R.id.rcv_npi));
    }

    @Test
    public void filterWithNoPartShowsTheNoDataView() throws Exception {
        NPIActivity npi = open();
        // Product 2 with segment 1 matches no seeded part, so the no-data view shows and the list
        // container is hidden.
        filter(npi, 2, 1);
        waitUntil(() -> npi.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE);

        assertEquals(View.GONE, npi.findViewById(R.id.ll_rcv).getVisibility());
    }
}
