/*
 * Holds one product or variation line for creating an order. Gson fills the exposed fields from
 * JSON, while callers set the buying quantity, wholesale pricing and status flags afterwards.
 * Instances move between Android components through Parcelable, so the Parcel constructor must
 * consume values in exactly the order writeToParcel writes them. applyMembershipDiscount,
 * wholesalePricingItem and both status flags are not parceled and come back at their defaults.
 * getCompareId gives the key that tells cart lines apart, convertToCartItemVM turns the line into
 * a cart item view model for a branch, and clone copies a line with its own wholesale pricing
 * object.
 */
package com.renrato.gosell.ui.modules.partner.create_order.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrato.gosell.shared.model.BranchModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckWholesalePricingResponseModel;
import com.renrato.gosell.ui.modules.tabs.home.model.WholeSalePricingModel;
import com.renrato.gosell.utils.BCNumberFormat;

import java.util.ArrayList;

/**
 * Implements Cloneable so that super.clone in clone succeeds, and implements Parcelable through
 * CREATOR and writeToParcel.
 */
public class ProductData implements Cloneable, Parcelable {
/** Id của Variation */
    @Expose
    @SerializedName("id")
    private String id;

    /**
     * Kept as text, but convertToCartItemVM parses it with Long.parseLong, so it must hold a
     * decimal long by then.
     */
    @Expose
    @SerializedName("itemId")
    private String itemId;

    @Expose
    @SerializedName("branchId")
    private long branchId;

    /** Mã sản phẩm hoặc SKU */
    @Expose
    @SerializedName("sku")
    private String sku;

    @Expose
    @SerializedName("itemName")
    private String itemName;

    @Expose
    @SerializedName("modelName")
    private String modelName;

    /**
     * Null or empty means the line has no variation. getCompareId then uses id alone, and
     * convertToCartItemVM sends a null modelId.
     */
    @Expose
    @SerializedName("modelId")
    private String modelId;

    @Expose
    @SerializedName("modelLabel")
    private String modelLabel;

    @Expose
    @SerializedName("conversionUnitName")
    private String conversionUnitName;

    @Expose
    @SerializedName("itemImage")
    private String itemImage;

    /**
     * Per-unit price. setPrice lets callers replace it, and getPriceStr formats whatever value is
     * current.
     */
    @Expose
    @SerializedName("price")
    private double price;

    @Expose
    @SerializedName("barcode")
    private String barcode;

    @Expose
    @SerializedName("currency")
    private String currency;

    /** Id của sản phẩm gốc */
    @Expose
    @SerializedName("parentItemId")
    private Long parentItemId;

    /** Id của Variation gốc */
    @Expose
    @SerializedName("parentModelId")
    private Long parentModelId;

    /** Id của sản phẩm gốc (dùng cho sản phẩm conversion) */
    @Expose
    @SerializedName("parentId")
    private String parentId;

    @Expose
    @SerializedName("inventoryManageType")
    private String inventoryManageType;

    @Expose
    @SerializedName("wholesalePricingDTOS")
    private ArrayList<WholeSalePricingModel> wholesalePricingDTOS;

    @Expose
    @SerializedName("weight")
    private double weight;

    /**
     * Stock of the item as a whole. setItemStock lets callers overwrite it with a newer remaining
     * quantity.
     */
    @Expose
    @SerializedName("itemStock")
    private int itemStock;

    /**
     * Stock of the variation, kept apart from itemStock and parceled separately.
     */
    @Expose
    @SerializedName("modelStock")
    private int modelStock;

    /** Check xem variation có phải là sản phẩm conversion hay không,
     * nếu true là có
     * */
    @Expose
    @SerializedName("hasConversion")
    private boolean hasConversionUnit = false;

    /**
     * Số lượng sản phẩm khách hàng muốn mua
     */
    private int buyingQuantity;

    /**
     * Apply membership discount for fetched items
     */
    private boolean applyMembershipDiscount = false;

    /**
     * Mục để hiển thị sản phẩm đang order là wholesalePricing
     */
    private CheckWholesalePricingResponseModel wholesalePricingItem;

    /**
     * TRẠNG THÁI
     * */
    private boolean isInsufficientStock = false;
    /**
     * Both status flags default to false and are not written to the Parcel, so a parceled copy
     * loses them.
     */
    private boolean isItemDeletedOrChanged = false;

    /**
     * Starts the buying quantity at 1, so a line built this way counts as one unit until
     * setBuyingQuantity changes it.
     */
    public ProductData() {
        buyingQuantity = 1;
    }

    /**
     * Reads fields in the same order writeToParcel wrote them. Adding, removing or reordering a
     * field on only one side shifts every later read.
     */
    protected ProductData(Parcel in) {
        barcode = in.readString();
        currency = in.readString();
        id = in.readString();
        itemId = in.readString();
        branchId = in.readLong();
        itemName = in.readString();
        itemImage = in.readString();
        itemStock = in.readInt();
        modelId = in.readString();
        modelLabel = in.readString();
        modelName = in.readString();
        modelStock = in.readInt();
        price = in.readDouble();
        sku = in.readString();
        inventoryManageType = in.readString();
        hasConversionUnit = in.readByte() != 0;
        conversionUnitName = in.readString();
        parentId = in.readString();
        // A 0 byte marks a null Long and a 1 means a long follows, matching the presence byte
        // written in writeToParcel.
        if (in.readByte() == 0) {
            parentItemId = null;
        } else {
            parentItemId = in.readLong();
        }
        if (in.readByte() == 0) {
            parentModelId = null;
        } else {
            parentModelId = in.readLong();
        }
        weight = in.readDouble();
        // Any exception while rebuilding the wholesale list is swallowed, which leaves
        // wholesalePricingDTOS null, and reading goes on with buyingQuantity.
        try {
            wholesalePricingDTOS = in.createTypedArrayList(WholeSalePricingModel.CREATOR);
        } catch (Exception e) {
            // ignore: deserialization class error
        }
        buyingQuantity = in.readInt();
    }

    /**
     * The write order here must stay in step with the Parcel constructor. The boolean is written
     * as a single byte, 1 for true and 0 for false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(barcode);
        dest.writeString(currency);
        dest.writeString(id);
        dest.writeString(itemId);
        dest.writeLong(branchId);
        dest.writeString(itemName);
        dest.writeString(itemImage);
        dest.writeInt(itemStock);
        dest.writeString(modelId);
        dest.writeString(modelLabel);
        dest.writeString(modelName);
        dest.writeInt(modelStock);
        dest.writeDouble(price);
        dest.writeString(sku);
        dest.writeString(inventoryManageType);
        dest.writeByte((byte) (hasConversionUnit ? 1 : 0));
        dest.writeString(conversionUnitName);
        dest.writeString(parentId);
        // Each nullable Long gets a presence byte first, since writeLong cannot carry null.
        if (parentItemId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(parentItemId);
        }
        if (parentModelId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(parentModelId);
        }
        dest.writeDouble(weight);
        // writeTypedList accepts a null list, and createTypedArrayList reads it back as null.
        dest.writeTypedList(wholesalePricingDTOS);
        dest.writeInt(buyingQuantity);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Creator that Android uses to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<ProductData> CREATOR = new Creator<ProductData>() {
        @Override
        public ProductData createFromParcel(Parcel in) {
            return new ProductData(in);
        }

        @Override
        public ProductData[] newArray(int size) {
            return new ProductData[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getSku() {
        return sku;
    }

    public String getItemName() {
        return itemName;
    }

    public String getModelName() {
        return modelName;
    }

    public int getBuyingQuantity() {
        return this.buyingQuantity;
    }

    public String getConversionUnitName() {
        return this.conversionUnitName;
    }

    public String getItemImage() {
        return itemImage;
    }

    /**
     * Formats the current price through BCNumberFormat.formatPriceWithCurrencySymbol, boxing it as
     * a Double and passing false as the first argument.
     */
    public String getPriceStr() {
        return BCNumberFormat.formatPriceWithCurrencySymbol(false, Double.valueOf(this.price));
    }

    public String getBarcode() {
        return barcode;
    }

    public String getModelId() {
        return this.modelId;
    }

    public int getItemStock() {
        return this.itemStock;
    }

    public int getModelStock() {
        return this.modelStock;
    }

    public void setBuyingQuantity(int buyingQuantity) {
        this.buyingQuantity = buyingQuantity;
    }

    public void setPrice(double price) { this.price = price; }

    public void setItemStock(int itemStock) {
        this.itemStock = itemStock;
    }

    public void setModelStock(int modelStock) {
        this.modelStock = modelStock;
    }

    public String getCurrency() {
        return this.currency;
    }

    public String getItemId() {
        return this.itemId;
    }

    public long getBranchId() {
        return this.branchId;
    }

    public String getModelLabel() {
        return this.modelLabel;
    }

    public double getPrice() {
        return price;
    }

    public String getInventoryManageType() { return this.inventoryManageType; }

    public boolean isHasConversionUnit() {
        return this.hasConversionUnit;
    }

    public String getParentId() {
        return this.parentId;
    }

    public Long getParentItemId() { return this.parentItemId; }

    public Long getParentModelId() {
        return this.parentModelId;
    }

    public double getWeight() {
        return this.weight;
    }

    public boolean isInsufficientStock() {
        return isInsufficientStock;
    }

    public void setInsufficientStock(boolean insufficientStock) {
        isInsufficientStock = insufficientStock;
    }

    public boolean isItemDeletedOrChanged() {
        return isItemDeletedOrChanged;
    }

    public void setItemDeletedOrChanged(boolean itemDeletedOrChanged) {
        isItemDeletedOrChanged = itemDeletedOrChanged;
    }


    public void setWholesalePricingItem(CheckWholesalePricingResponseModel wholesalePricingItem) {
        this.wholesalePricingItem = wholesalePricingItem;
    }

    public boolean isApplyMembershipDiscount() {
        return applyMembershipDiscount;
    }

    public void setApplyMembershipDiscount(boolean applyMembershipDiscount) {
        this.applyMembershipDiscount = applyMembershipDiscount;
    }

    public CheckWholesalePricingResponseModel getWholesalePricingItem() {
        return wholesalePricingItem;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setBranchId(long branchId) { this.branchId = branchId; }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setItemImage(String itemImage) {
        this.itemImage = itemImage;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    /**
     * Numeric overload where zero or a negative id becomes an empty string, meaning no variation.
     * For example, 0 gives "" and 57 gives "57".
     */
    public void setModelId(long modelId) {
        if(modelId <= 0) this.modelId = "";
        else this.modelId = String.valueOf(modelId);
    }

    public void setModelLabel(String modelLabel) {
        this.modelLabel = modelLabel;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setInventoryManageType(String inventoryManageType) { this.inventoryManageType = inventoryManageType; }

    public void setHasConversionUnit(boolean hasConversionUnit) {
        this.hasConversionUnit = hasConversionUnit;
    }

    public void setConversionUnitName(String conversionUnitName) {

        this.conversionUnitName = conversionUnitName;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setParentItemId(Long parentItemId) { this.parentItemId = parentItemId; }

    public void setParentModelId(Long parentModelId) {
        this.parentModelId = parentModelId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public ArrayList<WholeSalePricingModel> getWholesalePricingDTOS() {
        return wholesalePricingDTOS;
    }

    /**
     * Builds the cart view model. branchId falls back to -1 when no branch is given, itemId is
     * parsed to a long, an empty modelId becomes null, and the wholesale pricing id comes from
     * wholesalePricingItem when one is set. With itemId "10", modelId "" and quantity 3, the model
     * holds 10, null and 3.
     */
    public CartItemVM convertToCartItemVM(BranchModel selectedBranch) {
        CartItemVM model = new CartItemVM();
        model.branchId = selectedBranch != null ? selectedBranch.id : -1L;
        model.itemId = Long.parseLong(itemId);
        model.modelId = TextUtils.isEmpty(modelId) ? null : Long.valueOf(modelId);
        model.quantity = buyingQuantity;
        model.wholesalePricingId = wholesalePricingItem != null ? wholesalePricingItem.getId() : null;
        return model;
    }

    /**
     * Key for matching cart lines: id "12" with modelId "34" gives "12_34", and id "12" with an
     * empty modelId gives "12", so variations of one item stay apart.
     */
    public String getCompareId() {
        if(!TextUtils.isEmpty(this.modelId)) {
            return this.id + "_" + this.modelId;
        } else {
            return this.id;
        }
    }

    /**
     * super.clone copies fields shallowly, so references such as wholesalePricingDTOS are shared
     * between the copies. Only wholesalePricingItem gets its own clone, so changing it on one copy
     * leaves the other alone.
     */
    @Override
    public ProductData clone() {
        try {
            final ProductData result = (ProductData)super.clone();
            if (wholesalePricingItem != null) {
                result.setWholesalePricingItem(wholesalePricingItem.clone());
            }
            return result;
        } catch (CloneNotSupportedException e) {
            // Not expected to be reached, because the class implements Cloneable.
            throw new AssertionError();
        }
    }
}
