/*
 * Shows the shop home page as a theme-engine web page in a WebView and turns taps on its
 * add-to-cart and buy-now links into native cart actions. loadNewWebViewContent builds the page
 * URL and headers; it runs on first view, swipe refresh, reload and currency events, and
 * refreshData. MyWebViewClient catches every navigation: cart links are parsed into the shared
 * itemId, branchId, variationModelId and isBuyNow fields, and other links go to native screens. A
 * cart link requests item detail from ItemDetailViewModel, whose observers either open an options
 * bottom sheet or call addToCart. addToCart then posts to the view model, asks for login and
 * replays the add in onActivityResult, or fills the partner order cart.
 */
package com.renrato.gosell.theme_engine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.shared.model.conversion_unit.ConversionUnitModel;
import com.renrato.gosell.shared.model.loyalty.LoyaltyPointSettingModel;
import com.renrato.gosell.ui.MainActivity;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.general.base.BaseFragment;
import com.renrato.gosell.ui.general.cache.GoSellCacheHelper;
import com.renrato.gosell.ui.general.event.ChangeCurrencyEvent;
import com.renrato.gosell.ui.general.event.UpdateShopEvent;
import com.renrato.gosell.ui.general.item_details.ItemDetailViewModel;
import com.renrato.gosell.ui.general.model.AddToCartSuccessModel;
import com.renrato.gosell.ui.general.model.AmazonImageModel;
import com.renrato.gosell.ui.modules.messenger.model.GoSellUser;
import com.renrato.gosell.ui.modules.messenger.model.event.ReloadDataEvent;
import com.renrato.gosell.ui.modules.partner.PartnerOrderManagement;
import com.renrato.gosell.ui.modules.partner.create_order.PartnerCreateOrderActivity;
import com.renrato.gosell.ui.modules.partner.create_order.model.ProductData;
import com.renrato.gosell.ui.modules.profile.account.login.AskForLoginOrCreateNewAccountDialogFragment;
import com.renrato.gosell.ui.modules.profile.account.login.LoginOrCreateAccountActivity;
import com.renrato.gosell.ui.modules.tabs.cart.ShoppingCartListingActivity;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.error.AddToCartError;
import com.renrato.gosell.ui.modules.tabs.home.model.BranchStockModel;
import com.renrato.gosell.ui.modules.tabs.home.model.GSProductModel;
import com.renrato.gosell.ui.modules.tabs.home.model.GSStoreInfoModel;
import com.renrato.gosell.ui.modules.tabs.home.model.VariationModel;
import com.renrato.gosell.ui.modules.tabs.home.subs.fragment_collection_select_item_options.CollectionSelectItemOptionsBottomSheet;
import com.renrato.gosell.ui.modules.tabs.home.subs.search.CombineSearchActivity;
import com.renrato.gosell.ui.modules.tabs.home.widget.OnOneClickListener;
import com.renrato.gosell.ui.widget.GoSellToast;
import com.renrato.gosell.ui.widget.ImageCardView;
import com.renrato.gosell.utils.AppUtils;
import com.renrato.gosell.utils.BCNumberFormat;
import com.renrato.gosell.utils.LogUtils;
import com.renrato.gosell.utils.StringUtils;

import io.reactivex.observers.DisposableSingleObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

/**
 * Hosts the theme-engine web page and the native add-to-cart flow; views are bound by ButterKnife,
 * so they are usable from initView onwards.
 */
public class MainTabHomeWithThemeEngineFragment extends BaseFragment {
    @BindView(R.id.loading_layout)
    LinearLayout loadingLayout;
    @BindView(R.id.invisible_status_bar)
    View invisibleStatusBar;
    @BindView(R.id.action_bar_home_shop_logo)
    ImageCardView icShopLogo;
    @BindView(R.id.iv_loading_gif)
    ImageView ivLoadingGif;
    @BindView(R.id.btn_search)
    ImageButton btnSearch;
    @BindView(R.id.web_view)
    ScrollTopWebView webView;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srlRefresh;

    /**
     * Last URL taken in shouldOverrideUrlLoading; while it still holds a URL, a repeat of that
     * same URL is ignored, and a delayed task resets it to empty after one second.
     */
    private String handlingUrl;
    private ItemDetailViewModel itemDetailViewModel;

    /**
     * Ids parsed from the last cart link, or -1 when a segment is missing or not numeric.
     * addToCart overwrites them before asking for login so onActivityResult can replay the add.
     */
    private long itemId;
    private long variationModelId;
    private long branchId;
    private String itemType;
    /**
     * True when the last intercepted cart link was a buy-now link; the result observer, the bottom
     * sheet and the partner flow read it to decide whether to go straight to checkout.
     */
    private boolean isBuyNow = false;

    /**
     * The two cart-link patterns are final, so they must be assigned here; both are matched
     * case-insensitively with find, so they can occur anywhere in a full URL.
     */
    public MainTabHomeWithThemeEngineFragment() {
        isBuyNow = false;
        regrexAddToCartFull = "/AddToCart/Product/.*";
        regrexBuyNowFull = "/BuyNow/Product/.*";
        handlingUrl = "";
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_main_home_with_theme_engine;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Scoped to this fragment, so the observers registered with this fragment as owner and the
        // item-detail and add-to-cart calls all share one view model instance.
        itemDetailViewModel = new ViewModelProvider(this).get(ItemDetailViewModel.class);
    }

    @Override
    protected void initView(View rootView) {
        // The guard avoids registering twice when initView runs again; onDestroy unregisters.
        // Registration also delivers any pending sticky ReloadDataEvent at once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Config for the Web View.
        webView.setWebViewClient(new MyWebViewClient());
        // Cache and history are cleared so the theme page is fetched fresh; loadNewWebViewContent
        // clears them again before each load.
        webView.clearCache(true);
        webView.clearHistory();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setVerticalScrollBarEnabled(true);
        webView.setLongClickable(false);
        // Returning true consumes long presses, so the web view shows no text-selection or context
        // menu.
        webView.setOnLongClickListener(v -> {
            return true;
        });
        webView.getSettings().setDomStorageEnabled(true);

        // Scroll binding event for the web view.
        webView.addJavascriptInterface(new ScrollTopScriptInterface(webView), "ScrollTopScriptInterface");
        // The listener's boolean goes straight to the refresh layout, so the web view decides when
        // pull-to-refresh may start, e.g. off while an inner element of the page can still scroll.
        webView.setListener((event) -> {
            srlRefresh.setEnabled(event);
        });

        // Start load the data.
        loadNewWebViewContent();
        srlRefresh.setEnabled(true);
        // A manual refresh reloads the page and also refetches store info and loyalty settings;
        // the overlay is shown here because loadNewWebViewContent skips it while the layout is
        // refreshing.
        srlRefresh.setOnRefreshListener(() -> {
            loadingLayout.setVisibility(View.VISIBLE);
            loadNewWebViewContent();
            updateStoreInfo();
        });

        // Initial Loading View.
        setupLoadingView();

        // Subscribe event for Buy Now Action.
        subscribeEventForAddToCart();
    }

    /**
     * Sticky, so a ReloadDataEvent posted before this fragment registered is still delivered when
     * it registers, which can load the page a second time right after initView.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ReloadDataEvent reloadDataEvent) {
        loadNewWebViewContent();
    }

    /**
     * Prepares the full-screen loading overlay, which onPageCommitVisible and onPageFinished hide,
     * and wires the search button.
     */
    private void setupLoadingView() {
        // Set Invisible Status Bar.
        invisibleStatusBar.getLayoutParams().height = AppUtils.getStatusBarHeightInPixel(getContext());

        // The logo comes from the "SHOP_LOGO" cache that updateStoreInfo writes; a missing or
        // unreadable entry is only logged and the overlay shows without a logo.
        try {
            AmazonImageModel amazonImage = (AmazonImageModel) GoSellCacheHelper.getGoSellCache()
                    .getObjectFromSharePreferenceSync("SHOP_LOGO", AmazonImageModel.class);
            icShopLogo.loadImage(amazonImage);
        } catch (Exception ex) {
            LogUtils.d(ex.toString());
        }

        Glide.with(GoSellApplication.getInstance())
                .load(R.drawable.loading)
                .centerCrop()
                .into(ivLoadingGif);
        // The overlay uses the shop's primary theme colour so it blends with the themed page.
        loadingLayout.setBackgroundColor(GoSellApplication.getInstance()
                .getMobileThemeConfigs().getColorPrimaryInt());
        loadingLayout.setVisibility(View.VISIBLE);

        // Search
        btnSearch.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                Intent intent = new Intent(mActivity, CombineSearchActivity.class);
                mActivity.openOtherActivityWithAnimation(intent);
            }
        });
    }

    /**
     * Builds the theme-engine URL and headers and starts loading. Platform and StatusBarHeight are
     * always sent; Authorization is sent only when the cached user has a non-empty access token.
     */
    private void loadNewWebViewContent() {
        Map<String, String> additionalHttpHeaders = new HashMap<>();
        additionalHttpHeaders.put("Platform", "ANDROID");

        if (!StringUtils.isEmpty(AppUtils.getGoSellUserCache().getAccessToken())) {
            additionalHttpHeaders.put("Authorization", "Bearer " + AppUtils.getGoSellUserCache().getAccessToken());
        }
        LogUtils.d("loadNewWebViewContent -> Authorization --> " + (additionalHttpHeaders.containsKey("Authorization") ? "present" : "absent"));
        LogUtils.d("loadNewWebViewContent -> StatusBarHeight --> " + AppUtils.getStatusBarHeightInDpi(getContext()) + " dpi");
        LogUtils.d("loadNewWebViewContent -> StatusBarHeight --> " + AppUtils.getStatusBarHeightInPixel(getContext()) + " pixel");
        // The status bar height is sent in dpi, not pixels, for the page to lay itself out below
        // the status bar.
        additionalHttpHeaders.put("StatusBarHeight", "" + AppUtils.getStatusBarHeightInDpi(getContext()));

        // While a swipe refresh is running, its own spinner is the progress indicator, so the
        // overlay is not shown on top of it.
        if (!srlRefresh.isRefreshing()) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
        String url = GoSellApplication.getInstance().getMobileThemeConfigs().getNewThemeEngineUrl();
        String currencyCode = AppUtils.getUserCurrencyCode();
        // Query parameters are appended by hand: with currency "USD" and partner ordering on for
        // user 42, the URL becomes base + "?currency=USD&partner_user=42"; without a currency it
        // becomes base + "?partner_user=42".
        if (!StringUtils.isEmpty(currencyCode)) {
            url += "?currency=" + currencyCode;
        }
        if (PartnerOrderManagement.getInstance().isEnablePartnerOrder()) {
            String userId = PartnerOrderManagement.getInstance().getShoppingCartData() != null &&
                    PartnerOrderManagement.getInstance().getShoppingCartData().getCustomer() != null ?
                    PartnerOrderManagement.getInstance().getShoppingCartData().getCustomer().getUserId() : null;
            url += (StringUtils.isEmpty(currencyCode) ? "?" : "&") + "partner_user=" + userId;
        }
        // Clearing cache and history before each load means a currency or login change is never
        // served from a cached page.
        webView.clearCache(true);
        webView.clearHistory();
        LogUtils.d("MyWebViewClient: startLoadNewWedViewContent --> " + url);
        webView.loadUrl(url, additionalHttpHeaders);
    }

    /**
     * Refreshes shop data used across the app; it returns silently with no network or no theme
     * configs, and the loyalty request is issued right after the store-info request without
     * waiting for it.
     */
    private void updateStoreInfo() {
        if (!AppUtils.isNetworkAvailable(mActivity)) {
            return;
        }

        if (GoSellApplication.getInstance().getMobileThemeConfigs() == null) {
            return;
        }

        // Update store info.
        GoSellApi.getGoSellService()
                .getStoreInfo(GoSellApplication.getInstance().getMobileThemeConfigs().getShopId())
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(new DisposableSingleObserver<Response<GSStoreInfoModel>>() {
                    @Override
                    public void onSuccess(@NonNull Response<GSStoreInfoModel> storeInfoResponse) {
                        // Only a successful response with a body updates anything; onError is
                        // empty, so a failed call keeps the previously cached store info.
                        if (storeInfoResponse != null && storeInfoResponse.isSuccessful() && storeInfoResponse.body() != null) {
                            GSStoreInfoModel storeInfo = storeInfoResponse.body();
                            if (storeInfo != null) {
                                GoSellCacheHelper.getGoSellCache().putObjectToSharePreferenceSync(storeInfo);
                                GoSellApplication.getInstance().setGoSellShopName(storeInfo.getShopName());
                                GoSellApplication.getInstance().setGoSellShopUrl(storeInfo.getFullGoSellShopUrl());
                                GoSellApplication.getInstance().setGStoreInfoModel(storeInfo);

                                // Posted after the application-level fields are set, so
                                // subscribers reading the shop name or URL already see the new
                                // values.
                                EventBus.getDefault().post(new UpdateShopEvent("UPDATE_SHOP_NAME_EVENT"));

                                // The logo is cached under "SHOP_LOGO", the key setupLoadingView
                                // reads on the next overlay setup.
                                if (storeInfo != null && storeInfo.getGSLogos() != null && storeInfo.getGSLogos().getShopLogo() != null) {
                                    AmazonImageModel shopLogo = storeInfo.getGSLogos().getShopLogo();
                                    GoSellCacheHelper.getGoSellCache().putObjectToSharePreference("SHOP_LOGO", shopLogo);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }
                });

        // Uses the same shop id as the store-info request; the loyalty result does not depend on
        // whether store info loaded.
        getLoyaltyPointSetting(GoSellApplication.getInstance().getMobileThemeConfigs().getShopId());
    }

    /**
     * Any non-successful response, empty body or error stores null, so a stale loyalty setting
     * never survives a failed refresh.
     */
    private void getLoyaltyPointSetting(long shopId) {
        GoSellApi.getGoSellService()
                .getLoyaltySettings(shopId)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(new DisposableSingleObserver<Response<LoyaltyPointSettingModel>>() {
                    @Override
                    public void onSuccess(@NonNull Response<LoyaltyPointSettingModel> loyaltySettingModelResponse) {
                        if (loyaltySettingModelResponse.isSuccessful() && loyaltySettingModelResponse.body() != null) {
                            GoSellApplication.getInstance().setLoyaltyPointSetting(loyaltySettingModelResponse.body());
                        } else {
                            GoSellApplication.getInstance().setLoyaltyPointSetting(null);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        GoSellApplication.getInstance().setLoyaltyPointSetting(null);
                    }
                });
    }

    private void getItemInfo(String regrex, String url) {
        Pattern pattern = Pattern.compile(regrex, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(url);
        if (matcher.find()) {
            String result = matcher.group();
            if (result.charAt(0) == '/') {
                result = result.substring(1);
            }
            // Only the part before the first "?" or "#" is kept, so query strings and fragments
            // never end up in the last id segment.
            result = result.split("[?#]", 2)[0];
            String[] array = result.split("/");

            // Get type
            if (array.length > 1) {
                // Segment 0 is the action word (AddToCart or BuyNow), so the type is segment 1.
                itemType = array[1];
            } else {
                itemType = "";
            }

            // Get branchId
            if (array.length > 2) {
                String strBranchId = array[2];
                // A leading '$' is dropped before parsing; an empty or non-numeric segment gives -1.
                if (strBranchId.startsWith("$")) {
                    strBranchId = strBranchId.substring(1);
                }
                branchId = parseIdSegment(strBranchId);
            } else {
                // Each missing trailing segment gives -1, so a link with only a branch and item
                // gives variationModelId -1.
                branchId = -1;
            }

            // Get item id.
            if (array.length > 3) {
                String strItemId = array[3];
                if (strItemId.startsWith("$")) {
                    strItemId = strItemId.substring(1);
                }
                itemId = parseIdSegment(strItemId);
            } else {
                itemId = -1;
            }

            // Get variation model id.
            if (array.length > 4) {
                String strVariationModelId = array[4];
                if (strVariationModelId.startsWith("$")) {
                    strVariationModelId = strVariationModelId.substring(1);
                }
                variationModelId = parseIdSegment(strVariationModelId);
            } else {
                variationModelId = -1;
            }
        }
    }

    /**
     * Returns -1 for empty, non-numeric or out-of-range text, the same value used for a missing
     * segment.
     */
    private long parseIdSegment(String segment) {
        try {
            return Long.parseLong(segment);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Patterns set in the constructor; getItemInfo reuses the same pattern that matched to cut the
     * link.
     */
    private final String regrexAddToCartFull;
    private final String regrexBuyNowFull;

    /**
     * Add-to-cart is checked before buy-now in shouldOverrideUrlLoading, so a URL matching both
     * patterns is treated as add-to-cart.
     */
    private boolean isAddToCartLink(String url) {
        Pattern pattern = Pattern.compile(regrexAddToCartFull, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(url);
        if (matcher.find()) {
            return true;
        }
        return false;
    }

    private boolean isBuyNowLink(String url) {
        Pattern pattern = Pattern.compile(regrexBuyNowFull, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(url);
        if (matcher.find()) {
            return true;
        }
        return false;
    }

    /**
     * Takes over every navigation: it always returns true, so the web view never follows a link
     * itself and each tap is handled natively.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            super.shouldOverrideUrlLoading(view, url);
            LogUtils.d("shouldOverrideUrlLoading --> " + url);

            // A second request for the URL still held in handlingUrl is swallowed, which keeps a
            // double tap from adding the same item twice.
            if (handlingUrl.equals(url)) {
                return true;
            }

            handlingUrl = url;

            // A link to the theme-engine home, with or without a trailing slash, reloads the
            // current page instead of being routed elsewhere.
            if (url.equals(GoSellApplication.getInstance().getMobileThemeConfigs().getNewThemeEngineUrl()) ||
                    url.equals(GoSellApplication.getInstance().getMobileThemeConfigs().getNewThemeEngineUrl() + "/")) {
                webView.reload();
            } else {
                // Both cart branches set the id fields first, because getItemDetail is called with
                // the itemId that getItemInfo just parsed.
                if (isAddToCartLink(url)) {
                    // Get and Fill data.
                    getItemInfo(regrexAddToCartFull, url);

                    // Handling event user clicked add to cart. (NOT BUY NOW)
                    isBuyNow = false;

                    // Make API call to get item detail.
                    itemDetailViewModel.getItemDetail(itemId);
                } else if (isBuyNowLink(url)) {
                    // Get and Fill data.
                    getItemInfo(regrexBuyNowFull, url);

                    // User clicked BUY NOW.
                    isBuyNow = true;

                    // Make API call to get item detail.
                    itemDetailViewModel.getItemDetail(itemId);
                } else {  // Another Click.
                    // Any other link is passed to the redirect center, which needs a BaseActivity;
                    // with another host activity the tap is ignored.
                    if (getActivity() instanceof BaseActivity) {
                        GoSellUrlRedirectCenter.getInstance((BaseActivity) getActivity()).redirectUrlToScreen(url);
                    }
                }
            }

            // We block action click link too fast.
            if (!StringUtils.isEmpty(handlingUrl)) {
                // Posted to the current thread's looper; after 1000 ms handlingUrl is cleared
                // whatever URL it then holds, so the same link can be taken again.
                new Handler(Looper.myLooper()).postDelayed(() -> {
                    handlingUrl = "";
                }, 1000);
            }

            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            LogUtils.d("MyWebViewClient: onPageStarted --> " + url);
            // As in loadNewWebViewContent, the overlay is only shown when the swipe spinner is not
            // already running.
            if (!srlRefresh.isRefreshing()) {
                loadingLayout.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Hides the overlay as soon as the new page is first drawn, before all resources finish
         * loading.
         */
        @Override
        public void onPageCommitVisible(WebView view, String url) {
            LogUtils.d("MyWebViewClient: onPageCommitVisible --> " + url);
            loadingLayout.setVisibility(View.GONE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            LogUtils.d("MyWebViewClient: onPageFinished --> " + url);

            // The touch script is injected after every finished load, because each navigation or
            // reload discards the previous page's scripts.
            registerWebElementsTouchCallback(view);

            loadingLayout.setVisibility(View.GONE);
            // Ends a swipe refresh that started this load; the keyboard is hidden only while the
            // fragment is attached to an activity.
            srlRefresh.setRefreshing(false);

            if (getActivity() != null) {
                AppUtils.hideKeyboard(getActivity());
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            LogUtils.d("MyWebViewClient: onReceivedError --> " + errorCode + " | failingUrl = " + failingUrl);
            // On a load error the overlay stays visible over the failed page and the swipe spinner
            // stops, so pulling down again can retry.
            loadingLayout.setVisibility(View.VISIBLE);
            srlRefresh.setRefreshing(false);
        }

        /**
         * On every touchstart the script walks up from the touched element to the first ancestor
         * that can scroll vertically (scrollHeight greater than clientHeight) and passes its
         * scrollTop and maximum scrollTop to the ScrollTopScriptInterface registered in initView.
         * Example: a list with scrollHeight 900 and clientHeight 400 reports a maximum of 500.
         */
        private void registerWebElementsTouchCallback(WebView view) {
            view.evaluateJavascript("function onTouchStart(event) { \n" +
                    "if (event.targetTouches.length >= 1) {  \n" +
                    "var touch = event.targetTouches[0]; \n" +
                    "if (touch.target) { \n" +
                    "var node = touch.target; \n" +
                    "while(node) { \n" +
                    "var scrollTopMax = node.scrollHeight - node.clientHeight; \n" +
                    "if (scrollTopMax > 0) { \n" +
                    "window.ScrollTopScriptInterface.touchOnScrollableWebElement(node.scrollTop, " +
                    "scrollTopMax); \n" +
                    "break; \n" +
                    "} \n" +
                    "node = node.parentNode; \n" +
                    "} \n" +
                    "} \n" +
                    "} \n" +
                    "} \n" +
                    "window.addEventListener('touchstart', onTouchStart, true);\n", null);
        }
    }

    // Subscribe event for Buy Now Action.
    private void subscribeEventForAddToCart() {
        // Observe data loading state while call API.
        itemDetailViewModel.liveDataLoading.observe(this, booleanEvent -> {
            // Each observer reads an event only when it is not yet handled, so a value delivered
            // again to an observer is not acted on twice.
            if (!booleanEvent.isHasBeenHandled()) {
                if (booleanEvent.getContentIfNotHandled())
                    showLoadingDialog();
                else {
                    hideLoadingDialog();
                }
            }
        });

        // Observer result about the add to cart action.
        itemDetailViewModel.liveDataAddToCartResult.observe(this, objectEvent -> {
            // Success either opens the cart for buy-now or refreshes the cart tab in MainActivity;
            // the success toast shows in both cases.
            if (!objectEvent.isHasBeenHandled()) {
                Object result = objectEvent.getContentIfNotHandled();
                if (result instanceof AddToCartSuccessModel) {
                    if (isBuyNow) {
                        openShoppingCartListing(((AddToCartSuccessModel) result).itemId,
                                ((AddToCartSuccessModel) result).modelId,
                                ((AddToCartSuccessModel) result).branchId);
                    } else if (getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).refreshTabCart(true);
                    }
                    GoSellToast.shortMessage(R.string.add_to_cart_success);
                } else if (result instanceof AddToCartError) {
                    AddToCartError addToCartError = (AddToCartError) result;
                    // A 403 turns off guest checkout in the cached store info, so the next
                    // addToCart from a user who is not logged in shows the login dialog. No toast
                    // is shown here.
                    if (addToCartError.getRestError() != null && addToCartError.getRestError().getCode() == 403) {
                        GSStoreInfoModel storeInfoModel = GoSellApplication.getInstance().getStoreInfo();
                        if (storeInfoModel != null) {
                            storeInfoModel.setAllowCheckoutWithoutAccount(false);
                            GoSellApplication.getInstance().setGStoreInfoModel(storeInfoModel);
                        }
                    } else if ("error.shopCartItem.quantity.invalid".equals(addToCartError.getType())) {
                        // Example: max 10, min 1, quantity 12 gives 10 + 1 - 12 = -1, so the
                        // message shows; with max 10, min 2, quantity 11 the result is 1, quantity
                        // exceeds max and min is below max, so no message is shown.
                        Long remainedBuyingQuantity = addToCartError.getMaxQuantity() + addToCartError.getMinQuantity() - addToCartError.getQuantity();
                        if (addToCartError.getQuantity() <= addToCartError.getMaxQuantity() || addToCartError.getMinQuantity() >= addToCartError.getMaxQuantity() || remainedBuyingQuantity <= 0) {
                            GoSellToast.shortMessage(addToCartError.getRestError().getMessage());
                        }
                    } else if ("error.item.outOfStock".equals(addToCartError.getType())) {
                        // Shows the remaining quantity from the error, rounded to at most two
                        // decimals.
                        GoSellToast.shortMessage(getString(R.string.message_out_of_stock_2, BCNumberFormat.rootFormatRoundNumber(true, addToCartError.getRemainingQuantity(), 0, 2)));
                    } else if ("error.item.deleted".equals(addToCartError.getType())) {
                        // Deleted and not-found items show the same message.
                        GoSellToast.shortMessage(getString(R.string.shopping_cart_checkout_item_error_deleted));
                    } else if ("error.item.notFound".equals(addToCartError.getType())) {
                        GoSellToast.shortMessage(getString(R.string.shopping_cart_checkout_item_error_deleted));
                    } else {
                        GoSellToast.shortMessage(addToCartError.getRestError().getMessage());
                    }
                }

            }
        });

        // Observer ITEM DETAIL data.
        itemDetailViewModel.liveDataItemDetail.observe(this, objectEvent -> {
            // Any of the three keys may be absent, leaving that value null; addToCart handles null
            // detail, branch, variation and unit.
            if (!objectEvent.isHasBeenHandled()) {
                Map<String, Object> map = objectEvent.getContentIfNotHandled();

                GSProductModel itemDetail = null;
                if (map.containsKey("ITEM_DETAIL")) {
                    itemDetail = (GSProductModel) map.get("ITEM_DETAIL");
                }

                List<BranchStockModel> branches = null;
                if (map.containsKey("BRANCHES")) {
                    branches = (ArrayList<BranchStockModel>) map.get("BRANCHES");
                }

                List<ConversionUnitModel> units = null;
                if (map.containsKey("UNITS")) {
                    units = (List<ConversionUnitModel>) map.get("UNITS");
                }

                // The bottom sheet opens when the user must choose: more than one branch, more
                // than one unit, exactly one unit whose non-empty name differs from the item's own
                // unit name (e.g. "Box" against "Piece"), or more than one variation. Otherwise
                // the first entry of each list is used directly.
                if ((branches != null && branches.size() > 1) ||
                        (units != null && (units.size() > 1 || units.size() == 1 && itemDetail != null &&
                                !StringUtils.isEmpty(units.get(0).conversionUnitName) && !units.get(0).conversionUnitName.equals(itemDetail.getConversionUnitName()))) ||
                        (itemDetail != null && itemDetail.getLstVariations() != null && itemDetail.getLstVariations().size() > 1)) {
                    // Show popup for the product with multiple options.
                    showPopupSelectItemOptions(itemDetail, branches, units);
                } else {
                    // Handling event user clicked add to cart or buy now.
                    BranchStockModel branch = branches != null && !branches.isEmpty() ? branches.get(0) : null;
                    VariationModel variation = itemDetail != null && itemDetail.getLstVariations() != null && !itemDetail.getLstVariations().isEmpty() ?
                            itemDetail.getLstVariations().get(0) : null;
                    ConversionUnitModel conversionUnit = units != null && !units.isEmpty() ? units.get(0) : null;
                    addToCart(itemDetail, variation, conversionUnit, branch);
                }
            }
        });
    }

    // SHOW BOTTOM SHEET
    private void showPopupSelectItemOptions(GSProductModel itemDetail, List<BranchStockModel> branches, List<ConversionUnitModel> units) {
        // The sheet gets isBuyNow so it can match the tapped link; both of its callbacks lead to
        // the same addToCart, which reads isBuyNow itself.
        CollectionSelectItemOptionsBottomSheet bottomSheet = new CollectionSelectItemOptionsBottomSheet();
        bottomSheet.setBuyNow(isBuyNow);
        bottomSheet.setData(itemDetail, branches, units);
        bottomSheet.setListener(new CollectionSelectItemOptionsBottomSheet.CallBackListener() {
            @Override
            public void onBuyNow(GSProductModel itemDetailModel, VariationModel model, ConversionUnitModel conversionUnit, BranchStockModel branchStockModel) {
                addToCart(itemDetailModel, model, conversionUnit, branchStockModel);
            }

            @Override
            public void onAddToCart(GSProductModel itemDetailModel, VariationModel model, ConversionUnitModel conversionUnit, BranchStockModel branchStockModel) {
                addToCart(itemDetailModel, model, conversionUnit, branchStockModel);
            }
        });
        bottomSheet.show(getChildFragmentManager(), "SELECT_OPTIONS");
    }

    /**
     * Opens the cart with the ids returned by the add-to-cart result, not the ids parsed from the
     * link.
     */
    private void openShoppingCartListing(long itemId, long modelId, long branchId) {
        Intent intent = new Intent(getContext(), ShoppingCartListingActivity.class);
        intent.putExtra("BUY_NOW_BRANCH_ID", branchId);
        intent.putExtra("BUY_NOW_ITEM_ID", itemId);
        intent.putExtra("BUY_NOW_VARIATION_MODEL_ID", modelId);
        startActivity(intent);
    }

    /**
     * Both login choices start LoginOrCreateAccountActivity for a result with the given code
     * (screen_type 0 to log in, 1 to create an account), so onActivityResult can finish the
     * pending add; cancel and continue-without-account do nothing.
     */
    private void showDialogAskToLogin(int requestCode) {
        AskForLoginOrCreateNewAccountDialogFragment.newInstance(AppUtils.getString(R.string.market_text_please_login_to_continue), new AskForLoginOrCreateNewAccountDialogFragment.AskForLoginOrCreateNewAccountDialogListener() {
            @Override
            public void onAskForLoginOrCreateNewAccountDialogBtnLoginClicked() {
                Intent intent = new Intent(getContext(), LoginOrCreateAccountActivity.class);
                intent.putExtra("screen_type", 0);
                intent.putExtra("default_tab", 0);
                startActivityForResult(intent, requestCode);
            }

            @Override
            public void onAskForLoginOrCreateNewAccountDialogBtnCreateNewAccountClicked() {
                Intent intent = new Intent(getContext(), LoginOrCreateAccountActivity.class);
                intent.putExtra("screen_type", 1);
                intent.putExtra("default_tab", 0);
                startActivityForResult(intent, requestCode);
            }

            @Override
            public void onAskForLoginOrCreateNewAccountDialogBtnCancelClicked() {

            }

            @Override
            public void onAskForLoginOrCreateNewAccountDialogBtnContinueWithoutAccount(boolean isAskedWithOtherActivity) {

            }
        }).show(getChildFragmentManager(), "LOGIN");
    }

    /**
     * Checks run in order: partner branch mismatch, inactive item, inactive variation, stock. Each
     * failure shows a toast and stops. Quantity is always 1.
     */
    private void addToCart(GSProductModel itemDetail, VariationModel model, ConversionUnitModel conversionUnit, BranchStockModel branchStockModel) {
        // In partner ordering, items can only come from the partner's selected branch; a null
        // branch skips this check.
        if (PartnerOrderManagement.getInstance().isEnablePartnerOrder() && branchStockModel != null &&
                PartnerOrderManagement.getInstance().getBranch().id != branchStockModel.getBranchId()) {
            GoSellToast.shortMessage(getString(R.string.error_partner_create_order_wrong_branch, PartnerOrderManagement.getInstance().getBranch().name));
            return;
        }

        if (itemDetail != null && ("DEACTIVE".equals(itemDetail.getStatus()) || "INACTIVE".equals(itemDetail.getStatus()))) {
            GoSellToast.shortMessage(getString(R.string.product_is_not_available));
            return;
        }

        if (model != null && ("DEACTIVE".equals(model.getStatus()) || "INACTIVE".equals(model.getStatus()))) {
            GoSellToast.shortMessage(getString(R.string.product_is_not_available));
            return;
        }

        // Stock is counted in the chosen unit. Example: 5 items in the branch with a unit of
        // quantity 10 gives 0.5, which shows the low-stock message with "0.5"; no branch gives 0
        // and the out-of-stock message. A unit quantity of 0 leaves the stock undivided.
        double totalStock = branchStockModel != null ? branchStockModel.getTotalItem() : 0;
        if (conversionUnit != null && conversionUnit.quantity != 0) {
            totalStock = totalStock / conversionUnit.quantity;
        }

        if (totalStock <= 0) {
            GoSellToast.shortMessage(getString(R.string.product_is_out_of_stock));
            return;
        } else if (totalStock < 1) {
            GoSellToast.shortMessage(getString(R.string.message_out_of_stock_2, BCNumberFormat.rootFormatRoundNumber(true, totalStock, 0, 2)));
            return;
        }

        // The conversion unit's ids replace the item and variation ids, because the cart takes the
        // unit as its own item; without a unit or item the ids stay -1.
        int amount = 1;
        long newModelId = -1;
        if (model != null) {
            newModelId = model.getId();
        }

        long newItemId = -1;
        if (conversionUnit != null) {
            newItemId = conversionUnit.conversionItemId;
            newModelId = conversionUnit.conversionModelId;
        } else if (itemDetail != null) {
            newItemId = itemDetail.getId();
        }

        long newBranchId = -1;
        if (branchStockModel != null) {
            newBranchId = branchStockModel.getBranchId();
        }

        // Without partner ordering, the add goes through the view model for a logged-in user or
        // when the shop allows guest checkout; otherwise the ids are stored and the login dialog
        // is shown.
        if (!PartnerOrderManagement.getInstance().isEnablePartnerOrder()) {
            GoSellUser user = AppUtils.getGoSellUserCache();
            boolean allowCheckoutWithoutAccount = GoSellApplication.getInstance().getStoreInfo() != null &&
                    GoSellApplication.getInstance().getStoreInfo().isAllowCheckoutWithoutAccount();
            if ((user != null && user.isLogged()) || allowCheckoutWithoutAccount) {
                itemDetailViewModel.addToCart(newItemId, newModelId, amount, newBranchId);
            } else {
                // 1009 marks a pending buy-now and 1008 a pending add; onActivityResult treats
                // both the same way.
                int requestCode = isBuyNow ? 1009 : 1008;
                itemId = newItemId;
                variationModelId = newModelId;
                this.branchId = newBranchId;
                showDialogAskToLogin(requestCode);
            }
        } else {
            // Get data for save to shopping cart.
            String newItemName = null;
            // Price precedence is conversion unit, then variation, then item; name comes from the
            // item and model name from the variation.
            double newItemPrice = 0;
            if (itemDetail != null) {
                newItemName = itemDetail.getName();
                newItemPrice = itemDetail.getNewPrice();
            }
            String newModelName = "";
            if (model != null) {
                newItemPrice = model.getNewPrice();
                newModelName = model.getName();
            }
            if (conversionUnit != null) {
                newItemPrice = conversionUnit.conversionNewPrice;
            }

            // The partner cart uses the resolved item id both as the entry id and as the item id.
            ProductData productData = new ProductData();
            productData.setId(String.valueOf(newItemId));
            productData.setItemId(String.valueOf(newItemId));
            productData.setModelId(newModelId);
            productData.setBuyingQuantity(amount);
            productData.setItemName(newItemName);
            productData.setModelName(newModelName);
            productData.setPrice(newItemPrice);
            productData.setBranchId(newBranchId);

            // Get item main Image
            if (itemDetail != null) {
                // The main image is preferred, then the first image in the list.
                if (itemDetail.getItemImage() != null) {
                    productData.setItemImage(itemDetail.getItemImage().getFullUrl());
                } else if (itemDetail.getLstImages().size() > 0) {
                    productData.setItemImage(itemDetail.getLstImages().get(0).getFullUrl());
                }
            }

            // Stock is again counted in the chosen unit, as in the earlier check, and the unit's
            // parent item and model are recorded.
            double totalItem = branchStockModel != null ? branchStockModel.getTotalItem() : 0;
            if (conversionUnit != null && conversionUnit.quantity != 0) {
                totalItem = totalItem / conversionUnit.quantity;

                // Conversion Unit
                productData.setHasConversionUnit(true);
                productData.setConversionUnitName(conversionUnit.conversionUnitName);
                productData.setParentItemId(conversionUnit.itemId);
                productData.setParentModelId(conversionUnit.modelId);
                // With a conversion model id above 0 this is the item id and model id joined by
                // "_"; otherwise it is the item id alone.
                productData.setParentId(conversionUnit.conversionModelId > 0 ? conversionUnit.conversionItemId + "_" + conversionUnit.conversionModelId : "" + conversionUnit.conversionItemId);
            }
            // The cast truncates, so 7.9 units of stock are stored as 7; item and model stock get
            // the same value.
            productData.setItemStock((int) totalItem);
            productData.setModelStock((int) totalItem);

            // Add item to shopping cart.
            PartnerOrderManagement.getInstance().addItemToShoppingCart(productData);

            // Handling make toast add to cart success.
            GoSellToast.shortMessage(R.string.add_to_cart_success);

            // Handling buy now.
            if (isBuyNow) {
                // Buy-now in partner mode goes straight to the partner order screen after the item
                // has been added to the partner cart.
                Intent intent = new Intent(getContext(), PartnerCreateOrderActivity.class);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed login leaves the stored ids unused, so nothing is added.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // Replays the add with the ids addToCart stored before the login dialog; the result
        // observer then uses isBuyNow to decide between opening the cart and refreshing the tab.
        if (requestCode == 1009 || requestCode == 1008) {
            itemDetailViewModel.addToCart(itemId, variationModelId, 1, branchId);
        }
    }

    /**
     * A currency change reloads the page so the currency query parameter is rebuilt.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onUpdateShopEvent(ChangeCurrencyEvent updateShopEvent) {
        loadNewWebViewContent();
    }

    /**
     * External refresh request; only the page is reloaded, not store info.
     */
    @Override
    public void refreshData() {
        loadNewWebViewContent();
    }

    /**
     * Unregisters from EventBus in onDestroy to match the registration in initView.
     */
    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public boolean onFragmentBackPress() {
        return false;
    }
}
