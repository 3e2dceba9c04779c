/*
 * Checks that the KPI screen's figures come from the backend, by reading them, sending one visit
 * through RestAPI and opening a new screen. open waits for the mechanics-added count to gain text,
 * which the test takes as the figures having loaded.
 */
package tfl.com.fmbandhan.ui.kpiPerformance;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import io.paperdb.Paper;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;

import tfl.com.fmbandhan.BackendTestCase;
import tfl.com.fmbandhan.R;
import tfl.com.fmbandhan.model.UserMaster;
import tfl.com.fmbandhan.model.Visit;
import tfl.com.fmbandhan.server.RestAPI;

public class KPIPerformanceActivityTest extends BackendTestCase {

    /**
     * Builds a fresh screen each time, so the second call shows figures fetched after the visit
     * was sent.
     */
    private KPIPerformanceActivity open() throws Exception {
        KPIPerformanceActivity kpi = Robolectric.buildActivity(KPIPerformanceActivity.class).setup().get();
        TextView added = kpi.findViewById(R.id.tvMechAddedCount);
        waitUntil(() -> added.getText().length() > 0);
        return kpi;
    }

    private static String text(KPIPerformanceActivity kpi, int id) {
        return ((TextView) kpi.findViewById(id)).getText().toString();
    }

    @Test
    public void figuresChangeWhenAVisitIsAdded() throws Exception {
        loginAsFieldUser();
        KPIPerformanceActivity before = open();
        // The backend's starting data gives 4 mechanics added and 1 visit for the field user.
        assertEquals("4", text(before, R.id.tvMechAddedCount));
        assertEquals("1", text(before, R.id.tvVisitddedCount));
        // The seeded visit carried no coupons: the segment list stays hidden.
        assertEquals(View.GONE, before.findViewById(R.id.rcv_Segments).getVisibility());

        // A coupon-collection visit for user 2 with 7 coupons, the first visit that carries
        // coupons.
        Visit visit = new Visit();
        visit.setSelectedUserId(2L);
        visit.setSelectedUser("Suresh Patil");
        visit.setPurPose("Coupon Collection");
        visit.setSegment("Two Wheeler");
        visit.setCountOfCoupons("7");
        ArrayList<Visit> visits = new ArrayList<>();
        visits.add(visit);
        UserMaster user = Paper.book().read("userMaster");
        // Sent with the stored user straight through the REST service, not through the visit
        // screen; a 200 code means the backend accepted it.
        assertEquals(200, (int) RestAPI.Service.service(user).sendVisit(visits).execute().body().getCode());

        KPIPerformanceActivity after = open();
        // One visit more than before, 1 to 2, and the segment list now appears because a visit has
        // coupons.
        assertEquals("2", text(after, R.id.tvVisitddedCount));
        assertEquals(View.VISIBLE, after.findViewById(R.id.rcv_Segments).getVisibility());
    }
}
