/*
 * Shows search results in a RecyclerView whose rows are chosen by each BaseSearchModel's view
 * type: 0 is a PAD item, 1 is a loading row, and anything else is a gray divider. setData does one
 * of three things: it clears the rows, fills them for the first time, or diffs the new list
 * against the current one by unique id and dispatches only the changes. getData, addFirstItem and
 * isEmpty all work on the same list the adapter displays.
 */
package com.renrato.gosell.ui.modules.tabs.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.general.viewholder.search_v2.BaseSearchViewHolder;
import com.renrato.gosell.ui.general.viewholder.search_v2.PADSearchViewHolder;
import com.renrato.gosell.ui.general.viewholder.search_v2.ProgressBarSearchViewHolder;
import com.renrato.gosell.ui.modules.tabs.home.model.search_v2.BaseSearchModel;

import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<BaseSearchViewHolder> {
    private BaseActivity mContext;
    /**
     * Null until the first non-null setData. getItemCount and isEmpty treat null as no rows, while
     * addFirstItem needs the list to be set.
     */
    private List<BaseSearchModel> mData = null;

    public SearchAdapter(BaseActivity context) {
        this.mContext = context;
    }

    public void setData(final List<BaseSearchModel> newItemList) {
        // A null argument clears the current list in place, if there is one, and redraws
        // everything. mData keeps pointing at that now-empty list, so the next non-null call takes
        // the diff path.
        if (newItemList == null) {
            if (mData != null) {
                mData.clear();
            }
            notifyDataSetChanged();
            return;
        }

        if (mData == null) {
            mData = newItemList;
            notifyItemRangeInserted(0, newItemList.size());
        } else {
            final DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffUtil.Callback() {
                @Override
                public int getOldListSize() {
                    return mData.size();
                }

                @Override
                public int getNewListSize() {
                    return newItemList.size();
                }

                @Override
                public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                    // Items match when their unique ids are equal. The bounds checks supply a
                    // fallback value instead of raising an index error.
                    String oldPDId = oldItemPosition < mData.size() ? mData.get(oldItemPosition).getUniqueId() : "";
                    String newPDId = newItemPosition < newItemList.size() ? newItemList.get(newItemPosition).getUniqueId() : "";
                    return oldPDId.equals(newPDId);
                }

                @Override
                public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                    // Contents are judged by the same id comparison, so a row whose id is
                    // unchanged counts as unchanged.
                    String oldPDId = oldItemPosition < mData.size() ? mData.get(oldItemPosition).getUniqueId() : "";
                    String newPDId = newItemPosition < newItemList.size() ? newItemList.get(newItemPosition).getUniqueId() : "";
                    return oldPDId.equals(newPDId);
                }
            });
            // The new list must be in place before dispatching, because the notifications lead
            // RecyclerView to read counts and rows from mData.
            mData = newItemList;
            result.dispatchUpdatesTo(this);
        }
    }

    public List<BaseSearchModel> getData() {
        // Returns the live list, so changes made through it show up only after a notify call.
        return mData;
    }

    @NonNull
    @Override
    public BaseSearchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0: {
                View viewHotDealItem = LayoutInflater.from(mContext).inflate(R.layout.adapter_hot_deal_item, parent, false);
                return new PADSearchViewHolder(mContext, viewHotDealItem);
            }
            case 1: {
                View viewProgressbar = LayoutInflater.from(mContext).inflate(R.layout.item_progressbar, parent, false);
                return new ProgressBarSearchViewHolder(mContext, viewProgressbar);
            }
            default: {
                View viewItem = LayoutInflater.from(mContext).inflate(R.layout.item_divider_list_gray, parent, false);
                return new BaseSearchViewHolder(mContext, viewItem);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseSearchViewHolder holder, int position) {
        holder.fillData(mData.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        return mData.get(position).getViewType();
    }

    @Override
    public int getItemCount() {
        if (mData == null) return 0;
        return mData.size();
    }

    public void addFirstItem(BaseSearchModel searchModel) {
        // Both branches leave the new item at position 0. This requires setData to have run with a
        // non-null list first.
        if (mData.size() > 0) {
            mData.add(0, searchModel);
        } else {
            mData.add(searchModel);
        }
        notifyDataSetChanged();
    }

    /**
     * True both before any list is set and when the list holds no rows.
     */
    public boolean isEmpty() {
        if (mData == null) return true;
        if (mData.isEmpty()) return true;
        return false;
    }

}
