/*
 * Shows the logged-in buyer's product cart as rows grouped by branch, and keeps the totals bar,
 * coupon, points, debt and earn-point views in step with the server. loadMyShoppingCart sends the
 * requests, and the observers set up in observeViewModel receive the replies; a loaded cart goes
 * to bindCart, which builds the rows and a new adapter and then calls checkCart. checkCart sends
 * the checked lines with couponCode and usePoint for pricing, and the reply goes to
 * applyCheckResult, which marks discounts on the adapter and asks it to recount. The adapter
 * answers through onUpdateTotalPrice, which fills the summary and totals. Edits and deletes end in
 * a fresh check, and checkout sends the checked lines, then opens the checkout screen and sets a
 * flag so the cart reloads on resume.
 */
package com.renrato.gosell.ui.modules.tabs.cart.product;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.shared.model.BranchModel;
import com.renrato.gosell.shared.model.loyalty.LoyaltyPointSettingModel;
import com.renrato.gosell.shared.model.loyalty.LoyaltyPointValueModel;
import com.renrato.gosell.shared.model.response.CalculateEarnPointResponseModel;
import com.renrato.gosell.ui.general.base.BaseFragment;
import com.renrato.gosell.ui.modules.loyalty_points.LoyaltyPointViewModel;
import com.renrato.gosell.ui.modules.messenger.model.GoSellUser;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.adapter.ShoppingCartListingAdapter;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout.ShoppingCartCheckoutActivity;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.error.CartItemErrorModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.event.ResetShopingCardEvent;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.event.UpdateShoppingCartEvent;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckCouponResponseModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutResponseModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.EditShoppingCartItemModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.EditShoppingCartItemsModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.MyShoppingCartModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.ShoppingCartItem;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.ShoppingCartListItemData;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.order_summary.OrderSummaryView2;
import com.renrato.gosell.ui.modules.tabs.cart.dialog.AddUsePointDialog;
import com.renrato.gosell.ui.modules.tabs.cart.main_tab_cart.MainTabCartFragment;
import com.renrato.gosell.ui.modules.tabs.home.model.StoreCouponModel;
import com.renrato.gosell.ui.modules.tabs.home.widget.OnOneClickListener;
import com.renrato.gosell.ui.widget.GoSellToast;
import com.renrato.gosell.ui.widget.HomeActionBar;
import com.renrato.gosell.ui.widget.NoInternetConnectionView;
import com.renrato.gosell.utils.AppUtils;
import com.renrato.gosell.utils.BCNumberFormat;
import com.renrato.gosell.utils.Constants;
import com.renrato.gosell.utils.StringUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The product cart: the logged-in buyer's cart lines grouped by branch, with quantity change and
 * removal, a coupon, loyalty points to spend, the prices the server works out for the checked
 * lines (wholesale, coupon or membership discount, VAT, points to earn) and the way to checkout.
 * With buy-now ids only that line starts checked.
 */
public class ProductShoppingCartFragment extends BaseFragment implements ShoppingCartListingAdapter.ShoppingCartListingAdapterListener {

    /**
     * Argument keys for the buy-now line. newInstance stores them and initView reads them back,
     * with -1 meaning no buy-now.
     */
    private static final String ARG_BUY_NOW_BRANCH_ID = "ARG_BUY_NOW_BRANCH_ID";
    private static final String ARG_BUY_NOW_ITEM_ID = "ARG_BUY_NOW_ITEM_ID";
    private static final String ARG_BUY_NOW_MODEL_ID = "ARG_BUY_NOW_MODEL_ID";

    HomeActionBar mActionBarHome;
    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView rcList;
    RelativeLayout rlLayoutCheckout;
    LinearLayout btnCheckout;
    RelativeLayout rlSmartPayPal;
    ImageButton btnSmartPayPal;
    TextView tvTotal;
    NoInternetConnectionView noInternetConnectionView;
    RelativeLayout groupCheckoutPrice;
    OrderSummaryView2 orderSummaryView;
    ImageView ivToggleOrderSummaryView;
    RelativeLayout rlToggleOrderSummary;
    RelativeLayout emptyLayout;
    LinearLayout llDiscountContainer;
    RelativeLayout layoutEarningPoint;
    TextView tvEarningPoint;
    LinearLayout llRedeemPointContainer;
    View vCoverUsePointContainer;
    TextView tvAvailablePoints;
    TextView tvAppliedCoupon;
    ImageView ivDiscountIcon;
    LinearLayout llWholesaleContainer;
    TextView tvWholesale;
    ImageView ivUsePointArrow;
    ImageView ivIconUsePoint;
    TextView tvAvailablePointLabel;
    TextView tvUsePoint;
    TextView tvDiscountTitle;
    LinearLayout llCouponContainer;
    FrameLayout flClearCoupon;
    ImageView ivDiscountArrow;
    TextView tvDebtAmount;
    RelativeLayout rlDebtContainer;
    ImageView ivIconDebt;
    TextView tvSelectOrInputCode;

    private ProductShoppingCartViewModel viewModel;
    private LoyaltyPointViewModel loyaltyPointViewModel;
    private ShoppingCartListingAdapter adapter;
    private final List<StoreCouponModel> coupons = new ArrayList<>();
    private List<ShoppingCartListItemData> rows = new ArrayList<>();
    /**
     * Row whose delete request is in flight. The delete observer removes it from the adapter only
     * when the server returns the updated cart, then clears it.
     */
    private ShoppingCartListItemData pendingDeleteItem;

    /**
     * Buy-now ids, -1 when unset. bindCart may fill the branch from the store's default branch and
     * resets all three to -1 after the first list is built, so later reloads start with every line
     * checked.
     */
    private long buyNowBranchId = -1;
    private long buyNowItemId = -1;
    private long buyNowModelId = -1;
    /**
     * Code sent with each check; an empty string means no coupon. It is cleared when the server
     * rejects it, by the clear button, by an order reset, and replaced by a reward code or a
     * dialog pick.
     */
    private String couponCode = "";
    /**
     * Points the buyer chose to spend, sent with each check and each checkout; 0 means none, and
     * the summary then shows no used points.
     */
    private long usePoint = 0;
    /**
     * The buyer's EARN balance from the loyalty summary; it stays 0 until the summary arrives or
     * when the summary has no EARN entry.
     */
    private long availablePoints = 0;
    // total of the checked lines after discounts and VAT, before points
    private double totalPrice = 0;
    /**
     * Set when the checkout screen opens, so onResume reloads the cart once when the buyer comes
     * back.
     */
    private boolean reloadOnResume = false;
    /**
     * Source passed on to the checkout screen; it is null for the normal checkout button.
     */
    private String checkoutFrom;

    public static ProductShoppingCartFragment newInstance(long buyNowBranchId, long buyNowItemId, long buyNowModelId) {
        ProductShoppingCartFragment fragment = new ProductShoppingCartFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_BUY_NOW_BRANCH_ID, buyNowBranchId);
        args.putLong(ARG_BUY_NOW_ITEM_ID, buyNowItemId);
        args.putLong(ARG_BUY_NOW_MODEL_ID, buyNowModelId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A reward's coupon code to apply; it is checked with the next cart check.
     */
    public void setRewardCode(String rewardCode) {
        couponCode = rewardCode;
        // While no list is bound the adapter is null and checkCart would return at once, so the
        // code only waits in couponCode until the check at the end of bindCart sends it.
        if (adapter != null) checkCart();
    }

    public RelativeLayout getEmptyLayout() {
        return emptyLayout;
    }

    public void hideKeyboard() {
        requestHideKeyboard();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_product_shopping_cart;
    }

    @Override
    protected void initView(View rootView) {
        // Both view models are scoped to this fragment, so their LiveData and the last check
        // result kept in shoppingCartData last as long as the fragment does.
        viewModel = new ViewModelProvider(this).get(ProductShoppingCartViewModel.class);
        loyaltyPointViewModel = new ViewModelProvider(this).get(LoyaltyPointViewModel.class);
        if (getArguments() != null) {
            buyNowBranchId = getArguments().getLong(ARG_BUY_NOW_BRANCH_ID, -1);
            buyNowItemId = getArguments().getLong(ARG_BUY_NOW_ITEM_ID, -1);
            buyNowModelId = getArguments().getLong(ARG_BUY_NOW_MODEL_ID, -1);
        }
        // Inside the cart tab the tab has its own action bar.
        if (getParentFragment() != null) {
            mActionBarHome.setVisibility(View.GONE);
        } else {
            mActionBarHome.showTitleAndBackButton(getString(R.string.cart_title));
            mActionBarHome.hideButtonSearch();
            mActionBarHome.setBackButtonClick(v -> selfBackPress());
        }
        rcList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Pull-to-refresh and the offline view's retry both go through refreshData, which reloads
        // the whole cart, coupons, debt and points.
        swipeRefreshLayout.setOnRefreshListener(this::refreshData);
        noInternetConnectionView.setListener(this::refreshData);
        // Both checkout buttons end in checkout; the second passes the SMART_PAYPAL source, which
        // openCheckout forwards to the checkout screen.
        btnCheckout.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                checkout(null);
            }
        });
        // The SMART_PAYPAL button shows only when the store's payment settings exist and have it
        // enabled.
        rlSmartPayPal.setVisibility(AppUtils.getStorePaymentSettings() != null && AppUtils.getStorePaymentSettings().isSmartPaypalButtonEnabled() ? View.VISIBLE : View.GONE);
        btnSmartPayPal.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                checkout(Constants.CheckoutFrom.SMART_PAYPAL);
            }
        });
        orderSummaryView.setOnSelfCollapse(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                ivToggleOrderSummaryView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_arrow_collapse));
            }
        });
        rlToggleOrderSummary.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                // Toggles by the summary's current visibility and plays the arrow animation that
                // matches the new state; a collapse started by the summary itself plays the
                // collapse arrow through setOnSelfCollapse.
                boolean show = orderSummaryView.getVisibility() != View.VISIBLE;
                if (show) orderSummaryView.show();
                else orderSummaryView.collapse();
                ivToggleOrderSummaryView.startAnimation(AnimationUtils.loadAnimation(getContext(), show ? R.anim.anim_arrow_expand : R.anim.anim_arrow_collapse));
            }
        });
        llCouponContainer.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                showCouponDialog();
            }
        });
        // Clearing empties the code and re-prices; the check reply then hides the applied code and
        // the clear button and shows the prompt again.
        flClearCoupon.setOnClickListener(v -> {
            couponCode = "";
            checkCart();
        });
        llRedeemPointContainer.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                showUsePointDialog();
            }
        });
        observeViewModel();
        // Registration is guarded so a repeated initView on the same instance does not register
        // twice; onDestroyView unregisters.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        loadMyShoppingCart();
    }

    @Override
    public void onDestroyView() {
        // Unregisters together with the view, since the subscribers reload the cart and touch
        // views that are gone after this point.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * The cart changed elsewhere (an add to cart, or the main screen's count reload).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateShoppingCartEvent(UpdateShoppingCartEvent event) {
        loadMyShoppingCart();
    }

    /**
     * An order was placed: the next cart starts with no points used and no coupon.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResetShoppingCartEvent(ResetShopingCardEvent event) {
        // Only the fields are reset; no check is sent here, so the next load or check picks up the
        // empty coupon and zero points.
        usePoint = 0;
        couponCode = "";
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared first, so a later resume without another checkout does not reload
        // again.
        if (reloadOnResume) {
            reloadOnResume = false;
            loadMyShoppingCart();
        }
    }

    @Override
    public void refreshData() {
        loadMyShoppingCart();
    }

    /**
     * Only a logged-in buyer has a cart on the server; a guest sees the empty cart.
     */
    public void loadMyShoppingCart() {
        GoSellUser user = AppUtils.getGoSellUserCache();
        // A null emptyLayout means the views are not bound yet, so an event that arrives then is
        // dropped before any request is made.
        if (emptyLayout == null) return;
        // A guest or missing user gets the empty state and no server calls; the refresh spinner is
        // stopped here, since no reply will come back to stop it.
        if (user == null || !user.isLogged()) {
            swipeRefreshLayout.setRefreshing(false);
            showEmpty(true);
            return;
        }
        long shopId = shopId();
        // Up to four independent requests: the cart, the store's coupons, the buyer's order
        // summary for the debt row, and, only while loyalty is on, the point summary. Each reply
        // lands in its own observer, in any order.
        viewModel.loadMyShoppingCart(shopId);
        viewModel.getProductCoupons(shopId);
        viewModel.getCustomerOrderSummary(shopId, String.valueOf(user.getId()));
        if (loyaltySetting() != null) {
            loyaltyPointViewModel.getLoyaltyPointSummary(shopId, String.valueOf(user.getId()));
        }
    }

    private long shopId() {
        return GoSellApplication.getInstance().getMobileThemeConfigs().getShopId();
    }

    private LoyaltyPointSettingModel loyaltySetting() {
        LoyaltyPointSettingModel setting = GoSellApplication.getInstance().getLoyaltySetting();
        // A disabled setting is treated like a missing one, so callers only need to test for null.
        return setting != null && setting.enabled ? setting : null;
    }

    private void observeViewModel() {
        viewModel.liveDataLoadingEvent.observe(getViewLifecycleOwner(), event -> {
            // getContentIfNotHandled yields the value once, so a replay to a new observer does not
            // show or hide the dialog again.
            Boolean show = event.getContentIfNotHandled();
            if (show == null) return;
            if (show) showLoadingDialog();
            else hideLoadingDialog();
        });
        viewModel.liveDataShopCart.observe(getViewLifecycleOwner(), event -> {
            hideLoadingDialog();
            swipeRefreshLayout.setRefreshing(false);
            ProductShoppingCartData data = event != null ? event.getContentIfNotHandled() : null;
            // A null event stands for a failed load, while a non-null event whose content was
            // already taken is a replay and is ignored. On a failure while offline the no-internet
            // view shows; while online a toast shows instead and the view is hidden.
            if (event != null && data == null) return;
            boolean offline = data == null && !AppUtils.isNetworkAvailable(GoSellApplication.getInstance());
            noInternetConnectionView.setVisibility(offline ? View.VISIBLE : View.GONE);
            if (data == null) {
                if (!offline) GoSellToast.shortMessage(R.string.error_toast_something_went_wrong);
                return;
            }
            bindCart(data.getShoppingCart());
        });
        viewModel.liveDataCheckingShopCart.observe(getViewLifecycleOwner(), event -> {
            // An already handled event is skipped, so a replayed check result is not applied a
            // second time.
            if (event.isHasBeenHandled()) return;
            ProductShoppingCartData data = event.getContentIfNotHandled();
            hideLoadingDialog();
            // adapter is null while the cart is empty, and then there are no rows to mark.
            if (data != null && adapter != null) applyCheckResult(data);
        });
        viewModel.liveDataErrorCheckingShopCart.observe(getViewLifecycleOwner(), event -> {
            if (event.getContentIfNotHandled() == null) return;
            hideLoadingDialog();
            GoSellToast.shortMessage(R.string.error_toast_something_went_wrong);
            // On a failed check the adapter recounts from its own prices with no coupon, so the
            // totals still follow the checked lines.
            if (adapter != null) adapter.calculateTotalPriceAndItemCount(false);
        });
        viewModel.liveDataEditCartResult.observe(getViewLifecycleOwner(), event -> {
            Object result = event.getContentIfNotHandled();
            if (result instanceof MyShoppingCartModel) {
                MyShoppingCartModel cart = (MyShoppingCartModel) result;
                updateCartCount(cart.getItemCount());
                // back to the lines' own prices; wholesale pricing is applied again by the check
                for (ShoppingCartItem line : cart.getShopCartItems() != null ? cart.getShopCartItems() : new ArrayList<ShoppingCartItem>()) {
                    // Matches rows by cart line id; header and footer rows carry no cart data and
                    // are skipped. The checkCart call below then applies any wholesale price
                    // again.
                    for (ShoppingCartListItemData row : rows) {
                        if (row.getCartData() != null && row.getCartData().getId() == line.getId()) row.getCartData().setPrice(line.getPrice());
                    }
                }
                checkCart();
            } else if (result != null) {
                showErrorOrReload(result);
            }
        });
        viewModel.liveDataDeleteCartResult.observe(getViewLifecycleOwner(), event -> {
            Object result = event.getContentIfNotHandled();
            if (result instanceof MyShoppingCartModel) {
                MyShoppingCartModel cart = (MyShoppingCartModel) result;
                // The row leaves the list only once the server confirms the delete; a failed
                // delete leaves it in place and shows a toast.
                if (pendingDeleteItem != null && adapter != null) adapter.deleteItem(pendingDeleteItem);
                pendingDeleteItem = null;
                updateCartCount(cart.getItemCount());
                // An empty reply switches to the empty state; otherwise the remaining checked
                // lines are priced again.
                if (cart.getShopCartItems() == null || cart.getShopCartItems().isEmpty()) showEmpty(true);
                else checkCart();
            } else if (result != null) {
                GoSellToast.shortMessage(R.string.error_toast_something_went_wrong);
            }
        });
        viewModel.liveDataCheckoutShoppingCartResult.observe(getViewLifecycleOwner(), event -> {
            Object result = event.getContentIfNotHandled();
            if (result instanceof CheckoutResponseModel) {
                openCheckout((CheckoutResponseModel) result);
            } else if (result != null) {
                showErrorOrReload(result);
            }
        });
        viewModel.liveDataCoupons.observe(getViewLifecycleOwner(), event -> {
            List<StoreCouponModel> list = event.getContentIfNotHandled();
            if (list != null) {
                // A null list keeps the previous coupons and a non-null one replaces them all; the
                // coupon dialog builds its choices from this list.
                coupons.clear();
                coupons.addAll(list);
            }
        });
        viewModel.liveDataCustomerOrderSummary.observe(getViewLifecycleOwner(), event -> {
            if (event.isHasBeenHandled()) return;
            // The content is taken once and then read back with peekContent. A null summary or
            // debt hides the row, as does a debt of 0 or less; the amount text is set only for a
            // non-null debt.
            Double debt = event.getContentIfNotHandled() != null ? event.peekContent().debtAmount : null;
            rlDebtContainer.setVisibility(debt != null && debt > 0 ? View.VISIBLE : View.GONE);
            if (debt != null) tvDebtAmount.setText(BCNumberFormat.formatPriceWithCurrencySymbol(true, debt));
        });
        loyaltyPointViewModel.liveDataLoyaltyPointSummary.observe(getViewLifecycleOwner(), values -> {
            // Reset before the scan so a null summary or one without an EARN entry shows 0; the
            // first EARN entry wins.
            availablePoints = 0;
            if (values != null) {
                for (LoyaltyPointValueModel value : values) {
                    if ("EARN".equals(value.event)) {
                        availablePoints = value.value;
                        break;
                    }
                }
            }
            // The points row is bound again whenever the balance changes.
            bindPoints();
        });
    }

    // ---------------------------------------------------------------- list

    /**
     * One top header, then per branch (in the order the lines come) a header, its lines and a
     * footer for the branch's points. Every row starts checked, unless buy-now ids were given.
     */
    private void bindCart(MyShoppingCartModel cart) {
        // A null cart or a null line list counts as empty.
        List<ShoppingCartItem> lines = cart != null && cart.getShopCartItems() != null ? cart.getShopCartItems() : new ArrayList<>();
        updateCartCount(cart != null ? cart.getItemCount() : 0);
        if (lines.isEmpty()) {
            // Dropping the adapter makes checkCart and checkout return at once until a non-empty
            // cart is bound again.
            adapter = null;
            showEmpty(true);
            return;
        }
        showEmpty(false);
        // LinkedHashMap keeps branches in the order they first appear. Example: lines A (branch
        // 5), B (branch 7), C (branch 5) give the rows top header, header 5, A, C, footer 5,
        // header 7, B, footer 7; the branch name comes from each branch's first line.
        Map<Long, List<ShoppingCartItem>> byBranch = new LinkedHashMap<>();
        for (ShoppingCartItem line : lines) {
            if (!byBranch.containsKey(line.getBranchId())) byBranch.put(line.getBranchId(), new ArrayList<>());
            byBranch.get(line.getBranchId()).add(line);
        }
        rows = new ArrayList<>();
        ShoppingCartListItemData top = new ShoppingCartListItemData(ShoppingCartListingAdapter.ITEM_TYPE_TOP_HEADER, 0, null, null);
        // cart is non-null here, because a non-empty line list can only come from a non-null cart.
        top.setItemCount(cart.getItemCount());
        rows.add(top);
        for (Map.Entry<Long, List<ShoppingCartItem>> branch : byBranch.entrySet()) {
            String branchName = branch.getValue().get(0).getBranchName();
            rows.add(new ShoppingCartListItemData(ShoppingCartListingAdapter.ITEM_TYPE_BRANCH_HEADER, branch.getKey(), branchName, null));
            for (ShoppingCartItem line : branch.getValue()) {
                rows.add(new ShoppingCartListItemData(ShoppingCartListingAdapter.ITEM_TYPE_CART_ITEM, branch.getKey(), branchName, line));
            }
            rows.add(new ShoppingCartListItemData(ShoppingCartListingAdapter.ITEM_TYPE_BRANCH_FOOTER, branch.getKey(), branchName, null));
        }
        // Every row, headers and footers included, is marked checked here; the buy-now ids are
        // handed to the adapter below.
        for (ShoppingCartListItemData row : rows) {
            row.setChecked(true);
        }
        // a buy now that names no branch was added at the store's default branch
        for (BranchModel branch : AppUtils.getStoreActiveBranches()) {
            // Fills the branch only when an item id is set but no branch is. The loop does not
            // stop, so if several branches are flagged default the last one in the list wins.
            if (buyNowItemId > 0 && buyNowBranchId <= 0 && branch.isDefault) buyNowBranchId = branch.id;
        }
        // Detaching first drops the old adapter before the new one, built on the fresh rows, is
        // attached.
        rcList.setAdapter(null);
        adapter = new ShoppingCartListingAdapter(getContext(), rcList, rows, buyNowBranchId, buyNowItemId, buyNowModelId);
        adapter.setListener(this);
        rcList.setAdapter(adapter);
        // A negative position means the adapter found no buy-now row, and the list is not
        // scrolled.
        if (adapter.getBuyNowPos() >= 0) {
            rcList.scrollToPosition(adapter.getBuyNowPos());
            adapter.removeBuyNowPos();
        }
        // buy-now applies to the first load only
        buyNowBranchId = buyNowItemId = buyNowModelId = -1;
        // Prices the lines that start checked, and also sends any coupon code set before the list
        // was bound.
        checkCart();
    }

    private void showEmpty(boolean empty) {
        emptyLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
        swipeRefreshLayout.setVisibility(empty ? View.GONE : View.VISIBLE);
        rlLayoutCheckout.setVisibility(empty ? View.GONE : View.VISIBLE);
        llDiscountContainer.setVisibility(empty ? View.GONE : View.VISIBLE);
        // The order summary is only hidden here; showing it again is left to the toggle.
        if (empty) orderSummaryView.setVisibility(View.GONE);
    }

    private void updateCartCount(int itemCount) {
        // Only a MainTabCartFragment parent receives the count; as a standalone screen the count
        // is not passed on.
        if (getParentFragment() instanceof MainTabCartFragment) {
            ((MainTabCartFragment) getParentFragment()).setProductItemCount(itemCount);
        }
    }

    /**
     * Asks the server for the prices of the checked lines with the current coupon and points.
     */
    private void checkCart() {
        if (adapter == null) return;
        List<EditShoppingCartItemModel> items = adapter.getCheckoutItems();
        if (items.isEmpty()) {
            // nothing checked: nothing to price, the totals drop to zero
            adapter.calculateTotalPriceAndItemCount(false);
            return;
        }
        // The reply arrives in liveDataCheckingShopCart, or in liveDataErrorCheckingShopCart on
        // failure.
        viewModel.checkShoppingCart(shopId(), items, couponCode, usePoint);
    }

    private void applyCheckResult(ProductShoppingCartData data) {
        CheckCouponResponseModel coupon = data.getAppliedCoupon();
        // The wholesale markers are redrawn and the coupon marker removed on each reply, so a
        // coupon that no longer applies disappears from the rows.
        adapter.showWholeSaleDiscountApplied(data.getAppliedWholesaleCampaignItems(), false);
        adapter.showWholesalePricingApplied(data.getAppliedWholesalePricingItems(), false);
        adapter.removeCouponApplied();
        if (coupon != null) {
            adapter.showCouponApplied(coupon, false);
        } else if (!StringUtils.isEmpty(couponCode) && data.getErrorAppliedCouponCode() != null) {
            GoSellToast.shortMessage(R.string.coupon_code_invalid);
            couponCode = "";
            data.setErrorAppliedCouponCode(null);
        }
        // A membership discount is shown only when its promoAmount is above 0; otherwise any
        // earlier one is removed.
        if (data.getAppliedMembershipDiscount() != null && data.getAppliedMembershipDiscount().promoAmount > 0) {
            adapter.showMembershipDiscountApplied(data.getAppliedMembershipDiscount());
        } else {
            adapter.removeMembershipDiscountApplied();
        }
        CalculateEarnPointResponseModel points = data.getAppliedEarningPoint();
        adapter.updateItemPoints(points != null ? points.pointItems : null);

        // While a wholesale campaign applies, the coupon row is disabled and drawn at half alpha,
        // so no coupon can be picked alongside it.
        boolean wholesale = !data.getAppliedWholesaleCampaignItems().isEmpty();
        llWholesaleContainer.setVisibility(wholesale ? View.VISIBLE : View.GONE);
        llCouponContainer.setEnabled(!wholesale);
        llCouponContainer.setAlpha(wholesale ? 0.5f : 1f);
        tvAppliedCoupon.setText(coupon != null ? coupon.getCouponCode() : null);
        tvAppliedCoupon.setVisibility(coupon != null ? View.VISIBLE : View.GONE);
        tvSelectOrInputCode.setVisibility(coupon != null ? View.GONE : View.VISIBLE);
        flClearCoupon.setVisibility(coupon != null ? View.VISIBLE : View.GONE);
        ivDiscountArrow.setVisibility(coupon != null ? View.GONE : View.VISIBLE);
        // The recount ends in onUpdateTotalPrice through the adapter's listener, with the coupon
        // flag set only when the server applied one.
        adapter.calculateTotalPriceAndItemCount(coupon != null);
    }

    /**
     * Totals of the checked lines: the list's total after discounts, plus VAT, less the points'
     * value.
     */
    @Override
    public void onUpdateTotalPrice(double totalAmount, int totalCartCheckedItem, int totalCartItem, List<Long> itemIds) {
        // Reads the last check result kept on the view model.
        ProductShoppingCartData data = viewModel.shoppingCartData;
        // VAT counts only while at least one line is checked, so unchecking everything drops it to
        // 0.
        double vat = data.getAppliedVAT() != null && data.getAppliedVAT().getTotalVATAmount() != null && totalCartCheckedItem > 0
                ? data.getAppliedVAT().getTotalVATAmount() : 0;
        CalculateEarnPointResponseModel points = data.getAppliedEarningPoint();
        double pointAmount = usePoint > 0 && points != null ? points.pointAmount : 0;
        // The discount is the gap between the checked lines' raw total and totalAmount. Worked:
        // raw 200 and totalAmount 180 with VAT 18 give a discount of 20 and totalPrice 198; with
        // points worth 50 the bar then shows 148.
        double discount = adapter.calculateRawTotalPrice() - totalAmount;
        totalPrice = totalAmount + vat;

        orderSummaryView.setTotalPriceWithoutUsePoint(totalPrice);
        orderSummaryView.bindUsedPoints(usePoint > 0 ? usePoint : -1, pointAmount);
        orderSummaryView.bindDiscount(discount > 0 ? discount : null);
        orderSummaryView.bindVat(vat > 0 ? vat : null);
        // Clamped at 0 so points worth more than the total do not show a negative amount; worked:
        // totalPrice 198 with points worth 250 shows 0.
        tvTotal.setText(BCNumberFormat.formatPriceWithCurrencySymbol(true, Math.max(0, totalPrice - pointAmount)));
        // Checkout is enabled, at full alpha, only while at least one line is selected.
        btnCheckout.setEnabled(adapter.getSelectedItemCount() > 0);
        btnCheckout.setAlpha(btnCheckout.isEnabled() ? 1f : 0.5f);

        // Points to earn show only with at least one checked line and a positive count.
        long earn = points != null && totalCartCheckedItem > 0 ? points.point : 0;
        layoutEarningPoint.setVisibility(earn > 0 ? View.VISIBLE : View.GONE);
        if (earn > 0) {
            String highlight = BCNumberFormat.formatRoundIntegerNumber(false, earn);
            String text = getString(R.string.shopping_cart_you_will_earn_point, highlight);
            // The formatted number is drawn bold in the given colour inside the translated
            // sentence.
            tvEarningPoint.setText(StringUtils.makeHighlightText(new SpannableStringBuilder(text), text, highlight, Typeface.BOLD, "#FFFA9A18", null));
        }
        // Binds the points row again so the used-point label follows usePoint.
        bindPoints();
    }

    @Override
    public void onShoppingCartCheckBoxClicked() {
        // Each checkbox change re-prices the new set of checked lines.
        checkCart();
    }

    /**
     * The adapter's edit carries branch, item, model and quantity; the server finds the line by
     * its id.
     */
    @Override
    public void onShoppingCartListEditCartItem(EditShoppingCartItemModel item, ShoppingCartListItemData originalCartItem) {
        // Both id fields take the cart line's id from the original row.
        item.setId(originalCartItem.getCartData().getId());
        item.setShopCartItemId(originalCartItem.getCartData().getId());
        showLoadingDialog();
        viewModel.editCartItem(item);
    }

    @Override
    public void onShoppingCartListDeleteCartItem(ShoppingCartListItemData item) {
        pendingDeleteItem = item;
        showLoadingDialog();
        viewModel.deleteCartItem(item);
    }

    /**
     * Line errors in the reply (a checkout's "itemErrors" or a single line's "params") are shown
     * on their rows; anything else shows a toast and reloads the cart.
     */
    private void showErrorOrReload(Object result) {
        hideLoadingDialog();
        List<CartItemErrorModel> errors = new ArrayList<>();
        // Only a RestError with a message is parsed, and the message is read as a JSON body.
        if (result instanceof RestError && ((RestError) result).getMessage() != null) {
            try {
                JsonObject body = JsonParser.parseString(((RestError) result).getMessage()).getAsJsonObject();
                // A list under itemErrors gives one error per entry, each read from its message
                // and params. Without that list, a top-level params object gives a single error;
                // any other body gives none.
                if (body.has("itemErrors")) {
                    for (JsonElement e : body.getAsJsonArray("itemErrors")) {
                        JsonObject error = e.getAsJsonObject();
                        errors.add(CartItemErrorModel.fromItemError(error.get("message").getAsString(), error.getAsJsonObject("params")));
                    }
                } else if (body.has("params") && body.get("params").isJsonObject()) {
                    errors.add(CartItemErrorModel.fromItemError(body.get("message").getAsString(), body.getAsJsonObject("params")));
                }
            } catch (RuntimeException ignored) {
                // not a JSON error body
            }
        }
        // Row errors are shown only while an adapter exists, and the totals are recounted with the
        // last known coupon state. Without row errors a toast shows and the whole cart is reloaded
        // from the server.
        if (!errors.isEmpty() && adapter != null) {
            adapter.showErrors(errors);
            adapter.calculateTotalPriceAndItemCount(viewModel.shoppingCartData.getAppliedCoupon() != null);
        } else {
            GoSellToast.shortMessage(R.string.error_toast_something_went_wrong);
            loadMyShoppingCart();
        }
    }

    // ---------------------------------------------------------------- coupon, points, checkout

    /**
     * Picks one of the store's coupons or takes a typed code.
     */
    private void showCouponDialog() {
        // The dialog needs a context, so a detached fragment shows no dialog.
        if (getContext() == null) return;
        EditText input = new EditText(getContext());
        input.setSingleLine();
        input.setHint(R.string.coupon_hint);
        input.setText(couponCode);
        // labels lines up index by index with coupons, so the tapped index maps back to its code;
        // a coupon with an empty title shows its code alone.
        String[] labels = new String[coupons.size()];
        for (int i = 0; i < labels.length; i++) {
            StoreCouponModel coupon = coupons.get(i);
            labels[i] = StringUtils.isEmpty(coupon.getTitle()) ? coupon.getCouponCode() : coupon.getCouponCode() + " - " + coupon.getTitle();
        }
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.coupon)
                .setView(input)
                .setItems(labels, (dialog, which) -> applyCoupon(coupons.get(which).getCouponCode()))
                .setPositiveButton(R.string.coupon_apply, (dialog, which) -> applyCoupon(input.getText().toString().trim()))
                .setNegativeButton(R.string.dialog_button_cancel, null)
                .show();
    }

    private void applyCoupon(String code) {
        couponCode = code;
        // Whether the code applies is decided by the check reply, which clears it and shows a
        // toast when the server rejects it.
        checkCart();
    }

    /**
     * Points can be used by a logged-in buyer while the store's loyalty program is on; they are
     * covered (and not clickable) while the buyer has none.
     */
    private void bindPoints() {
        LoyaltyPointSettingModel setting = loyaltySetting();
        GoSellUser user = AppUtils.getGoSellUserCache();
        // Points are offered only with loyalty on and a logged-in user. With a zero balance the
        // cover view shows and the row is disabled.
        boolean canUse = setting != null && user != null && user.isLogged();
        llRedeemPointContainer.setVisibility(canUse ? View.VISIBLE : View.GONE);
        tvAvailablePoints.setText(BCNumberFormat.formatRoundIntegerNumber(false, availablePoints));
        vCoverUsePointContainer.setVisibility(availablePoints > 0 ? View.GONE : View.VISIBLE);
        llRedeemPointContainer.setEnabled(availablePoints > 0);
        tvUsePoint.setVisibility(usePoint > 0 ? View.VISIBLE : View.GONE);
        // The label text is set even while hidden, so it is ready once usePoint turns positive.
        tvUsePoint.setText(getString(R.string.shopping_cart_use_point_title, BCNumberFormat.formatRoundIntegerNumber(false, usePoint)));
    }

    private void showUsePointDialog() {
        LoyaltyPointSettingModel setting = loyaltySetting();
        if (setting == null || availablePoints <= 0) return;
        // Caps points so their value stays within totalPrice, truncating the division. Worked:
        // totalPrice 198 and exchangeAmount 10 give 19, and with 50 points available the dialog's
        // maximum is 19. A zero or negative exchangeAmount falls back to the whole balance.
        long maxByTotal = setting.exchangeAmount > 0 ? (long) (totalPrice / setting.exchangeAmount) : availablePoints;
        AddUsePointDialog dialog = new AddUsePointDialog();
        dialog.bindAvailablePoints(availablePoints);
        dialog.setMaxUsePoint(Math.min(availablePoints, maxByTotal));
        dialog.setExchangeAmount(setting.exchangeAmount);
        dialog.setUsePoint(usePoint);
        dialog.setListener(points -> {
            usePoint = points;
            // The chosen points go to callEarningPoint, not to a cart check.
            viewModel.callEarningPoint(usePoint);
        });
        dialog.show(getChildFragmentManager(), "AddUsePointDialog");
    }

    /**
     * Checks out the checked lines with the applied coupon and points; from is the checkout
     * screen's PARAMS_FROM (SMART_PAYPAL preselects PayPal).
     */
    private void checkout(String from) {
        // Without an adapter or a selected line, no request is sent.
        if (adapter == null || adapter.getSelectedItemCount() == 0) return;
        checkoutFrom = from;
        // The coupon comes from the last check result, not from couponCode, so only a code the
        // server accepted is sent.
        CheckCouponResponseModel coupon = viewModel.shoppingCartData.getAppliedCoupon();
        EditShoppingCartItemsModel request = new EditShoppingCartItemsModel();
        request.setCartItems(adapter.getCheckoutItems());
        request.setCoupon(coupon != null ? coupon.getCouponCode() : null);
        request.setUsePoint(usePoint);
        showLoadingDialog();
        viewModel.checkoutShoppingCart(request);
    }

    private void openCheckout(CheckoutResponseModel response) {
        // mActivity is null while the fragment is detached; then no screen opens and no reload is
        // flagged.
        if (mActivity == null) return;
        Intent intent = new Intent(mActivity, ShoppingCartCheckoutActivity.class);
        intent.putExtra(ShoppingCartCheckoutActivity.PARAMS_CHECKOUT_RESPONSE, response);
        if (checkoutFrom != null) intent.putExtra(ShoppingCartCheckoutActivity.PARAMS_FROM, checkoutFrom);
        // Set before leaving so onResume reloads the cart on return.
        reloadOnResume = true;
        mActivity.openOtherActivityWithAnimation(intent);
    }
}
