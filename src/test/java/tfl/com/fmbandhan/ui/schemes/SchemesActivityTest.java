/*
 * Robolectric tests for the schemes list. Both tests log in and wait for two schemes to be listed.
 * One checks the first row's title, the hidden no-data view, and that its image loads; the other
 * points the second seeded scheme at a PDF file before opening and checks that the scheme is still
 * listed.
 */
package tfl.com.fmbandhan.ui.schemes;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import tfl.com.fmbandhan.BackendTestCase;
import tfl.com.fmbandhan.R;

public class SchemesActivityTest extends BackendTestCase {

    @Test
    public void schemesShowWithTheirImages() throws Exception {
        loginAsFieldUser();
        SchemesActivity schemes = Robolectric.buildActivity(SchemesActivity.class).setup().get();
        RecyclerView list = schemes.findViewById(R.id.rcv_schmes);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        View first = row(list, 0);

        assertEquals("Ferodo Monsoon Bonanza", ((TextView) first.findViewById(R.id.tv_scheme)).getText().toString());
        assertEquals(View.GONE, schemes.findViewById(R.id.tv_no_data).getVisibility());
        // The image is set after the row is bound, so it is waited for separately.
        waitUntil(() -> ((ImageView) first.findViewById(R.id.iv_scheme)).getDrawable() != null);
    }

    @Test
    public void schemeWithoutAnImageIsListed() throws Exception {
        // The seeded row is changed before the screen loads so that the backend serves the PDF
        // path.
        backend.table("schemes").get(1).getAsJsonObject().addProperty("filePath", "goetze-tractor.pdf");
        loginAsFieldUser();
        SchemesActivity schemes = Robolectric.buildActivity(SchemesActivity.class).setup().get();
        RecyclerView list = schemes.findViewById(R.id.rcv_schmes);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);

        assertEquals("Goetze Tractor Week", ((TextView) row(list, 1).findViewById(R.id.tv_scheme)).getText().toString());
    }
}
