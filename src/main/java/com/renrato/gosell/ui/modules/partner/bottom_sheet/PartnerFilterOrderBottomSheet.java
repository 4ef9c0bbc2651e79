/*
 * Shows single-select tag rows for the delivery and approval status of partner orders and hands
 * the chosen status codes back through OnFilterApplied. Each row is built from a status-code
 * array, so the tag at position i maps to index i of that array, and its label comes from the
 * matching parse method. The constructor seeds the selections, initView builds the rows with those
 * selections marked, reset returns them to the "all" choice, and applyFilter packs the current
 * codes into a Parcelable PartnerOrderFilterParams.
 */
package com.renrato.gosell.ui.modules.partner.bottom_sheet;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.greenfrvr.hashtagview.HashtagView;
import com.renrato.gosell.R;

import java.util.ArrayList;

public class PartnerFilterOrderBottomSheet extends BaseFilterBottomSheet {

    /**
     * Sentinel for "no filter". It heads every status array, so tag position 0 is always the "all"
     * choice, and getParamsChanged does not count a field that holds it.
     */
    private final String ALL = "";

    private HashtagView htvDeliveryStatus;
    private HashtagView htvApprovalStatus;

    private String[] listOrderStatus = {ALL, "PAID", "UNPAID", "PARTIAL"};

    /**
     * The order here fixes the tag order, because generateDeliveryStatusFilterList maps this array
     * one to one. Reordering it changes which code a tapped position selects.
     */
    private String[] listDeliveryStatus = {
            ALL, "PENDING",
            "TO_SHIP", "WAITING_FOR_PICKUP",
            "IN_CANCEL", "SHIPPED",
            "DELIVERED", "CANCELLED",
            "RETURNED"};

    private String[] listApprovalStatus = {ALL, "PENDING", "APPROVED", "REJECTED"};

    /**
     * These hold raw status codes such as "SHIPPED", not display labels; applyFilter sends them to
     * the listener as they are.
     */
    private String selectedPaymentStatus = ALL;
    private String selectedDeliveryStatus = ALL;
    private String selectedApprovalStatus = ALL;

    private final OnFilterApplied listener;

    /**
     * With null params every selection stays ALL. Otherwise the delivery and approval codes are
     * restored. They must be non-null, since initView passes them to a String switch, which throws
     * on null.
     */
    public PartnerFilterOrderBottomSheet(PartnerOrderFilterParams filterParams, OnFilterApplied listener) {
        this.listener = listener;
        if (filterParams != null) {
            this.selectedDeliveryStatus = filterParams.deliveryStatus;
            this.selectedApprovalStatus = filterParams.approvalStatus;
        }
    }

    @Override
    protected void initView() {
        // The last argument is the label to mark as selected. It is derived from the stored code,
        // so a restored "SHIPPED" marks the shipped tag.
        htvDeliveryStatus = createSingleSelectHashtagView(
                getString(R.string.partner_order_delivery_status),
                generateDeliveryStatusFilterList(),
                position -> {
                    // Maps the tapped position back to its code, e.g. position 5 gives "SHIPPED".
                    // Positions outside the array leave the previous selection unchanged.
                    if (position >= 0 && position < listDeliveryStatus.length) {
                        selectedDeliveryStatus = listDeliveryStatus[position];
                    }
                },
                parseDeliveryStatus(selectedDeliveryStatus));

        htvApprovalStatus = createSingleSelectHashtagView(
                getString(R.string.partner_order_approval_status),
                generateApprovalStatusFilterList(),
                position -> {
                    if (position >= 0 && position < listApprovalStatus.length) {
                        selectedApprovalStatus = listApprovalStatus[position];
                    }
                },
                parseApprovalStatus(selectedApprovalStatus));
    }

    private ArrayList<String> generateOrderStatusFilterList() {
        ArrayList<String> list = new ArrayList<>();
        for (String item : listOrderStatus) {
            list.add(parseOrderStatus(item));
        }
        return list;
    }

    private ArrayList<String> generateDeliveryStatusFilterList() {
        ArrayList<String> list = new ArrayList<>();
        for (String item : listDeliveryStatus) {
            list.add(parseDeliveryStatus(item));
        }
        return list;
    }

    private ArrayList<String> generateApprovalStatusFilterList() {
        ArrayList<String> list = new ArrayList<>();
        for (String item : listApprovalStatus) {
            list.add(parseApprovalStatus(item));
        }
        return list;
    }

    private String parseOrderStatus(String type) {
        switch (type) {
            case "PAID":
                return getString(R.string.payment_status_paid);
            case "PARTIAL":
                return getString(R.string.payment_status_partial);
            case "UNPAID":
                return getString(R.string.payment_status_unpaid);
            default:
                return getString(R.string.text_all_only);
        }
    }

    /**
     * Turns a delivery code into its display string. ALL and any code not listed fall to the
     * default "all" label.
     */
    private String parseDeliveryStatus(String type) {
        switch (type) {
            case "CANCELLED":
                return getString(R.string.order_status_cancel);
            case "DELIVERED":
                return getString(R.string.order_status_delivered);
            case "IN_CANCEL":
                return getString(R.string.order_status_process_pending);
            case "PENDING":
                return getString(R.string.partner_status_pending);
            case "RETURNED":
                return getString(R.string.order_status_returned);
            case "SHIPPED":
                return getString(R.string.order_status_shipped);
            case "TO_SHIP":
                return getString(R.string.filter_to_confirm);
            case "WAITING_FOR_PICKUP":
                return getString(R.string.order_status_pickup_pending);
            default:
                return getString(R.string.text_all_only);
        }
    }

    /**
     * "PENDING" uses the same string resource as the delivery row's "PENDING"; any other unlisted
     * code shows as "all".
     */
    private String parseApprovalStatus(String type) {
        switch (type) {
            case "APPROVED":
                return getString(R.string.partner_order_approved);
            case "REJECTED":
                return getString(R.string.partner_order_rejected);
            case "PENDING":
                return getString(R.string.partner_status_pending);
            default:
                return getString(R.string.text_all_only);
        }
    }

    @Override
    void reset() {
        selectedPaymentStatus = ALL;
        selectedDeliveryStatus = ALL;
        selectedApprovalStatus = ALL;

        if (htvApprovalStatus != null) handleSingleSelect(htvApprovalStatus, parseApprovalStatus(ALL));
        // selectedApprovalStatus was set to ALL just above, so this also resolves to the "all"
        // label.
        if (htvDeliveryStatus != null) handleSingleSelect(htvDeliveryStatus, parseDeliveryStatus(selectedApprovalStatus));
    }

    @Override
    void applyFilter() {
        dismiss();
        if (listener != null) {
            listener.onApplied(new PartnerOrderFilterParams(selectedPaymentStatus, selectedDeliveryStatus, selectedApprovalStatus));
        }
    }

    public interface OnFilterApplied {
        void onApplied(PartnerOrderFilterParams filterParams);
    }

    /**
     * Carries the three selected codes between screens. An empty field means no filter on that
     * status.
     */
    public static class PartnerOrderFilterParams implements Parcelable {
        public String paymentStatus;
        public String deliveryStatus;
        public String approvalStatus;

        /**
         * The first argument fills paymentStatus.
         */
        public PartnerOrderFilterParams(String orderStatus, String deliveryStatus, String approvalStatus) {
            this.paymentStatus = orderStatus;
            this.deliveryStatus = deliveryStatus;
            this.approvalStatus = approvalStatus;
        }

        /**
         * Reads fields in the same order writeToParcel writes them; changing one order without the
         * other would swap values.
         */
        protected PartnerOrderFilterParams(Parcel in) {
            paymentStatus = in.readString();
            deliveryStatus = in.readString();
            approvalStatus = in.readString();
        }

        public static final Creator<PartnerOrderFilterParams> CREATOR = new Creator<PartnerOrderFilterParams>() {
            @Override
            public PartnerOrderFilterParams createFromParcel(Parcel in) {
                return new PartnerOrderFilterParams(in);
            }

            @Override
            public PartnerOrderFilterParams[] newArray(int size) {
                return new PartnerOrderFilterParams[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(paymentStatus);
            dest.writeString(deliveryStatus);
            dest.writeString(approvalStatus);
        }

        /**
         * Counts the fields that hold a real code, e.g. payment "", delivery "SHIPPED", approval
         * "APPROVED" gives 2.
         */
        public int getParamsChanged() {
            int paramsChanged = 0;
            if (!TextUtils.isEmpty(paymentStatus)) paramsChanged++;
            if (!TextUtils.isEmpty(deliveryStatus)) paramsChanged++;
            if (!TextUtils.isEmpty(approvalStatus)) paramsChanged++;
            return paramsChanged;
        }
    }
}
