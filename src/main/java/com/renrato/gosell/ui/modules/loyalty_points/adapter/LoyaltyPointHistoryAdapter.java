/*
 * Base RecyclerView adapter shared by the loyalty point history lists. A subclass fixes the sign
 * prefix and the text colour through the constructor, and every row is then built the same way
 * from a LoyaltyPointHistoryModel: sign plus formatted value, the source order id, and the
 * reformatted date. mItems, filled by setData, is the only data the adapter reads.
 */
package com.renrato.gosell.ui.modules.loyalty_points.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renrato.gosell.R;
import com.renrato.gosell.shared.model.loyalty.LoyaltyPointHistoryModel;
import com.renrato.gosell.utils.BCNumberFormat;
import com.renrato.gosell.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The buyer's loyalty point history, one row per entry: the points with their sign and colour,
 * the order and the date. setData replaces the rows; the caller notifies the change.
 */
public abstract class LoyaltyPointHistoryAdapter<T extends LoyaltyPointHistoryModel> extends RecyclerView.Adapter<LoyaltyPointHistoryAdapter.ViewHolder> {
    private final List<T> mItems = new ArrayList<>();
    private final String mSign;
    private final int mColorRes;

    protected LoyaltyPointHistoryAdapter(String sign, int colorRes) {
        mSign = sign;
        mColorRes = colorRes;
    }

    /**
     * A null list leaves the adapter empty; the items are copied into mItems, so later changes to
     * the caller's list don't change the rows.
     */
    public void setData(List<T> items) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loyalty_point_history, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        T item = mItems.get(position);
        // mSign is put in front of whatever the formatter returns, so a subclass passing "-" shows
        // "-" followed by the number.
        holder.tvPoints.setText(mSign + BCNumberFormat.formatRoundIntegerNumber(false, item.value));
        // mColorRes is a colour resource id, resolved to a colour on each bind.
        holder.tvPoints.setTextColor(holder.itemView.getResources().getColor(mColorRes));
        holder.tvSource.setText(holder.itemView.getContext().getString(R.string.order_history_order_id, item.sourceId));
        holder.tvDate.setText(StringUtils.reformatDateTimeShoppingCartString(item.createdDate));
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Looks up the three text views once per inflated row, so binding doesn't search the view tree
     * each time.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvPoints;
        final TextView tvSource;
        final TextView tvDate;

        ViewHolder(View itemView) {
            super(itemView);
            tvPoints = itemView.findViewById(R.id.item_loyalty_point_history_tv_points);
            tvSource = itemView.findViewById(R.id.item_loyalty_point_history_tv_source);
            tvDate = itemView.findViewById(R.id.item_loyalty_point_history_tv_date);
        }
    }
}
