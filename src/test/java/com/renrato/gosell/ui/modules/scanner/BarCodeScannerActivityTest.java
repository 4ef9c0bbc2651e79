/*
 * Drives the bar-code scanner in Robolectric against a local backend. Each test starts the scanner
 * with a reason extra, has the camera view read a given code, then checks what the scanner hands
 * back or opens. The reason decides the outcome: a raw barcode string, a customer parcel, a
 * product search result, or a product card that keeps the scanner open. startApp gives each test a
 * backend, opens the main screen and grants the camera permission before any scanner starts;
 * stopBackend shuts the backend down after the test.
 */
package com.renrato.gosell.ui.modules.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.renrato.gosell.AppRunner;
import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.category_details.MarketCategoryLevel2Activity;
import com.renrato.gosell.ui.general.item_details.ItemDetailsActivity;
import com.renrato.gosell.ui.modules.partner.create_order.model.CustomerProfileListModel;
import com.renrato.gosell.ui.modules.tabs.home.ShopScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import gosellbackend.GoSellBackend;

@RunWith(RobolectricTestRunner.class)
public class BarCodeScannerActivityTest {

    private GoSellBackend backend;

    @Before
    public void startApp() throws Exception {
        backend = AppRunner.startBackend();
        ShopScreens.openMain();
        // Granting the camera permission before the scanner starts lets it open its camera view
        // without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void stopBackend() throws Exception {
        backend.shutdown();
    }

    /**
     * Returns the controller rather than the activity, so a test can pause and resume the scanner
     * itself.
     */
    private static ActivityController<Activity> start(String reason) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BarCodeScannerActivity.class)
                .putExtra(BarCodeScannerFragment.KEY_PARAM_REASON, reason);
        return AppRunner.start(intent);
    }

    private static BarCodeScannerActivity scanner(String reason) throws Exception {
        return (BarCodeScannerActivity) start(reason).get();
    }

    /** The camera stand-in reads the code; the scanner then looks it up as its reason says. */
    private static void scan(Activity scanner, String code) {
        assertTrue(CameraStandInBarcodeView.of(scanner.findViewById(R.id.vBarcodeScanner)).decode(code));
        // Waits up to 3000 ms but asserts nothing, because with the review reason the scanner
        // stays open; callers check isFinishing themselves.
        AppRunner.waitFor(scanner::isFinishing, 3000);
    }

    @Test
    public void categoryScanOpensTheScannedProductsDetail() throws Exception {
        Activity category = AppRunner.start(new Intent(RuntimeEnvironment.getApplication(), MarketCategoryLevel2Activity.class)).get();
        category.findViewById(R.id.product_list_btn_scan).performClick();
        Intent scan = AppRunner.nextStarted(2000);
        Activity scanner = AppRunner.start(scan).get();
        // The code pairs item 1001 with model 2001, which come back below as the detail's item and
        // variation extras.
        scan(scanner, "1001-2001");
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());

        // The scanner's result is handed to the category screen by hand, since nothing delivers it
        // between activities here; the category then starts the product detail.
        shadowOf(category).receiveResult(scan, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());
        Intent detail = AppRunner.nextStarted(2000);
        assertEquals(ItemDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1001L, detail.getLongExtra("Detail_ItemId", 0));
        assertEquals(2001L, detail.getLongExtra("Detail_VariationModeId", 0));
    }

    @Test
    public void eachReasonHandsOnWhatItsCodeNames() throws Exception {
        // Each reason gets its own scanner instance: the barcode reason returns the raw text under
        // its own key, and the customer reason returns a parcel looked up from the code.
        Activity scanner = scanner(BarCodeScannerFragment.SCANNING_FOR_BARCODE);
        scan(scanner, "ANY-CODE-7");
        assertEquals("ANY-CODE-7", shadowOf(scanner).getResultIntent().getStringExtra(BarCodeScannerFragment.SCANNING_FOR_BARCODE));

        scanner = scanner(BarCodeScannerFragment.SCANNING_FOR_ADD_CUSTOMER_TO_CART);
        scan(scanner, "CUS7002");
        CustomerProfileListModel customer = shadowOf(scanner).getResultIntent().getParcelableExtra(BarCodeScannerFragment.CUSTOMER_DATA);
        assertEquals("Walk-in Customer", customer.getFullName());

        // review: the product's card shows, and a tap opens its detail
        scanner = scanner(BarCodeScannerFragment.SCANNING_FOR_REVIEW_PRODUCT);
        scan(scanner, "1002");
        // Unlike the other reasons, review leaves the scanner open and shows the product's card,
        // which the next step taps.
        assertFalse(scanner.isFinishing());
        ShopScreens.tap(scanner, "Ceramic mug");
        assertEquals(1002L, AppRunner.nextStarted(2000).getLongExtra("Detail_ItemId", 0));
    }

    /** A model's own barcode finds that model of its product. */
    @Test
    public void aModelsOwnBarcodeFindsThatModel() throws Exception {
        Activity scanner = scanner(BarCodeScannerFragment.SCANNING_FOR_PRODUCT_DETAIL);
        // The code is the model's own barcode rather than the item-model form used above, yet it
        // resolves to product 1001, model 2002.
        scan(scanner, "8930000020027");
        // The latest toast is the assertion message, so a failed lookup shows its text when the
        // scanner does not finish.
        assertTrue(ShadowToast.getTextOfLatestToast(), AppRunner.waitFor(scanner::isFinishing));
        SearchProductModel found = (SearchProductModel) shadowOf(scanner).getResultIntent().getSerializableExtra(BarCodeScannerFragment.SCANNING_FOR_PRODUCT_DETAIL);
        assertEquals(1001L, found.getProductId());
        assertEquals(2002L, found.getVariationId());
    }

    @Test
    public void unknownCodeShowsItsMessageAndScansAgain() throws Exception {
        ActivityController<Activity> controller = start(BarCodeScannerFragment.SCANNING_FOR_PRODUCT_DETAIL);
        Activity scanner = controller.get();
        scan(scanner, "999999");
        // An unknown code gives a toast and no result, and the scanner stays open.
        assertEquals("No product has this barcode", ShadowToast.getTextOfLatestToast());
        assertFalse(scanner.isFinishing());
        // leaving at once keeps the camera closed; back on the screen, it arms itself a second later
        controller.pause();
        // Idling past the one-second re-arm delay while paused must not switch the preview on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertFalse(CameraStandInBarcodeView.of(scanner.findViewById(R.id.vBarcodeScanner)).isPreviewActive());
        controller.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // After resuming and another 1100 ms the view reads codes again, and a known code finishes
        // the scanner.
        scan(scanner, "1002");
        assertTrue(scanner.isFinishing());
    }
}
