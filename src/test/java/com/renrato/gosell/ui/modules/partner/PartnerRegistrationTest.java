/*
 * Covers partner registration and status from the Me tab. Each test starts with a signed-in
 * backend and opens the partner row, which leads to registration, status or info depending on the
 * partner's state. Registration fills the form, picks city, district, ward and bank from dialogs
 * chosen by fragment tag, and must store a pending partner. Required-field checks must block the
 * request until they pass. Editing from the dashboard must keep the active status while changing
 * the name and bank. Rejected and deactivated partners see their status, and the deactivated
 * status screen dials the store phone, composes an email to the store and writes a report file.
 */
package com.renrato.gosell.ui.modules.partner;

import static com.renrato.gosell.ui.modules.partner.PartnerTestScreens.click;
import static com.renrato.gosell.ui.modules.partner.PartnerTestScreens.partner;
import static com.renrato.gosell.ui.modules.partner.PartnerTestScreens.pick;
import static com.renrato.gosell.ui.modules.partner.PartnerTestScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renrato.gosell.AppRunner;
import com.renrato.gosell.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import gosellbackend.GoSellBackend;

@RunWith(RobolectricTestRunner.class)
public class PartnerRegistrationTest {

    private GoSellBackend backend;

    @Before
    public void startBackend() throws Exception {
        // The backend comes up with a user already signed in, so each test can open the partner
        // row directly.
        backend = PartnerTestScreens.startSignedIn();
    }

    @After
    public void stopBackend() throws Exception {
        backend.shutdown();
    }

    @Test
    public void meTabRegistersAPendingPartnerThenShowsItsStatus() throws Exception {
        PartnerRegistrationActivity reg = PartnerTestScreens.openPartnerRow(PartnerRegistrationActivity.class);
        // The registration form is prefilled with the buyer's name.
        assertTrue(AppRunner.screenText(reg).contains("Test Buyer"));
        type(reg, R.id.activity_partner_registration_et_phone, "0912345678");
        type(reg, R.id.activity_partner_registration_et_address, "5 Dong Khoi");
        click(reg.findViewById(R.id.activity_partner_registration_btn_choose_city));
        // City, district and ward are chosen one after another, each from the same region dialog
        // tag.
        pick(reg, "SelectRegionDialogFragment", "Ho Chi Minh City");
        click(reg.findViewById(R.id.activity_partner_registration_btn_choose_district));
        pick(reg, "SelectRegionDialogFragment", "District 1");
        click(reg.findViewById(R.id.activity_partner_registration_btn_choose_ward));
        pick(reg, "SelectRegionDialogFragment", "Ben Nghe");
        click(reg.findViewById(R.id.activity_partner_registration_btn_select_bank));
        pick(reg, "SelectBankDialogFragment", "ACB");
        click(reg.findViewById(R.id.activity_partner_registration_btn_register));

        // A successful registration closes the form.
        assertTrue(AppRunner.waitFor(reg::isFinishing));
        JsonObject p = partner(backend);
        assertEquals("PENDING", p.get("partnerStatus").getAsString());
        assertEquals("0912345678", p.get("phoneNumber").getAsString());
        // The stored ward code and bank come from the dialog choices, not the labels shown; ACB is
        // stored as bankName "6".
        assertEquals("VN-SG-01-01", p.get("wardCode").getAsString());
        assertEquals("6", p.getAsJsonObject("payment").get("bankName").getAsString());

        // With the partner now pending, the same row opens the status screen, which shows the
        // store's contact details and no report button.
        PartnerStatusActivity status = PartnerTestScreens.openPartnerRow(PartnerStatusActivity.class);
        String text = AppRunner.screenText(status);
        assertTrue(text, text.contains("Pending") && text.contains("shop@example.test") && text.contains("0900000000"));
        assertEquals(View.GONE, status.findViewById(R.id.btnDownloadReport).getVisibility());
    }

    @Test
    public void requiredFieldsAreCheckedAsTheFormDoes() throws Exception {
        PartnerRegistrationActivity reg = PartnerTestScreens.openPartnerRow(PartnerRegistrationActivity.class);
        // An empty name, a malformed email and a six-digit phone must each show their error text,
        // and no partner may be created.
        type(reg, R.id.activity_partner_registration_et_name, "");
        type(reg, R.id.activity_partner_registration_et_email, "not-an-email");
        type(reg, R.id.activity_partner_registration_et_phone, "091234");
        click(reg.findViewById(R.id.activity_partner_registration_btn_register));
        for (int id : new int[]{R.id.activity_partner_registration_tv_name_error, R.id.activity_partner_registration_tv_email_error,
                R.id.activity_partner_registration_tv_phone_error}) {
            assertEquals(View.VISIBLE, reg.findViewById(id).getVisibility());
        }
        assertEquals(null, partner(backend));

        // the email may stay empty; the address is not required
        type(reg, R.id.activity_partner_registration_et_name, "Ann");
        // An empty email passes, and no city, district, ward, address or bank is picked before
        // this submit.
        type(reg, R.id.activity_partner_registration_et_email, "");
        type(reg, R.id.activity_partner_registration_et_phone, "0912345678");
        click(reg.findViewById(R.id.activity_partner_registration_btn_register));
        assertTrue(AppRunner.waitFor(() -> partner(backend) != null));
        assertEquals("Ann", partner(backend).get("name").getAsString());
    }

    @Test
    public void editingTheProfileFromTheDashboardUpdatesIt() throws Exception {
        // activePartner puts an activated partner in the store, so the row opens the info screen
        // instead of registration.
        PartnerTestScreens.activePartner(backend);
        PartnerInfoActivity info = PartnerTestScreens.openPartnerRow(PartnerInfoActivity.class);
        click(info.findViewById(R.id.activity_partner_info_btn_edit));
        PartnerRegistrationActivity edit = PartnerTestScreens.next(PartnerRegistrationActivity.class);
        assertTrue(AppRunner.screenText(edit).contains("Edit information"));

        // the stored bank is the checked one
        click(edit.findViewById(R.id.activity_partner_registration_btn_select_bank));
        pick(edit, "SelectBankDialogFragment", "BIDV");
        assertTrue(AppRunner.screenText(edit).contains("BIDV"));
        // Reopening the bank dialog must show a check beside the bank picked before; the row is
        // the parent of its name label.
        click(edit.findViewById(R.id.activity_partner_registration_btn_select_bank));
        View row = (View) PartnerTestScreens.await(((androidx.fragment.app.DialogFragment) edit.getSupportFragmentManager()
                .findFragmentByTag("SelectBankDialogFragment")).getView(), "BIDV").getParent();
        assertEquals(View.VISIBLE, row.findViewById(R.id.item_select_bank_img_checked).getVisibility());
        // Picking BIDV again closes the dialog with BIDV still chosen.
        pick(edit, "SelectBankDialogFragment", "BIDV");

        type(edit, R.id.activity_partner_registration_et_name, "Partner Two");
        click(edit.findViewById(R.id.activity_partner_registration_btn_register));
        assertTrue(AppRunner.waitFor(edit::isFinishing));
        JsonObject p = partner(backend);
        assertEquals("Partner Two", p.get("name").getAsString());
        // Editing keeps the partner ACTIVATED and stores BIDV as bankName "3".
        assertEquals("3", p.getAsJsonObject("payment").get("bankName").getAsString());
        assertEquals("ACTIVATED", p.get("partnerStatus").getAsString());
    }

    @Test
    public void rejectedAndDeactivatedPartnersSeeTheirStatusAndActions() throws Exception {
        // A rejected partner sees the status screen without a download button.
        PartnerTestScreens.activePartner(backend).addProperty("partnerStatus", "REJECTED");
        PartnerStatusActivity rejected = PartnerTestScreens.openPartnerRow(PartnerStatusActivity.class);
        assertEquals("Rejected", ((TextView) rejected.findViewById(R.id.tvStatusValue)).getText().toString());
        assertEquals(View.GONE, rejected.findViewById(R.id.btnDownloadReport).getVisibility());

        // The same stored partner is switched to DEACTIVATED and the row is reopened.
        partner(backend).addProperty("partnerStatus", "DEACTIVATED");
        PartnerStatusActivity status = PartnerTestScreens.openPartnerRow(PartnerStatusActivity.class);
        assertEquals("Deactivated", ((TextView) status.findViewById(R.id.tvStatusValue)).getText().toString());
        click(status.findViewById(R.id.tvStorePhone));
        Intent dial = AppRunner.nextStarted(1000);
        // Tapping the store phone starts a dial intent with a tel: URI.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0900000000", dial.getDataString());
        click(status.findViewById(R.id.tvStoreEmail));
        // The email tap launches an intent that carries the mailto intent in EXTRA_INTENT, as a
        // chooser does, so the address is read from there.
        Intent mail = AppRunner.nextStarted(1000).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:shop@example.test", mail.getDataString());

        click(status.findViewById(R.id.btnDownloadReport));
        // The report is written under the app's files directory as Downloads/partner-<id>.csv; the
        // test polls until the file exists.
        File report = new File(status.getFilesDir(), "Downloads/partner-" + partner(backend).get("id").getAsLong() + ".csv");
        assertTrue(AppRunner.waitFor(report::exists));
    }
}
