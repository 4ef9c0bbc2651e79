/*
 * Binds one product row of the search results into the shared deal-item layout. The base
 * constructor's ButterKnife binding fills the @BindView fields first, so this constructor can set
 * the strike-through flag once and install the tap handler right after super(). fillData stores
 * the model in mData, which the tap handler reads later. It then loads the image with Glide and
 * sets name and price. When the product's new price is below its unit price, the price text is
 * replaced with the discount figures. Every deal-only view is hidden again on each bind.
 */
package com.renrato.gosell.ui.general.viewholder.search_v2;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.general.item_details.ItemDetailsActivity;
import com.renrato.gosell.ui.modules.tabs.home.model.GSProductModel;
import com.renrato.gosell.ui.modules.tabs.home.model.search_v2.BaseSearchModel;
import com.renrato.gosell.ui.modules.tabs.home.model.search_v2.PADSearchModel;
import com.renrato.gosell.ui.modules.tabs.home.widget.OnOneClickListener;
import com.renrato.gosell.ui.modules.tabs.home.widget.SquareImageView;
import com.renrato.gosell.ui.modules.tabs.home.widget.countdownview.CountdownView;
import com.renrato.gosell.ui.widget.FontTextView;
import com.renrato.gosell.ui.widget.ImageCardView;
import com.renrato.gosell.utils.BCNumberFormat;

/**
 * A product found by the search: image, name and price; a discounted product also shows its
 * struck-out unit price and the percent off. The deal-only parts of the shared item layout stay
 * hidden. A tap opens the product detail.
 */
public class PADSearchViewHolder extends BaseSearchViewHolder {

    /**
     * Each id must exist in the inflated layout with a matching view type, since ButterKnife's
     * required bindings throw when a view is missing.
     */
    @BindView(R.id.adapter_hot_deal_item_root) LinearLayout itemRootView;
    @BindView(R.id.adapter_hot_deal_item_thumb) SquareImageView ivThumb;
    @BindView(R.id.adapter_hot_deal_item_hour_glass) ImageView ivHourGlass;
    @BindView(R.id.adapter_hot_deal_item_countdown) CountdownView countdownView;
    @BindView(R.id.adapter_hot_deal_item_name) FontTextView tvDealName;
    @BindView(R.id.adapter_hot_deal_item_vouchers) FontTextView tvVouchers;
    @BindView(R.id.adapter_hot_deal_item_original_price) FontTextView tvUnitPrice;
    @BindView(R.id.adapter_hot_deal_item_promotion_price) FontTextView tvPromotionPrice;
    @BindView(R.id.adapter_hot_deal_item_likes) FontTextView tvLikes;
    @BindView(R.id.adapter_hot_deal_item_comments) FontTextView tvComments;
    @BindView(R.id.adapter_hot_deal_item_sold) FontTextView tvSold;
    @BindView(R.id.adapter_hot_deal_item_percent) FontTextView tvDealPercent;
    @BindView(R.id.adapter_hot_deal_item_days) FontTextView tvDays;
    @BindView(R.id.adapter_hot_deal_item_group_out_of_stock_layout) RelativeLayout groupOutOfStockLayout;
    @BindView(R.id.adapter_hot_deal_item_icon_beecow_suggest) ImageView mIconBeecowSuggest;
    @BindView(R.id.adapter_hot_deal_item_border_beecow_suggest) ImageView mBorderBeecowSuggest;
    @BindView(R.id.adapter_hot_deal_item_img_freeship) ImageView mIconFreeShip;
    @BindView(R.id.adapter_hot_deal_item_rivBanner) ImageCardView rivBanner;
    @BindView(R.id.rlFlashSaleBackground) RelativeLayout rlFlashSaleBackground;
    @BindView(R.id.rlFlashSaleContainer) RelativeLayout rlFlashSaleContainer;

    /**
     * This is null until fillData receives a PADSearchModel. A later bind with another model type
     * keeps the previous value here, while the base class's mModel changes.
     */
    private PADSearchModel mData;

    public PADSearchViewHolder(BaseActivity context, View itemView) {
        super(context, itemView);
        // OR-ing the flag keeps the view's other paint flags. It is set once, since the view keeps
        // it across binds.
        tvUnitPrice.setPaintFlags(tvUnitPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        itemRootView.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                // This guards taps on a row that has no product bound yet.
                if (mData == null || mData.getProductModel() == null) return;
                Intent intent = new Intent(mContext, ItemDetailsActivity.class);
                // The product id travels as the "Detail_ItemId" extra, so this key string has to
                // match the one ItemDetailsActivity reads.
                intent.putExtra("Detail_ItemId", mData.getProductModel().getId());
                mContext.openOtherActivityWithAnimation(intent);
            }
        });
    }

    @Override
    public void fillData(BaseSearchModel model) {
        super.fillData(model);
        if (!(model instanceof PADSearchModel)) {
            return;
        }
        mData = (PADSearchModel) model;

        Glide.with(mContext).load(mData.getImageUrl()).placeholder(R.drawable.place_holder_default_image).into(ivThumb);
        tvDealName.setText(mData.getName());
        // The model's price text is shown first; the discount branch below may overwrite it with
        // the product's new price.
        tvPromotionPrice.setText(mData.getPrice());

        // A product whose current price is below its unit price shows both, e.g. 80 against 100
        // reads "80" with "100" struck out and "-20%".
        GSProductModel product = mData.getProductModel();
        // A new price of 0, equal to or above the unit price, or a missing product takes the else
        // branch, which hides the struck-out price and the percent.
        if (product != null && product.getNewPrice() > 0 && product.getNewPrice() < product.getUnitPrice()) {
            tvPromotionPrice.setText(BCNumberFormat.formatPriceWithCurrencySymbol(false, product.getNewPrice()));
            tvUnitPrice.setText(BCNumberFormat.formatPriceWithCurrencySymbol(false, product.getUnitPrice()));
            tvUnitPrice.setVisibility(View.VISIBLE);
            // The difference is multiplied by 100 and divided by the unit price. For example, a
            // unit price of 300 and a new price of 200 give 10000 / 300, shown as "-33%". Division
            // by zero cannot occur, because unit price exceeds a positive new price here.
            long percent = Math.round((product.getUnitPrice() - product.getNewPrice()) * 100 / product.getUnitPrice());
            tvDealPercent.setText("-" + percent + "%");
            tvDealPercent.setVisibility(View.VISIBLE);
        } else {
            tvUnitPrice.setVisibility(View.GONE);
            tvDealPercent.setVisibility(View.GONE);
        }

        // Deal-only parts of the layout
        ivHourGlass.setVisibility(View.GONE);
        // This class never makes these views visible, so hiding them on every bind keeps
        // countdown, vouchers, stats, stock, suggestion, free-ship and flash-sale parts off all
        // search rows.
        countdownView.setVisibility(View.GONE);
        tvVouchers.setVisibility(View.GONE);
        tvLikes.setVisibility(View.GONE);
        tvComments.setVisibility(View.GONE);
        tvSold.setVisibility(View.GONE);
        tvDays.setVisibility(View.GONE);
        groupOutOfStockLayout.setVisibility(View.GONE);
        mIconBeecowSuggest.setVisibility(View.GONE);
        mBorderBeecowSuggest.setVisibility(View.GONE);
        mIconFreeShip.setVisibility(View.GONE);
        rivBanner.setVisibility(View.GONE);
        rlFlashSaleContainer.setVisibility(View.GONE);
        rlFlashSaleBackground.setVisibility(View.GONE);
    }
}
