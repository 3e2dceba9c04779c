package tfl.com.fmbandhan.ui.redemptionHistory;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import tfl.com.fmbandhan.BackendTestCase;
import tfl.com.fmbandhan.R;

public class RedemptionHistoryActivityTest extends BackendTestCase {

    private RedemptionHistoryActivity open(long user) {
        loginAsFieldUser();
        return Robolectric.buildActivity(RedemptionHistoryActivity.class, new Intent().putExtra("user", user)).setup().get();
    }

    @Test
    public void listsTheUsersRedemptions() throws Exception {
        RedemptionHistoryActivity history = open(2L);
        RecyclerView list = history.findViewById(R.id.rl_list);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        View row = row(list, 0);
        assertEquals("₹ 50", ((TextView) row.findViewById(R.id.tvAmount)).getText().toString());
        assertEquals("Bank Name: State Bank", ((TextView) row.findViewById(R.id.tvBankName)).getText().toString());
    }

    @Test
    public void noRedemptionShowsTheNoDataView() throws Exception {
        RedemptionHistoryActivity history = open(3L);
        waitUntil(() -> history.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE);
    }
}
