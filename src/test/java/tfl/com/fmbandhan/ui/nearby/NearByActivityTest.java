/*
 * Tests the nearby-users flow from the visit screen of a field user placed at Shivaji Nagar.
 * Choosing a user type makes the visit screen search for users near that location: with matches it
 * shows the nearby button, which passes the list to NearByActivity, and with none it shows a
 * toast. Tapping a row on the nearby screen returns that single user in its result.
 */
package tfl.com.fmbandhan.ui.nearby;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import tfl.com.fmbandhan.BackendTestCase;
import tfl.com.fmbandhan.R;
import tfl.com.fmbandhan.model.UserMaster;
import tfl.com.fmbandhan.ui.visit.VisitActivity;

@Config(shadows = BackendTestCase.PlaceGeocoder.class)
public class NearByActivityTest extends BackendTestCase {

    /**
     * Logs in as the field user at the Shivaji Nagar location and opens the visit screen there.
     */
    private VisitActivity visitAtShivajiNagar() {
        loginAtShivajiNagar();
        return Robolectric.buildActivity(VisitActivity.class).setup().get();
    }

    @Test
    public void usersWithinTheDistanceArePickedAndHandedBack() throws Exception {
        VisitActivity visit = visitAtShivajiNagar();
        select(visit, R.id.sp_select_user_type, "All");
        // The nearby button appears only once the search has found users, so it is awaited.
        waitUntil(() -> visit.findViewById(R.id.btn_nearby).getVisibility() == View.VISIBLE);

        onScreen(visit.findViewById(R.id.btn_nearby)).performClick();
        Intent intent = shadowOf(visit).getNextStartedActivity();
        // The field user's own network, nearest first, within 6 miles: Mahesh Jadhav, in Mumbai, is
        // beyond them, and the field user himself, standing here, is none of his users.
        @SuppressWarnings("unchecked")
        List<UserMaster> near = (List<UserMaster>) intent.getSerializableExtra("userList");
        List<String> names = new ArrayList<>();
        for (UserMaster user : near) names.add(user.getName());
        // Three users in this order, nearest first.
        assertEquals(List.of("Anil Shinde", "Suresh Patil", "Vijay Deshmukh"), names);

        // The nearby screen is opened with the very intent the visit screen started.
        NearByActivity nearBy = Robolectric.buildActivity(NearByActivity.class, intent).setup().get();
        onScreen(row(nearBy.findViewById(R.id.rcv_nearby), 1)).performClick();
        // The picked user comes back as one UserMaster under the same "userList" key that carried
        // the whole list.
        UserMaster picked = (UserMaster) shadowOf(nearBy).getResultIntent().getSerializableExtra("userList");
        assertEquals("Suresh Patil", picked.getName());
    }

    @Test
    public void noUserNearShowsTheNoDataMessage() throws Exception {
        VisitActivity visit = visitAtShivajiNagar();
        // "Reborers" is the user type's label exactly as the spinner lists it.
        select(visit, R.id.sp_select_user_type, "Reborers");
        waitUntil(() -> "No Nearby Users Found".equals(ShadowToast.getTextOfLatestToast()));

        // With no match the nearby button stays hidden, so there is nothing to open.
        assertEquals(View.GONE, visit.findViewById(R.id.btn_nearby).getVisibility());
    }
}
