/*
 * Order history row for one entry of an order's action history, wrapping an action record and
 * carrying no order id of its own. The code that builds the list sets the position flags after
 * construction, once the entry's place in the run is known. Each flag starts false and they are
 * set independently, so the caller keeps them consistent.
 */
package com.renrato.gosell.ui.modules.tabs.home.model.order_history;

import com.renrato.gosell.ui.modules.tabs.home.model.OrderActionHistoryModel;

/**
 * One entry of an order's action history. The position flags (single, top, middle, bottom) let
 * the rows draw their borders as one block.
 */
public class OrderActionItemOrderHistoryModel extends BaseOrderHistoryModel {
    private OrderActionHistoryModel orderAction;
    private boolean isSingleItem;
    private boolean isTopItem;
    private boolean isMiddleItem;
    private boolean isBottomItem;

    /**
     * The base order id is always null for this row type.
     */
    public OrderActionItemOrderHistoryModel(int viewType, OrderActionHistoryModel orderAction) {
        super(viewType, null);
        this.orderAction = orderAction;
    }

    public void setIsSingleItem(boolean isSingleItem) {
        this.isSingleItem = isSingleItem;
    }

    public void setIsTopItem(boolean isTopItem) {
        this.isTopItem = isTopItem;
    }

    public void setMiddleItem(boolean isMiddleItem) {
        this.isMiddleItem = isMiddleItem;
    }

    public void setIdBottomItem(boolean isBottomItem) {
        this.isBottomItem = isBottomItem;
    }

    public OrderActionHistoryModel getOrderAction() {
        return orderAction;
    }

    public boolean isSingleItem() {
        return isSingleItem;
    }

    public boolean isTopItem() {
        return isTopItem;
    }

    public boolean isBottomItem() {
        return isBottomItem;
    }
}
