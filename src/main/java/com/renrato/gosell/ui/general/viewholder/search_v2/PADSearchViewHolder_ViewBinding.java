/*
 * Connects a PADSearchViewHolder's view fields to the child views of one item layout, and later
 * disconnects them. The constructor looks up twenty child views by id under the given source view
 * and stores each one, cast to its widget type, in a field of the target. unbind clears those same
 * twenty fields and the stored target. The constructor must run before unbind, and unbind succeeds
 * only once per instance.
 */
package com.renrato.gosell.ui.general.viewholder.search_v2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.tabs.home.widget.SquareImageView;
import com.renrato.gosell.ui.modules.tabs.home.widget.countdownview.CountdownView;
import com.renrato.gosell.ui.widget.FontTextView;
import com.renrato.gosell.ui.widget.ImageCardView;

public class PADSearchViewHolder_ViewBinding implements Unbinder {

    /**
     * The holder whose fields are filled. It becomes null after unbind, which is how a repeated
     * unbind is detected.
     */
    private PADSearchViewHolder target;

    /**
     * Every id is searched for under source, so the layout must contain all twenty views. A
     * missing id, or a view of an incompatible type, makes the lookup throw.
     */
    public PADSearchViewHolder_ViewBinding(PADSearchViewHolder target, View source) {
        this.target = target;

        // Each quoted field description is used only in the error message when a lookup fails.
        target.itemRootView = Utils.findRequiredViewAsType(source, R.id.adapter_hot_deal_item_root, "field 'itemRootView'", LinearLayout.class);
        target.ivThumb = Utils.findRequiredViewAsType(source, R.id.adapter_hot_deal_item_thumb, "field 'ivThumb'", SquareImageView.class);
        target.ivHourGlass = Utils.findRequiredViewAsType(source, R.id.adapter_hot_deal_item_hour_glass, "field 'ivHourGlass'", ImageView.class);
        target.countdownView = Utils.findRequiredViewAsType(source, R.id.adapter_hot_deal_item_countdown, "field 'countdownView'", CountdownView.class);
        target.tvDealName = Utils.findRequiredViewAsType(source, R.id.adapter_hot_deal_item_name, "field 'tvDealName'", FontTextView.class);
        target.tvVouchers = Utils.findRequiredViewAsType(source, R.id.adapter_hot_deal_item_vouchers, "field 'tvVouchers'", FontTextView.class);
        // The field name and the id differ here, unit versus original price. The id decides which
        // view lands in the field.
        target.tvUnitPrice = Utils.findRequiredViewAsType(source, R.id.adapter_hot_deal_item_original_price, "field 'tvUnitPrice'", FontTextView.class);
        target.tvPromotionPrice = Utils.findRequiredViewAsType(source, R.id.adapter_hot_deal_item_promotion_price, "field 'tvPromotionPrice'", FontTextView.class);
        target.tvLikes = Utils.findRequiredViewAsType(source, R.id.adapter_hot_deal_item_likes, "field 'tvLikes'", FontTextView.class);
        target.tvComments = Utils.findRequiredViewAsType(source, R.id.adapter_hot_deal_item_comments, "field 'tvComments'", FontTextView.class);
        target.tvSold = Utils.findRequiredViewAsType(source, R.id.adapter_hot_deal_item_sold, "field 'tvSold'", FontTextView.class);
        target.tvDealPercent = Utils.findRequiredViewAsType(source, R.id.adapter_hot_deal_item_percent, "field 'tvDealPercent'", FontTextView.class);
        target.tvDays = Utils.findRequiredViewAsType(source, R.id.adapter_hot_deal_item_days, "field 'tvDays'", FontTextView.class);
        target.groupOutOfStockLayout = Utils.findRequiredViewAsType(source, R.id.adapter_hot_deal_item_group_out_of_stock_layout, "field 'groupOutOfStockLayout'", RelativeLayout.class);
        target.mIconBeecowSuggest = Utils.findRequiredViewAsType(source, R.id.adapter_hot_deal_item_icon_beecow_suggest, "field 'mIconBeecowSuggest'", ImageView.class);
        target.mBorderBeecowSuggest = Utils.findRequiredViewAsType(source, R.id.adapter_hot_deal_item_border_beecow_suggest, "field 'mBorderBeecowSuggest'", ImageView.class);
        target.mIconFreeShip = Utils.findRequiredViewAsType(source, R.id.adapter_hot_deal_item_img_freeship, "field 'mIconFreeShip'", ImageView.class);
        target.rivBanner = Utils.findRequiredViewAsType(source, R.id.adapter_hot_deal_item_rivBanner, "field 'rivBanner'", ImageCardView.class);
        // These last two ids lack the item prefix but are searched under the same source view as
        // the rest.
        target.rlFlashSaleBackground = Utils.findRequiredViewAsType(source, R.id.rlFlashSaleBackground, "field 'rlFlashSaleBackground'", RelativeLayout.class);
        target.rlFlashSaleContainer = Utils.findRequiredViewAsType(source, R.id.rlFlashSaleContainer, "field 'rlFlashSaleContainer'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local first, so the fields can still be cleared after the
        // shared reference is nulled.
        PADSearchViewHolder target = this.target;
        // A second unbind call finds null here and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the holder's references to the views, so it no longer keeps the
        // item layout reachable.
        target.itemRootView = null;
        target.ivThumb = null;
        target.ivHourGlass = null;
        target.countdownView = null;
        target.tvDealName = null;
        target.tvVouchers = null;
        target.tvUnitPrice = null;
        target.tvPromotionPrice = null;
        target.tvLikes = null;
        target.tvComments = null;
        target.tvSold = null;
        target.tvDealPercent = null;
        target.tvDays = null;
        target.groupOutOfStockLayout = null;
        target.mIconBeecowSuggest = null;
        target.mBorderBeecowSuggest = null;
        target.mIconFreeShip = null;
        target.rivBanner = null;
        target.rlFlashSaleBackground = null;
        target.rlFlashSaleContainer = null;
    }
}
