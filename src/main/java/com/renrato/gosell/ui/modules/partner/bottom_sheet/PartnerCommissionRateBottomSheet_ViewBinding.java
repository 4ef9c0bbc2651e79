/*
 * Binds a PartnerCommissionRateBottomSheet to its layout. The constructor finds the list and three
 * header text views by id, checks their types and stores them in the sheet. unbind nulls the four
 * fields so the sheet drops its view references, and throws if the binding was already cleared.
 */
package com.renrato.gosell.ui.modules.partner.bottom_sheet;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrato.gosell.R;

public class PartnerCommissionRateBottomSheet_ViewBinding implements Unbinder {
    private PartnerCommissionRateBottomSheet target;

    public PartnerCommissionRateBottomSheet_ViewBinding(PartnerCommissionRateBottomSheet target, View source) {
        this.target = target;

        // A missing id or a view of another type throws here, during binding.
        target.rcPartnerCommission = Utils.findRequiredViewAsType(source, R.id.rcPartnerCommission, "field 'rcPartnerCommission'", RecyclerView.class);
        target.tvCommissionName = Utils.findRequiredViewAsType(source, R.id.tvCommissionName, "field 'tvCommissionName'", TextView.class);
        target.tvCommissionType = Utils.findRequiredViewAsType(source, R.id.tvCommissionType, "field 'tvCommissionType'", TextView.class);
        target.tvCommissionRate = Utils.findRequiredViewAsType(source, R.id.tvCommissionRate, "field 'tvCommissionRate'", TextView.class);
    }

    @Override
    public void unbind() {
        PartnerCommissionRateBottomSheet target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcPartnerCommission = null;
        target.tvCommissionName = null;
        target.tvCommissionType = null;
        target.tvCommissionRate = null;
    }
}
