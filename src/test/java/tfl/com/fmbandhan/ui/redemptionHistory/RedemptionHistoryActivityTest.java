/*
 * Robolectric tests for the redemption history screen, which is opened with a user id in the long
 * extra named user. One test reaches the screen from a row's profile dialog in the user list and
 * checks the single listed redemption's amount and bank. The other opens it directly for a user
 * with no redemptions and waits for the no-data view.
 */
package tfl.com.fmbandhan.ui.redemptionHistory;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import tfl.com.fmbandhan.BackendTestCase;
import tfl.com.fmbandhan.R;
import tfl.com.fmbandhan.ui.mechanics.MechanicsActivity;

public class RedemptionHistoryActivityTest extends BackendTestCase {

    private RedemptionHistoryActivity open(long user) {
        loginAsFieldUser();
        return Robolectric.buildActivity(RedemptionHistoryActivity.class, new Intent().putExtra("user", user)).setup().get();
    }

    @Test
    public void fmProfileOpensTheUsersRedemptions() throws Exception {
        MechanicsActivity users = openUsers(true);
        onScreen(row(users.findViewById(R.id.rl_userList), 0).findViewById(R.id.ivProfile)).performClick();
        onScreen(ShadowDialog.getLatestDialog().findViewById(R.id.btnRedemptionHistory)).performClick();
        // The started intent is not run by Robolectric, so it is passed to a new activity
        // controller below, which opens the screen with the extras the dialog set.
        Intent opened = shadowOf(users).getNextStartedActivity();
        assertEquals(RedemptionHistoryActivity.class.getName(), opened.getComponent().getClassName());

        RedemptionHistoryActivity history = Robolectric.buildActivity(RedemptionHistoryActivity.class, opened).setup().get();
        RecyclerView list = history.findViewById(R.id.rl_list);
        // The adapter is null until the data arrives, so the null check comes before the count.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        View row = row(list, 0);
        assertEquals("₹ 50", ((TextView) row.findViewById(R.id.tvAmount)).getText().toString());
        assertEquals("Bank Name: State Bank", ((TextView) row.findViewById(R.id.tvBankName)).getText().toString());
    }

    @Test
    public void noRedemptionShowsTheNoDataView() throws Exception {
        // User 3 has no redemptions on the test backend.
        RedemptionHistoryActivity history = open(3L);
        waitUntil(() -> history.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE);
    }
}
