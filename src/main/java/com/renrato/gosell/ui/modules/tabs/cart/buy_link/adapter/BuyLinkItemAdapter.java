/*
 * Shows buy-link items in a RecyclerView, each as a row with image, name, variation, price,
 * quantity and an error label. setItems replaces the whole backing list. Rows are inflated from
 * item_buy_link_item and filled by the holder's bindItem, which maps known error codes in the
 * item's message to localized strings and otherwise shows the raw message. Any row that shows an
 * error also shows its image and info covers. setItems sends no change notification itself, so the
 * caller must notify the adapter, or attach it afterwards, for new data to be drawn.
 */
package com.renrato.gosell.ui.modules.tabs.cart.buy_link.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.model.buy_link.BuyLinkItemErrorModel;
import com.renrato.gosell.ui.widget.ImageCardView;
import com.renrato.gosell.utils.BCNumberFormat;
import com.renrato.gosell.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class BuyLinkItemAdapter extends RecyclerView.Adapter<BuyLinkItemAdapter.BuyLinkItemViewHolder> {
    /**
     * Owned by the adapter: setItems copies the given elements into this list rather than keeping
     * the caller's list.
     */
    private final List<BuyLinkItemErrorModel> items = new ArrayList<>();

    public BuyLinkItemAdapter() {
    }

    @Override
    public BuyLinkItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_buy_link_item, parent, false);
        return new BuyLinkItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BuyLinkItemViewHolder holder, int position) {
        // A null element is not bound, so the holder keeps whatever it showed last.
        BuyLinkItemErrorModel item = items.get(position);
        if (item != null) {
            holder.bindItem(item);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<BuyLinkItemErrorModel> data) {
        // The old items are cleared first, so a null data list makes addAll throw a
        // NullPointerException after the list is already empty.
        items.clear();
        items.addAll(data);
    }

    public class BuyLinkItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivItemImage)
        ImageCardView ivItemImage;

        @BindView(R.id.tvItemName)
        TextView tvItemName;

        @BindView(R.id.tvItemVariation)
        TextView tvItemVariation;

        @BindView(R.id.tvItemPrice)
        TextView tvItemPrice;

        @BindView(R.id.tvItemQuantity)
        TextView tvItemQuantity;

        @BindView(R.id.tvItemError)
        TextView tvItemError;

        @BindView(R.id.vCoverImage)
        View vCoverImage;

        @BindView(R.id.vCoverInfo)
        View vCoverInfo;

        public BuyLinkItemViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the generated binding class, so those fields must
            // stay non-private.
            ButterKnife.bind(this, itemView);
        }

        /**
         * Expects a non-null item. All displayed values come from getItemErrorParam, and only the
         * message picks the error text.
         */
        public void bindItem(BuyLinkItemErrorModel item) {
            // When the error parameter is null the row is hidden so no previous content shows.
            itemView.setVisibility(item.getItemErrorParam() != null ? View.VISIBLE : View.INVISIBLE);
            if (item.getItemErrorParam() != null) {
                // The image url, name and model name go straight to the views without null checks
                // of their own.
                ivItemImage.loadImage(item.getItemErrorParam().getImageUrl());
                tvItemName.setText(item.getItemErrorParam().getName());
                tvItemVariation.setText(item.getItemErrorParam().getModelName());
                tvItemPrice.setText(BCNumberFormat.formatPriceWithCurrencySymbol(true, item.getItemErrorParam().getPrice()));
                // Quantity is turned into plain text with String.valueOf, without number
                // formatting.
                tvItemQuantity.setText(String.valueOf(item.getItemErrorParam().getQuantity()));

                // Each check calls equals on the constant, so a null message fails them all
                // safely, and the first match wins. For example, "error.item.expired" shows the
                // expired string. Any other message that StringUtils.isEmpty rejects, such as free
                // text from the server, is shown as is. A message it accepts as empty hides the
                // label.
                if ("error.item.deleted".equals(item.getMessage())) {
                    tvItemError.setVisibility(View.VISIBLE);
                    tvItemError.setText(R.string.shopping_cart_checkout_item_error_deleted);
                } else if ("error.item.expired".equals(item.getMessage())) {
                    tvItemError.setVisibility(View.VISIBLE);
                    tvItemError.setText(R.string.shopping_cart_checkout_item_error_expired);
                } else if ("error.item.outOfStock".equals(item.getMessage())) {
                    tvItemError.setVisibility(View.VISIBLE);
                    tvItemError.setText(R.string.shopping_cart_checkout_item_error_out_of_stock);
                } else if ("error.item.insufficientStock".equals(item.getMessage())) {
                    tvItemError.setVisibility(View.VISIBLE);
                    tvItemError.setText(R.string.insufficient_stock);
                } else if ("error.item.notFound".equals(item.getMessage())) {
                    tvItemError.setVisibility(View.VISIBLE);
                    tvItemError.setText(R.string.shopping_cart_checkout_item_error_item_not_found);
                } else if ("error.item.invalidDimension".equals(item.getMessage())) {
                    tvItemError.setVisibility(View.VISIBLE);
                    tvItemError.setText(R.string.shopping_cart_checkout_item_error_item_no_dimension);
                } else if ("error.accessDenied.branch.inactive".equals(item.getMessage())) {
                    tvItemError.setVisibility(View.VISIBLE);
                    tvItemError.setText(R.string.flash_sale_shop_cart_error_branch_inactive);
                } else if (!StringUtils.isEmpty(item.getMessage())) {
                    tvItemError.setVisibility(View.VISIBLE);
                    tvItemError.setText(item.getMessage());
                } else {
                    tvItemError.setVisibility(View.GONE);
                }

                // The covers follow the error label's visibility, so every row that shows an error
                // is dimmed.
                if (tvItemError.getVisibility() == View.VISIBLE) {
                    vCoverInfo.setVisibility(View.VISIBLE);
                    vCoverImage.setVisibility(View.VISIBLE);

                } else {
                    vCoverInfo.setVisibility(View.GONE);
                    vCoverImage.setVisibility(View.GONE);
                }
            }
        }
    }
}
