/*
 * Read-only holder for one failed item: no constructor or setter assigns its fields, and getters
 * only read them. The nested ItemErrorParam holds the ordered item's image URL, name, model name,
 * price and quantity.
 */
package com.renrato.gosell.ui.general.model.buy_link;

/**
 * One failed buy-link item: the error code in message and the item as it was ordered.
 */
public class BuyLinkItemErrorModel {

    private String message;
    private ItemErrorParam itemErrorParam;

    public String getMessage() {
        return message;
    }

    public ItemErrorParam getItemErrorParam() {
        return itemErrorParam;
    }

    /**
     * Static nested class, so it can be created without an enclosing BuyLinkItemErrorModel
     * instance.
     */
    public static class ItemErrorParam {

        private String imageUrl;
        private String name;
        private String modelName;
        private double price;
        private int quantity;

        public String getImageUrl() {
            return imageUrl;
        }

        public String getName() {
            return name;
        }

        public String getModelName() {
            return modelName;
        }

        public double getPrice() {
            return price;
        }

        public int getQuantity() {
            return quantity;
        }
    }
}
