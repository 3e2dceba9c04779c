package tfl.com.fmbandhan.ui.order;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tfl.com.fmbandhan.BackendTestCase;
import tfl.com.fmbandhan.R;
import tfl.com.fmbandhan.ui.orderHistory.OrderHistoryActivity;

@Config(shadows = BackendTestCase.PlaceGeocoder.class)
public class OrderActivityTest extends BackendTestCase {

    private OrderActivity openWithCustomer() throws Exception {
        loginAtShivajiNagar();
        OrderActivity order = Robolectric.buildActivity(OrderActivity.class).setup().get();
        pickUser(order, R.id.sp_visited, "Retailers");
        pickFirst(order, R.id.tvBrandSelector, "Select Brands");
        return order;
    }

    /** Ticks both products of the brand and types their quantities. */
    private static void pickTwoProducts(OrderActivity order) throws Exception {
        order.findViewById(R.id.tvProductSelector).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && "Select Products".contentEquals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.toolBar)).getText()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        String[] quantities = {"4", "2"};
        for (int i = 0; i < 2; i++) {
            View row = row(dialog.findViewById(R.id.rcv_select_brands), i);
            row.performClick();
            ((EditText) row.findViewById(R.id.etQuantity)).setText(quantities[i]);
        }
        dialog.findViewById(R.id.ivCheck).performClick();
    }

    @Test
    public void orderOfTwoProductsIsStoredAndShownWithItsQuantities() throws Exception {
        OrderActivity order = openWithCustomer();
        pickTwoProducts(order);
        pickFirst(order, R.id.tvSegmentSelector, "Select Segments");
        order.findViewById(R.id.btn_add).performClick();
        order.findViewById(R.id.btn_submit).performClick();

        waitUntil(order::isFinishing);
        assertEquals(3, backend.table("orders").size());
        JsonObject padLine = backend.table("orders").get(1).getAsJsonObject();
        assertEquals("Anil Shinde", padLine.get("selectedUser").getAsString());
        assertEquals("Brake Pad", padLine.get("product").getAsString());
        assertEquals(4, padLine.get("qty").getAsInt());

        ActivityController<OrderHistoryActivity> controller = Robolectric.buildActivity(OrderHistoryActivity.class);
        openWithMenu(controller);
        OrderHistoryActivity history = controller.get();
        waitUntil(() -> shown(history, R.id.rl_order_list) == 3);
        filterToday(history);
        waitUntil(() -> shown(history, R.id.rl_order_list) == 2);
        RecyclerView list = history.findViewById(R.id.rl_order_list);
        // Newest first: the lighter line was stored last.
        assertEquals("2 Sets", ((TextView) row(list, 0).findViewById(R.id.tv_quantity)).getText().toString());
        assertEquals("4 Sets", ((TextView) row(list, 1).findViewById(R.id.tv_quantity)).getText().toString());
    }

    @Test
    public void orderWithNoProductIsRefused() throws Exception {
        OrderActivity order = openWithCustomer();
        order.findViewById(R.id.btn_add).performClick();

        assertEquals("Please select the Product", ShadowToast.getTextOfLatestToast());
        assertEquals(1, backend.table("orders").size());
    }
}
