package com.renrato.gosell.ui.modules.tabs.home.model.order_history;

/**
 * Deal row: one voucher of a deal order, or the deal item itself when it has no vouchers (then
 * status, code and expiry are null). Price and quantity are display strings.
 */
public class DealOrderHistoryModel extends BaseOrderHistoryModel {
    /**
     * A string here, unlike the long itemId in VoucherModel.
     */
    private String itemId;
    private String name;
    private String status;
    private String imageUrl;
    private String code;
    private String price;
    private String quantity;
    private String expiredDate;

    /**
     * price and quantity arrive already formatted and nothing is parsed here. For a deal with no
     * vouchers, pass null for status, code and expiredDate.
     */
    public DealOrderHistoryModel(int viewType, String orderId, String itemId, String name, String status,
                                 String imageUrl, String code, String price, String quantity, String expiredDate) {
        super(viewType, orderId);
        this.itemId = itemId;
        this.name = name;
        this.status = status;
        this.imageUrl = imageUrl;
        this.code = code;
        this.price = price;
        this.quantity = quantity;
        this.expiredDate = expiredDate;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getCode() {
        return code;
    }

    public String getPrice() {
        return price;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getExpiredDate() {
        return expiredDate;
    }
}
