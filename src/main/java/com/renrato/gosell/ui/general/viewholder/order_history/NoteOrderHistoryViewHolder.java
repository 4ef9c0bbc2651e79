/*
 * Binds the note row. A NoteOrderHistoryModel's note is shown as given; a null or empty note shows
 * the localized no-note text instead.
 */
package com.renrato.gosell.ui.general.viewholder.order_history;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.tabs.home.model.order_history.BaseOrderHistoryModel;
import com.renrato.gosell.ui.modules.tabs.home.model.order_history.NoteOrderHistoryModel;
import com.renrato.gosell.utils.StringUtils;

/**
 * The buyer's note on the order, or a "no note" text when there is none.
 */
public class NoteOrderHistoryViewHolder extends BaseOrderHistoryViewHolder {
    private TextView tvNote;

    public NoteOrderHistoryViewHolder(Context context, View itemView) {
        super(context, itemView);
        tvNote = itemView.findViewById(R.id.item_order_history_note_tv_note);
    }

    @Override
    public void fillData(BaseOrderHistoryModel order) {
        super.fillData(order);
        // Any other model type returns after the base binding and leaves the previous text.
        if (!(order instanceof NoteOrderHistoryModel)) {
            return;
        }
        String note = ((NoteOrderHistoryModel) order).getNote();
        tvNote.setText(StringUtils.isEmpty(note) ? mContext.getString(R.string.order_history_no_note) : note);
    }
}
