/*
 * A camera screen that reads one barcode at a time and, depending on the scan reason given to
 * newInstance, either passes the raw text to a delegate or looks up a product or customer for the
 * current shop through the REST service. initView sets the guide text and gets camera permission,
 * then startBarcodeScanner arms a single decode with the laser animation. The callback vibrates,
 * pauses the camera and dispatches on scanReason. A lookup either hands its result to the delegate
 * or shows a preview card and schedules a rescan. productScanned links the preview card to its tap
 * handler, and rescanPending lets onResume re-post a rescan that onPause removed from
 * rescanHandler.
 */
package com.renrato.gosell.ui.modules.scanner;

import android.Manifest;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera.CameraInfo;
import android.os.Build;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.camera.CameraSettings;
import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.general.base.BaseFragment;
import com.renrato.gosell.ui.general.item_details.ItemDetailsActivity;
import com.renrato.gosell.ui.modules.partner.create_order.model.CustomerProfileListModel;
import com.renrato.gosell.ui.modules.tabs.home.widget.OnOneClickListener;
import com.renrato.gosell.ui.widget.FontTextView;
import com.renrato.gosell.ui.widget.GoSellToast;
import com.renrato.gosell.ui.widget.ImageCardView;
import com.renrato.gosell.utils.AppUtils;

import io.reactivex.observers.DisposableSingleObserver;

import java.util.List;

import retrofit2.Response;

/**
 * The host is reached through mActivity, which must be usable as a BaseActivity because permission
 * requests and screen transitions go through it; most handlers check it for null first.
 */
public class BarCodeScannerFragment extends BaseFragment {

    @BindView(R.id.vBarcodeScanner)
    BarcodeView vBarcodeScanner;
    @BindView(R.id.vLoading)
    ProgressBar vLoading;
    @BindView(R.id.vLaserLine)
    View vLaserLine;
    @BindView(R.id.btnBack)
    ImageView btnBack;
    @BindView(R.id.btnSwitchCamera)
    ImageView btnSwitchCamera;
    @BindView(R.id.tvScanGuide)
    FontTextView tvScanGuide;
    @BindView(R.id.layoutProductItem)
    LinearLayout layoutProductItem;
    /**
     * Its width is recomputed on every scanner start as screen width minus 80 dp; for example,
     * with a 1080 px screen and dpToPixel returning 240, it becomes 840 px.
     */
    @BindView(R.id.clearRect)
    View clearRect;

    @BindView(R.id.ivProductImage)
    ImageCardView ivProductImage;
    @BindView(R.id.tvProductName)
    FontTextView tvProductName;
    @BindView(R.id.tvProductVariations)
    FontTextView tvProductVariations;
    @BindView(R.id.tvProductOriginalPrice)
    FontTextView tvProductOriginalPrice;
    @BindView(R.id.tvDiscount)
    FontTextView tvDiscount;
    @BindView(R.id.tvProductPrice)
    FontTextView tvProductPrice;

    /**
     * Shows the raw text of the last decoded barcode; it is cleared when the camera is switched.
     */
    @BindView(R.id.tvScanResult)
    FontTextView tvScanResult;


    /**
     * Receives every result that leaves this screen; when null, the return methods drop results
     * without notice.
     */
    private BarCodeScannerDelegate scanResultDelegate = null;

    /**
     * Created in setupLaserLine and only started or cancelled through the laser helpers.
     */
    private ObjectAnimator objectAnimator;
    /**
     * Compared with equals against the constants below. Without newInstance it stays product
     * detail, and a value matching none of the branches leaves the camera paused after a read,
     * with nothing else done.
     */
    private String scanReason = SCANNING_FOR_PRODUCT_DETAIL;
    /**
     * Product currently shown in the preview card, or null when the card is hidden; the card's tap
     * handler reads it.
     */
    private SearchProductModel productScanned = null;
    /**
     * Created when the fragment is constructed, so it posts to that thread's looper; onPause
     * clears every message on it.
     */
    private final Handler rescanHandler = new Handler();
    /**
     * True from the moment a rescan is scheduled until its runnable starts, so a rescan dropped by
     * onPause can be posted again in onResume.
     */
    private boolean rescanPending;

    /**
     * These are public, non-final statics; callers must pass these exact strings, because reasons
     * are matched by content.
     */
    public static String KEY_PARAM_REASON = "KEY_PARAM_REASON";
    public static String SCANNING_FOR_REVIEW_PRODUCT = "SCANNING_FOR_REVIEW_PRODUCT";
    public static String SCANNING_FOR_PRODUCT_DETAIL = "SCANNING_FOR_PRODUCT_DETAIL";
    public static String SCANNING_FOR_BARCODE = "SCANNING_FOR_BARCODE";
    public static String CUSTOMER_DATA = "CUSTOMER_DATA";
    public static String SCANNING_FOR_ADD_CUSTOMER_TO_CART = "SCANNING_FOR_ADD_CUSTOMER_TO_CART";

    /**
     * The reason and delegate are stored straight into fields rather than in an arguments Bundle.
     */
    public static BarCodeScannerFragment newInstance(String scanReason, BarCodeScannerDelegate scanResultDelegate) {
        BarCodeScannerFragment fragment = new BarCodeScannerFragment();
        fragment.scanReason = scanReason;
        fragment.scanResultDelegate = scanResultDelegate;
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_bar_code_scanner;
    }

    /**
     * setupLaserLine runs before any scanner start because startLaserAnimation uses the animator
     * it builds.
     */
    @Override
    protected void initView(View baseView) {

        if (mActivity != null) {

            setupLaserLine();

            // Only the barcode, review and detail reasons change the guide text; other reasons
            // keep the layout's own text.
            if (SCANNING_FOR_BARCODE.equals(scanReason)) {
                tvScanGuide.setText(mActivity.getString(R.string.bar_code_scanner_scan_for_barcode));
            } else if (SCANNING_FOR_REVIEW_PRODUCT.equals(scanReason) || SCANNING_FOR_PRODUCT_DETAIL.equals(scanReason)) {
                tvScanGuide.setText(mActivity.getString(R.string.bar_code_scanner_scan_for_review_product));
            }

            // When access is denied, a toast is shown and the scanner is never armed on this
            // screen.
            if (isPermissionGranted(mActivity)) {

                startBarcodeScanner();

            } else {

                // The listener is stored on the activity, which routes the permission result back
                // to it; only the granted branch arms the scanner.
                requestAccessPermission(mActivity, new BaseActivity.BeecowRequestPermissionListener() {
                    @Override
                    public void onRequestAccessCameraPermissionGranted() {
                        super.onRequestAccessCameraPermissionGranted();
                        startBarcodeScanner();
                    }

                    @Override
                    public void onRequestAccessCameraPermissionDenied() {
                        super.onRequestAccessCameraPermissionDenied();

                        GoSellToast.shortMessage(R.string.dialog_request_access_camera_button_denied_toast);

                    }
                });
            }

            btnBack.setOnClickListener(new OnOneClickListener() {
                @Override
                public void onOneClick(View view) {

                    if (mActivity != null) {
                        mActivity.onBackPressed();
                    }
                }
            });

            // The null check matters because a lookup miss hides the card and clears
            // productScanned.
            layoutProductItem.setOnClickListener(new OnOneClickListener() {
                @Override
                public void onOneClick(View view) {
                    if (mActivity != null && productScanned != null) {

                        openProductDetail(productScanned.getProductId(), productScanned.getVariationId());
                    }
                }
            });

            // The switch button starts hidden, so the handler below runs only once something makes
            // the button visible again.
            btnSwitchCamera.setVisibility(View.GONE);

            btnSwitchCamera.setOnClickListener(new OnOneClickListener() {
                @Override
                public void onOneClick(View view) {

                    tvScanResult.setText("");

                    // The preview is paused before the requested camera id changes, then the
                    // settings are applied and resume reopens the camera with them. Front switches
                    // to back, and any other id switches to front.
                    CameraSettings cameraSettings = vBarcodeScanner.getCameraInstance().getCameraSettings();


                    if (vBarcodeScanner.isPreviewActive()) {
                        vBarcodeScanner.pause();
                    }

                    if (cameraSettings.getRequestedCameraId() == CameraInfo.CAMERA_FACING_FRONT) {
                        cameraSettings.setRequestedCameraId(CameraInfo.CAMERA_FACING_BACK);
                    } else {
                        cameraSettings.setRequestedCameraId(CameraInfo.CAMERA_FACING_FRONT);
                    }

                    vBarcodeScanner.setCameraSettings(cameraSettings);
                    vBarcodeScanner.resume();

                }
            });
        }
    }

    /**
     * Returns false on every back press, so this fragment never consumes it.
     */
    @Override
    public boolean onFragmentBackPress() {
        return false;
    }


    /**
     * Resuming the preview before super keeps the camera running whenever the fragment is visible.
     * Pairs with onPause, which releases it and holds back a pending rescan until then.
     */
    @Override
    public void onResume() {
        vBarcodeScanner.resume();
        // onPause removed the earlier runnable but left the flag set, so this posts a fresh one
        // and the full one-second wait starts over.
        if (rescanPending) {
            startBarcodeScannerDelay();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        // Pending rescans are removed first so a queued runnable cannot resume the camera while
        // the fragment is paused.
        rescanHandler.removeCallbacksAndMessages(null);
        vBarcodeScanner.pause();
        super.onPause();
    }

    /**
     * Below API 23 the camera permission is granted at install time, so true is returned without a
     * check.
     */
    private boolean isPermissionGranted(Context context) {
        if (Build.VERSION.SDK_INT >= 23) {
            return ContextCompat.checkSelfPermission(context,
                    Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        } else {
            return true;
        }
    }

    /**
     * The listener has to be set before the request, since the activity reports the outcome to
     * whatever listener it holds at that time.
     */
    private void requestAccessPermission(BaseActivity baseActivity, BaseActivity.BeecowRequestPermissionListener listener) {

        if (baseActivity == null || baseActivity == null) {
            return;
        }

        baseActivity.setRequestPermissionListener(listener);

        baseActivity.callRequestPermissions(new String[]{Manifest.permission.CAMERA});
    }


    /**
     * The card is hidden and the spinner shown before the call. On a non-empty list only the first
     * element is used; for example, three matches show or return item 0. The callback passes
     * ignoreInActive true and ignoreDeposit false.
     */
    private void searchProductByBarCode(final String barcode, final boolean ignoreInActive, final boolean ignoreDeposit) {

        showLoadingProgress();

        GoSellApi.getGoSellService()
                .searchProductByBarCode(
                        GoSellApplication.getInstance().getMobileThemeConfigs().getShopId(),
                        barcode, ignoreInActive, ignoreDeposit)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(new DisposableSingleObserver<Response<List<SearchProductModel>>>() {
                    @Override
                    public void onSuccess(Response<List<SearchProductModel>> listResponse) {

                        hideLoadingProgress();

                        if (listResponse.isSuccessful() && listResponse.body().size() > 0) {

                            // Review mode shows the card and rescans after the delay. Detail mode
                            // returns the product to the delegate and leaves the camera paused, so
                            // the delegate decides what follows.
                            if (SCANNING_FOR_REVIEW_PRODUCT.equals(scanReason)) {

                                showProductScanned(listResponse.body().get(0));
                                startBarcodeScannerDelay();

                            } else if (SCANNING_FOR_PRODUCT_DETAIL.equals(scanReason)) {
                                returnProductScanned(listResponse.body().get(0));
                            }

                        } else {

                            // An empty list or a failed response is handled the same way as a
                            // network error: the card is hidden, a rescan is queued and the
                            // not-found toast is shown.
                            showProductScanned(null);
                            startBarcodeScannerDelay();

                            GoSellToast.shortMessage(R.string.bar_code_scanner_toast_product_does_not_exist);

                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        hideLoadingProgress();

                        showProductScanned(null);
                        startBarcodeScannerDelay();

                        GoSellToast.shortMessage(R.string.bar_code_scanner_toast_product_does_not_exist);

                    }
                });

    }

    /**
     * Same flow as the product lookup, but any non-null body goes to the delegate, and misses
     * say that no customer has the barcode.
     */
    private void getCustomerByBarcode(final String barcode) {
        showLoadingProgress();

        GoSellApi.getGoSellService()
                .searchCustomerProfileByBarCode(
                        GoSellApplication.getInstance().getMobileThemeConfigs().getShopId(), barcode)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(new DisposableSingleObserver<Response<CustomerProfileListModel>>() {
                    @Override
                    public void onSuccess(Response<CustomerProfileListModel> listResponse) {
                        hideLoadingProgress();

                        // On a hit the camera stays paused and no rescan is queued; the delegate
                        // takes over.
                        if (listResponse.isSuccessful() && listResponse.body() != null) {
                            returnCustomerScanned(listResponse.body());
                        } else {
                            // Passing null hides the product card and clears productScanned, so an
                            // earlier product cannot be tapped after a customer miss.
                            showProductScanned(null);
                            startBarcodeScannerDelay();
                            GoSellToast.shortMessage(R.string.bar_code_scanner_toast_customer_does_not_exist);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoadingProgress();

                        showProductScanned(null);
                        startBarcodeScannerDelay();

                        GoSellToast.shortMessage(R.string.bar_code_scanner_toast_customer_does_not_exist);

                    }
                });
    }


    /**
     * Animates the line's background between two colours over 500 ms, then reverses, without end,
     * so one full pulse takes 1000 ms.
     */
    private void setupLaserLine() {

        if (mActivity != null) {
            objectAnimator = ObjectAnimator.ofObject(
                    vLaserLine,
                    "backgroundColor",
                    new ArgbEvaluator(),
                    ContextCompat.getColor(mActivity, R.color.laserColorFrom),
                    ContextCompat.getColor(mActivity, R.color.laserColorTo));

            objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            objectAnimator.setDuration(500);
            objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
            objectAnimator.setRepeatMode(ValueAnimator.REVERSE);

        }

    }

    /**
     * Makes the line visible before starting; a call when the animation is already running has no
     * separate guard here.
     */
    private void startLaserAnimation() {

        if (mActivity != null) {

            vLaserLine.setVisibility(View.VISIBLE);
            objectAnimator.start();
        }

    }

    /**
     * Cancelling stops the colour wherever it is, but the line is hidden first, so that colour is
     * not seen.
     */
    private void stopLaserAnimation() {

        if (mActivity != null) {
            vLaserLine.setVisibility(View.GONE);
            objectAnimator.cancel();
        }
    }


    /**
     * Hiding the product card keeps an earlier result from showing while the new lookup is in
     * progress.
     */
    private void showLoadingProgress() {

        vLoading.setVisibility(View.VISIBLE);
        layoutProductItem.setVisibility(View.GONE);
    }

    private void hideLoadingProgress() {

        vLoading.setVisibility(View.GONE);
    }

    /**
     * decodeSingle delivers one result per arming, so each rescan has to call startBarcodeScanner
     * again.
     */
    private BarcodeCallback callback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {

            // Feedback comes first, then the camera is paused so no second read arrives while the
            // lookup or delegate runs.
            if (result.getText() != null) {

                tvScanResult.setText(result.getText());

                makeVibrate();

                pauseBarcodeScanner();

                if (SCANNING_FOR_BARCODE.equals(scanReason)) {
                    returnBarcodeScanned(result.getText());

                } else if (SCANNING_FOR_REVIEW_PRODUCT.equals(scanReason) || SCANNING_FOR_PRODUCT_DETAIL.equals(scanReason)) {

                    // Product lookups skip inactive items and include deposit items.
                    searchProductByBarCode(result.getText(), true, false);

                } else if (SCANNING_FOR_ADD_CUSTOMER_TO_CART.equals(scanReason)) {
                    getCustomerByBarcode(result.getText());
                }
            }

        }

        // Candidate points are ignored, so no marks are drawn during detection.
        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {

        }
    };


    private void returnProductScanned(SearchProductModel scanResult) {

        if (scanResultDelegate != null) {
            scanResultDelegate.onScannedProduct(scanResult);
        }

    }

    private void returnCustomerScanned(CustomerProfileListModel scannedCustomer) {
        if (scanResultDelegate != null) {
            scanResultDelegate.onScannedCustomer(scannedCustomer);
        }
    }

    private void returnBarcodeScanned(String scanResult) {

        if (scanResultDelegate != null) {
            scanResultDelegate.onScannedBarcode(scanResult);
        }
    }

    /**
     * Stores the product for the tap handler before filling the card; null hides the card.
     */
    private void showProductScanned(SearchProductModel scanResult) {

        productScanned = scanResult;

        if (scanResult != null) {

            layoutProductItem.setVisibility(View.VISIBLE);

            ivProductImage.loadImage(scanResult.getItemImage());
            tvProductName.setText(scanResult.getItemName());

            // A variation id above zero marks a variant, whose model name is shown; otherwise that
            // row is hidden.
            if (scanResult.getVariationId() > 0) {
                tvProductVariations.setVisibility(View.VISIBLE);
                tvProductVariations.setText(scanResult.getModelName());
            } else {
                tvProductVariations.setVisibility(View.GONE);
            }

            // The original price row is always hidden; only the promotion and regular prices can
            // show.
            tvProductOriginalPrice.setVisibility(View.GONE);

            // Prices are joined with the currency as plain text; for example, a promotion price of
            // 90 and currency X read "90 X".
            if (scanResult.getPromotionPrice() != null) {

                tvDiscount.setText(scanResult.getPromotionPrice() + " " + scanResult.getCurrency());
                tvDiscount.setVisibility(View.VISIBLE);

            } else {
                tvDiscount.setVisibility(View.GONE);
            }

            tvProductPrice.setText(scanResult.getPrice() + " " + scanResult.getCurrency());


        } else {
            layoutProductItem.setVisibility(View.GONE);
        }

    }

    /**
     * The variation extra is only added when the id is above zero, so a plain product opens with
     * just its item id.
     */
    private void openProductDetail(long productId, long variationId) {

        if (mActivity != null) {
            Intent intent = new Intent(mActivity, ItemDetailsActivity.class);
            intent.putExtra("From", "MainTabProductServiceFragment");
            intent.putExtra("Detail_ItemId", productId);

            if (variationId > 0) {
                intent.putExtra("Detail_VariationModeId", variationId);
            }

            mActivity.openOtherActivityWithAnimation(intent);
        }
    }

    /**
     * Runs on first start and on every rescan; the width of the clear area is set before the
     * decode is armed.
     */
    private void startBarcodeScanner() {

        clearRect.getLayoutParams().width = AppUtils.getScreenWidth(mActivity) - AppUtils.dpToPixel(80, getContext());

        vBarcodeScanner.decodeSingle(callback);

        startLaserAnimation();
    }

    /**
     * The laser stops first so it does not keep pulsing over a paused preview.
     */
    private void pauseBarcodeScanner() {

        stopLaserAnimation();

        vBarcodeScanner.pause();
    }

    /**
     * Waits 1000 ms before rescanning, so the same barcode still in view is not read again at
     * once. The Handler is bound to the looper of the thread that made the fragment.
     */
    private void startBarcodeScannerDelay() {

        rescanPending = true;

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The flag is cleared before resuming, so onResume will not schedule this rescan
                // again.
                rescanPending = false;

                // Any exception from resume or start is caught and dropped; with the flag already
                // cleared, that rescan is not tried again.
                try {
                    vBarcodeScanner.resume();
                    startBarcodeScanner();
                } catch (Exception ex) {
                }
            }
        };

        rescanHandler.postDelayed(runnable, 1000);

    }

    /**
     * A 200 ms buzz; from API 26 it goes through VibrationEffect at the default amplitude.
     */
    private void makeVibrate() {

        if (mActivity != null) {
            Vibrator vibrator = (Vibrator) mActivity.getSystemService(Context.VIBRATOR_SERVICE);

            //deprecated in API 26
            if (Build.VERSION.SDK_INT >= 26) {
                vibrator.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(200);
            }


        }
    }

    /**
     * Exactly one method is used per reason: barcode mode calls onScannedBarcode, product-detail
     * mode calls onScannedProduct and add-customer mode calls onScannedCustomer. Review mode calls
     * none of them.
     */
    public interface BarCodeScannerDelegate {
        void onScannedProduct(SearchProductModel scanResult);

        void onScannedCustomer(CustomerProfileListModel scannedCustomer);

        void onScannedBarcode(String scanResult);
    }
}
