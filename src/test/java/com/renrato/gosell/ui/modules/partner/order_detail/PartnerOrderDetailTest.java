/*
 * Places two partner orders through the app's REST calls, marks one as delivered in the backend,
 * then opens the other from the partner's order list. It checks that the detail screen shows that
 * order's number, status, amounts, customer and branch, along with a pending approval and its
 * potential commission.
 */
package com.renrato.gosell.ui.modules.partner.order_detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renrato.gosell.AppRunner;
import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.partner.PartnerInfoActivity;
import com.renrato.gosell.ui.modules.partner.PartnerTestScreens;
import com.renrato.gosell.ui.modules.partner.orders.PartnerOrdersActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import gosellbackend.GoSellBackend;

@RunWith(RobolectricTestRunner.class)
public class PartnerOrderDetailTest {

    private GoSellBackend backend;

    @Before
    public void startBackend() throws Exception {
        backend = PartnerTestScreens.startSignedIn();
    }

    @After
    public void stopBackend() throws Exception {
        backend.shutdown();
    }

    @Test
    public void anOrderOfTheListOpensItsDetail() throws Exception {
        JsonObject partner = PartnerTestScreens.activePartner(backend);
        PartnerTestScreens.placeOrder(partner, 7002, 1002, 0, 1);
        // Five shirts of model 2001 for customer 7001, placed after the mug order so it is stored
        // at index 1.
        PartnerTestScreens.placeOrder(partner, 7001, 1001, 2001, 5);
        // the mug order was delivered: its commission is approved
        backend.getStore().orders.get(0).getAsJsonObject().addProperty("status", "DELIVERED");
        long shirtOrder = backend.getStore().orders.get(1).getAsJsonObject().get("id").getAsLong();

        PartnerInfoActivity info = PartnerTestScreens.openPartnerRow(PartnerInfoActivity.class);
        PartnerTestScreens.click(info.findViewById(R.id.tv_view_order));
        PartnerOrdersActivity list = PartnerTestScreens.next(PartnerOrdersActivity.class);
        // Seeing Approved means the list has loaded, so the shirt order's row can be tapped.
        PartnerTestScreens.await(list.getWindow().getDecorView(), "Approved");
        PartnerTestScreens.tap(list.getWindow().getDecorView(), "Order #" + shirtOrder);
        PartnerOrderDetailActivity detail = PartnerTestScreens.next(PartnerOrderDetailActivity.class);

        PartnerTestScreens.await(detail.getWindow().getDecorView(), "Cotton T-shirt");
        String text = AppRunner.screenText(detail);
        // five shirts at the wholesale price of 150,000 with 10% VAT, for the customer Test Buyer
        for (String shown : new String[]{"Order #" + shirtOrder, "To confirm", "750,000đ", "75,000đ", "Test Buyer",
                "0912345678", "buyer@example.test", "Main branch"}) {
            assertTrue(shown + " in\n" + text, text.contains(shown));
        }
        // The shirt order is not delivered, so its approval is still Pending.
        assertEquals("Pending", ((TextView) detail.findViewById(R.id.tvApprovalStatus)).getText().toString());
        assertEquals("75,000đ", ((TextView) detail.findViewById(R.id.tvPotentialCommission)).getText().toString());
    }
}
