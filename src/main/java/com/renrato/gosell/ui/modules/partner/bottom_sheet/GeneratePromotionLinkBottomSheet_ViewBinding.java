/*
 * Binds a GeneratePromotionLinkBottomSheet to its layout by looking up seven required views by id,
 * checking their types and storing them in the sheet's fields. No click listeners are attached
 * here, since the sheet wires its own in initView. unbind nulls all seven fields and throws if
 * called a second time.
 */
package com.renrato.gosell.ui.modules.partner.bottom_sheet;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrato.gosell.R;

public class GeneratePromotionLinkBottomSheet_ViewBinding implements Unbinder {
    private GeneratePromotionLinkBottomSheet target;

    public GeneratePromotionLinkBottomSheet_ViewBinding(GeneratePromotionLinkBottomSheet target, View source) {
        this.target = target;

        target.ivCloseDialog = Utils.findRequiredViewAsType(source, R.id.ivCloseDialog, "field 'ivCloseDialog'", ImageView.class);
        target.tvGenerateUrl = Utils.findRequiredViewAsType(source, R.id.tvGenerateUrl, "field 'tvGenerateUrl'", TextView.class);
        // The layout id is spelled edtGenratedUrl while the field is edtGeneratedUrl; the lookup
        // uses the id as written in the layout.
        target.edtGeneratedUrl = Utils.findRequiredViewAsType(source, R.id.edtGenratedUrl, "field 'edtGeneratedUrl'", EditText.class);
        target.tvCopy = Utils.findRequiredViewAsType(source, R.id.tvCopy, "field 'tvCopy'", TextView.class);
        target.edtStoreUrl = Utils.findRequiredViewAsType(source, R.id.edtStoreUrl, "field 'edtStoreUrl'", EditText.class);
        target.tvErrorUrl = Utils.findRequiredViewAsType(source, R.id.tvErrorUrl, "field 'tvErrorUrl'", TextView.class);
        target.tvCommissionRate = Utils.findRequiredViewAsType(source, R.id.tvCommissionRate, "field 'tvCommissionRate'", TextView.class);
    }

    @Override
    public void unbind() {
        GeneratePromotionLinkBottomSheet target = this.target;
        // target doubles as the bound flag: once it is null, the binding is spent.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivCloseDialog = null;
        target.tvGenerateUrl = null;
        target.edtGeneratedUrl = null;
        target.tvCopy = null;
        target.edtStoreUrl = null;
        target.tvErrorUrl = null;
        target.tvCommissionRate = null;
    }
}
