package com.renrato.gosell.ui.modules.tabs.cart.checkout.error;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A checkout error for one cart row, matched to the row by branch, item and model (a model id of
 * 0 or less matches any model). The server sends each item error as a message key with a "params"
 * object; the subclass tells the cart list which error it is, and an unknown key stays a plain
 * CartItemErrorModel whose message is shown as it is.
 */
public class CartItemErrorModel {

    /**
     * Filled once in the static block and only read afterwards; keys must match server message
     * keys exactly.
     */
    private static final Map<String, Class<? extends CartItemErrorModel>> TYPES = new HashMap<>();

    static {
        TYPES.put("error.item.expired", CartItemErrorItemExpireDateModel.class);
        TYPES.put("error.item.deleted", CartItemErrorItemDeletedModel.class);
        TYPES.put("error.item.outOfStock", CartItemErrorItemOutOfStockModel.class);
        TYPES.put("error.item.insufficientStock", CartItemErrorItemInsufficientStockModel.class);
        TYPES.put("error.item.notFound", CartItemErrorItemNotFoundModel.class);
        TYPES.put("error.item.invalidDimension", CartItemErrorItemNoDimensionModel.class);
        TYPES.put("error.shopCartItem.quantity.invalid", CartItemErrorItemQuantityInvalidModel.class);
    }

    /**
     * Gson sets these from the params keys branchId, itemId and modelId; each is 0 when absent.
     */
    private long branchId;
    private long itemId;
    private long modelId;
    private String message;

    /**
     * Builds the error for one server item error: the params are read into the class that the
     * message key names, and the key is kept as the message.
     */
    public static CartItemErrorModel fromItemError(String message, JsonObject params) {
        // A null or unknown key falls back to the base class, so a model is always returned.
        Class<? extends CartItemErrorModel> type = TYPES.get(message);
        if (type == null) {
            type = CartItemErrorModel.class;
        }
        // Null params become an empty object, so every field keeps its default instead of the
        // parse failing.
        CartItemErrorModel error = new Gson().fromJson(params != null ? params : new JsonObject(), type);
        // Assigned after parsing, so a "message" entry inside params cannot replace the key.
        error.message = message;
        return error;
    }

    public long getBranchId() {
        return branchId;
    }

    public long getItemId() {
        return itemId;
    }

    public long getModelId() {
        return modelId;
    }

    public String getMessage() {
        return message;
    }
}
