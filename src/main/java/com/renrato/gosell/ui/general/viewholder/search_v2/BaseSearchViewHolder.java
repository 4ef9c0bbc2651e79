package com.renrato.gosell.ui.general.viewholder.search_v2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.modules.tabs.home.model.search_v2.BaseSearchModel;

/**
 * Row of the search results. Binds the subclass's views once here, so subclasses can use them
 * right after super(); used as it is for the divider row.
 */
public class BaseSearchViewHolder extends RecyclerView.ViewHolder {
    protected BaseActivity mContext;
    protected BaseSearchModel mModel;

    public BaseSearchViewHolder(BaseActivity context, View itemView) {
        super(itemView);
        mContext = context;
        // ButterKnife looks up the binding for the runtime class, so this fills the subclass's
        // fields.
        ButterKnife.bind(this, itemView);
    }

    public void fillData(BaseSearchModel model) {
        // Subclasses call this first, so mModel holds the last model bound, of any type.
        mModel = model;
    }
}
