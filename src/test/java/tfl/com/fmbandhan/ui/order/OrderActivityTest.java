/*
 * Robolectric tests for placing an order and reading it back in the order history, with the
 * geocoder shadow from BackendTestCase. openWithCustomer logs in at a fixed place and picks the
 * first retailer and brand. Product rows are then ticked in the selection dialog and given
 * quantities, a segment is picked, and the line is added and submitted, after which the activity
 * finishes. The orders table holds one seeded row before each test, so every count includes it.
 */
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

    /** Ticks or unticks the product's row. */
    private static View tick(Dialog products, int position) {
        // A click toggles the row's tick, so calling this twice on one position unticks it, as
        // untickedProductIsNotOrdered relies on.
        View row = row(products.findViewById(R.id.rcv_select_brands), position);
        onScreen(row).performClick();
        return row;
    }

    private static void typeQuantity(View row, String quantity) {
        onScreen((EditText) row.findViewById(R.id.etQuantity)).setText(quantity);
    }

    /** Ticks both products of the brand and types their quantities. */
    private static void pickTwoProducts(OrderActivity order) throws Exception {
        Dialog dialog = openSelection(order, R.id.tvProductSelector, "Select Products");
        typeQuantity(tick(dialog, 0), "4");
        typeQuantity(tick(dialog, 1), "2");
        // The check icon confirms the dialog's ticked rows and quantities.
        onScreen(dialog.findViewById(R.id.ivCheck)).performClick();
    }

    private static void addAndSubmit(OrderActivity order) throws Exception {
        pickFirst(order, R.id.tvSegmentSelector, "Select Segments");
        onScreen(order.findViewById(R.id.btn_add)).performClick();
        onScreen(order.findViewById(R.id.btn_submit)).performClick();
        // The activity finishing marks the submission as done, so the table can be read right
        // after.
        waitUntil(order::isFinishing);
    }

    @Test
    public void orderOfTwoProductsIsStoredAndShownWithItsQuantities() throws Exception {
        OrderActivity order = openWithCustomer();
        pickTwoProducts(order);
        addAndSubmit(order);

        // Two new lines plus the seeded row make three. Index 1 is the first stored line, the
        // brake pad with quantity 4.
        assertEquals(3, backend.table("orders").size());
        JsonObject padLine = backend.table("orders").get(1).getAsJsonObject();
        assertEquals("Anil Shinde", padLine.get("selectedUser").getAsString());
        assertEquals("Brake Pad", padLine.get("product").getAsString());
        assertEquals(4, padLine.get("qty").getAsInt());

        ActivityController<OrderHistoryActivity> controller = Robolectric.buildActivity(OrderHistoryActivity.class);
        openWithMenu(controller);
        OrderHistoryActivity history = controller.get();
        // The history first shows all three orders. filterToday leaves only the two just placed.
        waitUntil(() -> shown(history, R.id.rl_order_list) == 3);
        filterToday(history);
        waitUntil(() -> shown(history, R.id.rl_order_list) == 2);
        RecyclerView list = history.findViewById(R.id.rl_order_list);
        // Newest first: the lighter line was stored last.
        assertEquals("2 Sets", ((TextView) row(list, 0).findViewById(R.id.tv_quantity)).getText().toString());
        assertEquals("4 Sets", ((TextView) row(list, 1).findViewById(R.id.tv_quantity)).getText().toString());
    }

    @Test
    public void searchAfterTheOrdersFailedToLoadShowsNoRows() throws Exception {
        assertEquals(-1, shown(searchAfterAFailedLoad(OrderHistoryActivity.class), R.id.rl_order_list));
    }

    @Test
    public void untickedProductIsNotOrdered() throws Exception {
        OrderActivity order = openWithCustomer();
        Dialog products = openSelection(order, R.id.tvProductSelector, "Select Products");
        typeQuantity(tick(products, 0), "4");
        // The second tap unticks row 0 after its quantity was typed, so only row 1 is stored. That
        // gives two rows with the seeded one, and the new one is the lining.
        tick(products, 0);
        typeQuantity(tick(products, 1), "2");
        onScreen(products.findViewById(R.id.ivCheck)).performClick();
        addAndSubmit(order);

        assertEquals(2, backend.table("orders").size());
        assertEquals("Brake Lining", backend.table("orders").get(1).getAsJsonObject().get("product").getAsString());
    }

    @Test
    public void orderWithNoProductIsRefused() throws Exception {
        OrderActivity order = openWithCustomer();
        // Adding with no product ticked shows the toast and stores nothing beyond the seeded row.
        onScreen(order.findViewById(R.id.btn_add)).performClick();

        assertEquals("Please select the Product", ShadowToast.getTextOfLatestToast());
        assertEquals(1, backend.table("orders").size());
    }
}
