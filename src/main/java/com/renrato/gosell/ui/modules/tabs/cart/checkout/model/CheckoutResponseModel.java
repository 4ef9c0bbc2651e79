package com.renrato.gosell.ui.modules.tabs.cart.checkout.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * A checkout session opened for the selected cart items: its id (the bc order group id), the
 * buyer, the totals, the payment methods the store allows and the order groups. It travels between
 * screens as a Parcelable that holds its own JSON.
 */
public class CheckoutResponseModel implements Parcelable {

    private long id;
    private Buyer buyer;
    private double totalPrice;
    private double subTotal;
    private double totalDiscount;
    /**
     * Boxed, so a missing VAT amount stays null and passes to the converted result unchanged.
     */
    private Double totalVATAmount;
    private double totalUsePoint;
    private double totalPointAmount;
    private List<String> paymentOptions;
    private List<CheckoutOrderGroup> orderGroups;

    public long getId() {
        return id;
    }

    public Buyer getBuyer() {
        return buyer;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public double getSubTotal() {
        return subTotal;
    }

    public double getTotalDiscount() {
        return totalDiscount;
    }

    public Double getTotalVATAmount() {
        return totalVATAmount;
    }

    public double getTotalUsePoint() {
        return totalUsePoint;
    }

    public double getTotalPointAmount() {
        return totalPointAmount;
    }

    public List<String> getPaymentOptions() {
        return paymentOptions;
    }

    public List<CheckoutOrderGroup> getOrderGroups() {
        return orderGroups;
    }

    /**
     * The session as a delivery result, for when no delivery result came back: the totals, and one
     * order per order of the groups carrying its id, currency and the buyer's delivery info.
     */
    public ConfirmOrderCompletedResponseModel convertIntoConfirmOrderCompleteResponse() {
        ConfirmOrderCompletedResponseModel result = new ConfirmOrderCompletedResponseModel();
        result.setTotalPrice(totalPrice);
        result.setTotalVATAmount(totalVATAmount);
        // The list is always set, empty when there are no groups, so callers never get null orders
        // from here.
        List<OrderGroupInfoModel> orders = new ArrayList<>();
        if (orderGroups != null) {
            for (CheckoutOrderGroup group : orderGroups) {
                // A group without items adds nothing rather than failing.
                if (group.getCheckoutOrderGroupItems() == null) {
                    continue;
                }
                for (CheckoutOrderGroupItem item : group.getCheckoutOrderGroupItems()) {
                    OrderGroupInfoModel order = new OrderGroupInfoModel();
                    order.setId(item.getBcOrderId());
                    order.setCurrency(item.getCurrency());
                    // Every order gets the same DeliveryInfoModel instance, not a copy, so editing
                    // one order's delivery info changes all of them.
                    order.setDeliveryInfo(buyer != null ? buyer.getDeliveryInfo() : null);
                    orders.add(order);
                }
            }
        }
        // paymentMethod and paid stay null and totalFreeship stays 0 on this result; a caller that
        // needs -1 for unknown sets it itself.
        result.setOrders(orders);
        return result;
    }

    @Override
    public int describeContents() {
        // 0 because the parcel carries only a string, no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole object, nested buyer and order groups included, goes in as one JSON string;
        // flags are not used.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<CheckoutResponseModel> CREATOR = new Creator<CheckoutResponseModel>() {
        @Override
        public CheckoutResponseModel createFromParcel(Parcel in) {
            // Must mirror writeToParcel: one string is read back with Gson into a new instance.
            return new Gson().fromJson(in.readString(), CheckoutResponseModel.class);
        }

        @Override
        public CheckoutResponseModel[] newArray(int size) {
            return new CheckoutResponseModel[size];
        }
    };

    public static class Buyer {

        private DeliveryInfoModel deliveryInfo;

        public DeliveryInfoModel getDeliveryInfo() {
            return deliveryInfo;
        }
    }
}
