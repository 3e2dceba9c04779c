/*
 * Robolectric tests for recording visits and reading them back in the visit history, with the
 * geocoder shadow from BackendTestCase. open logs in at a fixed place and waits for the purpose
 * spinner. Purposes are chosen by position: 1 gives Coupon Collection, 2 Product Promotion, and 3
 * is the complaint flow with a photo. Coupon visits are built one at a time and added to a
 * horizontal list, then submitted together; the other purposes submit straight from the selectors.
 * The visits table holds one seeded row before each test, so every count includes it.
 */
package tfl.com.fmbandhan.ui.visit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.Manifest;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.JsonObject;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import tfl.com.fmbandhan.BackendTestCase;
import tfl.com.fmbandhan.R;
import tfl.com.fmbandhan.ui.visitHistory.VisitHistoryActivity;

@Config(shadows = BackendTestCase.PlaceGeocoder.class)
public class VisitActivityTest extends BackendTestCase {

    private VisitActivity open() throws Exception {
        loginAtShivajiNagar();
        VisitActivity visit = Robolectric.buildActivity(VisitActivity.class).setup().get();
        // The purpose positions selected later exist only once the spinner holds its five entries.
        waitUntil(() -> ((Spinner) visit.findViewById(R.id.sp_purpose)).getCount() == 5);
        return visit;
    }

    private static void pickBrandProductAndSegment(VisitActivity visit) throws Exception {
        pickFirst(visit, R.id.tvBrandSelector, "Select Brands");
        pickFirst(visit, R.id.tvProductSelector, "Select Products");
        pickFirst(visit, R.id.tvSegmentSelector, "Select Segments");
    }

    /** Opens a visit of the purpose (by position) to the near-by retailer, with brand, product and segment picked. */
    private VisitActivity openForRetailer(int purpose) throws Exception {
        VisitActivity visit = open();
        onScreen((Spinner) visit.findViewById(R.id.sp_purpose)).setSelection(purpose);
        pickUser(visit, R.id.sp_select_user_type, "Retailers");
        pickBrandProductAndSegment(visit);
        return visit;
    }

    /** Fills a coupon visit of the user picked (or not) and adds it to the list. */
    private static void addCoupons(VisitActivity visit, String coupons) throws Exception {
        pickBrandProductAndSegment(visit);
        onScreen((EditText) visit.findViewById(R.id.et_count_coupon)).setText(coupons);
        onScreen(visit.findViewById(R.id.btn_add)).performClick();
    }

    private static void addCouponVisit(VisitActivity visit, String userType, String coupons) throws Exception {
        pickUser(visit, R.id.sp_select_user_type, userType);
        addCoupons(visit, coupons);
    }

    private VisitActivity openForCoupons() throws Exception {
        VisitActivity visit = open();
        onScreen((Spinner) visit.findViewById(R.id.sp_purpose)).setSelection(1);
        // The add button appears after the coupon purpose is chosen, so waiting for it makes sure
        // the selection took effect before users are picked.
        waitUntil(() -> visit.findViewById(R.id.btn_add).getVisibility() == View.VISIBLE);
        return visit;
    }

    @Test
    public void twoVisitsAreStoredAndListedInTheHistory() throws Exception {
        VisitActivity visit = openForCoupons();
        addCouponVisit(visit, "Retailers", "5");
        addCouponVisit(visit, "Mechanics", "3");
        // Both coupon visits must be in the pending list before the single submit.
        assertEquals(2, ((RecyclerView) visit.findViewById(R.id.rcv_horizontal_list)).getAdapter().getItemCount());
        onScreen(visit.findViewById(R.id.btn_submit)).performClick();

        // Two coupon visits plus the seeded row make three. Index 1 is the retailer visit, stored
        // with brand 1, product 11 and a coupon count of 5, all as strings.
        waitUntil(() -> backend.table("visits").size() == 3);
        JsonObject first = backend.table("visits").get(1).getAsJsonObject();
        assertEquals("Anil Shinde", first.get("selectedUser").getAsString());
        assertEquals("Coupon Collection", first.get("purPose").getAsString());
        assertEquals("1", first.get("brandId").getAsString());
        assertEquals("11", first.get("productId").getAsString());
        assertEquals("5", first.get("countOfCoupons").getAsString());
        waitUntil(() -> "Visits saved successfully".equals(alertMessage()));

        ActivityController<VisitHistoryActivity> controller = Robolectric.buildActivity(VisitHistoryActivity.class);
        Menu menu = openWithMenu(controller);
        VisitHistoryActivity history = controller.get();
        // The history shows all three visits; filterToday leaves the two just stored.
        waitUntil(() -> shown(history, R.id.rcvVisitHistory) == 3);
        filterToday(history);
        waitUntil(() -> shown(history, R.id.rcvVisitHistory) == 2);
        ((SearchView) menu.findItem(R.id.action_search).getActionView()).setQuery("suresh", false);
        waitUntil(() -> shown(history, R.id.rcvVisitHistory) == 1);
    }

    @Test
    public void secondVisitWithoutAUserIsRefused() throws Exception {
        VisitActivity visit = openForCoupons();
        addCouponVisit(visit, "Retailers", "5");
        // select only changes the user type and picks no user. Waiting for the near-by button
        // shows the change has applied, so addCoupons then runs with no user chosen.
        select(visit, R.id.sp_select_user_type, "Mechanics");
        waitUntil(() -> visit.findViewById(R.id.btn_nearby).getVisibility() == View.VISIBLE);
        addCoupons(visit, "3");

        assertEquals(visit.getString(R.string.please_select_user_1), ShadowToast.getTextOfLatestToast());
        // The refused visit is not added, so the list keeps only the first one.
        assertEquals(1, ((RecyclerView) visit.findViewById(R.id.rcv_horizontal_list)).getAdapter().getItemCount());
    }

    @Test
    public void promotionVisitIsSentThroughTheShownSelectors() throws Exception {
        // A promotion visit skips the add step. Submit stores it directly, making two rows with
        // the seeded one.
        VisitActivity visit = openForRetailer(2);
        onScreen((EditText) visit.findViewById(R.id.et_remarks)).setText("New brake pads shown");
        onScreen(visit.findViewById(R.id.btn_submit)).performClick();

        waitUntil(() -> backend.table("visits").size() == 2);
        assertEquals("Product Promotion", backend.table("visits").get(1).getAsJsonObject().get("purPose").getAsString());
    }

    @Test
    public void complaintWhosePhotoFailsToUploadShowsAnError() throws Exception {
        VisitActivity visit = openForRetailer(3);
        // The camera permission is granted so that tapping the product image goes on to take the
        // photo.
        shadowOf(visit.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        onScreen(visit.findViewById(R.id.ivProduct)).performClick();
        takePhoto(visit);
        // Stopping the backend before submit makes the photo upload fail, so the problem message
        // shows and nothing beyond the seeded row is stored.
        backend.stop();
        onScreen(visit.findViewById(R.id.btn_submit)).performClick();

        waitForProblemMessage(visit);
        assertEquals(1, backend.table("visits").size());
    }

    @Test
    public void searchAfterTheVisitsFailedToLoadShowsNoRows() throws Exception {
        assertEquals(-1, shown(searchAfterAFailedLoad(VisitHistoryActivity.class), R.id.rcvVisitHistory));
    }

    @Test
    public void visitWithoutAPurposeIsRefused() throws Exception {
        // A user is picked but no purpose, so submit is refused with the select-purpose toast.
        VisitActivity visit = open();
        pickUser(visit, R.id.sp_select_user_type, "Retailers");
        onScreen(visit.findViewById(R.id.btn_submit)).performClick();

        assertEquals(visit.getString(R.string.please_select_purpose), ShadowToast.getTextOfLatestToast());
        assertEquals(1, backend.table("visits").size());
    }
}
