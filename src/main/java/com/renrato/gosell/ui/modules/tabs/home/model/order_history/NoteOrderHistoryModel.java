package com.renrato.gosell.ui.modules.tabs.home.model.order_history;

/**
 * Note row: the buyer's note on the order.
 */
public class NoteOrderHistoryModel extends BaseOrderHistoryModel {
    private String note;

    /**
     * note is stored as passed, null included.
     */
    public NoteOrderHistoryModel(int viewType, String orderId, String note) {
        super(viewType, orderId);
        this.note = note;
    }

    public String getNote() {
        return note;
    }
}
