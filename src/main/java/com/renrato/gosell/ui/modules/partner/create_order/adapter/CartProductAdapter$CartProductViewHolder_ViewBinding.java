/*
 * Wires the cart row's view holder to its child views. The constructor looks up each id in the
 * inflated row and assigns the result to the matching holder field. unbind() later sets every one
 * of those fields back to null. The binding holds the holder only between those two calls, so
 * unbind() can succeed once per binding.
 */
package com.renrato.gosell.ui.modules.partner.create_order.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.widget.EditTextBackEvent;
import com.renrato.gosell.ui.widget.ImageCardView;

public class CartProductAdapter$CartProductViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields are filled here; unbind() sets this to null to mark the bindings as
     * cleared.
     */
    private CartProductAdapter.CartProductViewHolder target;

    /**
     * Must run on the UI thread, since it reads views out of the inflated row.
     */
    @UiThread
    public CartProductAdapter$CartProductViewHolder_ViewBinding(CartProductAdapter.CartProductViewHolder target, View source) {
        this.target = target;

        // Each lookup requires a view with the given id and type in source; ButterKnife throws an
        // exception naming the quoted field otherwise, so the row layout must contain all thirteen
        // ids.
        target.tvSku = Utils.findRequiredViewAsType(source, R.id.tv_sku, "field 'tvSku'", TextView.class);
        target.ibClear = Utils.findRequiredViewAsType(source, R.id.ib_clear, "field 'ibClear'", ImageButton.class);
        target.ivProductImage = Utils.findRequiredViewAsType(source, R.id.iv_product_image, "field 'ivProductImage'", ImageCardView.class);
        target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
        target.tvVariation = Utils.findRequiredViewAsType(source, R.id.tv_variation, "field 'tvVariation'", TextView.class);
        target.tvConversionUnit = Utils.findRequiredViewAsType(source, R.id.tv_conversion_unit, "field 'tvConversionUnit'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        // The quantity field is bound from the id edt_stock_quantity, so renaming either the field
        // or the id must keep the two matched.
        target.edtQuantity = Utils.findRequiredViewAsType(source, R.id.edt_stock_quantity, "field 'edtQuantity'", EditTextBackEvent.class);
        target.ivMinus = Utils.findRequiredViewAsType(source, R.id.iv_minus, "field 'ivMinus'", ImageView.class);
        target.ivPlus = Utils.findRequiredViewAsType(source, R.id.iv_plus, "field 'ivPlus'", ImageView.class);
        target.tvMembership = Utils.findRequiredViewAsType(source, R.id.tv_membership, "field 'tvMembership'", TextView.class);
        target.tvWholeSalePricing = Utils.findRequiredViewAsType(source, R.id.tv_wholesale_pricing, "field 'tvWholeSalePricing'", TextView.class);
        target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CartProductAdapter.CartProductViewHolder target = this.target;
        // A second unbind() finds target already null and throws rather than clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSku = null;
        target.ibClear = null;
        target.ivProductImage = null;
        target.tvProductName = null;
        target.tvVariation = null;
        target.tvConversionUnit = null;
        target.tvPrice = null;
        target.edtQuantity = null;
        target.ivMinus = null;
        target.ivPlus = null;
        target.tvMembership = null;
        target.tvWholeSalePricing = null;
        target.tvError = null;
    }
}
