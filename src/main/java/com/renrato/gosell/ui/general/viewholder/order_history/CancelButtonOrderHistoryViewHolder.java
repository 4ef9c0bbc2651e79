/*
 * Passes a tap on the cancel button to the listener given when the holder is created; the row
 * binds no data.
 */
package com.renrato.gosell.ui.general.viewholder.order_history;

import android.content.Context;
import android.view.View;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.tabs.home.widget.OnOneClickListener;

/**
 * The cancel-order button at the end of an ORDERED order's detail; a tap asks the listener to
 * cancel.
 */
public class CancelButtonOrderHistoryViewHolder extends BaseOrderHistoryViewHolder {
    private OnCancelOrderListener mListener;

    public CancelButtonOrderHistoryViewHolder(Context context, View itemView, OnCancelOrderListener listener) {
        super(context, itemView);
        mListener = listener;
        itemView.findViewById(R.id.item_order_history_cancel_button_btn_cancel).setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                // A null listener makes the tap do nothing.
                if (mListener != null) {
                    mListener.onCancelOrder();
                }
            }
        });
    }

    public interface OnCancelOrderListener {
        void onCancelOrder();
    }
}
