package com.renrato.gosell.ui.modules.tabs.me.order_history.order_history_list.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.viewholder.order_history.ProductOrderHistoryViewHolder;
import com.renrato.gosell.ui.modules.tabs.home.model.order_history.ProdOrderHistoryModel;

/**
 * Paged list of orders, one product row per order. Rows are the same order when their order ids
 * match, and unchanged while status, delivery status and product count stay the same. The click
 * listener is read when a row is created, so it must be set before the first layout.
 */
public class OrderHistoryPagedListAdapter extends PagedListAdapter<ProdOrderHistoryModel, ProductOrderHistoryViewHolder> {

    /**
     * TextUtils.equals counts two nulls as equal. The diff runs off the main thread inside
     * PagedListAdapter.
     */
    private static final DiffUtil.ItemCallback<ProdOrderHistoryModel> DIFF_CALLBACK = new DiffUtil.ItemCallback<ProdOrderHistoryModel>() {
        @Override
        public boolean areItemsTheSame(@NonNull ProdOrderHistoryModel oldItem, @NonNull ProdOrderHistoryModel newItem) {
            return TextUtils.equals(oldItem.getOrderId(), newItem.getOrderId());
        }

        @Override
        public boolean areContentsTheSame(@NonNull ProdOrderHistoryModel oldItem, @NonNull ProdOrderHistoryModel newItem) {
            // A changed item id also counts as a content change and rebinds the row, even though
            // the class comment names only the other fields.
            return TextUtils.equals(oldItem.getOrderStatus(), newItem.getOrderStatus())
                    && TextUtils.equals(oldItem.getDeliveryOrderStatus(), newItem.getDeliveryOrderStatus())
                    && TextUtils.equals(oldItem.getItemId(), newItem.getItemId())
                    && oldItem.getNumberOfProducts() == newItem.getNumberOfProducts();
        }
    };

    private ProductOrderHistoryViewHolder.OnItemClickListener mOnItemClickListener;

    public OrderHistoryPagedListAdapter() {
        super(DIFF_CALLBACK);
    }

    /**
     * Rows already created keep the listener they were built with, possibly null. Only rows
     * created later get this one.
     */
    public void setOnItemClickListener(ProductOrderHistoryViewHolder.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ProductOrderHistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_history_prod, parent, false);
        return new ProductOrderHistoryViewHolder(parent.getContext(), view, mOnItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull ProductOrderHistoryViewHolder holder, int position) {
        // A placeholder (null) binds nothing new; the row keeps its views until the page loads.
        holder.fillData(getItem(position));
    }
}
