/*
 * Supplies the rows of the language list. At construction it copies the changeable languages from
 * the application and reads the current language code. It draws each row with a tick only where
 * the row's code matches that code, and gives every row view the same click listener. The caller
 * maps a click to a position, moves the tick with setItemSelected and reads the row back with
 * getItemModel. getCurrentSelectedPosition reports the row most recently bound as ticked.
 */
package com.renrato.gosell.ui.general.setting.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.tabs.home.model.MobileConfigLanguageModel;
import com.renrato.gosell.ui.widget.FontTextView;
import com.renrato.gosell.utils.AppUtils;
import com.renrato.gosell.utils.LogUtils;

import java.util.ArrayList;

public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.ItemViewHolder> {

    private ArrayList<MobileConfigLanguageModel> mItems = new ArrayList<>();
    /**
     * Compared ignoring case both here and in onBindViewHolder, so "EN" and "en" tick the same
     * row.
     */
    private String langCodeSelected = "";
    /**
     * Changed only while rows are being bound, so it lags behind setItemSelected until the list
     * has been redrawn.
     */
    private int curPosition = 0;

    public LanguageAdapter(final View.OnClickListener itemClick) {
        //set click listener
        this.itemClick = itemClick;
        mItems.clear();
        mItems.addAll(GoSellApplication.getInstance().getChangeableLanguages());
        langCodeSelected = AppUtils.getUserChangedLang();
    }

    private final View.OnClickListener itemClick;

    /**
     * Returns true and redraws the whole list only when the row's code differs from the selected
     * one. Tapping the row that is already ticked returns false and changes nothing.
     */
    public boolean setItemSelected(int position) {
        String langCode = mItems.get(position).getLangCode();
        if (!langCodeSelected.equalsIgnoreCase(langCode)) {
            langCodeSelected = mItems.get(position).getLangCode();
            notifyDataSetChanged();
            return true;
        }
        return false;
    }

    /**
     * An out-of-range position is logged and answered with the first item. With an empty list the
     * fallback get(0) throws as well.
     */
    public MobileConfigLanguageModel getItemModel(int position) {
        try {
            return mItems.get(position);
        } catch (IndexOutOfBoundsException e) {
            LogUtils.d(e.toString());
            return mItems.get(0);
        }
    }

    public int getCurrentSelectedPosition() {
        return curPosition;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_language, parent, false);
        ItemViewHolder holder = new ItemViewHolder(view);
        view.setOnClickListener(itemClick);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {

        // With selected code "vi" and rows en, vi, only row 1 shows the tick, and curPosition
        // becomes 1.
        if (mItems.get(position).getLangCode().equalsIgnoreCase(langCodeSelected)) {
            curPosition = position;
            holder.mImg.setVisibility(View.VISIBLE);
        } else {
            holder.mImg.setVisibility(View.GONE);
        }
        holder.mLanguageName.setText(mItems.get(position).getLangName());
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_language_checkbox)
        ImageView mImg;
        @BindView(R.id.item_language_name)
        FontTextView mLanguageName;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
