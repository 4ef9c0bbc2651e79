/*
 * Shows partner commissions in a RecyclerView, one row each, with name, type and rate. setData
 * replaces the adapter's own list and redraws every row. onCreateViewHolder inflates the row
 * layout, the ViewHolder looks up its three text views once, and onBindViewHolder fills them from
 * the commission at that position.
 */
package com.renrato.gosell.ui.modules.partner;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.modules.partner.model.PartnerCommission;
import com.renrato.gosell.utils.BCNumberFormat;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the partner commission table: name, type and rate (in percent) of each commission.
 */
public class PartnerCommissionAdapter extends RecyclerView.Adapter<PartnerCommissionAdapter.ViewHolder> {
    private final BaseActivity mContext;
    /**
     * Filled only by setData, which copies the caller's elements in, so later changes to the
     * caller's list are not shown until setData is called again.
     */
    private final List<PartnerCommission> mItems = new ArrayList<>();

    public PartnerCommissionAdapter(BaseActivity context) {
        mContext = context;
    }

    public void setData(List<PartnerCommission> commissions) {
        mItems.clear();
        // A null list leaves the table empty instead of failing.
        if (commissions != null) {
            mItems.addAll(commissions);
        }
        // All rows are redrawn, since any part of the list may have changed.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_partner_commission, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PartnerCommission commission = mItems.get(position);
        holder.tvName.setText(commission.getName());
        holder.tvType.setText(commission.getType());
        // The rate goes through BCNumberFormat.formatRoundNumber with false as its first argument,
        // and then "%" is appended; no scaling by 100 is done here.
        holder.tvRate.setText(BCNumberFormat.formatRoundNumber(false, commission.getRate()) + "%");
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final TextView tvType;
        final TextView tvRate;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.item_partner_commission_tv_name);
            tvType = itemView.findViewById(R.id.item_partner_commission_tv_type);
            tvRate = itemView.findViewById(R.id.item_partner_commission_tv_rate);
        }
    }
}
