/*
 * Drives the partner dashboard screen under Robolectric against a local backend that is started
 * signed in, with one active partner and one order placed for it before each test and shut down
 * after each. The tests open the screen from the partner row, check the order count, revenue and
 * commission, narrow the count with the date-range sheet and the status filter, read the
 * commission rates sheet, generate a promotion link and download a report. With the store's
 * package plan turned off, they expect a blocking dialog that closes the screen. Sheets are found
 * by fragment tag, and values that load asynchronously are polled with AppRunner.waitFor.
 */
package com.renrato.gosell.ui.modules.partner;

import static com.renrato.gosell.ui.modules.partner.PartnerTestScreens.click;
import static com.renrato.gosell.ui.modules.partner.PartnerTestScreens.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonObject;
import com.renrato.gosell.AppRunner;
import com.renrato.gosell.R;
import com.savvi.rangedatepicker.CalendarPickerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import gosellbackend.GoSellBackend;

@RunWith(RobolectricTestRunner.class)
public class PartnerInfoTest {

    private GoSellBackend backend;
    private JsonObject partner;

    @Before
    public void startBackend() throws Exception {
        backend = PartnerTestScreens.startSignedIn();
        partner = PartnerTestScreens.activePartner(backend);
        PartnerTestScreens.placeOrder(partner, 7002, 1002, 0, 2);
    }

    @After
    public void stopBackend() throws Exception {
        // A fresh backend per test keeps one test's store edits, such as the package plan switch,
        // out of the others.
        backend.shutdown();
    }

    private static String text(PartnerInfoActivity info, int id) {
        return ((TextView) info.findViewById(id)).getText().toString();
    }

    private static View sheet(PartnerInfoActivity info, String tag) {
        // Sheets are added asynchronously, so the lookup waits until the tagged fragment exists
        // before it reads the view.
        AppRunner.waitFor(() -> info.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return ((DialogFragment) info.getSupportFragmentManager().findFragmentByTag(tag)).getView();
    }

    @Test
    public void dashboardSummarisesTheOrdersOfTheChosenRange() throws Exception {
        PartnerInfoActivity info = PartnerTestScreens.openPartnerRow(PartnerInfoActivity.class);
        assertEquals(partner.get("partnerCode").getAsString(), text(info, R.id.tvPartnerCode));
        // The count is polled, because the summary loads after the screen opens.
        assertTrue(AppRunner.waitFor(() -> "1".equals(text(info, R.id.tvPartnerTotalOrders))));
        // two mugs at 80,000; the commission is 10% of the goods
        assertEquals("160,000đ", text(info, R.id.tvPartnerRevenue));
        // Worked: a 160,000 revenue at a 10% commission gives the 16,000 shown.
        assertEquals("16,000đ", text(info, R.id.tvPartnerTotalCommission));

        // a range in the past holds none of the orders
        click(info.findViewById(R.id.btnSelectDateRange));
        CalendarPickerView calendar = sheet(info, "SelectDateRangeBottomSheet").findViewById(R.id.cpvCalendarRangePicker);
        // Two selections on the range picker set the range's start and end.
        calendar.selectDate(new GregorianCalendar(2021, Calendar.JANUARY, 1).getTime());
        calendar.selectDate(new GregorianCalendar(2021, Calendar.JANUARY, 31).getTime());
        click(sheet(info, "SelectDateRangeBottomSheet").findViewById(R.id.btnConfirm));
        // The range label shows day/month/year with a dash between the ends.
        assertEquals("01/01/2021 - 31/01/2021", text(info, R.id.tvDateRangeValue));
        assertTrue(AppRunner.waitFor(() -> "0".equals(text(info, R.id.tvPartnerTotalOrders))));

        // a range picked to end today holds today's order
        click(info.findViewById(R.id.btnSelectDateRange));
        calendar = sheet(info, "SelectDateRangeBottomSheet").findViewById(R.id.cpvCalendarRangePicker);
        calendar.selectDate(new GregorianCalendar(2021, Calendar.JANUARY, 1).getTime());
        // new Date() ends the range today, so the order placed in setup falls inside it.
        calendar.selectDate(new Date());
        click(sheet(info, "SelectDateRangeBottomSheet").findViewById(R.id.btnConfirm));
        assertTrue(AppRunner.waitFor(() -> "1".equals(text(info, R.id.tvPartnerTotalOrders))));

        // reset: all time
        click(info.findViewById(R.id.btnSelectDateRange));
        // Reset hides the range label and goes back to all orders.
        click(sheet(info, "SelectDateRangeBottomSheet").findViewById(R.id.btnReset));
        assertEquals(View.GONE, info.findViewById(R.id.tvDateRangeValue).getVisibility());
        assertTrue(AppRunner.waitFor(() -> "1".equals(text(info, R.id.tvPartnerTotalOrders))));
    }

    @Test
    public void monthTitlesShowTheCalendarYear() throws Exception {
        PartnerInfoActivity info = PartnerTestScreens.openPartnerRow(PartnerInfoActivity.class);
        // 1 January 2021 belongs to the last week of 2020 where weeks start on Monday
        Locale.setDefault(Locale.UK);
        click(info.findViewById(R.id.btnSelectDateRange));
        CalendarPickerView calendar = sheet(info, "SelectDateRangeBottomSheet").findViewById(R.id.cpvCalendarRangePicker);
        // Scans the picker's months for the target month and checks its rendered title shows the
        // calendar year; the final AssertionError is reached only if that month is absent.
        for (int i = 0; i < calendar.getAdapter().getCount(); i++) {
            Calendar month = (Calendar) calendar.getAdapter().getItem(i);
            if (month.get(Calendar.YEAR) == 2021 && month.get(Calendar.MONTH) == Calendar.JANUARY) {
                View title = calendar.getAdapter().getView(i, null, calendar);
                assertTrue(PartnerTestScreens.find(title, "January, 2021") != null);
                return;
            }
        }
        throw new AssertionError("no January 2021");
    }

    @Test
    public void filtersCommissionRatesPromotionLinkAndReport() throws Exception {
        PartnerInfoActivity info = PartnerTestScreens.openPartnerRow(PartnerInfoActivity.class);
        assertTrue(AppRunner.waitFor(() -> "1".equals(text(info, R.id.tvPartnerTotalOrders))));
        // a sheet closed at once is gone when its first selection is due
        ShadowSystemClock.advanceBy(Duration.ofMillis(1100));
        info.findViewById(R.id.activity_partner_info_btn_filter).performClick();
        info.getSupportFragmentManager().executePendingTransactions();
        ((DialogFragment) info.getSupportFragmentManager().findFragmentByTag("FILTER_DIALOG")).getDialog().onBackPressed();
        // Idling the main looper for 600 ms runs any delayed work left by the closed dialog before
        // the filter opens again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        click(info.findViewById(R.id.activity_partner_info_btn_filter));
        pick(info, "FILTER_DIALOG", "Approved");
        click(sheet(info, "FILTER_DIALOG").findViewById(R.id.btn_apply));
        // Under the Approved status the setup order is not counted, so the total drops to 0.
        assertTrue(AppRunner.waitFor(() -> "0".equals(text(info, R.id.tvPartnerTotalOrders))));

        click(info.findViewById(R.id.btnCommissionRate));
        View rates = sheet(info, "PartnerCommissionRateBottomSheet");
        PartnerTestScreens.await(rates, "Default");
        // The rates sheet shows a Default rate of 10%.
        PartnerTestScreens.await(rates, "10%");

        click(info.findViewById(R.id.btnGeneratePromotionLink));
        View link = sheet(info, "GENERATE_PROMOTION_LINK");
        ((TextView) link.findViewById(R.id.edtStoreUrl)).setText("http://other.example/product/x-p1001");
        click(link.findViewById(R.id.tvGenerateUrl));
        // A URL from another host is refused with a message instead of a link.
        PartnerTestScreens.await(link, "not from this store");
        String url = "http://127.0.0.1:18080/theme-engine/product/cotton-t-shirt-p1001";
        ((TextView) link.findViewById(R.id.edtStoreUrl)).setText(url);
        click(link.findViewById(R.id.tvGenerateUrl));
        // A product URL from this store comes back with the partner code added as the ref query
        // parameter.
        assertEquals(url + "?ref=" + partner.get("partnerCode").getAsString(),
                ((TextView) link.findViewById(R.id.edtGenratedUrl)).getText().toString());
        PartnerTestScreens.await(link, "You earn 10% commission");

        click(info.findViewById(R.id.btnDownloadReport));
        // The report is expected in Downloads under the app's files directory, named after the
        // partner's id.
        File report = new File(info.getFilesDir(), "Downloads/partner-" + partner.get("id").getAsLong() + ".csv");
        assertTrue(AppRunner.waitFor(report::exists));
        // Waits until the download button is enabled again after the file exists.
        assertTrue(AppRunner.waitFor(() -> info.findViewById(R.id.btnDownloadReport).isEnabled()));
    }

    @Test
    public void anExpiredPartnerPackageBlocksTheDashboard() throws Exception {
        // Turning off hasPackagePlan in the store data before the screen opens makes the dashboard
        // show the blocking dialog.
        backend.getStore().data.getAsJsonObject("partnerSettings").addProperty("hasPackagePlan", false);
        PartnerInfoActivity info = PartnerTestScreens.openPartnerRow(PartnerInfoActivity.class);
        AlertDialog[] shown = new AlertDialog[1];
        assertTrue(AppRunner.waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // Keeps the last showing AlertDialog among the dialogs shown so far, polling until
                // one appears.
                shown[0] = d instanceof AlertDialog && d.isShowing() ? (AlertDialog) d : shown[0];
            }
            return shown[0] != null;
        }));
        AlertDialog dialog = shown[0];
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("shop@example.test"));
        // Confirming the dialog finishes the activity.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(info.isFinishing());
    }
}
