/*
 * Lists delivery-method options as radio rows and keeps the selection on one delivery service id.
 * The constructor copies the option list. Each holder keeps the DeliveryMethodOrder it was last
 * filled with. A click on the radio button or the row marks that option selected and asks the
 * adapter to reset the flag on every item by id. The adapter then updates visible holders directly
 * and redraws all rows, and the listener is told of the choice last. Selection lives on the shared
 * DeliveryMethodOrder objects, and the adapter needs its RecyclerView to reach visible holders by
 * position.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.DeliveryMethodOrder;
import com.renrato.gosell.ui.modules.tabs.home.widget.OnOneClickListener;
import com.renrato.gosell.ui.widget.FontTextView;
import com.renrato.gosell.utils.BCNumberFormat;
import com.renrato.gosell.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ShippingPlanServiceOptionsListAdapter extends RecyclerView.Adapter<ShippingPlanServiceOptionsListAdapter.ItemsHolder> {
    private Context mContext;
    /**
     * Used only to find holders that are currently laid out, so it must be the RecyclerView this
     * adapter is attached to.
     */
    private RecyclerView mRecyclerView;
    private ShippingPlanServiceOptionsListAdapterListener mListener;
    private final ArrayList<DeliveryMethodOrder> mItems = new ArrayList<>();

    public ShippingPlanServiceOptionsListAdapter(Context context, RecyclerView recyclerView, List<DeliveryMethodOrder> deliveryServiceList) {
        super();
        mContext = context;
        mRecyclerView = recyclerView;
        // addAll copies references, so selection flags set here change the same
        // DeliveryMethodOrder objects the caller holds.
        mItems.addAll(deliveryServiceList);
    }

    public void setListener(ShippingPlanServiceOptionsListAdapterListener listener) {
        this.mListener = listener;
    }

    @Override
    public ItemsHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_shipping_plan_radio_option_item, viewGroup, false);
        return new ItemsHolder(mContext, view, this);
    }

    @Override
    public void onBindViewHolder(final ItemsHolder holder, final int position) {
        holder.fillData(mItems.get(position));
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Empties the list and redraws, leaving an empty RecyclerView. The listener is kept.
     */
    public void removeData() {
        mItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Visits every position and sets an item's flag true only when its id minus the chosen id is
     * zero. For example, choosing id 7 among ids 3, 7 and 9 gives false, true, false. Items
     * sharing the chosen id would all end up selected.
     */
    private void chooseDeliveryMethodOrder(DeliveryMethodOrder mData) {
        boolean isCheck = false;
        for (int position = 0; position < mItems.size(); position++) {
            if (mData.getDeliveryServiceId() - mItems.get(position).getDeliveryServiceId() == 0) {
                isCheck = true;
            } else {
                isCheck = false;
            }
            mItems.get(position).setSelected(isCheck);
            // Returns null for positions not laid out. Those rows take their state from the flag
            // when they are next bound.
            final RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(position);
            if (holder != null) {
                ((ItemsHolder) holder).updateCheckState(isCheck);
            }
        }

        // Rebinds every row, so fillData sets each radio button from isSelected again, after the
        // direct updates above.
        notifyDataSetChanged();
    }

    /**
     * Called after the flags and radio buttons are updated, with the option that was clicked.
     */
    public interface ShippingPlanServiceOptionsListAdapterListener {
        void onPlanServiceOptionSelected(DeliveryMethodOrder mData);
    }

    /**
     * An inner class, so mListener below is read from the enclosing adapter instance.
     */
    public class ItemsHolder extends RecyclerView.ViewHolder {
        public Context mContext;
        public ShippingPlanServiceOptionsListAdapter mAdapter;
        public DeliveryMethodOrder mData;

        public LinearLayout llItemView;
        public RadioButton rbPlanName;
        public FontTextView tvPlanName;
        public FontTextView tvShippingPlanPrice;
        public FontTextView tvShippingPlanOriginalPrice;
        public FontTextView tvShippingPlanText;


        public ItemsHolder(Context context, View view, ShippingPlanServiceOptionsListAdapter adapter) {
            super(view);
            mContext = context;
            mAdapter = adapter;

            llItemView = (LinearLayout) view.findViewById(R.id.layout_shipping_plan_radio_option_item_view);
            rbPlanName = (RadioButton) view.findViewById(R.id.layout_shipping_plan_radio_option_item_rb_plan_name);
            tvPlanName = (FontTextView) view.findViewById(R.id.layout_shipping_plan_radio_option_item_tv_plan_name);
            tvShippingPlanPrice = (FontTextView) view.findViewById(R.id.layout_shipping_plan_radio_option_item_tv_plan_price);
            tvShippingPlanOriginalPrice = (FontTextView) view.findViewById(R.id.layout_shipping_plan_radio_option_item_tv_plan_original_price);
            tvShippingPlanText = (FontTextView) view.findViewById(R.id.layout_shipping_plan_radio_option_item_tv_plan_text);

            // The radio button and the whole row run the same three steps in this order, so the
            // flags are settled before the listener sees the choice. mData is the item from the
            // last fillData.
            rbPlanName.setOnClickListener(new OnOneClickListener() {
                @Override
                public void onOneClick(View v) {
                    mData.setSelected(true);
                    mAdapter.chooseDeliveryMethodOrder(mData);
                    if (mListener != null) {
                        mListener.onPlanServiceOptionSelected(mData);
                    }
                }
            });

            llItemView.setOnClickListener(new OnOneClickListener() {
                @Override
                public void onOneClick(View v) {
                    mData.setSelected(true);
                    mAdapter.chooseDeliveryMethodOrder(mData);
                    if (mListener != null) {
                        mListener.onPlanServiceOptionSelected(mData);
                    }
                }
            });
        }

        /**
         * A null data only sets mData to null and leaves the views showing the previous item.
         */
        public void fillData(DeliveryMethodOrder data) {
            mData = data;
            if (data != null) {
                mData.getCurrency();
                Double shippingFeePrice = mData.getOriginalFee();
                Double shippingFeeDiscountPrice = mData.getFee();
                tvShippingPlanOriginalPrice.setText(BCNumberFormat.formatPriceWithCurrencySymbol(true, shippingFeePrice));
                tvShippingPlanPrice.setText(BCNumberFormat.formatPriceWithCurrencySymbol(true, shippingFeeDiscountPrice));

                // The original price is only shown when a discount applies
                if (shippingFeeDiscountPrice < shippingFeePrice) {
                    tvShippingPlanOriginalPrice.setVisibility(View.VISIBLE);
                } else {
                    tvShippingPlanOriginalPrice.setVisibility(View.GONE);
                }

                String providerName = StringUtils.getProviderNameLocalized(mContext, mData.getProviderName());
                Long deliveryTime = mData.getDeliveryTime();
                String deliveryTimeUnit = mData.getDeliveryTimeUnit();
                // The self-delivery check is reached only when time or unit is null. The last
                // branch sets empty text so a recycled row loses the old delivery text.
                if (deliveryTime != null && deliveryTimeUnit != null) {
                    String deliveryTimeInfo = mData.getDisplayDeliveryTime();
                    tvPlanName.setText(providerName + " \"" + deliveryTimeInfo + "\"");
                    tvShippingPlanText.setText(mContext.getString(R.string.shopping_cart_checkout_shipping_delivery_within) + " \"" + deliveryTimeInfo + "\"");
                } else if ("selfdelivery".equals(mData.getProviderName())) {
                    tvPlanName.setText(mData.getServiceName());
                    tvShippingPlanText.setText(mContext.getString(R.string.self_delivery_contact_message));
                } else {
                    tvPlanName.setText(providerName);
                    tvShippingPlanText.setText("");
                }

                // Set on every bind from the stored flag, so recycled rows never keep another
                // option's checked state.
                rbPlanName.setChecked(mData.isSelected());
            }
        }

        /**
         * Keeps the flag and the radio button in step. It is called only from
         * chooseDeliveryMethodOrder, for holders that are visible.
         */
        public void updateCheckState(boolean isCheck) {
            mData.setSelected(isCheck);
            rbPlanName.setChecked(isCheck);
        }
    }
}
