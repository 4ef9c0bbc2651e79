/*
 * Shows one partner order in detail. The order summary arrives as JSON in the launching intent and
 * supplies the commission and approval figures. The full order is requested through the view model
 * and drawn when its live data fires. initView sets up the action bar and item list, registers
 * both observers, then parses the intent and sends the request, so the observers exist before any
 * result arrives. renderData fills the status, price, point, membership, customer and shipping
 * views, then passes the items to the recycler adapter; view-model errors show a text view
 * instead.
 */
package com.renrato.gosell.ui.modules.partner.order_detail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.general.model.CustomerProfileAddressModel;
import com.renrato.gosell.ui.general.model.ISO3166Model;
import com.renrato.gosell.ui.modules.address.AddressUtils;
import com.renrato.gosell.ui.modules.partner.model.PartnerOrderModel;
import com.renrato.gosell.ui.modules.partner.order_detail.adapter.PartnerOrderItemAdapter;
import com.renrato.gosell.ui.modules.tabs.home.model.partner_order.PartnerOrderDetailModel;
import com.renrato.gosell.ui.modules.tabs.home.model.partner_order.PartnerOrderErrorModel;
import com.renrato.gosell.ui.modules.tabs.home.model.partner_order.PartnerOrderItemModel;
import com.renrato.gosell.ui.modules.tabs.home.widget.ActionBarBasic;
import com.renrato.gosell.ui.modules.tabs.home.widget.OnOneClickListener;
import com.renrato.gosell.utils.AppUtils;
import com.renrato.gosell.utils.BCNumberFormat;
import com.renrato.gosell.utils.StringUtils;

import java.util.List;

public class PartnerOrderDetailActivity extends BaseActivity {
    @BindView(R.id.llOrderDetailContainer)
    LinearLayout llOrderDetailContainer;
    @BindView(R.id.tvError)
    TextView tvError;
    @BindView(R.id.rlActionBar)
    RelativeLayout rlActionBar;
    @BindView(R.id.actionBar)
    ActionBarBasic actionBar;

    @BindView(R.id.tvOrderStatus)
    TextView tvOrderStatus;
    @BindView(R.id.tvBranch)
    TextView tvBranch;

    @BindView(R.id.tvCustomerName)
    TextView tvCustomerName;
    @BindView(R.id.tvCustomerPhoneNumber)
    TextView tvCustomerPhoneNumber;
    @BindView(R.id.tvCustomerEmail)
    TextView tvCustomerEmail;

    @BindView(R.id.tvShippingName)
    TextView tvShippingName;
    @BindView(R.id.tvShippingAddress)
    TextView tvShippingAddress;
    @BindView(R.id.tvShippingPhoneNumber)
    TextView tvShippingPhoneNumber;

    @BindView(R.id.tvTotal)
    TextView tvTotal;
    @BindView(R.id.tvVAT)
    TextView tvVAT;
    @BindView(R.id.tvShippingFee)
    TextView tvShippingFee;
    @BindView(R.id.tvDiscount)
    TextView tvDiscount;

    @BindView(R.id.tvNote)
    TextView tvNote;

    @BindView(R.id.tvRedeemedPoint)
    TextView tvRedeemedPoint;
    @BindView(R.id.tvRedeemedPointAmount)
    TextView tvRedeemedPointAmount;
    @BindView(R.id.tvSubTotal)
    TextView tvSubTotal;
    @BindView(R.id.tvMembershipDiscount)
    TextView tvMembershipDiscount;

    @BindView(R.id.rlvOrderItems)
    RecyclerView rlvItems;

    @BindView(R.id.llCancellationReasonContainer)
    LinearLayout llCancellationReasonContainer;
    @BindView(R.id.tvCancellationReason)
    TextView tvCancellationReason;

    @BindView(R.id.tvPotentialCommission)
    TextView tvPotentialCommission;
    @BindView(R.id.tvApprovalStatus)
    TextView tvApprovalStatus;
    @BindView(R.id.tvApprovedCommission)
    TextView tvApprovedCommission;

    /**
     * Created in initView; it owns the detail request and the two live data streams observed
     * there.
     */
    private PartnerOrderDetailViewModel viewModel;
    /**
     * Summary parsed from the "OrderInfo" extra. It stays null if parsing throws, and renderData
     * then leaves the commission and approval views untouched.
     */
    private PartnerOrderModel partnerOrder = null;

    @Override
    protected int getContentViewId() {
        // The layout must hold every view id bound in the companion binding class, or binding
        // fails on the first missing one.
        return R.layout.activity_partner_order_detail;
    }

    @Override
    protected void applyShopThemeMobileConfigs() {
        // The status bar gets the same f4f4f4 colour that initView gives the action bar, so the
        // two read as one strip.
        getWindow().setStatusBarColor(ResourcesCompat.getColor(getResources(), R.color.color_f4f4f4, null));
    }

    @Override
    protected void initView() {
        viewModel = ViewModelProviders.of(this).get(PartnerOrderDetailViewModel.class);

        // Top padding equal to the status bar height keeps the action bar's content below the
        // status bar.
        rlActionBar.setPadding(0, AppUtils.getStatusBarHeightInPixel(this), 0, 0);
        rlActionBar.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.color_f4f4f4, null));

        actionBar.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.color_f4f4f4, null));
        actionBar.setTitleColor(ResourcesCompat.getColor(getResources(), R.color.colorBlack, null));
        // The title gets a fixed number here. It is overwritten with the intent's order id once
        // parsing succeeds, and again by renderData with the id from the fetched detail.
        actionBar.setTitle(getString(R.string.title_partner_order_detail, String.valueOf(4183268)));
        actionBar.setBackIcon(R.mipmap.ic_partner_black_back);
        actionBar.setBackBtnClicked(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                // The back button goes through onBackPressed, so it behaves the same as the system
                // back key.
                onBackPressed();
            }
        });

        initItemRecyclerView();

        // Logics
        viewModel.liveDataPartnerOrderDetail.observe(this, event -> {
            // Skips events already consumed, so a value that LiveData hands again to a new
            // observer is not drawn a second time.
            if (event.isHasBeenHandled()) return;

            final PartnerOrderDetailModel data = event.getContentIfNotHandled();
            if (data != null) {
                // The detail container becomes visible only once real data arrives; an error alone
                // never reveals it.
                llOrderDetailContainer.setVisibility(View.VISIBLE);
                renderData(data);
            }
        });
        viewModel.liveDataError.observe(this, event -> {
            if (event.isHasBeenHandled()) return;

            final PartnerOrderErrorModel data = event.getContentIfNotHandled();
            // The error view is shown even when the payload is null. Its text falls back to the
            // generic message when the title is null or empty.
            tvError.setVisibility(View.VISIBLE);
            if (data != null && !StringUtils.isEmpty(data.getTitle())) {
                tvError.setText(data.getTitle());
            } else {
                tvError.setText(getString(R.string.error_toast_something_went_wrong));
            }
        });

        // This runs after both observers are registered, so a response is always delivered to a
        // listener.
        try {
            // Get data
            String jsonString = getIntent().getStringExtra("OrderInfo");
            // Gson returns null for a missing extra. Then getBcOrderId throws, the catch below
            // swallows it, no request is sent and the screen keeps its initial state.
            partnerOrder = new Gson().fromJson(jsonString, PartnerOrderModel.class);
            // Update title
            actionBar.setTitle(getString(R.string.title_partner_order_detail, String.valueOf(partnerOrder.getBcOrderId())));
            // Call API
            viewModel.getPartnerOrderDetail(GoSellApplication.getInstance().getMobileThemeConfigs().getShopId(),
                    partnerOrder.getBcOrderId(), AppUtils.getUserChangedLang());
        } catch (Exception e) {
        }
    }

    /**
     * Each section draws only when its part of data is non-null. Otherwise the layout's default
     * text stays. Commission figures come from the intent summary, not from data.
     */
    private void renderData(PartnerOrderDetailModel data) {
        if (partnerOrder != null) {
            tvPotentialCommission.setText(BCNumberFormat.formatPriceWithCurrencySymbol(true, partnerOrder.getCommissionAmount()));
            // Any approval status other than these three leaves both views unchanged. For example,
            // with commission 50000: APPROVED shows formatted 50000 as the approved amount,
            // PENDING shows the pending text, and REJECTED shows formatted zero.
            switch (partnerOrder.getApproveStatus()) {
                case "PENDING":
                    tvApprovalStatus.setText(R.string.partner_order_pending);
                    tvApprovedCommission.setText(R.string.partner_order_pending);
                    break;

                case "APPROVED":
                    tvApprovalStatus.setText(R.string.partner_order_approved);
                    tvApprovedCommission.setText(BCNumberFormat.formatPriceWithCurrencySymbol(true, partnerOrder.getCommissionAmount()));
                    break;

                case "REJECTED":
                    tvApprovalStatus.setText(R.string.partner_order_rejected);
                    tvApprovedCommission.setText(BCNumberFormat.formatPriceWithCurrencySymbol(true, 0.0));
                    break;
            }
        }

        // Order info
        if (data.getOrderInfo() != null) {
            // Update title
            actionBar.setTitle(getString(R.string.title_partner_order_detail, String.valueOf(data.getOrderInfo().getOrderId())));

            // Branch
            if (data.getStoreBranch() != null) {
                // The branch name is written only when a branch object is present.
                tvBranch.setText(data.getStoreBranch().getName());
            }

            // Status
            switch (data.getOrderInfo().getStatus()) {
                // Known status codes map to localised strings. Any other code falls to the default
                // branch and is shown raw.
                case "PENDING":
                    tvOrderStatus.setText(getString(R.string.order_status_pending));
                    break;
                case "SHIPPED":
                    tvOrderStatus.setText(getString(R.string.order_status_shipped));
                    break;
                case "WAITING_FOR_PICKUP":
                    tvOrderStatus.setText(getString(R.string.order_status_pickup_pending));
                    break;
                case "TO_SHIP":
                    tvOrderStatus.setText(getString(R.string.order_status_to_confirm));
                    break;
                case "DELIVERED":
                    tvOrderStatus.setText(getString(R.string.order_status_delivered));
                    break;
                case "CANCELLED":
                    // Set string
                    tvOrderStatus.setText(getString(R.string.order_status_cancel));
                    // Set reason
                    if (!StringUtils.isEmpty(data.getOrderInfo().getSellerNote())) {
                        // The reason row is shown only for a cancelled order that has a seller
                        // note. Other statuses never change its visibility, so it keeps its layout
                        // default.
                        llCancellationReasonContainer.setVisibility(View.VISIBLE);
                        tvCancellationReason.setText(data.getOrderInfo().getSellerNote());
                    } else {
                        llCancellationReasonContainer.setVisibility(View.GONE);
                    }
                    break;
                case "RETURNED":
                    tvOrderStatus.setText(getString(R.string.order_status_returned));
                    break;
                case "IN_CANCEL":
                    tvOrderStatus.setText(getString(R.string.order_status_process_pending));
                    break;
                default:
                    tvOrderStatus.setText(data.getOrderInfo().getStatus());
            }

            // Price
            tvTotal.setText(BCNumberFormat.formatPriceWithCurrencySymbol(true, data.getOrderInfo().getTotalPrice()));
            // All money values go through the same currency formatter, with the symbol shown.
            tvSubTotal.setText(BCNumberFormat.formatPriceWithCurrencySymbol(true, data.getOrderInfo().getSubTotal()));
            tvVAT.setText(BCNumberFormat.formatPriceWithCurrencySymbol(true, data.getOrderInfo().getTotalTaxAmount()));
            tvShippingFee.setText(BCNumberFormat.formatPriceWithCurrencySymbol(true, data.getOrderInfo().getShippingFee()));
            // The discount is stored as a positive number and shown with a leading minus. For
            // example, 20000 displays as "-" followed by formatted 20000.
            tvDiscount.setText("-" + BCNumberFormat.formatPriceWithCurrencySymbol(true, data.getOrderInfo().getTotalDiscount()));

            // Note
            if (!StringUtils.isEmpty(data.getOrderInfo().getNote())) {
                tvNote.setText(data.getOrderInfo().getNote());
            }

            // Points and membership discount
            if (data.getOrderInfo().getPointAmount() > 0) {
                // Points
                if (data.getOrderInfo().getUsePoint() != null && data.getOrderInfo().getUsePoint() > 0) {
                    // The number of redeemed points appears in parentheses, for example "(" +
                    // formatted 150 + ")", next to the money value they were worth.
                    tvRedeemedPoint.setVisibility(View.VISIBLE);
                    tvRedeemedPoint.setText("(" + BCNumberFormat.formatRoundIntegerNumber(false, data.getOrderInfo().getUsePoint()) + ")");
                } else {
                    tvRedeemedPoint.setVisibility(View.GONE);
                }
                // Final value
                tvRedeemedPointAmount.setText("-" + BCNumberFormat.formatPriceWithCurrencySymbol(true, data.getOrderInfo().getPointAmount()));
            } else {
                // When pointAmount is zero or negative, the row still shows a minus and formatted
                // zero, and the point count view is not touched.
                tvRedeemedPointAmount.setText("-" + BCNumberFormat.formatPriceWithCurrencySymbol(true, 0.0));
            }

            // Membership discount
            if (data.getOrderInfo().getMembershipDiscount() != null) {
                double discountPercent = data.getOrderInfo().getMembershipDiscount().getDiscountPercent();
                double discountMaxAmount = data.getOrderInfo().getMembershipDiscount().getDiscountMaxAmount();
                // A positive cap gives a combined "percent up to cap" string. Without a cap, only
                // the percent is shown, so percent 10 with cap 0 gives formatted 10 followed by
                // "%".
                if (discountMaxAmount > 0) {
                    tvMembershipDiscount.setText(getString(R.string.partner_order_detail_membership_discount_info,
                            BCNumberFormat.formatRoundIntegerNumber(false, discountPercent),
                            BCNumberFormat.formatPriceWithCurrencySymbol(true, discountMaxAmount)));
                } else {
                    tvMembershipDiscount.setText(BCNumberFormat.formatRoundIntegerNumber(false, discountPercent) + "%");
                }
            } else {
                // With no membership discount, the view shows formatted zero as a price instead of
                // a percent.
                tvMembershipDiscount.setText(BCNumberFormat.formatPriceWithCurrencySymbol(true, 0.0));
            }
        }

        // Customer info
        if (data.getCustomerInfo() != null) {
            // Each customer field is set only when non-empty, so blank values keep the layout's
            // default text.
            if (!StringUtils.isEmpty(data.getCustomerInfo().getName())) {
                tvCustomerName.setText(data.getCustomerInfo().getName());
            }

            if (!StringUtils.isEmpty(data.getCustomerInfo().getPhone())) {
                tvCustomerPhoneNumber.setText(data.getCustomerInfo().getPhone());
            }

            if (!StringUtils.isEmpty(data.getCustomerInfo().getEmail())) {
                tvCustomerEmail.setText(data.getCustomerInfo().getEmail());
            }
        }

        // Shipping info
        if (data.getShippingInfo() != null) {
            // Name
            tvShippingName.setText(data.getShippingInfo().getContactName());

            // Phone number
            String phoneCode = "";
            // phoneCode stays an empty string when none is supplied, so nothing is prefixed below.
            if (!StringUtils.isEmpty(data.getShippingInfo().getPhoneCode())) {
                phoneCode = data.getShippingInfo().getPhoneCode();
            }

            String value;
            // The primary phone is preferred. phone2 is used only when the primary is empty, and
            // an empty string is used when both are empty.
            if (!StringUtils.isEmpty(data.getShippingInfo().getPhone())) {
                value = data.getShippingInfo().getPhone();
            } else if (!StringUtils.isEmpty(data.getShippingInfo().getPhone2())) {
                value = data.getShippingInfo().getPhone2();
            } else {
                value = "";
            }

            // Drop the leading trunk zero when a country code is prefixed
            if (!StringUtils.isEmpty(phoneCode)) {
                // Only one leading zero is removed. For example, code "+1" and value "0123" give
                // "+1123". With no code, the value is shown unchanged.
                value = phoneCode + value.replaceFirst("^0", "");
            }

            tvShippingPhoneNumber.setText(value);

            CustomerProfileAddressModel address = data.getShippingInfo().generateGeneralAddress();
            // Only onSuccess uses the result and writes the full address text. The other three
            // callbacks leave the address view as it is.
            AddressUtils.loadFullAddress(address, address.isOutSideVietnamAddress(), new AddressUtils.OnGroupISO3166ModelResponse() {
                @Override
                public void onSuccess(String addressFull) {
                    tvShippingAddress.setText(addressFull);
                }

                @Override
                public void onError() {

                }

                @Override
                public void onSuccessInsideVietnam(ISO3166Model cityModel, ISO3166Model districtModel, ISO3166Model wardModel) {

                }

                @Override
                public void onSuccessOutsideVietnam(ISO3166Model countryModel, ISO3166Model stateModel) {

                }
            });
        }

        // Order items
        renderOrderItems(data.getItems());

    }

    /**
     * The adapter starts without items; renderOrderItems supplies them later.
     */
    private void initItemRecyclerView() {
        PartnerOrderItemAdapter adapter = new PartnerOrderItemAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rlvItems.setLayoutManager(layoutManager);
        rlvItems.setAdapter(adapter);
    }

    private void renderOrderItems(List<PartnerOrderItemModel> items) {
        // This guard rebuilds the list setup if no adapter is attached, so the cast below never
        // sees a null adapter.
        if (rlvItems.getAdapter() == null) {
            initItemRecyclerView();
        }
        ((PartnerOrderItemAdapter) rlvItems.getAdapter()).setOrderItems(items);
        // The whole list is redrawn on each render, not just changed rows.
        rlvItems.getAdapter().notifyDataSetChanged();
    }
}
