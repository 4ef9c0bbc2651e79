/*
 * Builds the data for the order-detail screen and makes its network calls: cancelling an order,
 * marking a notification read, and loading the order. Loading runs four requests with Single.zip
 * and merges payment history, action history and loyalty expiry into the OrderDetailModel.
 * convertData then flattens that model into an ordered list of BaseOrderHistoryModel rows. Each
 * request goes through RxFunctions.applyIOSchedulersSingle and reports only through the listener
 * passed in, so no method returns a result. The stored Context is used during conversion for
 * string resources and localized provider names.
 */
package com.renrato.gosell.ui.modules.tabs.me.order_history.order_history_detail;

import android.content.Context;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.shared.model.loyalty.LoyaltyPointDetailModel;
import com.renrato.gosell.ui.general.enums.OrderType;
import com.renrato.gosell.ui.modules.tabs.home.model.DeliveryOrder;
import com.renrato.gosell.ui.modules.tabs.home.model.OrderActionHistoryModel;
import com.renrato.gosell.ui.modules.tabs.home.model.OrderDetailModel;
import com.renrato.gosell.ui.modules.tabs.home.model.OrderItem;
import com.renrato.gosell.ui.modules.tabs.home.model.PaymentHistoryModel;
import com.renrato.gosell.ui.modules.tabs.home.model.VoucherModel;
import com.renrato.gosell.ui.modules.tabs.home.model.order_history.BankTransferOrderHistoryModel;
import com.renrato.gosell.ui.modules.tabs.home.model.order_history.BaseOrderHistoryModel;
import com.renrato.gosell.ui.modules.tabs.home.model.order_history.DealOrderHistoryModel;
import com.renrato.gosell.ui.modules.tabs.home.model.order_history.DebtHeaderOrderHistoryModel;
import com.renrato.gosell.ui.modules.tabs.home.model.order_history.DebtPaymentItemOrderHistoryModel;
import com.renrato.gosell.ui.modules.tabs.home.model.order_history.DescOrderHistoryModel;
import com.renrato.gosell.ui.modules.tabs.home.model.order_history.HeaderOrderHistoryModel;
import com.renrato.gosell.ui.modules.tabs.home.model.order_history.NoteOrderHistoryModel;
import com.renrato.gosell.ui.modules.tabs.home.model.order_history.OrderActionItemOrderHistoryModel;
import com.renrato.gosell.ui.modules.tabs.home.model.order_history.PaymentOrderHistoryModel;
import com.renrato.gosell.ui.modules.tabs.home.model.order_history.ProdOrderHistoryModel;
import com.renrato.gosell.ui.widget.GoSellToast;
import com.renrato.gosell.utils.AppUtils;
import com.renrato.gosell.utils.BCNumberFormat;
import com.renrato.gosell.utils.StringUtils;

import io.reactivex.Single;
import io.reactivex.observers.DisposableSingleObserver;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class OrderHistoryDetailInteractorImp implements OrderHistoryDetailInteractor{

    /**
     * Used by convertData for string resources and for localizing the delivery provider name.
     */
    private Context context;

    public OrderHistoryDetailInteractorImp(Context context) {
        this.context = context;
    }

    /**
     * Cancels the order on the server and reports the outcome to the listener. A reply that is
     * unsuccessful or has no body shows a toast before onError. A thrown error, such as a network
     * failure, calls onError with no toast.
     */
    @Override
    public void cancelOrderImp(long orderId, OnCancelOrderListener listener) {
        // The shop id falls back to an empty string when no theme configs are loaded. Otherwise
        // the numeric id is turned into text by string concatenation.
        String shopId = "";
        if (GoSellApplication.getInstance().getMobileThemeConfigs() != null)
            shopId = "" + GoSellApplication.getInstance().getMobileThemeConfigs().getShopId();
        GoSellApi.getGoSellService().cancelOrder(orderId, shopId).compose(RxFunctions.applyIOSchedulersSingle()).subscribe(new DisposableSingleObserver<Response<OrderDetailModel>>() {
            @Override
            public void onSuccess(Response<OrderDetailModel> response) {
                if (response != null && response.isSuccessful() && response.body() != null) {
                    listener.onSuccess();
                } else {
                    GoSellToast.longMessage(R.string.toast_cannot_cancel_order);
                    listener.onError();
                }
            }

            @Override
            public void onError(Throwable e) {
                listener.onError();
            }
        });
    }

    /**
     * Fetches the order, its payment history, its action history and its loyalty-point detail,
     * then hands the flattened row list to the listener. Single.zip waits for all four requests.
     * If any one of them errors, the whole load fails through onError, even when the order itself
     * arrived.
     */
    @Override
    public void loadOrderDataImp(long orderId, OnLoadOrderData listener) {
        Single.zip(
                GoSellApi.getMarketService().getMyOrder(orderId),
                GoSellApi.getMarketService().getOrderPaymentHistory(orderId),
                GoSellApi.getMarketService().getOrderActionHistory(orderId),
                GoSellApi.getGoSellService().getLoyaltyPointDetail(String.valueOf(orderId), "ORDER"),
                (Response<OrderDetailModel> orderDetailModelResponse, Response<List<PaymentHistoryModel>> paymentHistoryResponse, Response<List<OrderActionHistoryModel>> orderActionResponse, Response<LoyaltyPointDetailModel> detailLoyaltyPointModel) -> {
                    if (orderDetailModelResponse.isSuccessful() && orderDetailModelResponse.body() != null) {
                        OrderDetailModel model = orderDetailModelResponse.body();
                        // Both history bodies are attached as they come, so an unsuccessful
                        // history call leaves null here. convertData skips null histories.
                        model.setDebtPaymentHistory(paymentHistoryResponse.body());
                        model.setOrderActionHistory(orderActionResponse.body());
                        // The loyalty expiry is set only when the call succeeded, the point value
                        // is positive and the expiry text is non-empty. For example, a value of 0
                        // leaves the expiry unset.
                        if (detailLoyaltyPointModel.isSuccessful() && detailLoyaltyPointModel.body() != null && detailLoyaltyPointModel.body().value > 0 && !StringUtils.isEmpty(detailLoyaltyPointModel.body().expiredDay)){
                            model.setExpiredDateLoyaltyPoint(detailLoyaltyPointModel.body().expiredDay);
                        }
                        return convertData(model);
                    }
                    // convertData(null) returns an empty list, not null, so onSuccess below
                    // routes an empty list to onError.
                    return convertData(null);
                }
        ).compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(new DisposableSingleObserver<List<BaseOrderHistoryModel>>() {
                    @Override
                    public void onSuccess(List<BaseOrderHistoryModel> data) {
                        if (data != null && !data.isEmpty()) {
                            listener.onSuccess(data);
                        } else {
                            listener.onError();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onError();
                    }
                });
    }

    /**
     * Marks the notification with this id as read. Only a successful reply with a body reports
     * onReadSuccess. Every other outcome, including a thrown error and a 400 reply, reports
     * onReadError.
     */
    @Override
    public void readOrder(OnReadOrder listener, String notifId) {
        GoSellApi.getMarketService().markOneAsRead(notifId).compose(RxFunctions.applyIOSchedulersSingle()).subscribe(new DisposableSingleObserver<Response<String>>() {
            @Override
            public void onSuccess(Response<String> response) {
                if(response != null && response.isSuccessful() && response.body() != null){
                    listener.onReadSuccess();
                }else {
                    if (response != null && response.code() != 400)
                        listener.onReadError();
                    else {
                        /*当读取状态码为400的时候，也提醒 */
                        listener.onReadError();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                listener.onReadError();
            }
        });
    }

    /**
     * Flattens an order into the rows the detail screen shows, in this order: description,
     * bank-transfer info for BANK_TRANSFER payment, a type-7 entry, the item rows, header, note,
     * payment summary, the debt section when it applies, a type-13 entry, action-history rows, and
     * a type-9 entry for ORDERED orders. A null order yields an empty list, never null.
     */
    private List<BaseOrderHistoryModel> convertData(OrderDetailModel data) {
        List<BaseOrderHistoryModel> models = new ArrayList<>();
        if (data != null) {
            String createdDate = data.getCreatedDate();
            // Starts as the order's status date. It is replaced below by the delivery's status
            // date only when the delivery status equals DELIVERED exactly.
            String updatedDate = data.getStatusUpdatedDate();
            String deliveryTrackingCode = null;
            // In-store text is the default for orders with no delivery order. In that case fee and
            // originalFee stay 0 and the delivery status stays empty.
            String delivery = context.getString(R.string.general_instore);
            String deliveryStatus = "";
            double fee = 0;
            double originalFee = 0;
            boolean isSelfDelivery = false;
            DeliveryOrder deliveryOrder = data.getDeliveryOrder();
            if(deliveryOrder != null) {
                deliveryTrackingCode = deliveryOrder.getTrackingCode();
                // Self-delivery is detected from the provider name, ignoring case. The same
                // provider name is then localized for display.
                isSelfDelivery = "selfdelivery".equalsIgnoreCase(deliveryOrder.getProviderName());
                delivery = StringUtils.getProviderNameLocalized(context,deliveryOrder.getProviderName());
                if ("DELIVERED".equals(deliveryOrder.getStatus()))
                    updatedDate = deliveryOrder.getStatusUpdatedDate();
                deliveryStatus = deliveryOrder.getStatus();
                fee = deliveryOrder.getFee();
                originalFee = deliveryOrder.getOriginalFee();
            }

            String rejectedReason = null;
            boolean isSystemRejected = false;
            // Rejection reason rules: a missing or empty system note falls back to the seller note
            // and sets isSystemRejected to true. A non-empty system note is mapped to a fixed
            // message, with a separate variant when the payment method is MOMO or PAYPAL in any
            // case. For example, the note delivery.failed.return with payment momo gives the
            // refuse_to_receive_1 string, while the same note with any other method gives
            // refuse_to_receive.
            if ("REJECTED".equals(data.getStatus())) {
                rejectedReason = data.getSystemNote();
                if (rejectedReason == null || rejectedReason.isEmpty()) {
                    rejectedReason = data.getSellerNote();
                    isSystemRejected = true;
                } else {
                    if ("delivery.pickup.failed".equals(rejectedReason)) {
                        if (!"MOMO".equalsIgnoreCase(data.getPaymentMethod()) && !"PAYPAL".equalsIgnoreCase(data.getPaymentMethod())) {
                            rejectedReason = AppUtils.getString(R.string.text_content_status_rejected_cannot_pickup);
                        } else {
                            rejectedReason = AppUtils.getString(R.string.text_content_status_rejected_cannot_pickup_1);
                        }
                    } else if ("delivery.failed.return".equals(rejectedReason)) {
                        if (!"MOMO".equalsIgnoreCase(data.getPaymentMethod()) && !"PAYPAL".equalsIgnoreCase(data.getPaymentMethod())) {
                            rejectedReason = AppUtils.getString(R.string.text_content_status_rejected_refuse_to_receive);
                        } else {
                            rejectedReason = AppUtils.getString(R.string.text_content_status_rejected_refuse_to_receive_1);
                        }
                    } else {
                        // Other system rejection reasons
                        if (!"MOMO".equalsIgnoreCase(data.getPaymentMethod()) && !"PAYPAL".equalsIgnoreCase(data.getPaymentMethod())) {
                            rejectedReason = AppUtils.getString(R.string.text_content_status_rejected_by_system);
                        } else {
                            rejectedReason = AppUtils.getString(R.string.text_content_status_rejected_by_system_1);
                        }
                    }
                }
            }else{
                rejectedReason = null;
            }
            // The description row formats the update date with the shopping-cart date-time format.
            // The header row below formats the same date with reformatDateString instead.
            DescOrderHistoryModel descOrderHistoryModel = new DescOrderHistoryModel(3,
                    String.valueOf(data.getId()),
                    data.getStatus(),
                    delivery,
                    StringUtils.reformatDateTimeShoppingCartString(updatedDate),
                    deliveryStatus,
                    rejectedReason,
                    isSystemRejected,
                    isSelfDelivery,
                    data.getPaymentMethod());
            // Earn points and the loyalty expiry are carried on the description row. The expiry
            // stays null unless loadOrderDataImp set it.
            descOrderHistoryModel.setEarnPoint(data.getEarnPoint());
            descOrderHistoryModel.setLoyaltyPointExpiredDate(data.getExpiredDateLoyaltyPoint());
            models.add(descOrderHistoryModel);

            //手动转账
            if("BANK_TRANSFER".equalsIgnoreCase(data.getPaymentMethod())){
                // The receiver phone stays empty when there is no delivery order or no delivery
                // info.
                String receiverPhone = "";
                if(data.getDeliveryOrder() != null && data.getDeliveryOrder().getDeliveryInfo() != null)
                    receiverPhone = data.getDeliveryOrder().getDeliveryInfo().getPhoneNumber();
                models.add(new BankTransferOrderHistoryModel(10, String .valueOf(data.getId()),
                        receiverPhone,
                        data.getOrderBankInfo(),
                        data.isPaid()));
            }

            // Thêm 1 khoảng trống
            models.add(new BaseOrderHistoryModel(7, null));

            // Thêm danh sách Order Item
            // Phân biệt mua sản phẩm thường hoặc mua deal
            //判断是买deal还是商品
            if (OrderType.PRODUCT.toString().equalsIgnoreCase(data.getType()) || OrderType.BOOKING.toString().equalsIgnoreCase(data.getType())) {
                // PRODUCT and BOOKING orders (type matched ignoring case) produce one product row
                // per order item, each followed by a type-7 entry. Every other type goes to the
                // deal branch. Item images are requested at size 200 and default to an empty
                // string.
                for (OrderItem item : data.getOrderItems()) {
                    String image = "";
                    if (item.getImage() != null) {
                        image = item.getImage().getFullUrl(200);
                    }
                    // The delivery status is the same for every item. It is empty when the order
                    // has no delivery order.
                    String deliveryStatus1 = "";
                    if(data.getDeliveryOrder() != null)
                        deliveryStatus1 = data.getDeliveryOrder().getStatus();

                    // The three order-level discount infos are copied onto every product row. The
                    // flash-sale amount, inventory type and IMEIs come from each item.
                    ProdOrderHistoryModel prodHistoryModel = new ProdOrderHistoryModel(1,
                            String.valueOf(data.getId()),
                            String.valueOf(item.getItemId()),
                            item.getName(), image,
                            BCNumberFormat.formatPriceWithCurrencySymbol(true, item.getPrice()),
                            String.valueOf(item.getQuantity()),
                            item.getModelName(),
                            String.valueOf(item.getModelId()),
                            data.getStatus(),
                            deliveryStatus1,
                            0,
                            item.canReview(),
                             data.getCouponDiscountInfo(),
                             data.getWholesaleDiscountInfo(),
                             data.getMembershipDiscountInfo(),
                            item.getFlashSaleAmount(),
                            item.getInventoryManageType(),
                            item.getOrderItemIMEIs()

                    );
                    // Product orders show the conversion unit
                    if(OrderType.PRODUCT.toString().equalsIgnoreCase(data.getType())){
                        // BOOKING rows leave the conversion unit unset.
                        prodHistoryModel.setConversionUnitName(item.getConversionUnitName());
                    }
                    models.add(prodHistoryModel);
                    // Thêm 1 khoảng trống
                    models.add(new BaseOrderHistoryModel(7, null));
                }
            } else {
                // Deal branch: an item with vouchers yields one row per voucher, using the
                // voucher's name, status, code, new price and expiry but the item's quantity. An
                // item without vouchers yields a single row built from the item, with null status,
                // code and expiry. Unlike product rows, no type-7 entry follows these rows.
                for (OrderItem item : data.getOrderItems()) {
                    List<VoucherModel> vouchers = item.getVoucherItems();
                    if (vouchers != null && !vouchers.isEmpty()) {
                        for (VoucherModel voucher : vouchers) {
                            String image = "";
                            if (voucher.getImageUrl() != null) {
                                image = voucher.getImageUrl().getFullUrl(200);
                            }
                            DealOrderHistoryModel dealModel = new DealOrderHistoryModel(2,
                                    String.valueOf(data.getId()),
                                    String.valueOf(voucher.getItemId()),
                                    voucher.getName(),
                                    voucher.getStatus(),
                                    image,
                                    voucher.getCode(),
                                    BCNumberFormat.formatPriceWithCurrencySymbol(true, voucher.getNewPrice()),
                                    String.valueOf(item.getQuantity()),
                                    voucher.getExpiredDate());
                            models.add(dealModel);
                        }
                    }else{
                        String image = "";
                        if (item.getImage() != null) {
                            image = item.getImage().getFullUrl(200);
                        }
                        DealOrderHistoryModel dealModel = new DealOrderHistoryModel(2,
                                String.valueOf(data.getId()),
                                String.valueOf(item.getItemId()),
                                item.getName(),
                                null,
                                image,
                                null,
                                BCNumberFormat.formatPriceWithCurrencySymbol(true, item.getPrice()),
                                String.valueOf(item.getQuantity()),
                                null);
                        models.add(dealModel);
                    }
                }
            }

            // Thêm header
            models.add(new HeaderOrderHistoryModel(0,
                    String.valueOf(data.getId()),
                    deliveryTrackingCode,
                    data.getStatus(),
                    data.getType(),
                    createdDate,
                    StringUtils.reformatDateString(updatedDate),
                    deliveryStatus,
                    rejectedReason,
                    isSystemRejected,
                    data.isPaid()));

            //添加note
            models.add(new NoteOrderHistoryModel(5, String.valueOf(data.getId()), data.getNote()));

            // Thêm section payment
            String defaultCurrencyCode = data.getCurrency();
            // The currency falls back to the Vietnam currency string when the order has none. The
            // same code is reused by the debt rows below.
            if (defaultCurrencyCode == null) {
                defaultCurrencyCode = AppUtils.getString(R.string.currency_vietnam);
            }
            // The discount passed on is the order discount minus the difference between
            // originalFee and fee. For example, a discount of 50,000 with originalFee 30,000 and
            // fee 20,000 gives 50,000 - (30,000 - 20,000) = 40,000. The store-branch name is empty
            // when there is no branch.
            PaymentOrderHistoryModel paymentHistoryModel =  new PaymentOrderHistoryModel(6,
                    (data.getStoreBranch() != null) ? data.getStoreBranch().name : "",
                    String.valueOf(data.getId()),
                    data.getSubtotal(),
                    data.getTotalPrice(),
                    data.getDiscountAmount() - (originalFee - fee),
                    data.getTotalTaxAmount(),
                    fee,
                    originalFee,
                    delivery,
                    data.getPaymentMethod(),
                    defaultCurrencyCode,
                    data.isPaid(),
                    isSelfDelivery,
                    data.getUsePoint(),
                    data.getTotalPointAmount());
            models.add(paymentHistoryModel);


            // 如果是DEBT, 添加
            if("DEBT".equalsIgnoreCase(data.getPaymentMethod()) && (data.getPaidAmount() > 0 || data.getDebtAmount() > 0)){
                // The debt section appears only for DEBT payment (any case) with a positive paid
                // or debt amount. For example, paid 0 and debt 0 adds nothing.
                models.add(new DebtHeaderOrderHistoryModel(11, defaultCurrencyCode, data.getPaidAmount(), data.getDebtAmount()));
                // Payment rows carry position flags. A single entry is marked single; otherwise
                // the first is top, the last is bottom and the rest are middle, so two entries
                // give top then bottom. A null or empty history adds only the debt header.
                if(data.getDebtPaymentHistory() != null){
                    if(data.getDebtPaymentHistory().size() == 1){
                        DebtPaymentItemOrderHistoryModel model = new DebtPaymentItemOrderHistoryModel(12, data.getDebtPaymentHistory().get(0), defaultCurrencyCode);
                        model.setIsSingleItem(true);
                        models.add(model);
                    }else {
                        for (int i = 0; i < data.getDebtPaymentHistory().size(); i++) {
                            DebtPaymentItemOrderHistoryModel model = new DebtPaymentItemOrderHistoryModel(12, data.getDebtPaymentHistory().get(i), defaultCurrencyCode);
                            if(i == 0){
                                model.setIsTopItem(true);
                            }else if(i == data.getDebtPaymentHistory().size() -1){
                                model.setIdBottomItem(true);
                            }else {
                                model.setMiddleItem(true);
                            }
                            models.add(model);
                        }
                    }
                }
            }

            // Order action history at the bottom
            models.add(new BaseOrderHistoryModel(13, null));

            // Action-history rows use the same single, top, middle and bottom flags as the debt
            // rows. A null history leaves the type-13 entry with no action rows after it.
            if(data.getOrderActionHistory() != null){
                if(data.getOrderActionHistory().size() == 1){
                    OrderActionItemOrderHistoryModel model = new OrderActionItemOrderHistoryModel(14, data.getOrderActionHistory().get(0));
                    model.setIsSingleItem(true);
                    models.add(model);
                }else {
                    for (int i = 0; i < data.getOrderActionHistory().size(); i++) {
                        OrderActionItemOrderHistoryModel model = new OrderActionItemOrderHistoryModel(14, data.getOrderActionHistory().get(i));
                        if(i == 0){
                            model.setIsTopItem(true);
                        }else if(i == data.getOrderActionHistory().size() -1){
                            model.setIdBottomItem(true);
                        }else {
                            model.setMiddleItem(true);
                        }
                        models.add(model);
                    }
                }
            }

            // Only the exact status ORDERED adds the final type-9 entry.
            if("ORDERED".equals(data.getStatus())){
                models.add(new BaseOrderHistoryModel(9, null));
            }
        }
        return models;
    }
}
