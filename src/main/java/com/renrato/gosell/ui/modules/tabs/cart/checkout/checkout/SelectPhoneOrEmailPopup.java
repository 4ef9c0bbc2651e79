package com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CustomerDataSelectMainModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A drop-down under a phone or email field listing the customer's saved entries (their detail
 * text). Picking one hands it to the listener and closes the list. It does not take focus, so the
 * field keeps receiving typing while the list is open.
 */
public class SelectPhoneOrEmailPopup {

    public enum SelectType {
        SELECT_PHONE,
        SELECT_EMAIL
    }

    public interface OnItemSelectedListener {
        void onSelected(CustomerDataSelectMainModel data);
    }

    /**
     * Gives the tallest the list may be, worked out when it is shown.
     */
    public interface MaxHeightProvider {
        int getMaxHeight();
    }

    private PopupWindow popupWindow;
    private RecyclerView recyclerView;
    private final List<CustomerDataSelectMainModel> data = new ArrayList<>();
    private OnItemSelectedListener listener;
    private View anchor;
    private MaxHeightProvider maxHeightProvider;
    /**
     * Set when show was asked while there were no entries; the next non-empty data opens the list.
     */
    private boolean pendingShow;

    public void createPopup(Context context, OnItemSelectedListener listener) {
        this.listener = listener;
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new ItemAdapter());
        recyclerView.setBackgroundColor(context.getResources().getColor(android.R.color.white));

        popupWindow = new PopupWindow(recyclerView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        // Touching outside closes the list. The background drawable set next is what lets
        // PopupWindow see outside touches on older platform versions.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(android.R.color.white)));
        popupWindow.setElevation(8f);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
    }

    /**
     * Replaces the listed entries. An empty list closes an open popup; a non-empty one resizes it,
     * or opens it when show was asked while the list was empty.
     */
    public void updateData(List<CustomerDataSelectMainModel> newData) {
        data.clear();
        if (newData != null) {
            data.addAll(newData);
        }
        // The adapter is told first, so the measuring below sees the new rows.
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
        // pendingShow only ever opens the list here; dismiss clears it, so a closed list stays
        // closed.
        if (pendingShow && !data.isEmpty() && !isShow()) {
            show(anchor, maxHeightProvider);
        } else if (isShow()) {
            if (data.isEmpty()) {
                popupWindow.dismiss();
            } else {
                // Reached only after show has passed its null check, so anchor is set.
                popupWindow.update(anchor, anchor.getWidth(), measureHeight(anchor.getWidth()));
            }
        }
    }

    /**
     * Opens the list under the anchor, as wide as the anchor and at most maxHeightProvider's
     * height. With no entries yet, it opens once updateData brings some.
     */
    public void show(View anchor, MaxHeightProvider maxHeightProvider) {
        if (popupWindow == null || anchor == null) return;
        this.anchor = anchor;
        this.maxHeightProvider = maxHeightProvider;
        // An empty list still stores the anchor and provider, so updateData can open the list
        // later.
        pendingShow = data.isEmpty();
        if (pendingShow) return;

        int width = anchor.getWidth();
        int height = measureHeight(width);
        popupWindow.setWidth(width);
        popupWindow.setHeight(height);
        if (popupWindow.isShowing()) {
            popupWindow.update(anchor, width, height);
        } else {
            popupWindow.showAsDropDown(anchor);
        }
    }

    public boolean isShow() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void dismiss() {
        pendingShow = false;
        if (isShow()) {
            popupWindow.dismiss();
        }
    }

    /**
     * A max of 0 or less, or no provider, measures the list at full height. Otherwise the height
     * is capped: a max of 600 with rows adding to 900 gives 600.
     */
    private int measureHeight(int width) {
        int maxHeight = maxHeightProvider != null ? maxHeightProvider.getMaxHeight() : 0;
        int heightSpec = maxHeight > 0
                ? View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // The width is exactly the anchor's. It is clamped to 0 for an anchor that is not laid out
        // yet.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(Math.max(width, 0), View.MeasureSpec.EXACTLY), heightSpec);
        return recyclerView.getMeasuredHeight();
    }

    private class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemViewHolder> {

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_phone_or_email, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            CustomerDataSelectMainModel item = data.get(position);
            holder.tvDetail.setText(item.getDetail());
            holder.itemView.setOnClickListener(v -> {
                // The position is read at click time because the row may have moved since it was
                // bound. NO_POSITION means the row is being removed, so the click is ignored.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) return;
                CustomerDataSelectMainModel selected = data.get(pos);
                // dismiss runs before the listener. A listener that calls show again is therefore
                // not closed right after.
                dismiss();
                if (listener != null) {
                    listener.onSelected(selected);
                }
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        class ItemViewHolder extends RecyclerView.ViewHolder {
            final TextView tvDetail;

            ItemViewHolder(View itemView) {
                super(itemView);
                tvDetail = itemView.findViewById(R.id.tv_select_phone_or_email_detail);
            }
        }
    }
}
