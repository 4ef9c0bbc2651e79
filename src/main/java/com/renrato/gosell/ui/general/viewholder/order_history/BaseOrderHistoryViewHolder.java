package com.renrato.gosell.ui.general.viewholder.order_history;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.tabs.home.model.order_history.BaseOrderHistoryModel;

/**
 * Row of an order history list. Used as it is for rows without data (divider, spacer, loading);
 * subclasses call super.fillData first and then show their own model.
 */
public class BaseOrderHistoryViewHolder extends RecyclerView.ViewHolder {
    protected Context mContext;
    protected BaseOrderHistoryModel mModel;

    public BaseOrderHistoryViewHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
    }

    /**
     * Subclasses call this first, so mModel always holds the last bound item, whatever its type.
     */
    public void fillData(BaseOrderHistoryModel model) {
        mModel = model;
    }

    /**
     * Rows of one block (debt payments, action history) share a border: the first row rounds its
     * top corners, the last its bottom ones, a single row all four.
     */
    protected void setBlockBackground(boolean isSingle, boolean isTop, boolean isBottom) {
        int background;
        // Checked first, so a row flagged both single and top or bottom gets all four corners
        // rounded.
        if (isSingle) {
            background = R.drawable.bg_block_single;
        } else if (isTop) {
            background = R.drawable.bg_block_top;
        } else if (isBottom) {
            background = R.drawable.bg_block_bottom;
        } else {
            background = R.drawable.bg_block_middle;
        }
        itemView.setBackgroundResource(background);
    }
}
