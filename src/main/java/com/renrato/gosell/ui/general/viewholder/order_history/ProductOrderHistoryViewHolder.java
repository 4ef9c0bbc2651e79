/*
 * Binds one ordered product into a row of the order history list or the order detail screen. It
 * shows image, name, price, variation, quantity, unit, how many other products the order has, a
 * status or a review action, one discount label and an IMEI/serial entry. The constructor binds
 * the annotated views and registers the row click once, and fillData stores the model in mData.
 * The click handlers read mData when they fire, so they always act on the most recently bound
 * product. Whether the context is an OrderHistoryDetailActivity decides which status and review
 * views appear.
 */
package com.renrato.gosell.ui.general.viewholder.order_history;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.DiscountItem;
import com.renrato.gosell.ui.modules.tabs.home.model.order_history.BaseOrderHistoryModel;
import com.renrato.gosell.ui.modules.tabs.home.model.order_history.ProdOrderHistoryModel;
import com.renrato.gosell.ui.modules.tabs.home.widget.OnOneClickListener;
import com.renrato.gosell.ui.modules.tabs.me.order_history.order_history_detail.OrderHistoryDetailActivity;
import com.renrato.gosell.ui.widget.FontTextView;
import com.renrato.gosell.utils.AppUtils;
import com.renrato.gosell.utils.BCNumberFormat;
import com.renrato.gosell.utils.StringUtils;

public class ProductOrderHistoryViewHolder extends BaseOrderHistoryViewHolder {
    @BindView(R.id.item_order_history_prod_iv_product_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.item_order_history_prod_tv_product_name)
    FontTextView mTvProductName;
    @BindView(R.id.item_order_history_prod_tv_price)
    FontTextView mTvPrice;
    @BindView(R.id.item_order_history_prod_tv_variation)
    FontTextView mTvVariation;
    @BindView(R.id.item_order_history_prod_tv_quantity)
    FontTextView mTvQuantity;
    @BindView(R.id.item_order_history_prod_tv_status)
    FontTextView mTvStatus;
    @BindView(R.id.item_order_history_prod_tv_discount)
    FontTextView tvDiscountValue;
    @BindView(R.id.item_order_history_prod_tv_number_of_products)
    FontTextView mTvNumberOfProducts;
    @BindView(R.id.item_order_history_prod_v_line_divider)
    View mVLineDivider;
    @BindView(R.id.item_order_history_prod_rl_write_review)
    RelativeLayout rlWriteReview;

    /**
     * Product from the latest fillData; null until the first bind with a ProdOrderHistoryModel,
     * which the row click handler checks for.
     */
    private ProdOrderHistoryModel mData;

    // Display abbreviation of product unit
    @BindView(R.id.tvConversionUnit)
    TextView tvConversionUnit;

    @BindView(R.id.tvSelectedImei)
    TextView tvSelectedImei;

    private Context mContext;
    private OnItemClickListener mOnItemClickListener;

    /**
     * The context and listener are stored before binding because setOnClickEvent reads the
     * listener; the row click is therefore set up once per holder, not on every bind.
     */
    public ProductOrderHistoryViewHolder(Context context, View itemView, OnItemClickListener onItemClickListener) {
        super(context, itemView);
        mContext = context;
        mOnItemClickListener = onItemClickListener;
        ButterKnife.bind(this, itemView);

        setOnClickEvent();
    }

    @Override
    public void fillData(BaseOrderHistoryModel data) {
        super.fillData(data);

        // Models of another type leave all product views as they were after the base fill.
        if (!(data instanceof ProdOrderHistoryModel)) {
            return;
        }

        mData = (ProdOrderHistoryModel) data;

        Glide.with(mContext)
                .load(mData.getAvatarUrl())
                .into(mIvAvatar);
        mTvProductName.setText(mData.getName());
        String price = mData.getPrice();
        mTvPrice.setText(price);
        mTvVariation.setText(mData.getVariation());
        // When the variation contains the marker, the shown text drops the marker together with
        // the "|" in front of it.
        if (mData.getVariation()!=null && mData.getVariation().contains("[100P3rc3nt]")){
            mTvVariation.setText(mData.getVariation().replace("|[100P3rc3nt]",""));
        }
        mTvQuantity.setText(" x " + mData.getQuantity());

        // Display abbreviation of product unit
        if(!StringUtils.isEmpty(mData.getConversionUnitName())){
            tvConversionUnit.setVisibility(View.VISIBLE);
            tvConversionUnit.setText(mData.getConversionUnitName());
        }
        else{
            tvConversionUnit.setVisibility(View.GONE);
        }

        // Counts the other products in the order: with 3 products the text gets "2", and that
        // number is coloured. With fewer than 2 products the line is hidden.
        if (mData.getNumberOfProducts() < 2) {
            mTvNumberOfProducts.setVisibility(View.GONE);
        } else {
            mTvNumberOfProducts.setVisibility(View.VISIBLE);
            String text = mContext.getString(R.string.products_ordered_text_view_more_products, String.valueOf(mData.getNumberOfProducts() - 1));
            mTvNumberOfProducts.setText(text);
            StringUtils.makeHighlightTextEx(mTvNumberOfProducts, String.valueOf(mData.getNumberOfProducts() - 1), 0, "#FC776E", null);
        }
        // The detail screen hides status and divider. The list shows both and fills the status
        // text from the order status.
        if (mContext instanceof OrderHistoryDetailActivity) {
            mTvStatus.setVisibility(View.GONE);
            mVLineDivider.setVisibility(View.GONE);
        } else {
            mVLineDivider.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            mVLineDivider.setVisibility(View.VISIBLE);
            mTvStatus.setVisibility(View.VISIBLE);
            rlWriteReview.setVisibility(View.GONE);
            setStatus(mData);
        }

        // The review action needs a delivered order, a reviewable product and review switched on
        // for the app; when shown it takes the place of the product count line.
        if ("DELIVERED".equals(mData.getOrderStatus()) && mData.canReview() && GoSellApplication.getInstance().isEnableReview()) {
            rlWriteReview.setVisibility(View.VISIBLE);
            mTvNumberOfProducts.setVisibility(View.GONE);
            rlWriteReview.setOnClickListener(view -> mOnItemClickListener.onWriteReviewClick(mData));
        } else {
            rlWriteReview.setVisibility(View.GONE);
        }

        // Runs after the block above, so outside the detail screen the review action stays hidden
        // even when all three conditions hold.
        if (!(mContext instanceof OrderHistoryDetailActivity)) {
            rlWriteReview.setVisibility(View.GONE);
        }

        // Only one discount label is shown, in this order: flash sale, membership, wholesale,
        // coupon. A membership discount with no positive promo amount hides the label without
        // falling through to wholesale or coupon. When none applies, the label's visibility is
        // left as it was.
        if (mData.getFlashSaleAmount()>0){
            this.tvDiscountValue.setVisibility(View.VISIBLE);
            this.tvDiscountValue.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_discount_value, 0, 0, 0);
            this.tvDiscountValue.setText(this.tvDiscountValue.getContext().getString(R.string.flash_sale));

        }else if (mData.getMembershipDiscountInfo() != null) {
            if (mData.getMembershipDiscountInfo().getPromoAmount() > 0) {
                this.tvDiscountValue.setVisibility(View.VISIBLE);
                this.tvDiscountValue.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_discount_value, 0, 0, 0);
                this.tvDiscountValue.setText(this.tvDiscountValue.getContext().getString(R.string.general_membership_discount_label));
            } else {
                this.tvDiscountValue.setVisibility(View.GONE);
            }
        }else if (mData.getWholesaleDiscountInfo() != null) {
            DiscountItem discountItem = mData.getWholesaleDiscountInfo();
            if (discountItem != null) {
                this.tvDiscountValue.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_wholesale_shoppingcart, 0, 0, 0);
                this.tvDiscountValue.setVisibility(View.VISIBLE);
                String percent ="";
                // A percentage wholesale value of 10 is shown as "10%". Any other type is shown as
                // a currency amount, and either text is placed in the "price off" string.
                if("PERCENTAGE".equals(discountItem.getWholesaleType()))
                    percent =BCNumberFormat.formatRoundNumber(false,discountItem.getWholesaleValue())+"%";
                else
                    percent = BCNumberFormat.formatPriceWithCurrencySymbol(true, discountItem.getWholesaleValue());
                String wholesaleOff = mContext.getString(R.string.wholesale_product_price_off,percent);
                this.tvDiscountValue.setText(wholesaleOff);
            } else {
                this.tvDiscountValue.setVisibility(View.GONE);
            }
        }else  if (mData.getCouponDiscountInfo() != null) {
            DiscountItem discountItem = mData.getCouponDiscountInfo();
            if (discountItem != null) {
                this.tvDiscountValue.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_discount_value, 0, 0, 0);
                this.tvDiscountValue.setVisibility(View.VISIBLE);
                this.tvDiscountValue.setText(discountItem.getCouponCode());
            } else {
                this.tvDiscountValue.setVisibility(View.GONE);
            }
        }

        // Selected IMEI / serial numbers of a delivered order
        if(!TextUtils.isEmpty(mData.getInventoryManageType())
                && !TextUtils.isEmpty(mData.getOrderStatus())
                && mData.getInventoryManageType().equals("IMEI_SERIAL_NUMBER")
                && mData.getOrderStatus().equals("DELIVERED")){
            tvSelectedImei.setVisibility(View.VISIBLE);
        } else{
            tvSelectedImei.setVisibility(View.GONE);
        }

        // The listener is replaced on every bind and checks for a null item listener, unlike the
        // review click above.
        tvSelectedImei.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                if(mOnItemClickListener != null) mOnItemClickListener.onSelectedImeiClick(mData);
            }
        });
    }

    /**
     * Without a listener the row gets no click handler at all.
     */
    private void setOnClickEvent() {
        if (mOnItemClickListener == null) return;
        itemView.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                if (mData != null) mOnItemClickListener.onItemClickLister(mData);
            }
        });
    }

    /**
     * Maps the order status to a list label; cancelled and rejected share one label. In delivery,
     * the delivery order status picks "waiting" or "shipping"; any other delivery status, or an
     * unlisted order status, leaves the previous text in place.
     */
    private void setStatus(ProdOrderHistoryModel data) {
        if (data == null) return;
        String orderStatus = data.getOrderStatus();
        switch (orderStatus) {
            case "ORDERED":
                mTvStatus.setText(mContext.getString(R.string.filter_to_be_confirmed));
                break;
            case "IN_DELIVERY":
                // Text depends on the delivery order status
                if ("REQUESTED".equals(data.getDeliveryOrderStatus()) ||
                        "ASSIGNING".equals(data.getDeliveryOrderStatus()) ||
                        "ACCEPTED".equals(data.getDeliveryOrderStatus())) {
                    mTvStatus.setText(AppUtils.getString(R.string.filter_waiting));
                } else if ("PROCESSING".equals(data.getDeliveryOrderStatus()) ||
                        "BOARDED".equals(data.getDeliveryOrderStatus()) ||
                        "COMPLETING".equals(data.getDeliveryOrderStatus())) {
                    mTvStatus.setText(AppUtils.getString(R.string.filter_shipping));
                }
                break;
            case "DELIVERED":
                mTvStatus.setText(mContext.getString(R.string.filter_shipped));
                break;
            case "CANCELLED":
            case "REJECTED":
                mTvStatus.setText(mContext.getString(R.string.filter_cancelled));
                break;
        }
    }

    /**
     * Callbacks from the row, its review action and its IMEI/serial entry; each one receives the
     * model bound when the click happens.
     */
    public interface OnItemClickListener {
        void onItemClickLister(ProdOrderHistoryModel prodOrderHistoryModel);
        void onWriteReviewClick(ProdOrderHistoryModel prodOrderHistoryModel);
        void onSelectedImeiClick(ProdOrderHistoryModel prodOrderHistoryModel);
    }
}
