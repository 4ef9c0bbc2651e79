/*
 * Runs the delivery-method step of checkout: it sends delivery and payment info through a
 * presenter, turns the returned order groups into a flat list of typed rows for a RecyclerView,
 * and pushes the shipping fee and total to the hosting checkout activity. A request goes out from
 * checkoutDeliveryAndPaymentInfo. The presenter answers with checkoutDeliveryInfoSuccess, which
 * rebuilds the rows and fees, or with checkoutDeliveryInfoFailed. Each group is a header row, then
 * its item rows, then either note and plan rows or a no-plan marker; the fee sum and the confirm
 * list both walk this order backwards. Earlier notes and method choices come from the static list
 * in PageConfirmationFragment.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout.page_delivery_method;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.renrato.gosell.R;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.ui.general.base.BaseFragment;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.adapter.CheckoutListingAdapter;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout.CheckoutSessionExpiredDialogFragment;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout.ShoppingCartCheckoutActivity;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout.page_confirmation.PageConfirmationFragment;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout.page_payment_method.PagePaymentMethodFragment;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutDeliveryAndPaymentInfoPostModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutListItemData;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutResponseModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.ConfirmOrderCompletedResponseModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.DeliveryMethodOrder;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.DeliveryMethodOrderGroup;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.DiscountItem;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.OrderGroupInfoModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.UpdateDeliveryInfoOrderItem;
import com.renrato.gosell.ui.widget.GoSellToast;
import com.renrato.gosell.ui.widget.ShoppingCartListingItemDecorator;
import com.renrato.gosell.utils.AppUtils;
import com.renrato.gosell.utils.BCNumberFormat;

import java.util.ArrayList;

/**
 * Acts as the presenter's view and as the adapter's listener; the contact and payment edit
 * callbacks do nothing on this page.
 */
public class PageDeliveryMethodFragment extends BaseFragment implements PageDeliveryMethodView, CheckoutListingAdapter.CheckoutListingAdapterListener {

    /**
     * Flat list of typed rows in display order. It is handed to the adapter in fillData and
     * rebuilt in place by generateListData.
     */
    private final ArrayList<CheckoutListItemData> mData = new ArrayList<>();

    /**
     * Holds the first order id of each paper voucher or product group that came back without
     * delivery groups. generateListData fills it, and getBcOrderIdHasNoShippingPlan exposes it.
     */
    private final ArrayList<Long> bcOrderIdHasNoShippingPlans = new ArrayList<>();

    @BindView(R.id.fragment_page_shopping_cart_delivery_method_rc_list)
    RecyclerView rcList;
    private LinearLayoutManager mLinearLayoutManager;
    private ShoppingCartListingItemDecorator itemDecorator;
    private CheckoutListingAdapter adapter;

    private PageDeliveryMethodPresenterImp presenter;

    /**
     * Order total from the last successful response, before shipping; onEditShippingPlan adds the
     * summed fees to it.
     */
    private double totalPrice;

    private ConfirmOrderCompletedResponseModel mConfirmOrderCompletedResponseModel;

    private CheckoutResponseModel mCheckoutResponse;

    /**
     * Last post model sent. An equal model skips the request and only recomputes fees. It is set
     * before the request goes out and reset to null on failure, so the same info can be retried.
     */
    private CheckoutDeliveryAndPaymentInfoPostModel lastInfo;

    public static PageDeliveryMethodFragment newInstance() {

        return new PageDeliveryMethodFragment();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_page_shopping_cart_delivery_method;
    }

    @Override
    protected void initView(View rootView) {
        // The presenter lives until onDestroyView detaches it. The list starts empty here, and
        // rows arrive only after a successful request.
        presenter = new PageDeliveryMethodPresenterImp(new PageDeliveryMethodInteractorImp());
        presenter.attachView(this);
        setupEventHandler();
        fillData();
    }

    public void checkoutDeliveryAndPaymentInfo(CheckoutDeliveryAndPaymentInfoPostModel postModel) {
        // Null or unchanged input sends no request: the current rows stay, and only the fee and
        // total in the activity are refreshed.
        if (postModel == null || AppUtils.compareTwoObjects(postModel, lastInfo)) {
            onEditShippingPlan();
            return;
        }
        // Keep only the note items (type 9) from the confirmation page
        if (PageConfirmationFragment.mData != null) {
            // Walks backwards so that removing index i never shifts entries not yet visited. The
            // surviving notes are what generateNoteItem reuses for matching orders.
            for (int i = PageConfirmationFragment.mData.size() - 1; i >= 0; i--) {
                if (PageConfirmationFragment.mData.get(i).getItemType() != 9) {
                    PageConfirmationFragment.mData.remove(i);
                }
            }
        }
        lastInfo = postModel;
        presenter.checkoutDeliveryInfo(postModel);
    }

    private void fillData() {
        // Creates a fresh adapter and layout manager on each call; checkoutDeliveryInfoSuccess
        // calls this again so the rebuilt rows are shown.
        adapter = new CheckoutListingAdapter(getContext(), rcList, getChildFragmentManager(), mData);
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        rcList.setLayoutManager(mLinearLayoutManager);
        rcList.setAdapter(adapter);
        adapter.setListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            // Detaches the presenter created in initView once the view is gone.
            presenter.detachView();
        }
    }

    @Override
    public void onEditShippingPlan() {
        // Fee and total are pushed only when the host is ShoppingCartCheckoutActivity; otherwise
        // nothing happens.
        if (mActivity != null && mActivity instanceof ShoppingCartCheckoutActivity) {
            Double price = totalPrice;
            Double shippingFee = 0d;
            boolean forceLoop = false;
            // Walk backwards; orders followed by a "no shipping plan" item (type 11) are skipped
            for (int i = mData.size() - 1; i >= 0; i--) {
                // A marker turns the flag on, and it stays on until the walk reaches that group's
                // type 5 or 6 header, so no plan row of that group is counted.
                if (mData.get(i).getItemType() == 11) {
                    forceLoop = true;
                    continue;
                }

                if (forceLoop && (
                        mData.get(i).getItemType() == 5
                                || mData.get(i).getItemType() == 6)) {
                    forceLoop = false;
                }

                if (!forceLoop) {
                    if (mData.get(i).getItemType() == 10
                            && mData.get(i).getSelectingDeliveryMethodItem() != null) {
                        shippingFee += mData.get(i).getSelectingDeliveryMethodItem().getFee();
                    }
                }
            }
            ((ShoppingCartCheckoutActivity) mActivity).updateShippingFee(shippingFee);
            ((ShoppingCartCheckoutActivity) mActivity).updateTotalPrice(
                    shippingFee + price
            );
        }
    }

    private void generateListData() {
        // The list is cleared first, so a null response or a null order list leaves the page with
        // no rows; the no-plan id list and totalPrice then keep their previous values.
        mData.clear();

        if (mConfirmOrderCompletedResponseModel == null || mConfirmOrderCompletedResponseModel.getOrders() == null) {
            return;
        }

        bcOrderIdHasNoShippingPlans.clear();

        totalPrice = mConfirmOrderCompletedResponseModel.getTotalPrice();

        // A type 15 row leads every list built past the null check.
        mData.add(new CheckoutListItemData(15));
        for (int i = 0; i < mConfirmOrderCompletedResponseModel.getOrders().size(); i++) {
            OrderGroupInfoModel orderModel = mConfirmOrderCompletedResponseModel.getOrders().get(i);
            // Null groups and groups with no items add no rows.
            if (orderModel== null) {
                continue;
            }
            String type = orderModel.getType();
            if (orderModel.getItemCount() <= 0) {
                continue;
            }
            // E_VOUCHER groups get header 4, their item rows and a type 7 row that carries the
            // delivery phone number for the PIN SMS. They get no note, plan or marker rows, and
            // groups of any other unlisted type add nothing.
            if ("E_VOUCHER".equals(type)) {
                mData.add(new CheckoutListItemData(4));
                extractDealProductOrderItem(orderModel, true);
                CheckoutListItemData checkoutListItemData = new CheckoutListItemData(7);
                checkoutListItemData.setShowButtonEdit(false);
                if (orderModel.getDeliveryInfo() != null) {
                    checkoutListItemData.setPhoneNumberToSendPinSms(orderModel.getDeliveryInfo().getPhoneNumber());
                }

                mData.add(checkoutListItemData);
            } else if ("PAPER_VOUCHER".equals(type)) {
                // PAPER_VOUCHER and PRODUCT groups differ only in their header: type 5 here, and
                // type 6 with seller and branch below. Both end with a note row and a plan row
                // when delivery groups exist, or else with the type 11 marker.
                mData.add(new CheckoutListItemData(5));
                extractDealProductOrderItem(orderModel, false);
                if (orderModel.getDeliveryOrderGroups() != null && orderModel.getDeliveryOrderGroups().size() > 0) {
                    generateNoteItem(orderModel);
                    generateShippingPlan(orderModel);
                } else {
                    mData.add(new CheckoutListItemData(11));
                    if (orderModel.getOrderItems() != null && orderModel.getOrderItems().size() > 0) {
                        // Only the first item's order id is recorded for the group.
                        bcOrderIdHasNoShippingPlans.add(orderModel.getOrderItems().get(0).getBcOrderId());
                    }
                }
            } else if ("PRODUCT".equals(type)) {
                CheckoutListItemData checkoutListItemData = new CheckoutListItemData(6);
                checkoutListItemData.setSeller(orderModel.getSeller());
                if (orderModel.getBranch() != null) {
                    checkoutListItemData.setBranchName(orderModel.getBranch().name);
                    checkoutListItemData.setBranchId(orderModel.getBranch().id);
                }
                mData.add(checkoutListItemData);
                extractDealProductOrderItem(orderModel, false);
                if (orderModel.getDeliveryOrderGroups() != null && orderModel.getDeliveryOrderGroups().size() > 0) {
                    generateNoteItem(orderModel);
                    generateShippingPlan(orderModel);
                } else {
                    mData.add(new CheckoutListItemData(11));
                    if (orderModel.getOrderItems() != null && orderModel.getOrderItems().size() > 0) {
                        bcOrderIdHasNoShippingPlans.add(orderModel.getOrderItems().get(0).getBcOrderId());
                    }
                }
            }
        }
    }

    /**
     * Adds one type 8 row per non-null order item and attaches at most one kind of discount. The
     * order of precedence is a positive flash sale amount, then the coupon list if it is
     * non-empty, then the wholesale list, then the membership flag. A non-empty coupon list stops
     * the wholesale lookup even when no coupon matches the item.
     */
    private void extractDealProductOrderItem(OrderGroupInfoModel orderGroupInfoModel, boolean isEvoucher) {
        if (orderGroupInfoModel.getOrderItems() != null) {
            for (int j = 0; j < orderGroupInfoModel.getOrderItems().size(); j++) {
                UpdateDeliveryInfoOrderItem orderItem = orderGroupInfoModel.getOrderItems().get(j);
                if (orderItem != null) {
                    CheckoutListItemData checkoutListItemData = new CheckoutListItemData(8);
                    checkoutListItemData.setOrderItem(orderItem);
                    checkoutListItemData.setEVoucher(isEvoucher);
                    if (orderItem.getFlashSaleAmount() > 0) {
                        checkoutListItemData.setFlashSaleAmount(orderItem.getFlashSaleAmount());
                    } else if (orderGroupInfoModel.getGsOrderCoupons() != null
                            && orderGroupInfoModel.getGsOrderCoupons().size() > 0) {
                        for (DiscountItem gsOrderCoupon : orderGroupInfoModel.getGsOrderCoupons()) {
                            // A discount matches when its item id equals the item's and either the
                            // item's model id is negative or the model ids are equal. Only a
                            // positive promo amount is attached, and a later match replaces an
                            // earlier one. Example: item 7 with model -1 matches coupons for item
                            // 7 of any model.
                            if (gsOrderCoupon.getItemId() - orderItem.getItemId() == 0
                                    && (orderItem.getModelId() < 0 || gsOrderCoupon.getModelId() - orderItem.getModelId() == 0)) {
                                if (gsOrderCoupon.getPromoAmount() > 0) {
                                    checkoutListItemData.setCouponItem(gsOrderCoupon);
                                }
                            }
                        }
                    } else if (orderGroupInfoModel.getGsOrderWholesales() != null
                            && orderGroupInfoModel.getGsOrderWholesales().size() > 0) {

                        for (DiscountItem gsOrderWholesale : orderGroupInfoModel.getGsOrderWholesales()) {
                            if (gsOrderWholesale.getItemId() - orderItem.getItemId() == 0
                                    && (orderItem.getModelId() < 0 || gsOrderWholesale.getModelId() - orderItem.getModelId() == 0)) {
                                if (gsOrderWholesale.getPromoAmount() > 0) {
                                    checkoutListItemData.setWholesaleItem(gsOrderWholesale);
                                }
                            }
                        }
                    } else if (orderGroupInfoModel.getGsOrderMemberships() != null &&
                            orderGroupInfoModel.getGsOrderMemberships().size() > 0) {
                        // add a Membership discount to the product in order
                        checkoutListItemData.setAppliedMembershipDiscount(true);
                    }
                    checkoutListItemData.setConversionUnitName(orderItem.getConversionUnitName());

                    mData.add(checkoutListItemData);
                }
            }
        }
    }

    private void generateNoteItem(OrderGroupInfoModel orderGroupInfoModel) {
        // Builds the type 9 note row, starting from the group's own note.
        CheckoutListItemData checkoutListItemData = new CheckoutListItemData(9);
        checkoutListItemData.setShowButtonEdit(false);
        checkoutListItemData.setOrder(orderGroupInfoModel);
        checkoutListItemData.setNote(orderGroupInfoModel.getNote());
        // Reuse the note already entered on the confirmation page for the same order
        if (PageConfirmationFragment.mData != null) {
            for (CheckoutListItemData it : PageConfirmationFragment.mData) {
                // Matches on order id and takes the first hit.
                if (it.getItemType() == 9
                        && it.getOrder().getId() - checkoutListItemData.getOrder().getId() == 0) {
                    checkoutListItemData.setNote(it.getNote());
                    break;
                }
            }
        }
        mData.add(checkoutListItemData);
    }

    private void generateShippingPlan(OrderGroupInfoModel orderGroupInfoModel) {
        // Builds the type 10 plan row: it picks a default method, may swap in one chosen earlier,
        // then fills the coupon-related fee texts.
        CheckoutListItemData checkoutListItemData = new CheckoutListItemData(10);
        checkoutListItemData.setOrder(orderGroupInfoModel);
        if (orderGroupInfoModel.getDeliveryOrderGroups() != null && orderGroupInfoModel.getDeliveryOrderGroups().size() > 0) {
            checkoutListItemData.setDeliveryMethodOrderGroups(orderGroupInfoModel.getDeliveryOrderGroups());

            // Select the cheapest delivery method by default
            DeliveryMethodOrder deliveryMethodOrder = new DeliveryMethodOrder();
            deliveryMethodOrder.setFee(Double.MAX_VALUE);
            // Every method is unselected before the cheapest is marked. Methods with a null fee
            // are skipped, and the strict less-than keeps the first of equal fees; for example,
            // fees 30, 20, 20 pick the first 20.
            for (DeliveryMethodOrderGroup group : orderGroupInfoModel.getDeliveryOrderGroups()) {
                if (group.getDeliveryOrders() != null) {
                    for (DeliveryMethodOrder order : group.getDeliveryOrders()) {
                        order.setSelected(false);
                        if (order.getFee() == null || deliveryMethodOrder.getFee() == null) {
                        } else if (order.getFee() < deliveryMethodOrder.getFee()) {
                            deliveryMethodOrder = order;
                        }
                    }
                }
            }
            deliveryMethodOrder.setSelected(true);
            checkoutListItemData.setSelectingDeliveryMethodItem(deliveryMethodOrder);

        }

        // Keep the delivery method chosen on the confirmation page for the same service
        if (PageConfirmationFragment.mData != null) {
            OUT:
            for (CheckoutListItemData it : PageConfirmationFragment.mData) {
                if (it.getItemType() == 10
                        && it.getSelectingDeliveryMethodItem() != null
                        && checkoutListItemData.getSelectingDeliveryMethodItem() != null) {
                    // Matching uses only the delivery service id, not the order, so the first
                    // remembered method with the same service id wins for any group.
                    if (it.getSelectingDeliveryMethodItem().getDeliveryServiceId() - checkoutListItemData.getSelectingDeliveryMethodItem().getDeliveryServiceId() == 0) {
                        checkoutListItemData.setSelectingDeliveryMethodItem(it.getSelectingDeliveryMethodItem());
                        break OUT;
                    }
                }
            }
        }

        checkoutListItemData.setOderType(orderGroupInfoModel.getType());
        // The fee texts and coupon code are set only when the group has coupons. They read the
        // first method of the first delivery group, not the selected method.
        if (orderGroupInfoModel != null &&
                orderGroupInfoModel.getGsOrderCoupons() != null && orderGroupInfoModel.getGsOrderCoupons().size() > 0) {
            checkoutListItemData.setIsFreeShipping(orderGroupInfoModel.getFreeShipping());

            double fee = orderGroupInfoModel.getDeliveryOrderGroups().get(0).getDeliveryOrders().get(0).getFee();
            double originalFee = orderGroupInfoModel.getDeliveryOrderGroups().get(0).getDeliveryOrders().get(0).getOriginalFee();
            // Example: a fee of 10 with an original fee of 25 shows 25 as a formatted price; equal
            // fees give an empty string.
            if (fee < originalFee) {
                checkoutListItemData.setOriginalFee(BCNumberFormat
                        .formatPriceWithCurrencySymbol(false, originalFee));
            } else {
                checkoutListItemData.setOriginalFee("");
            }
            checkoutListItemData.setShippingFee(BCNumberFormat
                    .formatPriceWithCurrencySymbol(false, fee));

            checkoutListItemData.setDiscountCouponCode(orderGroupInfoModel
                    .getGsOrderCoupons().get(0).getCouponCode());
        }

        mData.add(checkoutListItemData);
    }

    /**
     * Builds rows for the confirmation page: a copy of the list plus contact (12) and payment (13)
     * rows, with groups that lack a plan removed. The copy shares the row objects, so the edit and
     * payment-icon flags set below also change the rows in mData.
     */
    public ArrayList<CheckoutListItemData> generateDataForConfirm() {
        ArrayList<CheckoutListItemData> dataTmp = new ArrayList<>();
        dataTmp.addAll(mData);
        if (mConfirmOrderCompletedResponseModel != null && mConfirmOrderCompletedResponseModel.getOrders() != null) {
            CheckoutListItemData contactTitle = new CheckoutListItemData(12);
            if (mConfirmOrderCompletedResponseModel.getOrders().size() > 0) {
                contactTitle.setContactInformation(PagePaymentMethodFragment.getDeliveryInfo());
            }
            dataTmp.add(contactTitle);
            CheckoutListItemData paymentTitle = new CheckoutListItemData(13);
            paymentTitle.setHideShippingFee(true);
            if (mConfirmOrderCompletedResponseModel.getOrders().size() > 0) {
                paymentTitle.setPaymentMethodName((mConfirmOrderCompletedResponseModel.getOrders().get(0).getPaymentMethod()));
            }
            dataTmp.add(paymentTitle);
        }
        for (CheckoutListItemData checkoutListItemData : dataTmp) {
            checkoutListItemData.setShowButtonEdit(true);
            checkoutListItemData.setShowPaymentIcon(true);
        }
        boolean forceLoop = false;
        // Walks backwards so removals keep the remaining indices valid. Outside smart PayPal
        // checkout, a type 11 marker starts removal, and every row is dropped up to and including
        // the group's type 5 or 6 header. In smart PayPal checkout, only a type 5 header reached
        // while the flag is on is dropped, and the marker and item rows stay.
        for (int i = dataTmp.size() - 1; i >= 0; i--) {
            if (dataTmp.get(i).getItemType() == 11) {
                forceLoop = true;
            }

            if (getActivity() instanceof ShoppingCartCheckoutActivity && ((ShoppingCartCheckoutActivity) getActivity()).isSmartPaypalCheckout()) {
                if (forceLoop && (
                        dataTmp.get(i).getItemType() == 5)) {
                    dataTmp.remove(i);
                    forceLoop = false;
                }
            } else {
                if (forceLoop && (
                        dataTmp.get(i).getItemType() == 6
                                || dataTmp.get(i).getItemType() == 5)) {
                    dataTmp.remove(i);
                    forceLoop = false;
                }

                if (forceLoop) {
                    dataTmp.remove(i);
                }
            }
        }
        return dataTmp;
    }

    private void setupEventHandler() {
    }

    @Override
    public boolean onFragmentBackPress() {
        return false;
    }

    @Override
    public void onEditContactInformation() {

    }

    @Override
    public void onEditPaymentMethod() {

    }

    /**
     * Returns true as soon as any E_VOUCHER header or plan row exists, so one group with a plan is
     * enough; an empty list gives false.
     */
    public boolean isHasValidShippingPlan() {
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getItemType() == 4) {
                return true;
            }
            if (mData.get(i).getItemType() == 10) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the live list rather than a copy, so its contents change on the next rebuild.
     */
    public ArrayList<Long> getBcOrderIdHasNoShippingPlan() {
        return bcOrderIdHasNoShippingPlans;
    }

    @Override
    public void showLoading(boolean isShow) {
        if (isShow) {
            showLoadingDialog();
        } else {
            hideLoadingDialog();
        }
    }

    @Override
    public void checkoutDeliveryInfoSuccess(ConfirmOrderCompletedResponseModel responseModel) {

        mConfirmOrderCompletedResponseModel = responseModel;
        // Stores the response, rebuilds the rows, replaces the adapter and then pushes fee and
        // total. The fee sum must come last because it reads the rebuilt mData and totalPrice.
        generateListData();
        fillData();
        onEditShippingPlan();
    }

    @Override
    public void checkoutDeliveryInfoFailed(RestError error) {
        // Cleared so that a retry with the same info is sent rather than skipped.
        lastInfo = null;
        if (error != null && error.getCode() == 500) {
            // A 500 about updating delivery info sends the user back to the payment method step,
            // with a toast naming the city when delivery info is known; any other 500 gets a
            // generic toast.
            if (error.getMessage().contains("error.order.updateDeliveryInfo")) {
                if (mActivity == null || !(mActivity instanceof ShoppingCartCheckoutActivity)) {
                    return;
                }
                ((ShoppingCartCheckoutActivity) mActivity).moveToPaymentMethodStep();
                if (PagePaymentMethodFragment.getDeliveryInfo() != null) {
                    GoSellToast.shortMessage(getString(R.string.error_message_shop_does_not_support_ship_to,
                            PagePaymentMethodFragment.getDeliveryInfo().getCityName()));
                } else {
                    GoSellToast.shortMessage(R.string.checkout_error_can_not_getting_delivery_info);
                }
            } else {
                GoSellToast.shortMessage(R.string.error_toast_something_went_wrong);
            }
        } else if (error != null && error.getCode() == 400) {
            // An expired order or a refused status change opens the session-expired dialog; any
            // other 400, and every other code, gets the generic toast.
            if (error.getMessage().contains("error.order.expired")
                    || error.getMessage().contains("error.order.status.nextValueNotAllowed")) {
                if (mActivity == null || !(mActivity instanceof ShoppingCartCheckoutActivity)) {
                    return;
                }
                CheckoutSessionExpiredDialogFragment.newInstance(mActivity).showDialog(getChildFragmentManager());
            } else {
                GoSellToast.shortMessage(R.string.error_toast_something_went_wrong);
            }
        } else {
            GoSellToast.shortMessage(R.string.error_toast_something_went_wrong);
        }

    }

    public ArrayList<CheckoutListItemData> getData() {
        return mData;
    }

    public void syncDataToUI() {
        // Requires initView to have run, because the adapter is created there.
        adapter.updateData(mData);
    }

    public void provideCheckoutResponseModel(CheckoutResponseModel checkoutResponseModel) {
        mCheckoutResponse = checkoutResponseModel;
    }

    public ConfirmOrderCompletedResponseModel getmConfirmOrderCompletedResponseModel() {
        return mConfirmOrderCompletedResponseModel;
    }
}
