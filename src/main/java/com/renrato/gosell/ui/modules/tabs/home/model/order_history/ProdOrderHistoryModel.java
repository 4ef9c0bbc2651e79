/*
 * Product row for order history that can also move between screens as a Parcelable. Display values
 * such as price and quantity arrive as preformatted strings, and three discount records plus an
 * IMEI list travel with them. writeToParcel and the Parcel constructor must handle the same fields
 * in the same order, starting with the base viewType and orderId. The three DiscountItem fields
 * cross as Gson JSON strings and the IMEI list goes through OrderItemImei's CREATOR.
 * conversionUnitName is set only by its setter and is parcelled last.
 */
package com.renrato.gosell.ui.modules.tabs.home.model.order_history;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.DiscountItem;
import com.renrato.gosell.ui.modules.tabs.me.order_history.model.OrderItemImei;

import java.util.ArrayList;

/**
 * Product row of an order: one ordered item with its display strings, order and delivery status,
 * the applied discounts and the IMEI / serial numbers sold. In the order list it stands for the
 * whole order (numberOfProducts items). It is handed to the review screen as a Parcelable; the
 * discounts cross the Parcel as JSON.
 */
public class ProdOrderHistoryModel extends BaseOrderHistoryModel implements Parcelable {
    private String itemId;
    private String name;
    private String avatarUrl;
    private String price;
    private String quantity;
    private String variation;
    private String variationId;
    private String orderStatus;
    private String deliveryOrderStatus;
    private int numberOfProducts;
    private boolean canReview;
    /**
     * Any of the three discounts may be null, and a null value survives the Parcel round trip as
     * null.
     */
    private DiscountItem couponDiscountInfo;
    private DiscountItem wholesaleDiscountInfo;
    private DiscountItem membershipDiscountInfo;
    /**
     * A primitive double, so it is never null and crosses the Parcel as a plain double.
     */
    private double flashSaleAmount;
    private String inventoryManageType;
    /**
     * Declared as ArrayList to match what createTypedArrayList returns when the Parcel is read.
     */
    private ArrayList<OrderItemImei> orderItemImeis;
    private String conversionUnitName;

    public ProdOrderHistoryModel(int viewType, String orderId, String itemId, String name, String avatarUrl,
                                 String price, String quantity, String variation, String variationId,
                                 String orderStatus, String deliveryOrderStatus, int numberOfProducts,
                                 boolean canReview, DiscountItem couponDiscountInfo,
                                 DiscountItem wholesaleDiscountInfo, DiscountItem membershipDiscountInfo,
                                 double flashSaleAmount) {
        super(viewType, orderId);
        this.itemId = itemId;
        this.name = name;
        this.avatarUrl = avatarUrl;
        this.price = price;
        this.quantity = quantity;
        this.variation = variation;
        this.variationId = variationId;
        this.orderStatus = orderStatus;
        this.deliveryOrderStatus = deliveryOrderStatus;
        this.numberOfProducts = numberOfProducts;
        this.canReview = canReview;
        this.couponDiscountInfo = couponDiscountInfo;
        this.wholesaleDiscountInfo = wholesaleDiscountInfo;
        this.membershipDiscountInfo = membershipDiscountInfo;
        this.flashSaleAmount = flashSaleAmount;
    }

    /**
     * Builds rows that also carry an inventory manage type and IMEI list. It hands every shared
     * field to the shorter constructor and then adds those two. Neither constructor sets
     * conversionUnitName.
     */
    public ProdOrderHistoryModel(int viewType, String orderId, String itemId, String name, String avatarUrl,
                                 String price, String quantity, String variation, String variationId,
                                 String orderStatus, String deliveryOrderStatus, int numberOfProducts,
                                 boolean canReview, DiscountItem couponDiscountInfo,
                                 DiscountItem wholesaleDiscountInfo, DiscountItem membershipDiscountInfo,
                                 double flashSaleAmount, String inventoryManageType,
                                 ArrayList<OrderItemImei> orderItemImeis) {
        this(viewType, orderId, itemId, name, avatarUrl, price, quantity, variation, variationId, orderStatus,
                deliveryOrderStatus, numberOfProducts, canReview, couponDiscountInfo, wholesaleDiscountInfo,
                membershipDiscountInfo, flashSaleAmount);
        this.inventoryManageType = inventoryManageType;
        this.orderItemImeis = orderItemImeis;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected ProdOrderHistoryModel(Parcel in) {
        // The base constructor has to run first, so viewType and orderId must be the first two
        // values read, matching the first two writes.
        super(in.readInt(), in.readString());
        // A new Gson for each read; it is used only to parse the three discount strings below.
        Gson gson = new Gson();
        itemId = in.readString();
        name = in.readString();
        avatarUrl = in.readString();
        price = in.readString();
        quantity = in.readString();
        variation = in.readString();
        variationId = in.readString();
        orderStatus = in.readString();
        deliveryOrderStatus = in.readString();
        numberOfProducts = in.readInt();
        // canReview is stored as a single byte, and any nonzero byte reads back as true.
        canReview = in.readByte() != 0;
        // A null string, which is what the writer stores for a null discount, parses back to null
        // with Gson, so a missing discount stays missing.
        couponDiscountInfo = gson.fromJson(in.readString(), DiscountItem.class);
        wholesaleDiscountInfo = gson.fromJson(in.readString(), DiscountItem.class);
        membershipDiscountInfo = gson.fromJson(in.readString(), DiscountItem.class);
        flashSaleAmount = in.readDouble();
        inventoryManageType = in.readString();
        // Rebuilds each element with OrderItemImei.CREATOR; a null list written by writeTypedList
        // comes back as null instead of an empty list.
        orderItemImeis = in.createTypedArrayList(OrderItemImei.CREATOR);
        // Read last because it is written last; a new field has to be appended at the same
        // position in both the reader and the writer.
        conversionUnitName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Gson gson = new Gson();
        // This write order is the contract the Parcel constructor reads against: for example,
        // moving the quantity write ahead of price would silently swap those two strings on the
        // receiving side.
        dest.writeInt(viewType);
        dest.writeString(orderId);
        dest.writeString(itemId);
        dest.writeString(name);
        dest.writeString(avatarUrl);
        dest.writeString(price);
        dest.writeString(quantity);
        dest.writeString(variation);
        dest.writeString(variationId);
        dest.writeString(orderStatus);
        dest.writeString(deliveryOrderStatus);
        dest.writeInt(numberOfProducts);
        dest.writeByte((byte) (canReview ? 1 : 0));
        // A null discount is written as a null string rather than as JSON text, so the reader gets
        // null back and not an empty object.
        dest.writeString(couponDiscountInfo == null ? null : gson.toJson(couponDiscountInfo));
        dest.writeString(wholesaleDiscountInfo == null ? null : gson.toJson(wholesaleDiscountInfo));
        dest.writeString(membershipDiscountInfo == null ? null : gson.toJson(membershipDiscountInfo));
        dest.writeDouble(flashSaleAmount);
        dest.writeString(inventoryManageType);
        // Writes the element count and then each element, or a null marker for a null list, in the
        // form createTypedArrayList expects.
        dest.writeTypedList(orderItemImeis);
        dest.writeString(conversionUnitName);
    }

    @Override
    public int describeContents() {
        // 0 declares that no file descriptors are among the parcelled contents.
        return 0;
    }

    /**
     * Android calls createFromParcel when it reads this type from a Parcel, and that call hands
     * the Parcel to the protected constructor.
     */
    public static final Creator<ProdOrderHistoryModel> CREATOR = new Creator<ProdOrderHistoryModel>() {
        @Override
        public ProdOrderHistoryModel createFromParcel(Parcel in) {
            return new ProdOrderHistoryModel(in);
        }

        @Override
        public ProdOrderHistoryModel[] newArray(int size) {
            return new ProdOrderHistoryModel[size];
        }
    };

    /**
     * Returns the inherited orderId, the same value as the base getter.
     */
    public String getOrderId() {
        return orderId;
    }

    public String getItemId() {
        return itemId;
    }

    public String getName() {
        return name;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getPrice() {
        return price;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getVariation() {
        return variation;
    }

    public String getVariationId() {
        return variationId;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getDeliveryOrderStatus() {
        return deliveryOrderStatus;
    }

    public int getNumberOfProducts() {
        return numberOfProducts;
    }

    public boolean canReview() {
        return canReview;
    }

    public DiscountItem getCouponDiscountInfo() {
        return couponDiscountInfo;
    }

    public DiscountItem getWholesaleDiscountInfo() {
        return wholesaleDiscountInfo;
    }

    public DiscountItem getMembershipDiscountInfo() {
        return membershipDiscountInfo;
    }

    public double getFlashSaleAmount() {
        return flashSaleAmount;
    }

    public String getInventoryManageType() {
        return inventoryManageType;
    }

    public ArrayList<OrderItemImei> getOrderItemImeis() {
        return orderItemImeis;
    }

    public String getConversionUnitName() {
        return conversionUnitName;
    }

    /**
     * The only place conversionUnitName is assigned, so a row built without this call parcels a
     * null unit name.
     */
    public void setConversionUnitName(String conversionUnitName) {
        this.conversionUnitName = conversionUnitName;
    }
}
