/*
 * RecyclerView adapter for choosing a bank. Each row shows a bank's name, the one whose id matches
 * the id given at construction shows a check mark, and a tap hands that bank to the listener.
 * setData swaps the whole list and redraws every row.
 */
package com.renrato.gosell.ui.modules.partner;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.partner.model.BankModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists banks by name for picking one; the bank with the selected id shows a check mark.
 */
public class BankAdapter extends RecyclerView.Adapter<BankAdapter.BankViewHolder> {

    public interface BankSelectedListener {
        void onSelected(BankModel bankModel);
    }

    /**
     * Fixed for the adapter's life, so a new pick gets its check mark only in a new adapter.
     */
    private final long selectedBankId;
    private List<BankModel> banks = new ArrayList<>();
    private BankSelectedListener listener;

    public BankAdapter(long selectedBankId) {
        this.selectedBankId = selectedBankId;
    }

    public void setData(List<BankModel> banks) {
        // Null becomes an empty list so getItemCount never fails. A given list is kept as is, not
        // copied.
        this.banks = banks != null ? banks : new ArrayList<>();
        notifyDataSetChanged();
    }

    public void setListener(BankSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public BankViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_bank, parent, false);
        return new BankViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BankViewHolder holder, int position) {
        BankModel bank = banks.get(position);
        holder.tvName.setText(bank.getBankName());
        holder.imgChecked.setVisibility(bank.getId() == selectedBankId ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time, not captured in onBindViewHolder, because rows can
            // move after binding. NO_POSITION means the row is being removed, and a tap without a
            // listener is ignored.
            int pos = holder.getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION && listener != null) {
                listener.onSelected(banks.get(pos));
            }
        });
    }

    @Override
    public int getItemCount() {
        return banks.size();
    }

    static class BankViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final ImageView imgChecked;

        BankViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.item_select_bank_name);
            imgChecked = itemView.findViewById(R.id.item_select_bank_img_checked);
        }
    }
}
