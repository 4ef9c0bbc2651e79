/*
 * Drives the last checkout step: it shows the confirmation rows, sends the confirm request for the
 * chosen payment method to a presenter, and reacts to the presenter's callbacks by opening the
 * completed, failed or session-expired screens through the host ShoppingCartCheckoutActivity. The
 * rows live in the static list mData, which updateConfirmationData fills and the adapter reads
 * directly. After a successful confirm, the stored order result feeds
 * generateDataForOrderCompleted, which turns it into display rows with totals, discounts, points
 * and shipping fees. generateDataForOrderFailed builds the failed screen's rows from mData
 * instead. Call initView before any confirm method, because each one does nothing while the
 * presenter is null.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout.page_confirmation;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.renrato.gosell.R;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.ui.general.base.BaseFragment;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.adapter.CheckoutListingAdapter;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout.CheckoutSessionExpiredDialogFragment;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout.OnlinePaymentFailedActivity;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout.ShoppingCartCheckoutActivity;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout.page_payment_method.PagePaymentMethodFragment;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutConfirmModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutListItemData;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutPaypalResponse;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutResponseModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.ConfirmOnlineResponse;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.ConfirmOrderCompletedResponseModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.DeliveryMethodOrder;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.DeliveryMethodOrderGroup;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.DiscountItem;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.OrderGroupInfoModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.ResponsePaypalCaptureResult;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.UpdateDeliveryInfoOrderItem;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.momo.CCTPaymentMoMoActivity;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.order_complete.OrderCompletedActivity;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.paypal.CCTPaymentPayPalActivity;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.vnpay.WebViewVnPayActivity;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.vnpt_epay.WebViewVnptEPayActivity;
import com.renrato.gosell.ui.widget.GoSellToast;
import com.renrato.gosell.utils.BCNumberFormat;
import com.renrato.gosell.utils.LogUtils;
import com.renrato.gosell.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view the presenter reports results to, and as the listener the adapter calls when an
 * edit button on a row is tapped.
 */
public class PageConfirmationFragment extends BaseFragment implements PageConfirmationView, CheckoutListingAdapter.CheckoutListingAdapterListener {

    /**
     * Sum of the promo amounts in every group's point discounts. It is reset to 0 at the start of
     * generateDataForOrderCompleted and shown negated in the payment detail row.
     */
    private double usePointAmount = 0;
    /**
     * Static, so every instance and other classes share this one list. The adapter is built over
     * this list itself, and generateDataForOrderFailed reuses its row objects, so changes made
     * there also reach these rows.
     */
    public static final ArrayList<CheckoutListItemData> mData = new ArrayList<>();
    @BindView(R.id.fragment_page_shopping_cart_confirmation_rc_list) RecyclerView rcList;
    /**
     * Null until initView runs. Each public confirm method checks it, so calls made before then
     * are dropped without an error.
     */
    private PageConfirmationPresenterImp presenter;
    private CheckoutListingAdapter adapter;

    /**
     * Static base amount that onEditShippingPlan adds shipping fees to.
     * generateDataForOrderCompleted overwrites it with the completed order's total.
     */
    public static double totalPrice = 0;
    /**
     * Sum of the wholesale, membership and coupon promo amounts of the completed order, rebuilt on
     * each call to generateDataForOrderCompleted.
     */
    private Double totalDiscountAmount = 0.0;
    /**
     * Recomputed from zero on every onEditShippingPlan call, so repeated edits do not add up.
     */
    private long totalShippingFee = 0;
    /**
     * Set by checkStatusPayPalOrder or provideCheckoutResponseModel. Its id is read when a status
     * check reports success, so it must be provided before that callback arrives.
     */
    private CheckoutResponseModel mCheckoutResponse;
    /**
     * Decides which payment page onConfirmOnlineSuccess opens and is passed to
     * finishOnlinePayment. confirmPayPal and confirmMoMo overwrite it, and the new value stays for
     * later confirmOnline calls.
     */
    private String paymentProvider = "VNPAY";
    /**
     * Starts as an empty model, not null, so generateDataForOrderFailed can read its VAT amount
     * even before any confirm has succeeded.
     */
    private ConfirmOrderCompletedResponseModel orderCompletedData = new ConfirmOrderCompletedResponseModel();

    /**
     * Given by providePaypalOrderId. In smart checkout mode it is the only input
     * onConfirmOnlineSuccess passes on to the presenter.
     */
    private String paypalOrderId;
    /**
     * Set only when a smart checkout reports success. When it is non-null, generatePaymentDetail
     * adds a dollar-formatted amount to the payment row.
     */
    private Double paypalAmount;

    /**
     * Instantiates a new Page shopping cart confirmation fragment.
     */
    public PageConfirmationFragment() {
        // Required empty public constructor
    }

    /**
     * New instance page shopping cart confirmation fragment.
     *
     * @return the page shopping cart confirmation fragment
     */
    public static PageConfirmationFragment newInstance() {
        // Takes no arguments. Provider, checkout response, order data and rows all arrive later
        // through the public setters.
        PageConfirmationFragment fragment = new PageConfirmationFragment();
        return fragment;
    }

    /**
     * Update payment provider.
     *
     * @param provider new payment provider
     */
    public void setPaymentProvider(String provider) {
        // The value is compared with the exact strings "VNPAY", "VNPT_EPAY", "PAYPAL" and "MOMO"
        // when the online confirm succeeds. Any other value opens no payment page.
        this.paymentProvider = provider;
    }

    @Override
    protected void initView(View rootView) {
        // The presenter is attached here and detached in onDestroyView, so callbacks only reach a
        // fragment whose view exists.
        presenter = new PageConfirmationPresenterImp(new PageConfirmationInteractorImp());
        presenter.attachView(this);

        setupEventHandler();
        // Binds the adapter to the static rows, so rows stored before the view existed appear
        // straight away.
        fillData();
    }

    private void fillData() {
        // Builds a new adapter on every call. updateConfirmationData calls this again to show new
        // rows instead of notifying the old adapter.
        adapter = new CheckoutListingAdapter(getContext(), rcList, getChildFragmentManager(), mData);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rcList.setLayoutManager(layoutManager);
        rcList.setAdapter(adapter);
        // Edit taps on rows come back to onEditShippingPlan, onEditPaymentMethod and
        // onEditContactInformation.
        adapter.setListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The presenter is null if the view is destroyed before initView ran.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    //===============================================================
    // region IMPLEMENT INTERFACE
    //---------------------------------------------------------------

    @Override
    public void showLoading(boolean isShownLoading) {
        if (isShownLoading) {
            showLoadingDialog();
        } else {
            hideLoadingDialog();
        }
    }

    @Override
    public void onConfirmCodSuccess(ConfirmOrderCompletedResponseModel orderData) {
        // The result is stored before the completed screen opens, so generateDataForOrderCompleted
        // builds its rows from this order. It is also published to the static
        // OrderCompletedActivity.purchaseResult once the open call returns.
        orderCompletedData = orderData;

        if (mActivity != null && mActivity instanceof ShoppingCartCheckoutActivity) {
            ((ShoppingCartCheckoutActivity) mActivity).openOrderCompletedScreen();
        }
        OrderCompletedActivity.purchaseResult = orderCompletedData;
    }

    @Override
    public void onConfirmCodFailed(RestError error) {
        // Only an HTTP 400 whose message contains "error.order.expired" or
        // "error.order.status.nextValueNotAllowed" shows the session-expired dialog, and only
        // inside ShoppingCartCheckoutActivity. Elsewhere that case shows nothing. A null error,
        // any other 400 or any other code shows the generic toast. For example, a 500 gives the
        // toast.
        if (null == error) {
            GoSellToast.shortMessage(R.string.error_toast_something_went_wrong);
        } else {
            if (error.getCode() == 400) {
                if (error.getMessage().contains("error.order.expired") || error.getMessage().contains("error.order.status.nextValueNotAllowed")) {
                    if (mActivity != null && mActivity instanceof ShoppingCartCheckoutActivity) {
                        CheckoutSessionExpiredDialogFragment.newInstance(mActivity).showDialog(getChildFragmentManager());
                    }
                } else {
                    GoSellToast.shortMessage(R.string.error_toast_something_went_wrong);
                }
            } else {
                GoSellToast.shortMessage(R.string.error_toast_something_went_wrong);
            }
        }
    }

    @Override
    public void onConfirmDebtSuccess(ConfirmOrderCompletedResponseModel orderData) {
        // Same handling as a cash-on-delivery success: store the result, open the completed screen
        // and publish the result statically.
        orderCompletedData = orderData;

        if (mActivity != null && mActivity instanceof ShoppingCartCheckoutActivity) {
            ((ShoppingCartCheckoutActivity) mActivity).openOrderCompletedScreen();
        }
        OrderCompletedActivity.purchaseResult = orderCompletedData;
    }

    @Override
    public void onConfirmDebtFailed(RestError error) {
        // Same error routing as onConfirmCodFailed.
        if (null == error) {
            GoSellToast.shortMessage(R.string.error_toast_something_went_wrong);
        } else {
            if (error.getCode() == 400) {
                if (error.getMessage().contains("error.order.expired") || error.getMessage().contains("error.order.status.nextValueNotAllowed")) {
                    if (mActivity != null && mActivity instanceof ShoppingCartCheckoutActivity) {
                        CheckoutSessionExpiredDialogFragment.newInstance(mActivity).showDialog(getChildFragmentManager());
                    }
                } else {
                    GoSellToast.shortMessage(R.string.error_toast_something_went_wrong);
                }
            } else {
                GoSellToast.shortMessage(R.string.error_toast_something_went_wrong);
            }
        }
    }

    @Override
    public void onConfirmBankTransferSuccess(ConfirmOrderCompletedResponseModel orderData) {
        // Same handling as the other confirm successes.
        orderCompletedData = orderData;

        if (mActivity != null && mActivity instanceof ShoppingCartCheckoutActivity) {
            ((ShoppingCartCheckoutActivity) mActivity).openOrderCompletedScreen();
        }
        OrderCompletedActivity.purchaseResult = orderCompletedData;
    }

    @Override
    public void onConfirmBankTransferFailed(RestError error) {
        // Same error routing as onConfirmCodFailed.
        if (null == error) {
            GoSellToast.shortMessage(R.string.error_toast_something_went_wrong);
        } else {
            if (error.getCode() == 400) {
                if (error.getMessage().contains("error.order.expired") || error.getMessage().contains("error.order.status.nextValueNotAllowed")) {
                    if (mActivity != null && mActivity instanceof ShoppingCartCheckoutActivity) {
                        CheckoutSessionExpiredDialogFragment.newInstance(mActivity).showDialog(getChildFragmentManager());
                    }
                } else {
                    GoSellToast.shortMessage(R.string.error_toast_something_went_wrong);
                }
            } else {
                GoSellToast.shortMessage(R.string.error_toast_something_went_wrong);
            }
        }
    }

    @Override
    public void onFinishOnlinePaymentSuccess(ConfirmOrderCompletedResponseModel orderData) {
        // Called once the online payment is finished. It stores and publishes the result just like
        // the offline confirm successes.
        orderCompletedData = orderData;

        if (mActivity != null && mActivity instanceof ShoppingCartCheckoutActivity) {
            ((ShoppingCartCheckoutActivity) mActivity).openOrderCompletedScreen();
        }
        OrderCompletedActivity.purchaseResult = orderCompletedData;
    }

    @Override
    public void onFinishOnlinePaymentFailed(RestError error) {
        // With a null error there is a toast, and then the host activity is finished and the
        // failed-payment screen opens with rows built from mData.
        if (null == error) {
            GoSellToast.shortMessage(R.string.error_toast_something_went_wrong);

            OnlinePaymentFailedActivity.mData.clear();
            // generateDataForOrderFailed also clears OrderCompletedActivity.purchaseResult, so the
            // failed screen never inherits an earlier completed order.
            OnlinePaymentFailedActivity.mData.addAll(generateDataForOrderFailed());
            Intent intent = new Intent(mActivity, OnlinePaymentFailedActivity.class);
            // The static flag is set to false before the host is finished, so anything that reads
            // it when checkout closes sees that the order did not complete.
            ShoppingCartCheckoutActivity.isCloseShoppingCartListingBecauseOrderCompleted = false;
            mActivity.finish();
            mActivity.openOtherActivityWithAnimation(intent);
        } else {
            if (error.getCode() == 400) {
                // Several 400 cases are handled. The expired messages show the dialog,
                // "error.order.paid.notPaid" opens the failed screen with no toast, and any other
                // 400 message does nothing at all.
                if (error.getMessage().contains("error.order.expired") || error.getMessage().contains("error.order.status.nextValueNotAllowed")) {
                    if (mActivity != null && mActivity instanceof ShoppingCartCheckoutActivity) {
                        CheckoutSessionExpiredDialogFragment.newInstance(mActivity).showDialog(getChildFragmentManager());
                    }
                } else if (error.getMessage().contains("error.order.paid.notPaid")) {
                    OnlinePaymentFailedActivity.mData.clear();
                    OnlinePaymentFailedActivity.mData.addAll(generateDataForOrderFailed());
                    Intent intent = new Intent(mActivity, OnlinePaymentFailedActivity.class);
                    ShoppingCartCheckoutActivity.isCloseShoppingCartListingBecauseOrderCompleted = false;
                    mActivity.finish();
                    mActivity.openOtherActivityWithAnimation(intent);
                }
            } else {
                // Any code other than 400 shows a toast and then opens the failed screen, just
                // like the null-error case.
                GoSellToast.shortMessage(R.string.error_toast_something_went_wrong);

                OnlinePaymentFailedActivity.mData.clear();
                OnlinePaymentFailedActivity.mData.addAll(generateDataForOrderFailed());
                Intent intent = new Intent(mActivity, OnlinePaymentFailedActivity.class);
                ShoppingCartCheckoutActivity.isCloseShoppingCartListingBecauseOrderCompleted = false;
                mActivity.finish();
                mActivity.openOtherActivityWithAnimation(intent);
            }
        }

    }

    @Override
    public void onConfirmOnlineSuccess(ConfirmOnlineResponse response) {
        // In smart checkout mode the returned URL is ignored. The order is captured at once with
        // paypalOrderId, and the result arrives in onCheckoutSmartPaypalSuccess or
        // onCheckoutSmartPaypalFailed.
        if (mActivity instanceof ShoppingCartCheckoutActivity && ((ShoppingCartCheckoutActivity) mActivity).isSmartPaypalCheckout() ){
            presenter.checkoutSmartPaypal(paypalOrderId);
        }else {
            // A null response, a missing activity or an empty URL means no page is opened and
            // nothing else happens here.
            if (response != null && mActivity != null
                    && !StringUtils.isEmpty(response.getUrl())) {
                LogUtils.d("confirmOnline --> URL: " + response.getUrl());
                Intent intent = null;
                // Each provider gets its own activity and its own request code. The URL always
                // goes in the "WebviewUrl" extra, and the host activity starts the page for a
                // result.
                if ("VNPAY".equals(paymentProvider)) {
                    intent = new Intent(mActivity, WebViewVnPayActivity.class);
                    intent.putExtra("WebviewUrl", response.getUrl());
                    mActivity.openOtherActivityForResult(intent, 1032);
                } else if ("VNPT_EPAY".equals(paymentProvider)) {
                    intent = new Intent(mActivity, WebViewVnptEPayActivity.class);
                    // Only this provider's URL is rewritten. For example,
                    // "...&windowType=0&lang=vi" becomes "...&windowType=1&lang=vi". A URL without
                    // "windowType=0" passes through unchanged.
                    String url = response.getUrl().replace("windowType=0", "windowType=1");
                    intent.putExtra("WebviewUrl", url);
                    mActivity.openOtherActivityForResult(intent, 1033);
                } else if ("PAYPAL".equals(paymentProvider)) {
                    intent = new Intent(mActivity, CCTPaymentPayPalActivity.class);
                    intent.putExtra("WebviewUrl", response.getUrl());
                    // The static item type is set before the page starts, so that page reads
                    // "PRODUCT" for this checkout.
                    CCTPaymentPayPalActivity.itemType = "PRODUCT";
                    mActivity.openOtherActivityForResult(intent, 1034);
                } else if ("MOMO".equals(paymentProvider)) {
                    intent = new Intent(mActivity, CCTPaymentMoMoActivity.class);
                    intent.putExtra("WebviewUrl", response.getUrl());
                    CCTPaymentMoMoActivity.itemType = "PRODUCT";
                    mActivity.openOtherActivityForResult(intent, 1042);
                }
            }
        }

    }

    @Override
    public void onConfirmOnlineFailed(RestError error) {
        // Same error routing as onConfirmCodFailed.
        if (null == error) {
            GoSellToast.shortMessage(R.string.error_toast_something_went_wrong);
        } else {
            if (error.getCode() == 400) {
                if (error.getMessage().contains("error.order.expired") || error.getMessage().contains("error.order.status.nextValueNotAllowed")) {
                    if (mActivity != null && mActivity instanceof ShoppingCartCheckoutActivity) {
                        CheckoutSessionExpiredDialogFragment.newInstance(mActivity).showDialog(getChildFragmentManager());
                    }
                } else {
                    GoSellToast.shortMessage(R.string.error_toast_something_went_wrong);
                }
            } else {
                GoSellToast.shortMessage(R.string.error_toast_something_went_wrong);
            }
        }
    }

    @Override
    public void onCheckStatusPayPalOrderSuccess(ResponsePaypalCaptureResult response) {
        if (response == null) {
            GoSellToast.shortMessage(R.string.error_toast_something_went_wrong);
        } else {
            // The status is compared with "SUCCESS" ignoring case. On success the payment is
            // finished with the stored checkout id and the current provider. Any other status
            // opens the host's failed screen.
            if ("SUCCESS".equalsIgnoreCase(response.getPaymentStatus())) {
                finishOnlinePayment(String.valueOf(mCheckoutResponse.getId()));
            } else {
                if (getActivity() instanceof ShoppingCartCheckoutActivity) {
                    ((ShoppingCartCheckoutActivity) getActivity()).openFailedScreen();
                }
            }
        }
    }

    @Override
    public void onCheckStatusPayPalOrderFailed(RestError error) {
        // Only a 400 error shows a toast. A null error or any other code is ignored without a
        // message.
        if (null != error && error.getCode() == 400) {
            GoSellToast.shortMessage(R.string.error_toast_something_went_wrong);
        }
    }

    @Override
    public void onCheckoutSmartPaypalSuccess(CheckoutPaypalResponse response) {

        // In smart checkout mode the order data is replaced with the host's copy before the
        // response is checked, so the completed rows show the order the host holds.
        if (getActivity() instanceof ShoppingCartCheckoutActivity && ((ShoppingCartCheckoutActivity) getActivity()).isSmartPaypalCheckout()) {
            orderCompletedData = ((ShoppingCartCheckoutActivity) getActivity()).getOrderCompleteData();
        }

        if (response == null) {
            GoSellToast.shortMessage(R.string.error_toast_something_went_wrong);
        } else {
            if ("SUCCESS".equalsIgnoreCase(response.getPaymentStatus())) {

                if (getActivity() instanceof ShoppingCartCheckoutActivity) {
                    // paypalAmount is stored before the completed screen opens, so
                    // generatePaymentDetail can add the charged amount to the payment row.
                    paypalAmount = response.getPaypalAmount();
                    ((ShoppingCartCheckoutActivity) getActivity()).openOrderCompletedScreen();
                }
            } else {
                // Any status other than "SUCCESS" (ignoring case) opens the host's
                // online-payment-failed screen.
                if (getActivity() instanceof ShoppingCartCheckoutActivity) {
                    ((ShoppingCartCheckoutActivity) getActivity()).openOnlinePaymentFailedScreen();
                }
            }
        }

    }

    @Override
    public void onCheckoutSmartPaypalFailed(RestError error) {
        // Only a 400 error shows a toast. A null error or any other code is silent.
        if (null != error && error.getCode() == 400) {
            GoSellToast.shortMessage(R.string.error_toast_something_went_wrong);
        }
    }


    // endregion IMPLEMENT INTERFACE
    //---------------------------------------------------------------

    /**
     * On edit shipping plan.
     */
    @Override
    public void onEditShippingPlan() {
        if (mActivity != null) {
            if (mActivity instanceof ShoppingCartCheckoutActivity) {
                // The fee is summed from the selected delivery method of each type-10 row. The
                // static totalPrice itself is never changed, so each edit starts from the same
                // base. For example, a base of 200000 with row fees of 15000 and 20000 sends a fee
                // of 35000 and a total of 235000.
                double currentTotalAmount = totalPrice;
                totalShippingFee = 0;
                for (int i = 0; i < mData.size(); i++) {
                    if (mData.get(i).getItemType() == 10) {
                        if (mData.get(i).getSelectingDeliveryMethodItem() != null) {
                            // The compound addition converts each sum back to long, so any
                            // fraction in a fee is dropped. Rows with no selected method add
                            // nothing.
                            totalShippingFee += mData.get(i).getSelectingDeliveryMethodItem().getFee();
                        }
                    }
                }
                ((ShoppingCartCheckoutActivity) mActivity).updateShippingFee(totalShippingFee);
                ((ShoppingCartCheckoutActivity) mActivity).updateTotalPrice(currentTotalAmount + totalShippingFee);
                ((ShoppingCartCheckoutActivity) mActivity).showHideButtonPaypal();
            }
        }
    }

    /**
     * On edit payment method.
     */
    @Override
    public void onEditPaymentMethod() {
        // Only navigates when hosted by ShoppingCartCheckoutActivity. With any other host the tap
        // does nothing.
        if (mActivity != null) {
            if (mActivity instanceof ShoppingCartCheckoutActivity) {
                ((ShoppingCartCheckoutActivity) mActivity).moveToPaymentMethodStep();
            }
        }
    }

    /**
     * On edit contact information.
     */
    @Override
    public void onEditContactInformation() {
        // Same host check as onEditPaymentMethod, moving to the contact step instead.
        if (mActivity != null) {
            if (mActivity instanceof ShoppingCartCheckoutActivity) {
                ((ShoppingCartCheckoutActivity) mActivity).moveToContactInfoStep();
            }
        }
    }


    /**
     * Starts as true. Voucher groups and any group with a delivery order other than "selfdelivery"
     * set it to false, and no code here sets it back to true.
     */
    private boolean isHideFreeShip = true;
    /**
     * This and the next field are sums over all order groups, filled by generateShippingPlan and
     * reset at the start of generateDataForOrderCompleted.
     */
    private double completedTotalShippingFee = 0;
    private double completedTotalShippingOriginalFee = 0;

    /**
     * Returns the shared static list itself, so changes the caller makes reach the adapter and
     * every other user.
     */
    public ArrayList<CheckoutListItemData> getData() {
        return mData;
    }

    /**
     * Starts at -1, and generateDataForOrderCompleted sets it to 0. After that it is overwritten
     * by each group that has point discounts, not summed. For example, groups using 100 and then
     * 50 points leave 50.
     */
    private double usePoint = -1;

    /**
     * Puts one new type-3 row in front of the rows of mData. The running subtotal, VAT and totals
     * are written into these same shared row objects, and then type-7 rows are removed from the
     * copy only.
     */
    public ArrayList<CheckoutListItemData> generateDataForOrderFailed() {
        if (OrderCompletedActivity.purchaseResult != null) {
            OrderCompletedActivity.purchaseResult = null;
        }

        ArrayList<CheckoutListItemData> orderFailedData = new ArrayList<>();
        orderFailedData.add(new CheckoutListItemData(3));
        orderFailedData.addAll(mData);

        double currentSubTotalAmount = 0;
        long currentShippingFee = 0;
        for (int i = 0; i < orderFailedData.size(); i++) {
            // These flags are set on the shared objects, so rows in mData change as well.
            orderFailedData.get(i).setShowButtonEdit(false);
            orderFailedData.get(i).setShowPaymentIcon(false);
            orderFailedData.get(i).setOnOrderCompletedScreen(true);

            if (orderFailedData.get(i).getItemType() == 8) {
                // The subtotal is running, so each row gets the sum of the type-8 rows up to and
                // including it. For example, items of 2 × 50000 and 1 × 30000 make 100000 and then
                // 130000, and rows before them get 0.
                currentSubTotalAmount += orderFailedData.get(i).getOrderItem().getQuantity() * orderFailedData.get(i).getOrderItem().getPrice();

                orderFailedData.get(i).getOrderItem().getCurrency();
            }
            orderFailedData.get(i).setSubtotalAmount(BCNumberFormat.formatPriceWithCurrencySymbol(true, currentSubTotalAmount));

            // Every row gets the VAT of the stored order. When it has none, the value is null.
            if (orderCompletedData.getTotalVATAmount() != null) {
                orderFailedData.get(i).setVatAmount(BCNumberFormat.formatPriceWithCurrencySymbol(true, orderCompletedData.getTotalVATAmount()));
            } else {
                orderFailedData.get(i).setVatAmount(null);
            }

            if (orderFailedData.get(i).getItemType() == 10 && orderFailedData.get(i).getSelectingDeliveryMethodItem() != null) {
                // The fee is cut to a whole number when added. A row with no selected delivery
                // method adds no fee.
                currentShippingFee += (long) (double) (orderFailedData.get(i).getSelectingDeliveryMethodItem().getFee());
            }

            if (orderFailedData.get(i).getItemType() == 13) {
                // A type-13 row only counts the items and fees of rows before it. For example, a
                // subtotal of 130000 with a fee of 20000 gives a total of 150000.
                orderFailedData.get(i).setTotalPrice(BCNumberFormat.formatPriceWithCurrencySymbol(true, currentSubTotalAmount + currentShippingFee));
                orderFailedData.get(i).setShippingFee(BCNumberFormat.formatPriceWithCurrencySymbol(true, currentShippingFee));

                orderFailedData.get(i).setOnOrderFailedScreen(true);
            }
        }

        // Removing from the back keeps the indexes of the rows not yet visited valid.
        for (int i = orderFailedData.size() - 1; i >= 0; i--) {
            if (orderFailedData.get(i).getItemType() == 7) {
                orderFailedData.remove(i);
            }
        }

        return orderFailedData;
    }

    public ArrayList<CheckoutListItemData> generateDataForOrderCompleted() {
        // Rows are added in this order: earned points, bank account, then for each group a title,
        // items, note and shipping plan, then contact and payment detail. The local list shadows
        // the field, so the field is reached as this.orderCompletedData.
        ArrayList<CheckoutListItemData> orderCompletedData = new ArrayList<>();

        // All the accumulators are reset so that calling this again does not count the same order
        // twice.
        completedTotalShippingFee = 0;
        completedTotalShippingOriginalFee = 0;

        totalDiscountAmount = 0.0;
        usePointAmount = 0;
        usePoint = 0;

        if (this.orderCompletedData != null && this.orderCompletedData.getOrders() != null) {
            double totalEarnPoint = 0;
            for (OrderGroupInfoModel orderGroupInfo : this.orderCompletedData.getOrders()) {
                // A group with a null earned point counts as 0. For example, 10, null and 5 give
                // 15.
                totalEarnPoint += orderGroupInfo.getEarnPoint() != null ? orderGroupInfo.getEarnPoint() : 0;
            }
            CheckoutListItemData earnPointData = new CheckoutListItemData(2);
            earnPointData.setTotalEarnPoint(totalEarnPoint);
            orderCompletedData.add(earnPointData);
        }

        //Thong tin tài khoản ngân hàng
        if (this.orderCompletedData != null && "BANK_TRANSFER".equalsIgnoreCase(this.orderCompletedData.getPaymentMethod())) {
            CheckoutListItemData bankTransferAccountData = new CheckoutListItemData(14);
            bankTransferAccountData.setContactInformation(PagePaymentMethodFragment.getDeliveryInfo());
            // The bank row is added only when the first group has at least one item, and the bank
            // info comes from the first group only.
            if (this.orderCompletedData.getOrders().size() > 0 && this.orderCompletedData.getOrders().get(0).getOrderItems().size() > 0) {
                bankTransferAccountData.setStoreBankAccount(this.orderCompletedData.getOrders().get(0).getOrderBankInfo());
                orderCompletedData.add(bankTransferAccountData);
            }
        }

        // Convert raw data to display data
        if (this.orderCompletedData != null && this.orderCompletedData.getOrders() != null) {
            // Overwrites the static base that onEditShippingPlan uses.
            totalPrice = this.orderCompletedData.getTotalPrice();

            for (int i = 0; i < this.orderCompletedData.getOrders().size(); i++) {
                OrderGroupInfoModel orderGroup = this.orderCompletedData.getOrders().get(i);

                if (orderGroup != null) {
                    String orderGroupType = orderGroup.getType();

                    // get total discount
                    if (orderGroup.getGsOrderWholesales() != null) {
                        for (DiscountItem discountItem : orderGroup.getGsOrderWholesales()) {
                            // All wholesale and coupon promos are added up, but only the first
                            // membership entry counts. For example, coupons of 5000 and 3000 plus
                            // memberships of 2000 and 9000 add 10000.
                            totalDiscountAmount = totalDiscountAmount + discountItem.getPromoAmount();
                        }
                    }
                    if (orderGroup.getGsOrderMemberships() != null && orderGroup.getGsOrderMemberships().size() > 0) {
                        totalDiscountAmount = totalDiscountAmount + orderGroup.getGsOrderMemberships().get(0).getPromoAmount();
                    }
                    if (orderGroup.getGsOrderCoupons() != null) {
                        for (DiscountItem discountItem : orderGroup.getGsOrderCoupons()) {
                            totalDiscountAmount = totalDiscountAmount + discountItem.getPromoAmount();
                        }
                    }
                    // use point
                    if (orderGroup.getGsOrderPoints() != null) {
                        usePoint = orderGroup.getUsePoint();
                        for (DiscountItem discountItem : orderGroup.getGsOrderPoints()) {
                            usePointAmount += discountItem.getPromoAmount();
                        }
                    }

                    // A group with zero items still adds its discounts and points above, but gets
                    // no rows.
                    if (orderGroup.getItemCount() > 0) {
                        if ("E_VOUCHER".equals(orderGroupType)) {

                            // Voucher groups always let the shipping line show.
                            isHideFreeShip = false;

                            // add title
                            orderCompletedData.add(new CheckoutListItemData(4));
                            // add list products
                            extractDealProductOrderItem(orderCompletedData, orderGroup);
                            // add view PIN
                            CheckoutListItemData eVoucherData = new CheckoutListItemData(7);
                            eVoucherData.setShowButtonEdit(false);
                            if (orderGroup.getDeliveryInfo() != null) {
                                eVoucherData.setPhoneNumberToSendPinSms(orderGroup.getDeliveryInfo().getPhoneNumber());
                            }
                            orderCompletedData.add(eVoucherData);

                        } else if ("PAPER_VOUCHER".equals(orderGroupType)) {

                            isHideFreeShip = false;
                            // add title
                            orderCompletedData.add(new CheckoutListItemData(5));
                            // add list products
                            extractDealProductOrderItem(orderCompletedData, orderGroup);
                            // add item note order
                            generateNoteItem(orderCompletedData, orderGroup);
                            // add item shipping method
                            generateShippingPlan(orderCompletedData, orderGroup);

                        } else if ("PRODUCT".equals(orderGroupType)) {

                            // add title
                            CheckoutListItemData title = new CheckoutListItemData(6);
                            // Product groups put branch and seller details on their title row.
                            title.setBranchId(orderGroup.getBranch().id);
                            title.setBranchName(orderGroup.getBranch().name);
                            title.setSeller(orderGroup.getSeller());
                            orderCompletedData.add(title);
                            // add list products
                            extractDealProductOrderItem(orderCompletedData, orderGroup);
                            // add item note order
                            generateNoteItem(orderCompletedData, orderGroup);
                            // add item shipping method
                            generateShippingPlan(orderCompletedData, orderGroup);

                        }
                    }
                }
            }

        }

        generateContactInformation(orderCompletedData);
        generatePaymentDetail(orderCompletedData);

        return orderCompletedData;
    }


    /**
     * Adds one type-8 row for each voucher of an item, or one row if the item has no vouchers. For
     * discounts, the first non-empty list wins, in this order: flash sale (voucher rows only),
     * coupons, wholesale, membership. Inside the coupon and wholesale lists, the last matching
     * item with a positive promo is the one kept.
     */
    private void extractDealProductOrderItem(ArrayList<CheckoutListItemData> orderCompletedData, OrderGroupInfoModel orderGroup) {
        if (orderGroup.getOrderItems() != null) {
            for (int j = 0; j < orderGroup.getOrderItems().size(); j++) {
                UpdateDeliveryInfoOrderItem orderItem = orderGroup.getOrderItems().get(j);
                if (orderItem != null) {
                    CheckoutListItemData orderCompletedItem;
                    if (orderItem.getVouchers() != null && orderItem.getVouchers().size() > 0) {
                        for (int k = 0; k < orderItem.getVouchers().size(); k++) {
                            orderCompletedItem = new CheckoutListItemData(8);
                            orderCompletedItem.setOrderItem(orderItem);
                            orderCompletedItem.setShowButtonEdit(false);
                            orderCompletedItem.setOnOrderCompletedScreen(true);
                            orderCompletedItem.setVoucherId(orderItem.getVouchers().get(k).getCode());
                            orderCompletedItem.setExpirationTime(orderItem.getVouchers().get(k).getExpiredDate());

                            // get applied discount amount
                            // 1 : if apply flash sale
                            if (orderItem.getFlashSaleAmount() > 0) {
                                orderCompletedItem.setFlashSaleAmount(orderItem.getFlashSaleAmount());
                            }
                            // 2 : if apply coupon
                            else if (orderGroup.getGsOrderCoupons() != null && orderGroup.getGsOrderCoupons().size() > 0) {
                                for (DiscountItem item : orderGroup.getGsOrderCoupons()) {
                                    if (item.getItemId() - orderItem.getItemId() == 0) {
                                        // An order item with a negative model id matches any model
                                        // of the same item id. For example, item 7 with model -1
                                        // matches coupons for item 7 on models 3 and 4.
                                        if (orderItem.getModelId() < 0 || item.getModelId() - orderItem.getModelId() == 0) {
                                            if (item.getPromoAmount() > 0) {
                                                orderCompletedItem.setCouponItem(item);
                                            }
                                        }
                                    }
                                }
                            }
                            // 3 : if apply wholesale price
                            else if (orderGroup.getGsOrderWholesales() != null && orderGroup.getGsOrderWholesales().size() > 0) {
                                for (DiscountItem item : orderGroup.getGsOrderWholesales()) {
                                    if (item.getItemId() - orderItem.getItemId() == 0) {
                                        if (orderItem.getModelId() < 0 || item.getModelId() - orderItem.getModelId() == 0) {
                                            if (item.getPromoAmount() > 0) {
                                                orderCompletedItem.setWholesaleItem(item);
                                            }
                                        }
                                    }
                                }
                            }
                            // 4 : if apply member discount
                            else if (orderGroup.getGsOrderMemberships() != null && orderGroup.getGsOrderMemberships().size() > 0) {
                                // Membership only sets a flag. The amount itself is counted once
                                // per group in generateDataForOrderCompleted.
                                orderCompletedItem.setAppliedMembershipDiscount(true);
                            }

                            orderCompletedItem.setConversionUnitName(orderItem.getConversionUnitName());
                            orderCompletedData.add(orderCompletedItem);
                        }
                    } else {
                        // Without vouchers there is no flash-sale check, so coupons come first.
                        orderCompletedItem = new CheckoutListItemData(8);
                        orderCompletedItem.setOrderItem(orderItem);
                        orderCompletedItem.setShowButtonEdit(false);
                        orderCompletedItem.setOnOrderCompletedScreen(true);
                        orderCompletedItem.setVoucherId(null);

                        // get applied discount amount
                        // 1 : if apply coupon
                        if (orderGroup.getGsOrderCoupons() != null && orderGroup.getGsOrderCoupons().size() > 0) {
                            for (DiscountItem item : orderGroup.getGsOrderCoupons()) {
                                if (item.getItemId() - orderItem.getItemId() == 0) {
                                    if (orderItem.getModelId() < 0 || item.getModelId() - orderItem.getModelId() == 0) {
                                        if (item.getPromoAmount() > 0) {
                                            orderCompletedItem.setCouponItem(item);
                                        }
                                    }
                                }
                            }
                        }
                        // 2 : if apply wholesale price
                        else if (orderGroup.getGsOrderWholesales() != null && orderGroup.getGsOrderWholesales().size() > 0) {
                            for (DiscountItem item : orderGroup.getGsOrderWholesales()) {
                                if (item.getItemId() - orderItem.getItemId() == 0) {
                                    if (orderItem.getModelId() < 0 || item.getModelId() - orderItem.getModelId() == 0) {
                                        if (item.getPromoAmount() > 0) {
                                            orderCompletedItem.setWholesaleItem(item);
                                        }
                                    }
                                }
                            }
                        }
                        // 3 : if apply member discount
                        else if (orderGroup.getGsOrderMemberships() != null && orderGroup.getGsOrderMemberships().size() > 0) {
                            orderCompletedItem.setAppliedMembershipDiscount(true);
                        }

                        orderCompletedItem.setConversionUnitName(orderItem.getConversionUnitName());
                        orderCompletedData.add(orderCompletedItem);
                    }

                }
            }
        }
    }

    private void generateNoteItem(ArrayList<CheckoutListItemData> orderCompletedData, OrderGroupInfoModel orderGroup) {
        CheckoutListItemData noteItem;

        // One type-9 row per group, carrying the group and its note, not editable.
        noteItem = new CheckoutListItemData(9);
        noteItem.setShowButtonEdit(false);
        noteItem.setOrder(orderGroup);
        noteItem.setNote(orderGroup.getNote());

        noteItem.setShowButtonEdit(false);

        noteItem.setOnOrderCompletedScreen(true);

        orderCompletedData.add(noteItem);
    }

    private void generateShippingPlan(ArrayList<CheckoutListItemData> orderCompletedData, OrderGroupInfoModel orderGroup) {
        CheckoutListItemData plantItem;
        // In smart checkout mode, the first type-10 row of the confirmation list that has a
        // selected delivery method is reused. It is also written back as the group's delivery
        // order, so the fee sums below use it. Inside that loop, the variable named mData hides
        // the static list.
        plantItem = new CheckoutListItemData(10);
        plantItem.setOrder(orderGroup);
        if (getActivity() instanceof ShoppingCartCheckoutActivity && ((ShoppingCartCheckoutActivity) getActivity()).isSmartPaypalCheckout()) {
            // reuse the delivery method chosen on the confirmation list
            for (CheckoutListItemData mData : mData) {
                if (mData.getItemType() == 10 && mData.getSelectingDeliveryMethodItem() != null) {
                    plantItem.setSelectingDeliveryMethodItem(mData.getSelectingDeliveryMethodItem());
                    orderGroup.setDeliveryOrder(mData.getSelectingDeliveryMethodItem());
                    break;
                }
            }
        } else if (orderGroup.getDeliveryOrderGroups() != null && orderGroup.getDeliveryOrderGroups().size() > 0) {
            // In normal mode, the row offers the group's delivery groups and preselects the first
            // delivery of the first group.
            plantItem.setDeliveryMethodOrderGroups(orderGroup.getDeliveryOrderGroups());
            // select default shipping plan
            List<DeliveryMethodOrderGroup> deliveryMethodOrderGroups = orderGroup.getDeliveryOrderGroups();
            if (deliveryMethodOrderGroups != null && deliveryMethodOrderGroups.size() > 0) {
                // get first group
                DeliveryMethodOrderGroup orderGroup1 = deliveryMethodOrderGroups.get(0);
                // get first delivery item in above group
                List<DeliveryMethodOrder> deliveryOrders = orderGroup1.getDeliveryOrders();
                if (deliveryOrders != null && deliveryOrders.size() > 0) {
                    plantItem.setSelectingDeliveryMethodItem(deliveryOrders.get(0));
                }
            }
        }
        // Fees count only when the group has a delivery order whose service name is not
        // "selfdelivery" (ignoring case). For example, a fee of 20000 with an original fee of
        // 30000 adds 20000 and 30000 to the two sums.
        if (orderGroup.getDeliveryOrder() != null && !"selfdelivery".equalsIgnoreCase(orderGroup.getDeliveryOrder().getServiceName())) {
            isHideFreeShip = false;
            completedTotalShippingFee += orderGroup.getDeliveryOrder().getFee();
            completedTotalShippingOriginalFee += orderGroup.getDeliveryOrder().getOriginalFee();
        }
        plantItem.setShowButtonEdit(false);
        plantItem.setOnOrderCompletedScreen(true);
        plantItem.setOderType(orderGroup.getType());
        // The free-shipping flag and the code of the first coupon are only copied when the group
        // has at least one coupon.
        if (orderGroup != null && orderGroup.getGsOrderCoupons() != null && orderGroup.getGsOrderCoupons().size() > 0) {
            plantItem.setIsFreeShipping(orderGroup.getFreeShipping());
            plantItem.setDiscountCouponCode(orderGroup.getGsOrderCoupons().get(0).getCouponCode());
        }
        orderCompletedData.add(plantItem);
    }

    private void generateContactInformation(ArrayList<CheckoutListItemData> orderCompletedData) {
        // The contact row reads its delivery info from a static provider, so it shows what the
        // payment method step last stored.
        CheckoutListItemData contactDetailItem = new CheckoutListItemData(12);
        contactDetailItem.setContactInformation(PagePaymentMethodFragment.getDeliveryInfo());
        orderCompletedData.add(contactDetailItem);
    }

    private void generatePaymentDetail(ArrayList<CheckoutListItemData> completedData) {
        // Reads the order from the field, which is why the list parameter has a different name. In
        // smart checkout mode the shipping fee is added to the reported total, while in normal
        // mode the reported total is shown as is.
        CheckoutListItemData paymentDetailItem = new CheckoutListItemData(13);
        boolean isSmartPaypal = (getActivity() instanceof ShoppingCartCheckoutActivity && ((ShoppingCartCheckoutActivity) getActivity()).isSmartPaypalCheckout());
        if (isSmartPaypal) {
            paymentDetailItem.setTotalPrice(BCNumberFormat.formatPriceWithCurrencySymbol(true, orderCompletedData.getTotalPrice() + completedTotalShippingFee));
        } else {
            paymentDetailItem.setTotalPrice(BCNumberFormat.formatPriceWithCurrencySymbol(true, orderCompletedData.getTotalPrice()));
        }
        paymentDetailItem.setShippingFee(BCNumberFormat.formatPriceWithCurrencySymbol(true, completedTotalShippingFee));

        // The original fee is shown only when the fee paid is lower. For example, paying 20000
        // against 30000 shows 30000. Otherwise it is set to an empty string.
        if (completedTotalShippingFee < completedTotalShippingOriginalFee) {
            paymentDetailItem.setOriginalFee(BCNumberFormat.formatPriceWithCurrencySymbol(true, completedTotalShippingOriginalFee));
        } else {
            paymentDetailItem.setOriginalFee("");
        }
        paymentDetailItem.setHideShippingFee(isHideFreeShip);
        paymentDetailItem.setPaymentMethodName(orderCompletedData.getPaymentMethod());

        paymentDetailItem.setShowButtonEdit(false);
        paymentDetailItem.setShowPaymentIcon(false);

        paymentDetailItem.setOnOrderCompletedScreen(true);

        paymentDetailItem.setPaid(orderCompletedData.getPaid());

        // Discounts and point amounts are shown negated, and are set to null when there are none.
        if (totalDiscountAmount > 0) {
            paymentDetailItem.setTotalDiscountCouponAmount(BCNumberFormat.formatPriceWithCurrencySymbol(true, -totalDiscountAmount));
        } else {
            paymentDetailItem.setTotalDiscountCouponAmount(null);
        }

        if (usePointAmount > 0) {
            paymentDetailItem.setUsePointAmount(BCNumberFormat.formatPriceWithCurrencySymbol(true, -usePointAmount));
            // The point count is formatted as a rounded whole number.
            paymentDetailItem.setUsePoint(BCNumberFormat.formatRoundIntegerNumber(false, usePoint));
        } else {
            paymentDetailItem.setUsePointAmount(null);
        }

        // The subtotal is rebuilt by taking VAT (and, in normal mode, shipping) off the total and
        // adding the discounts back. For example, normal mode with a total of 250000, VAT 20000,
        // shipping 30000, discount 50000 and points 10000 gives 260000. Smart mode skips
        // subtracting shipping, because that total leaves it out.
        double vatAmount = orderCompletedData.getTotalVATAmount() != null ? orderCompletedData.getTotalVATAmount() : 0;
        if (isSmartPaypal) {
            paymentDetailItem.setSubtotalAmount(BCNumberFormat.formatPriceWithCurrencySymbol(true, orderCompletedData.getTotalPrice() - vatAmount + totalDiscountAmount + usePointAmount));
        } else {
            paymentDetailItem.setSubtotalAmount(BCNumberFormat.formatPriceWithCurrencySymbol(true, orderCompletedData.getTotalPrice() - vatAmount - completedTotalShippingFee + totalDiscountAmount + usePointAmount));
        }

        if (orderCompletedData.getTotalVATAmount() != null) {
            paymentDetailItem.setVatAmount(BCNumberFormat.formatPriceWithCurrencySymbol(true, orderCompletedData.getTotalVATAmount()));
        } else {
            paymentDetailItem.setVatAmount(null);
        }

        if (paypalAmount != null) {
            // The amount gets a literal dollar sign in front.
            paymentDetailItem.setPaypalAmount("$" + BCNumberFormat.rootFormatRoundNumber(true, paypalAmount, 0, 2));
        }

        completedData.add(paymentDetailItem);
    }

    /**
     * Cash on delivery.
     *
     * @param ccm model ccm
     */
    public void confirmCod(CheckoutConfirmModel ccm) {
        if (presenter != null) {
            // Dropped while the presenter is null. The result arrives in onConfirmCodSuccess or
            // onConfirmCodFailed.
            presenter.checkoutConfirmCod(ccm);
        }
    }

    /**
     * Debt.
     *
     * @param ccm model ccm
     */
    public void confirmDebt(CheckoutConfirmModel ccm) {
        if (presenter != null) {
            presenter.checkoutConfirmDebt(ccm);
        }
    }

    /**
     * Bank Transfer .
     *
     * @param ccm model ccm
     */
    public void confirmBankTransfer(CheckoutConfirmModel ccm) {
        if (presenter != null) {
            presenter.checkoutConfirmBankTransfer(ccm);
        }
    }

    /**
     * Online.
     *
     * @param ccm model ccm
     */
    public void confirmOnline(CheckoutConfirmModel ccm) {
        if (presenter != null) {
            // Uses the current provider, with true for the flag that confirmPayPal lets its caller
            // choose.
            presenter.checkoutConfirmOnline(ccm, paymentProvider, true);
        }
    }


    /**
     * Paypal.
     *
     * @param ccm model ccm
     * @param hideLoadingIfSuccess whether loading is hidden once the request succeeds
     */
    public void confirmPayPal(CheckoutConfirmModel ccm, boolean hideLoadingIfSuccess) {
        if (presenter != null) {
            // The provider is set to "PAYPAL" only when a presenter exists. It stays set for the
            // callbacks that follow and for later online confirms.
            paymentProvider = "PAYPAL";
            presenter.checkoutConfirmOnline(ccm, paymentProvider, hideLoadingIfSuccess);
        }
    }


    /**
     * Momo.
     *
     * @param ccm model ccm
     */
    public void confirmMoMo(CheckoutConfirmModel ccm) {
        if (presenter != null) {
            // Same as confirmPayPal, but sets "MOMO" and always passes true.
            paymentProvider = "MOMO";
            presenter.checkoutConfirmOnline(ccm, paymentProvider, true);
        }
    }

    /**
     * Finish online payment.
     *
     * @param transactionId the order group id
     */
    public void finishOnlinePayment(String transactionId) {
        if (presenter != null) {
            // Passes the current provider, so it must still match the one used to confirm.
            presenter.finisOnlinePayment(transactionId, paymentProvider);
        }
    }

    public void checkStatusPayPalOrder(CheckoutResponseModel response , String paypalApproveId) {
        if (presenter != null) {
            // The response is stored only when the request is actually sent, so
            // onCheckStatusPayPalOrderSuccess can read its id.
            mCheckoutResponse = response;
            presenter.checkStatusPayPalOrder(paypalApproveId);
        }
    }

    /**
     * Update confirmation data.
     *
     * @param data the data
     */
    public void updateConfirmationData(ArrayList<CheckoutListItemData> data) {
        // The argument must not be the shared list itself (for example from getData), because
        // clear would empty it before the copy.
        mData.clear();
        mData.addAll(data);

        if (null != mData) {
            for (CheckoutListItemData item : mData) {
                // Contact rows are refreshed with the latest delivery info instead of the values
                // they arrived with.
                if (item.getItemType() == 12) {
                    item.setContactInformation(PagePaymentMethodFragment.getDeliveryInfo());
                }
            }

        }

        // Needs the bound RecyclerView, so call it only after the view is created.
        fillData();
    }

    /**
     * Provide checkout response model.
     *
     * @param response model response
     */
    public void provideCheckoutResponseModel(CheckoutResponseModel response) {
        // Needed before a PayPal status check succeeds, since that callback reads its id.
        this.mCheckoutResponse = response;
    }

    /**
     * Provide order completed data.
     *
     * @param orderCompletedData data
     */
    public void provideOrderCompletedData(ConfirmOrderCompletedResponseModel orderCompletedData) {
        // Sets the order that generateDataForOrderCompleted and generateDataForOrderFailed read.
        this.orderCompletedData = orderCompletedData;
    }

    //===============================================================
    // region USER INTERACTION
    //---------------------------------------------------------------

    // --------------------------------------------------------
    //      Set up event handler
    // --------------------------------------------------------

    private void setupEventHandler() {

    }

    // endregion USER INTERACTION
    //---------------------------------------------------------------

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_page_shopping_cart_confirmation;
    }

    @Override
    public boolean onFragmentBackPress() {
        // Returns false, so this fragment never consumes the back press itself.
        return false;
    }

    /**
     * Provide Paypal Order id
     *
     * @param paypalOrderId the PayPal order id
     */
    public void providePaypalOrderId(String paypalOrderId){
        // In smart checkout mode, call this before the online confirm succeeds, because that
        // callback passes this id straight to the capture request.
        this.paypalOrderId = paypalOrderId;
    }
}
