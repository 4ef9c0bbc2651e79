/*
 * Shows a fixed list of strings in a RecyclerView, each row giving its position counted from 1 and
 * the string itself; the list is copied once in the constructor and nothing changes it afterwards,
 * so the item count and binding always read the same snapshot.
 */
package com.renrato.gosell.ui.modules.tabs.me.order_history.order_history_list.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renrato.gosell.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The IMEI / serial numbers sold with an order item, one per row, numbered from 1.
 */
public class ListSelectedImeiAdapter extends RecyclerView.Adapter<ListSelectedImeiAdapter.ViewHolder> {
    /**
     * Holds the adapter's own copy of the elements, so later changes to the caller's list do not
     * reach the rows.
     */
    private final List<String> mItems = new ArrayList<>();

    public ListSelectedImeiAdapter(List<String> imeiList) {
        // A null list gives an empty adapter instead of an exception.
        if (imeiList != null) {
            mItems.addAll(imeiList);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_selected_imei, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Positions start at 0, so the third row (position 2) shows 3.
        holder.tvIndex.setText(String.valueOf(position + 1));
        holder.tvImei.setText(mItems.get(position));
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvIndex;
        final TextView tvImei;

        ViewHolder(View itemView) {
            super(itemView);
            tvIndex = itemView.findViewById(R.id.item_selected_imei_tv_index);
            tvImei = itemView.findViewById(R.id.item_selected_imei_tv_imei);
        }
    }
}
