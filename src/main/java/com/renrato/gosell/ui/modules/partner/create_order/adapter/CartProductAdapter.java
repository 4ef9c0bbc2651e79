/*
 * Shows the products in an order cart as a RecyclerView list and lets the user change or remove
 * each line. DIFF_CALLBACK tells ListAdapter which rows match by id, and when only the price
 * differs it hands over a Bundle payload so the price text can be refreshed. Each
 * CartProductViewHolder fills its labels from a ProductData. Its quantity field writes edits
 * straight back into that same item, keeps the amount between 1 and 100000, refreshes the stock
 * warning and reports the item through CartProductListener. Delete taps also go to the listener,
 * which decides how the list changes.
 */
package com.renrato.gosell.ui.modules.partner.create_order.adapter;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.partner.create_order.model.ProductData;
import com.renrato.gosell.ui.modules.tabs.home.widget.OnOneClickListener;
import com.renrato.gosell.ui.widget.EditTextBackEvent;
import com.renrato.gosell.ui.widget.ImageCardView;
import com.renrato.gosell.utils.LogUtils;
import com.renrato.gosell.utils.StringUtils;

import java.util.List;
import java.util.Objects;

public class CartProductAdapter extends ListAdapter<ProductData, CartProductAdapter.CartProductViewHolder> {

    /**
     * Bundle key under which getChangePayload stores the new formatted price string.
     */
    private static final String PRICE = "price";

    public static final DiffUtil.ItemCallback<ProductData> DIFF_CALLBACK = new DiffUtil.ItemCallback<ProductData>() {

        @Override
        public boolean areItemsTheSame(ProductData oldItem, ProductData newItem) {
            // Rows are the same product when their ids are equal; oldItem.getId() must not be null
            // or this throws.
            return oldItem.getId().equals(newItem.getId());
        }

        @Override
        public boolean areContentsTheSame(ProductData oldItem, ProductData newItem) {
            // Contents are compared by serialising both items to JSON, so a change in any
            // serialised field counts as a content change and triggers a rebind.
            Gson gson = new Gson();
            return Objects.equals(gson.toJson(oldItem), gson.toJson(newItem));
        }

        @Nullable
        @Override
        public Object getChangePayload(@NonNull ProductData oldItem, @NonNull ProductData newItem) {
            Bundle bundle = new Bundle();
            // Only a price change goes into the payload; a price moving from 10 to 12 yields a
            // Bundle holding the new item's getPriceStr().
            if (newItem.getPrice() != oldItem.getPrice()) {
                bundle.putString(PRICE, newItem.getPriceStr());
            }
            // Returning null when nothing was added makes RecyclerView rebind the row without a
            // payload.
            if (bundle.size() == 0) {
                return null;
            }
            return bundle;
        }
    };

    private final CartProductListener listener;

    public CartProductAdapter(CartProductListener listener) {
        super(DIFF_CALLBACK);
        this.listener = listener;
    }

    @NonNull
    @Override
    public CartProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_in_cart, parent, false);
        return new CartProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CartProductViewHolder holder, int position) {
        holder.bindData(getItem(position));
    }

    @Override
    public void onBindViewHolder(@NonNull CartProductViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // Each payload is the Bundle built by getChangePayload; only its price key is applied
            // to the row here.
            for (Object object : payloads) {
                Bundle bundle = (Bundle) object;
                if (bundle.containsKey(PRICE)) {
                    holder.tvPrice.setText(bundle.getString(PRICE));
                }
            }
        }
    }

    public interface CartProductListener {
        void onItemQuantityChanged(ProductData item);

        void onItemDeleted(ProductData item);
    }

    /**
     * The holder is itself the TextWatcher of its quantity field, so edits act on whatever item
     * sits at its current adapter position.
     */
    class CartProductViewHolder extends RecyclerView.ViewHolder implements TextWatcher {
        @BindView(R.id.tv_sku)
        TextView tvSku;
        @BindView(R.id.ib_clear)
        ImageButton ibClear;
        @BindView(R.id.iv_product_image)
        ImageCardView ivProductImage;
        @BindView(R.id.tv_product_name)
        TextView tvProductName;
        @BindView(R.id.tv_variation)
        TextView tvVariation;
        @BindView(R.id.tv_conversion_unit)
        TextView tvConversionUnit;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.edt_stock_quantity)
        EditTextBackEvent edtQuantity;
        @BindView(R.id.iv_minus)
        ImageView ivMinus;
        @BindView(R.id.iv_plus)
        ImageView ivPlus;

        @BindView(R.id.tv_membership)
        TextView tvMembership;
        @BindView(R.id.tv_wholesale_pricing)
        TextView tvWholeSalePricing;
        @BindView(R.id.tv_error)
        TextView tvError;

        public CartProductViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Sets every view from item on each bind, since recycled holders keep the state of the row
         * they showed before; a null item leaves the views as they were.
         */
        public void bindData(ProductData item) {
            if (item == null)
                return;

            tvSku.setText(TextUtils.isEmpty(item.getSku())
                    ? "-"
                    : tvSku.getContext().getString(R.string.sku, item.getSku()));
            tvProductName.setText(item.getItemName());


            if (TextUtils.isEmpty(item.getModelName())) {
                tvVariation.setVisibility(View.GONE);
            } else {
                tvVariation.setVisibility(View.VISIBLE);
                // Removes the fixed marker token and spaces out the remaining separators, so
                // "Red|L" becomes "Red | L".
                tvVariation.setText(item.getModelName()
                        .replace("|[100P3rc3nt]", "")
                        .replace("|", " | "));
            }

            if (TextUtils.isEmpty(item.getConversionUnitName())) {
                tvConversionUnit.setVisibility(View.GONE);
            } else {
                tvConversionUnit.setVisibility(View.VISIBLE);
                String sUnitLabel = tvConversionUnit.getContext().getString(R.string.unit) + " : ";
                tvConversionUnit.setText(sUnitLabel + item.getConversionUnitName());
                // Makes the unit label prefix bold while the unit name keeps the normal style.
                StringUtils.makeHighlightTextEx(tvConversionUnit, sUnitLabel, Typeface.BOLD, "", null);
            }

            ivProductImage.loadImage(item.getItemImage());
            tvPrice.setText(item.getPriceStr());

            // The watcher is removed while the stored quantity is written, so binding does not
            // fire afterTextChanged and report a change the user never made; re-adding it also
            // avoids stacking a second watcher on each rebind.
            edtQuantity.removeTextChangedListener(this);
            edtQuantity.setText(String.valueOf(item.getBuyingQuantity()));
            edtQuantity.addTextChangedListener(this);
            // When the keyboard is dismissed with back, an empty or zero field becomes 1 and
            // anything above 100000 becomes 100000; each setText reaches afterTextChanged, which
            // stores the value in the item.
            edtQuantity.setOnEditTextImeBackListener(event -> {
                if (edtQuantity.getText() == null || TextUtils.isEmpty(edtQuantity.getText().toString()) || Long.parseLong(edtQuantity.getText().toString()) == 0) {
                    edtQuantity.setText(String.valueOf(1));
                } else {
                    if (Long.parseLong(edtQuantity.getText().toString()) > 100000) {
                        edtQuantity.setText(String.valueOf(100000));
                    }
                }
                edtQuantity.clearFocus();
            });
            // Done or Next turns an empty or zero entry into 1; returning false in every case lets
            // the default editor action still run.
            edtQuantity.setOnEditorActionListener((view, actionId, event) -> {
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
                    if (TextUtils.isEmpty(view.getText()) || Integer.parseInt(view.getText().toString()) == 0) {
                        edtQuantity.setText(String.valueOf(1));
                    }
                    return false;
                }
                return false;
            });

            // Steps down by one but never below 1; text that parseInt rejects makes it throw, and
            // the click is then only logged.
            ivMinus.setOnClickListener(view -> {
                try {
                    if (edtQuantity.getText() == null || TextUtils.isEmpty(edtQuantity.getText().toString())) {
                        edtQuantity.setText(String.valueOf(1));
                        return;
                    }

                    int quantity = Integer.parseInt(edtQuantity.getText().toString());
                    if (quantity <= 1) return;

                    edtQuantity.setText(String.valueOf(quantity - 1));
                } catch (Exception e) {
                    if (e.getMessage() != null) {
                        LogUtils.e(e.getMessage());
                    }
                }
            });
            ivPlus.setOnClickListener(view -> {
                try {
                    if (edtQuantity.getText() == null || TextUtils.isEmpty(edtQuantity.getText().toString())) {
                        edtQuantity.setText(String.valueOf(1));
                        return;
                    }

                    int quantity = Integer.parseInt(edtQuantity.getText().toString());
                    // This upper bound of 100000 matches the cap applied when typing.
                    if (quantity >= 100000) return;

                    edtQuantity.setText(String.valueOf(quantity + 1));
                } catch (Exception e) {
                    if (e.getMessage() != null) {
                        LogUtils.e(e.getMessage());
                    }
                }
            });
            ibClear.setOnClickListener(new OnOneClickListener() {
                @Override
                public void onOneClick(View v) {
                    // The position can be NO_POSITION while the list is being updated, so the tap
                    // is ignored then rather than reading a wrong item.
                    int position = getBindingAdapterPosition();
                    if (listener != null && position != RecyclerView.NO_POSITION) {
                        listener.onItemDeleted(getItem(position));
                    }
                }
            });

            if (item.getWholesalePricingItem() != null) {
                tvWholeSalePricing.setVisibility(View.VISIBLE);
                // Shows the discount as one minus price over original price, as a percentage with
                // two decimals: price 80 and original 100 give "20.00%". A missing price counts as
                // 0 and a missing original price as 1.
                String sWholesalePercent = String.format("%.2f", (1 - ((item.getWholesalePricingItem().getPrice() != null ? item.getWholesalePricingItem().getPrice() : 0d) / (item.getWholesalePricingItem().getOrgPrice() != null ? item.getWholesalePricingItem().getOrgPrice() : 1d))) * 100) + "%";
                tvWholeSalePricing.setText(tvWholeSalePricing.getContext().getString(R.string.title_wholesale_price, sWholesalePercent));
            } else {
                tvWholeSalePricing.setVisibility(View.GONE);
            }

            if (item.isApplyMembershipDiscount()) {
                tvMembership.setVisibility(View.VISIBLE);
            } else {
                tvMembership.setVisibility(View.GONE);
            }

            // The error is hidden first, then checkRemainStock may show the available-stock text,
            // and the messages below replace it; the deleted message wins over insufficient stock.
            tvError.setVisibility(View.GONE);

            checkRemainStock(item);

            if (item.isItemDeletedOrChanged()) {
                tvError.setText(tvError.getContext().getString(R.string.error_item_deleted_not_found));
                tvError.setVisibility(View.VISIBLE);
            } else if (item.isInsufficientStock()) {
                tvError.setText(tvError.getContext().getString(R.string.insufficient_stock));
                tvError.setVisibility(View.VISIBLE);
            }
        }

        private void checkRemainStock(ProductData item) {
            // Items without a model id use the item stock, the others use the model stock; buying
            // 5 with a model stock of 3 shows the available-stock text with 3.
            int maxStock = TextUtils.isEmpty(item.getModelId()) ? item.getItemStock() : item.getModelStock();
            if (item.getBuyingQuantity() > maxStock) {
                tvError.setVisibility(View.VISIBLE);
                tvError.setText(tvError.getContext().getString(R.string.general_available_stock, String.valueOf(maxStock)));
            } else {
                tvError.setVisibility(View.GONE);
                tvError.setText(null);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        /**
         * Runs after each user edit or button step and writes the new amount into the item held by
         * the list, so the adapter's data changes in place without a new list being submitted.
         */
        @Override
        public void afterTextChanged(Editable editable) {
            try {
                ProductData item = getItem(getBindingAdapterPosition());
                String quantity = editable.toString();
                // Empty text or 0 stores 1 in the item but leaves the field as typed.
                if (TextUtils.isEmpty(editable.toString()) || Integer.parseInt(editable.toString()) == 0) {
                    item.setBuyingQuantity(1);
                } else {
                    // Above 100000 both the item and the field become 100000. The setText call
                    // re-enters this method with "100000", which then runs the stock check and the
                    // listener, so returning here avoids a second report.
                    if (!TextUtils.isEmpty(editable.toString()) && Integer.parseInt(editable.toString()) > 100000) {
                        item.setBuyingQuantity(100000);
                        edtQuantity.setText(String.valueOf(100000));
                        return;
                    } else {
                        item.setBuyingQuantity(Integer.parseInt(quantity));
                    }
                }

                checkRemainStock(item);
                if (listener != null) {
                    listener.onItemQuantityChanged(item);
                }
            } catch (Exception e) {
                if (e.getMessage() != null) {
                    LogUtils.e(e.getMessage());
                }
            }
        }
    }
}
