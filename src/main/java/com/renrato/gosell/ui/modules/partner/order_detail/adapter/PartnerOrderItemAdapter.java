/*
 * Binds each order item to an inflated row: it loads the image through Glide with a placeholder,
 * hides the variation line when there is none and formats the price with a currency symbol. The
 * adapter keeps its own copy of the items, so later changes to the caller's list do not reach it.
 * ViewHolder resolves the row's views once, so binding only sets values.
 */
package com.renrato.gosell.ui.modules.partner.order_detail.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.tabs.home.model.partner_order.PartnerOrderItemModel;
import com.renrato.gosell.utils.BCNumberFormat;
import com.renrato.gosell.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Items of a partner order: image, name, variation, quantity and price. setOrderItems replaces the
 * rows; the caller notifies the change.
 */
public class PartnerOrderItemAdapter extends RecyclerView.Adapter<PartnerOrderItemAdapter.ViewHolder> {
    /**
     * Owned by the adapter and never replaced, only cleared and refilled.
     */
    private final List<PartnerOrderItemModel> mItems = new ArrayList<>();

    public void setOrderItems(List<PartnerOrderItemModel> items) {
        mItems.clear();
        // A null list leaves the adapter empty instead of failing.
        if (items != null) {
            mItems.addAll(items);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_partner_order_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PartnerOrderItemModel item = mItems.get(position);
        Glide.with(holder.itemView).load(item.getImageUrl()).placeholder(R.drawable.place_holder_default_image).into(holder.ivImage);
        holder.tvName.setText(item.getName());
        // Both branches set the visibility because a recycled row keeps whatever state it had for
        // the item it showed before.
        if (StringUtils.isEmpty(item.getModelName())) {
            holder.tvVariation.setVisibility(View.GONE);
        } else {
            holder.tvVariation.setVisibility(View.VISIBLE);
            holder.tvVariation.setText(item.getModelName());
        }
        // Example: a quantity of 3 is shown as " x 3".
        holder.tvQuantity.setText(" x " + item.getQuantity());
        holder.tvPrice.setText(BCNumberFormat.formatPriceWithCurrencySymbol(true, item.getPrice()));
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Looks up the five row views once per inflated row; bindings reuse these references.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivImage;
        final TextView tvName;
        final TextView tvVariation;
        final TextView tvQuantity;
        final TextView tvPrice;

        ViewHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.item_partner_order_item_iv_image);
            tvName = itemView.findViewById(R.id.item_partner_order_item_tv_name);
            tvVariation = itemView.findViewById(R.id.item_partner_order_item_tv_variation);
            tvQuantity = itemView.findViewById(R.id.item_partner_order_item_tv_quantity);
            tvPrice = itemView.findViewById(R.id.item_partner_order_item_tv_price);
        }
    }
}
