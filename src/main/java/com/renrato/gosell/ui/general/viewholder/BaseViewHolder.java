package com.renrato.gosell.ui.general.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.renrato.gosell.ui.general.base.BaseActivity;

/**
 * Row holder that binds its ButterKnife fields to the row view and shows one item in bindView.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    protected final BaseActivity mContext;

    public BaseViewHolder(BaseActivity context, View itemView) {
        super(itemView);
        this.mContext = context;
        // Binding uses the runtime class, so subclasses' @BindView fields are set before their own
        // constructor bodies run.
        ButterKnife.bind(this, itemView);
    }

    public abstract void bindView(Object obj);
}
