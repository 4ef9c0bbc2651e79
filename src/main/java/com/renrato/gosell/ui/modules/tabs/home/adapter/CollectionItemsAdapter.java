/*
 * Feeds a RecyclerView from a paged list of products and reuses the cell binding of
 * DealProductAdapter.ViewHolder, adding two buttons tinted with the colour passed in. The DiffUtil
 * callback lets the paging adapter work out which cells to update as pages arrive. Positions that
 * are not loaded yet come back as null and are hidden. Taps on the cell, the buy-now button or the
 * add-to-cart button go to the listener with the product bound to that cell. Nothing happens while
 * the cell holds no product or no listener was given.
 */
package com.renrato.gosell.ui.modules.tabs.home.adapter;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.tabs.home.model.GSProductModel;
import com.renrato.gosell.ui.modules.tabs.home.model.collection.CollectionConfigModel;
import com.renrato.gosell.ui.modules.tabs.home.widget.OnOneClickListener;

/**
 * Paged grid of a collection's products. Each cell shows the product like DealProductAdapter and
 * adds buy-now and add-to-cart buttons in the shop's primary colour; taps go to the listener.
 */
public class CollectionItemsAdapter extends PagedListAdapter<GSProductModel, CollectionItemsAdapter.ViewHolder> {

    /**
     * Items match by product id, but contents match only when both are the same object, so a page
     * that brings a new instance with the same id makes its cell bind again.
     */
    private static final DiffUtil.ItemCallback<GSProductModel> DIFF_CALLBACK = new DiffUtil.ItemCallback<GSProductModel>() {
        @Override
        public boolean areItemsTheSame(@NonNull GSProductModel oldItem, @NonNull GSProductModel newItem) {
            return oldItem.getId() == newItem.getId();
        }

        @Override
        public boolean areContentsTheSame(@NonNull GSProductModel oldItem, @NonNull GSProductModel newItem) {
            return oldItem == newItem;
        }
    };

    private final int mColorPrimary;
    private final OnCollectionItemListener mListener;

    public CollectionItemsAdapter(int colorPrimary, OnCollectionItemListener listener) {
        super(DIFF_CALLBACK);
        mColorPrimary = colorPrimary;
        mListener = listener;
    }

    /**
     * Redraws the shown cells when the collection's config (menu, filters) changes.
     */
    public void updateConfig(CollectionConfigModel config) {
        // Asks the RecyclerView to rebind every shown cell, with no item animations.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collection_product, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        GSProductModel item = getItem(position);
        // A placeholder (null) keeps the cell empty until its page loads.
        if (item != null) {
            holder.itemView.setVisibility(View.VISIBLE);
            holder.bind(item);
        } else {
            // Clearing mData makes the click handlers ignore taps on a recycled cell that still
            // showed an earlier product; INVISIBLE keeps the cell's space in the grid.
            holder.mData = null;
            holder.itemView.setVisibility(View.INVISIBLE);
        }
    }

    public interface OnCollectionItemListener {
        void onBuyNowBtnClicked(GSProductModel item);

        void onAddToCartBtnClicked(GSProductModel item);

        void onItemClicked(GSProductModel item);
    }

    /**
     * Inner, not static, so it can read the adapter's colour and listener. The super constructor
     * looks up the image, name and price views by the deal-product ids, so item_collection_product
     * must contain them. It also sets a cell click that opens the product detail, and the itemView
     * listener set below replaces that one, so taps go to the listener instead.
     */
    class ViewHolder extends DealProductAdapter.ViewHolder {

        ViewHolder(View itemView) {
            super(itemView);
            TextView btnBuyNow = itemView.findViewById(R.id.item_collection_product_btn_buy_now);
            TextView btnAddToCart = itemView.findViewById(R.id.item_collection_product_btn_add_to_cart);
            ViewCompat.setBackgroundTintList(btnBuyNow, ColorStateList.valueOf(mColorPrimary));
            btnAddToCart.setTextColor(mColorPrimary);
            itemView.setOnClickListener(new OnOneClickListener() {
                @Override
                public void onOneClick(View v) {
                    if (mData != null && mListener != null) mListener.onItemClicked(mData);
                }
            });
            btnBuyNow.setOnClickListener(new OnOneClickListener() {
                @Override
                public void onOneClick(View v) {
                    if (mData != null && mListener != null) mListener.onBuyNowBtnClicked(mData);
                }
            });
            btnAddToCart.setOnClickListener(new OnOneClickListener() {
                @Override
                public void onOneClick(View v) {
                    if (mData != null && mListener != null) mListener.onAddToCartBtnClicked(mData);
                }
            });
        }
    }
}
