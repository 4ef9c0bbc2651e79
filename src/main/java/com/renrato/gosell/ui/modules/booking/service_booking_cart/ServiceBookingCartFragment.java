/*
 * Keeps the cart in a local list that the inner adapter renders and showCart replaces on every
 * server reply, whether from a load in onResume or from a quantity edit. Loads and edits share one
 * observer class, which differs only in whether a 400 triggers a reload. Checkout copies each
 * line's id and quantity plus the trimmed coupon into a request and, when the reply has a body,
 * starts the payment activity with it. All subscriptions sit in one CompositeDisposable cleared in
 * onDestroy.
 */
package com.renrato.gosell.ui.modules.booking.service_booking_cart;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rest.response.BeeCowResponse;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.ui.general.base.BaseFragment;
import com.renrato.gosell.ui.modules.booking.model.ServiceBookingCheckoutRequestModel;
import com.renrato.gosell.ui.modules.booking.service_booking.payment.ServiceBookingPaymentActivity;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutResponseModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.EditShoppingCartItemModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.MyShoppingCartModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.ServiceBookingRequestModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.ShoppingCartItem;
import com.renrato.gosell.ui.modules.tabs.cart.main_tab_cart.MainTabCartFragment;
import com.renrato.gosell.ui.widget.GoSellToast;
import com.renrato.gosell.utils.AppUtils;
import com.renrato.gosell.utils.BCNumberFormat;
import com.renrato.gosell.utils.Constants;
import com.renrato.gosell.utils.StringUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * The service booking cart (second page of the cart tab): the booked services with their
 * location, price and quantity (- / + / remove), the total, a coupon field (a reward code handed
 * in through setRewardCode fills it) and the button that opens a booking checkout session and
 * goes on to ServiceBookingPaymentActivity. Each load also tells the cart tab the service count.
 */
public class ServiceBookingCartFragment extends BaseFragment {

    private final CompositeDisposable disposable = new CompositeDisposable();
    private final List<ShoppingCartItem> items = new ArrayList<>();
    private final CartAdapter adapter = new CartAdapter();
    private TextView tvTotal;
    private EditText edtCoupon;
    /**
     * Kept so a code set before initView, while edtCoupon is still null, is written into the field
     * once the view exists.
     */
    private String rewardCode = "";

    public static ServiceBookingCartFragment newInstance() {
        return new ServiceBookingCartFragment();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_service_booking_cart;
    }

    @Override
    protected void initView(View rootView) {
        RecyclerView rvItems = rootView.findViewById(R.id.fragment_service_booking_cart_rv_items);
        rvItems.setLayoutManager(new LinearLayoutManager(getContext()));
        rvItems.setAdapter(adapter);
        tvTotal = rootView.findViewById(R.id.fragment_service_booking_cart_tv_total);
        edtCoupon = rootView.findViewById(R.id.fragment_service_booking_cart_edt_coupon);
        edtCoupon.setText(rewardCode);
        TextView btnCheckout = rootView.findViewById(R.id.fragment_service_booking_cart_btn_checkout);
        btnCheckout.setBackgroundColor(colorPrimaryConfig);
        btnCheckout.setOnClickListener(v -> checkout());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including the return from the payment screen, so the list
        // matches the server each time the fragment becomes visible.
        refreshData();
    }

    @Override
    public void onDestroy() {
        // clear disposes pending requests so no callback touches this fragment after it is
        // destroyed, and the container stays usable.
        disposable.clear();
        super.onDestroy();
    }

    @Override
    public void refreshData() {
        // Without theme configs there is no shop id, so nothing loads and the list keeps its
        // previous contents.
        if (GoSellApplication.getInstance().getMobileThemeConfigs() == null) {
            return;
        }
        // A plain load uses CartObserver(false): if a reload followed a failed load, a 400 that
        // keeps failing would re-request without end.
        disposable.add(GoSellApi.getGoSellService()
                .getServiceShoppingCart(GoSellApplication.getInstance().getMobileThemeConfigs().getShopId(), AppUtils.getUserChangedLang())
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribeWith(new CartObserver(false)));
    }

    public void setRewardCode(String rewardCode) {
        this.rewardCode = rewardCode;
        if (edtCoupon != null) {
            edtCoupon.setText(rewardCode);
        }
    }

    public void hideKeyboard() {
        requestHideKeyboard();
    }

    /**
     * Sends the new absolute quantity, not a difference; the remove button reuses this with 0. The
     * reply is the whole cart, which replaces the list.
     */
    private void changeQuantity(ShoppingCartItem item, long quantity) {
        ServiceBookingRequestModel request = new ServiceBookingRequestModel();
        request.setShopCartItemId(item.getId());
        request.setQuantity(quantity);
        // The dialog is hidden by CartObserver in both outcomes.
        showLoadingDialog();
        disposable.add(GoSellApi.getGoSellService()
                .editServiceBookingCartItemWithOnlyChangeQuantity(request)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribeWith(new CartObserver()));
    }

    private void checkout() {
        // An empty cart makes the button do nothing, with no message.
        if (items.isEmpty()) {
            return;
        }
        List<EditShoppingCartItemModel> cartItems = new ArrayList<>();
        for (ShoppingCartItem item : items) {
            EditShoppingCartItemModel cartItem = new EditShoppingCartItemModel();
            cartItem.setId(item.getId());
            cartItem.setQuantity(item.getQuantity());
            cartItems.add(cartItem);
        }
        ServiceBookingCheckoutRequestModel request = new ServiceBookingCheckoutRequestModel();
        request.setCartItems(cartItems);
        // The coupon is read from the field at tap time, so a reward code set later or one typed
        // by hand is what gets sent; a blank entry is sent as null rather than an empty string.
        String coupon = edtCoupon.getText().toString().trim();
        request.setCoupon(StringUtils.isEmpty(coupon) ? null : coupon);
        showLoadingDialog();
        disposable.add(GoSellApi.getGoSellService()
                .checkoutServiceBookingWithCoupon(request)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribeWith(new BeeCowResponse<Response<CheckoutResponseModel>>() {
                    @Override
                    public void onData(Response<CheckoutResponseModel> response) {
                        hideLoadingDialog();
                        // No activity is started when the fragment has lost its context or the
                        // reply has no body; the dialog is already hidden in both cases.
                        if (getContext() == null || response.body() == null) {
                            return;
                        }
                        Intent intent = new Intent(getContext(), ServiceBookingPaymentActivity.class);
                        // ADD_TO_CART marks this as a checkout started from the cart, as opposed
                        // to other ServiceAction values.
                        intent.putExtra(Constants.IntentKey.SERVICE_ACTION_TYPE, Constants.ServiceAction.ADD_TO_CART);
                        intent.putExtra(Constants.IntentKey.SERVICE_CHECKOUT_RESPONSE, response.body());
                        startActivity(intent);
                    }

                    @Override
                    public void onError(RestError error) {
                        hideLoadingDialog();
                        GoSellToast.shortMessage(R.string.error_toast_something_went_wrong);
                        // Any checkout error reloads the cart so lines the server changed or
                        // dropped show before the next try.
                        refreshData();
                    }
                }));
    }

    /**
     * A null cart or null item list empties the view, which is how a 401 shows as an empty cart.
     */
    private void showCart(MyShoppingCartModel cart) {
        items.clear();
        if (cart != null && cart.getShopCartItems() != null) {
            items.addAll(cart.getShopCartItems());
        }
        // Totals are price times quantity per line: lines at 100000 x 2 and 50000 x 1 give a
        // 250000 total and a count of 3 services.
        double total = 0;
        long count = 0;
        for (ShoppingCartItem item : items) {
            total += item.getPrice() * item.getQuantity();
            count += item.getQuantity();
        }
        adapter.notifyDataSetChanged();
        if (tvTotal != null) {
            tvTotal.setText(getString(R.string.checkout_amount_total, BCNumberFormat.formatPriceWithCurrencySymbol(true, total)));
        }
        // The count is cast to int for the cart tab and only sent when this fragment sits inside
        // MainTabCartFragment.
        if (getParentFragment() instanceof MainTabCartFragment) {
            ((MainTabCartFragment) getParentFragment()).setServiceItemCount((int) count);
        }
    }

    /**
     * A cart reply (load or edit) is shown; a failed edit shows a toast and reloads the cart.
     */
    private class CartObserver extends BeeCowResponse<Response<MyShoppingCartModel>> {
        /**
         * false only for plain loads; when true, a 400 also reloads the cart.
         */
        private final boolean reloadOnError;

        CartObserver() {
            this(true);
        }

        CartObserver(boolean reloadOnError) {
            this.reloadOnError = reloadOnError;
        }

        @Override
        public void onData(Response<MyShoppingCartModel> response) {
            hideLoadingDialog();
            // isAdded guards against a reply arriving after the fragment left its activity, since
            // showCart calls getString.
            if (isAdded()) {
                showCart(response.body());
            }
        }

        @Override
        public void onError(RestError error) {
            hideLoadingDialog();
            // A 401 is shown as an empty cart, a 400 as a toast, and any other error code only
            // closes the dialog, leaving the list as it was.
            if (error.getCode() == 401) {
                if (isAdded()) {
                    showCart(null);
                }
            } else if (error.getCode() == 400) {
                GoSellToast.shortMessage(R.string.error_toast_something_went_wrong);
                if (reloadOnError) {
                    refreshData();
                }
            }
        }
    }

    private class CartAdapter extends RecyclerView.Adapter<CartAdapter.Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service_booking_cart, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            ShoppingCartItem item = items.get(position);
            holder.tvName.setText(item.getName());
            // Detail joins model and branch with " - ": "Large" and "Downtown" give "Large -
            // Downtown", a branch alone gives "Downtown", and neither hides the detail view.
            String detail = StringUtils.isEmpty(item.getModelName()) ? "" : item.getModelName();
            if (!StringUtils.isEmpty(item.getBranchName())) {
                detail = detail.isEmpty() ? item.getBranchName() : detail + " - " + item.getBranchName();
            }
            holder.tvDetail.setText(detail);
            holder.tvDetail.setVisibility(detail.isEmpty() ? View.GONE : View.VISIBLE);
            holder.tvPrice.setText(BCNumberFormat.formatPriceWithCurrencySymbol(true, item.getPrice()));
            holder.tvQuantity.setText(String.valueOf(item.getQuantity()));
            // Minus is disabled at quantity 1, so going to zero only happens through remove.
            holder.btnMinus.setEnabled(item.getQuantity() > 1);
            // The lambdas capture the item bound now, so each tap sends a quantity based on the
            // value shown; the list is rebuilt from the reply after a successful edit.
            holder.btnMinus.setOnClickListener(v -> changeQuantity(item, item.getQuantity() - 1));
            holder.btnPlus.setOnClickListener(v -> changeQuantity(item, item.getQuantity() + 1));
            holder.btnRemove.setOnClickListener(v -> changeQuantity(item, 0));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final TextView tvName;
            final TextView tvDetail;
            final TextView tvPrice;
            final TextView tvQuantity;
            final View btnMinus;
            final View btnPlus;
            final View btnRemove;

            Holder(View itemView) {
                super(itemView);
                tvName = itemView.findViewById(R.id.item_service_booking_cart_tv_name);
                tvDetail = itemView.findViewById(R.id.item_service_booking_cart_tv_detail);
                tvPrice = itemView.findViewById(R.id.item_service_booking_cart_tv_price);
                tvQuantity = itemView.findViewById(R.id.item_service_booking_cart_tv_quantity);
                btnMinus = itemView.findViewById(R.id.item_service_booking_cart_btn_minus);
                btnPlus = itemView.findViewById(R.id.item_service_booking_cart_btn_plus);
                btnRemove = itemView.findViewById(R.id.item_service_booking_cart_btn_remove);
            }
        }
    }
}
