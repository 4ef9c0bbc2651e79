/*
 * Holds its own list of products and binds each one to a cell that loads the image with Glide,
 * prints the name and formats the price. All positions share one view type, so setViewType
 * switches every cell at once between the list layout (0) and the grid layout (any other value, 1
 * by default). setData and clearData replace the list and redraw everything, while addMoreData
 * appends and reports only the inserted range. Its ViewHolder is also extended by
 * CollectionItemsAdapter, which reuses bind and replaces the cell click.
 */
package com.renrato.gosell.ui.modules.tabs.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.general.item_details.ItemDetailsActivity;
import com.renrato.gosell.ui.modules.tabs.home.model.GSProductModel;
import com.renrato.gosell.ui.modules.tabs.home.widget.OnOneClickListener;
import com.renrato.gosell.utils.BCNumberFormat;

import java.util.ArrayList;
import java.util.List;

/**
 * Products as a grid (view type 1) or a list (view type 0): image, name and price, with the unit
 * price struck out when the product sells below it. A tap opens the product detail.
 */
public class DealProductAdapter extends RecyclerView.Adapter<DealProductAdapter.ViewHolder> {
    private final List<GSProductModel> mItems = new ArrayList<>();
    private int mViewType = 1;

    public void setViewType(int viewType) {
        mViewType = viewType;
        // Changing the value that every getItemViewType call returns makes the RecyclerView build
        // new holders from the other layout rather than rebind the old ones.
        notifyDataSetChanged();
    }

    public int getViewType() {
        return mViewType;
    }

    /**
     * A copy, so the caller may change it and hand it back to setData.
     */
    public List<GSProductModel> getData() {
        return new ArrayList<>(mItems);
    }

    public void setData(List<GSProductModel> items) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void addMoreData(List<GSProductModel> items) {
        // Null or empty input changes nothing and sends no notification.
        if (items == null || items.isEmpty()) return;
        int start = mItems.size();
        mItems.addAll(items);
        // With 10 items held and 5 added, cells 10 to 14 are reported as inserted and the earlier
        // cells keep their state.
        notifyItemRangeInserted(start, items.size());
    }

    public void clearData() {
        mItems.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return mViewType;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == 0 ? R.layout.item_deal_product_list : R.layout.item_deal_product_grid;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(mItems.get(position));
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivImage;
        final TextView tvName;
        final TextView tvPrice;
        final TextView tvOriginalPrice;
        GSProductModel mData;

        ViewHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.item_deal_product_iv_image);
            tvName = itemView.findViewById(R.id.item_deal_product_tv_name);
            tvPrice = itemView.findViewById(R.id.item_deal_product_tv_price);
            tvOriginalPrice = itemView.findViewById(R.id.item_deal_product_tv_original_price);
            // Set once per holder; OR-ing keeps whatever paint flags the layout already had.
            tvOriginalPrice.setPaintFlags(tvOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            itemView.setOnClickListener(new OnOneClickListener() {
                @Override
                public void onOneClick(View v) {
                    // No product is bound yet, so there is nothing to open.
                    if (mData == null) return;
                    Context context = v.getContext();
                    Intent intent = new Intent(context, ItemDetailsActivity.class);
                    intent.putExtra("Detail_ItemId", mData.getId());
                    // Screens built on BaseActivity open the detail through their own animated
                    // call; any other context starts it directly.
                    if (context instanceof BaseActivity) {
                        ((BaseActivity) context).openOtherActivityWithAnimation(intent);
                    } else {
                        context.startActivity(intent);
                    }
                }
            });
        }

        void bind(GSProductModel item) {
            mData = item;
            // The main image wins. Without it the first entry of lstImages is used, and with
            // neither the URL stays null, so Glide is left showing the placeholder.
            String imageUrl = null;
            if (item.getItemImage() != null) {
                imageUrl = item.getItemImage().getFullUrl(512);
            } else if (item.getLstImages() != null && !item.getLstImages().isEmpty()) {
                imageUrl = item.getLstImages().get(0).getFullUrl(512);
            }
            Glide.with(itemView).load(imageUrl).placeholder(R.drawable.place_holder_default_image).into(ivImage);
            tvName.setText(item.getName());
            // A sale price shows only when it is above zero and below the unit price. For example,
            // unit 200 and new 150 show 150 with 200 struck out, while new 0 or new 200 show just
            // 200 and hide the struck line.
            if (item.getNewPrice() > 0 && item.getNewPrice() < item.getUnitPrice()) {
                tvPrice.setText(BCNumberFormat.formatPriceWithCurrencySymbol(false, item.getNewPrice()));
                tvOriginalPrice.setText(BCNumberFormat.formatPriceWithCurrencySymbol(false, item.getUnitPrice()));
                tvOriginalPrice.setVisibility(View.VISIBLE);
            } else {
                tvPrice.setText(BCNumberFormat.formatPriceWithCurrencySymbol(false, item.getUnitPrice()));
                tvOriginalPrice.setVisibility(View.GONE);
            }
        }
    }
}
