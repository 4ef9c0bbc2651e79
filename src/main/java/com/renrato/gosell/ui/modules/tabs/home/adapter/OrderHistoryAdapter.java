/*
 * Shows an order's history as one scrolling list of mixed rows. Each BaseOrderHistoryModel carries
 * an integer view type, which getItemViewType hands to onCreateViewHolder to pick a layout and
 * view holder, and onBindViewHolder passes the model to that holder's fillData. The adapter owns
 * its own row list; switchData, addMoreData, clearData and the progress-bar methods change that
 * list and then ask for a full refresh. The two listeners and the RecyclerView reference are only
 * read when rows are created or bound, so they need to be set before that happens.
 */
package com.renrato.gosell.ui.modules.tabs.home.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.viewholder.order_history.ActionHistoryHeaderViewHolder;
import com.renrato.gosell.ui.general.viewholder.order_history.ActionHistoryItemViewHolder;
import com.renrato.gosell.ui.general.viewholder.order_history.BankTransferOrderHistoryViewHolder;
import com.renrato.gosell.ui.general.viewholder.order_history.BaseOrderHistoryViewHolder;
import com.renrato.gosell.ui.general.viewholder.order_history.CancelButtonOrderHistoryViewHolder;
import com.renrato.gosell.ui.general.viewholder.order_history.DealOrderHistoryViewHolder;
import com.renrato.gosell.ui.general.viewholder.order_history.DebtPaymentHistoryHeaderViewHolder;
import com.renrato.gosell.ui.general.viewholder.order_history.DebtPaymentHistoryItemViewHolder;
import com.renrato.gosell.ui.general.viewholder.order_history.DescOrderHistoryViewHolder;
import com.renrato.gosell.ui.general.viewholder.order_history.HeaderOrderHistoryViewHolder;
import com.renrato.gosell.ui.general.viewholder.order_history.NoteOrderHistoryViewHolder;
import com.renrato.gosell.ui.general.viewholder.order_history.PaymentOrderHistoryViewHolder;
import com.renrato.gosell.ui.general.viewholder.order_history.ProductOrderHistoryViewHolder;
import com.renrato.gosell.ui.general.viewholder.order_history.ShopOrderHistoryViewHolder;
import com.renrato.gosell.ui.modules.tabs.home.model.order_history.BaseOrderHistoryModel;
import com.renrato.gosell.ui.modules.tabs.home.model.order_history.PaymentOrderHistoryModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class OrderHistoryAdapter extends RecyclerView.Adapter<BaseOrderHistoryViewHolder> {
    public static final String TAG = "OrderHistoryAdapter";
    /**
     * Backing list for every row. The constructor, switchData and addMoreData add the given
     * elements into this list, so later changes to a caller's list are not seen here.
     */
    private final ArrayList<BaseOrderHistoryModel> mItems = new ArrayList<>();
    /**
     * Held weakly and read only in onBindViewHolder to measure the list height; while it is null,
     * the cancel-button row keeps its own height.
     */
    private WeakReference<RecyclerView> mRecyclerView;
    private Context mContext;
    /**
     * Handed to each CancelButtonOrderHistoryViewHolder when it is created, so a listener set
     * after that holder exists does not reach it.
     */
    private CancelButtonOrderHistoryViewHolder.OnCancelOrderListener mOnCancelOrderListener;
    private ProductOrderHistoryViewHolder.OnItemClickListener onItemClickListener;

    public OrderHistoryAdapter(Context context, List<BaseOrderHistoryModel> model) {
        mContext = context;
        mItems.addAll(model);
    }

    public void setRecyclerView(WeakReference<RecyclerView> recyclerView) {
        this.mRecyclerView = recyclerView;
    }

    @NonNull
    @Override
    public BaseOrderHistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type comes from the model through getItemViewType. Type 8 is the loading row,
        // and 7 or any unlisted value falls to the gray divider in the default branch.
        switch (viewType) {
            case 0:
                View viewHeaderAction = LayoutInflater.from(mContext).inflate(R.layout.item_order_history_header, parent, false);
                return new HeaderOrderHistoryViewHolder(mContext, viewHeaderAction);
            case 1:
                View viewProductAction = LayoutInflater.from(mContext).inflate(R.layout.item_order_history_prod, parent, false);
                return new ProductOrderHistoryViewHolder(mContext, viewProductAction, onItemClickListener);
            case 2:
                View viewDealAction = LayoutInflater.from(mContext).inflate(R.layout.item_order_history_deal, parent, false);
                return new DealOrderHistoryViewHolder(mContext, viewDealAction);
            case 3:
                View viewDescAction = LayoutInflater.from(mContext).inflate(R.layout.item_order_history_desc, parent, false);
                return new DescOrderHistoryViewHolder(mContext, viewDescAction);
            case 4:
                View viewShopAction = LayoutInflater.from(mContext).inflate(R.layout.item_order_history_shop, parent, false);
                return new ShopOrderHistoryViewHolder(mContext, viewShopAction);
            case 5:
                View viewNoteAction = LayoutInflater.from(mContext).inflate(R.layout.item_order_history_note, parent, false);
                return new NoteOrderHistoryViewHolder(mContext, viewNoteAction);
            case 6:
                View viewPaymentAction = LayoutInflater.from(mContext).inflate(R.layout.item_order_history_payment, parent, false);
                return new PaymentOrderHistoryViewHolder(mContext, viewPaymentAction);
            case 8:
                View viewProgressBar = LayoutInflater.from(mContext).inflate(R.layout.item_progressbar, parent, false);
                // The loading row uses the base holder; its model, added by addProgressBar,
                // carries null data.
                return new BaseOrderHistoryViewHolder(mContext, viewProgressBar);
            case 9:
                View viewCancelAction = LayoutInflater.from(mContext).inflate(R.layout.item_order_history_cancel_button, parent, false);
                return new CancelButtonOrderHistoryViewHolder(mContext, viewCancelAction, mOnCancelOrderListener);
            case 10:
                View viewBankTransferAction = LayoutInflater.from(mContext).inflate(R.layout.item_layout_order_history_bank_transfer_information, parent, false);
                return new BankTransferOrderHistoryViewHolder(mContext, viewBankTransferAction);
            case 11: {
                View header = LayoutInflater.from(mContext).inflate(R.layout.item_order_debt_history_header, parent, false);
                return new DebtPaymentHistoryHeaderViewHolder(mContext, header);
            }
            case 12: {
                View header = LayoutInflater.from(mContext).inflate(R.layout.item_order_debt_history_item, parent, false);
                return new DebtPaymentHistoryItemViewHolder(mContext, header);
            }
            case 13: {
                View header = LayoutInflater.from(mContext).inflate(R.layout.item_order_action_history_header, parent, false);
                return new ActionHistoryHeaderViewHolder(mContext, header);
            }
            case 14: {
                View header = LayoutInflater.from(mContext).inflate(R.layout.item_order_action_history_item, parent, false);
                return new ActionHistoryItemViewHolder(mContext, header);
            }
            default:
                View viewDivider = LayoutInflater.from(mContext).inflate(R.layout.item_divider_list_gray, parent, false);
                return new BaseOrderHistoryViewHolder(mContext, viewDivider);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseOrderHistoryViewHolder holder, int position) {
        holder.fillData(mItems.get(position));
        // Only the last row is stretched, and only when it is the cancel button and a RecyclerView
        // was given, so that the list fills down to its bottom edge.
        if (position == getItemCount() - 1 && holder instanceof CancelButtonOrderHistoryViewHolder && mRecyclerView != null) {
            // The 50 ms delay lets layout run first. Before layout, the row's bottom is still 0,
            // which the check below treats as not laid out.
            new Handler().postDelayed(() -> {
                int heightRL = mRecyclerView.get().getHeight();
                int positionBottom = holder.itemView.getBottom();
                // This is the gap between the row's bottom and the list's bottom. Example: a list
                // height of 1800, row bottom of 1500 and row height of 200 give a gap of 300, so
                // both the minimum height and the layout height of the row become 500.
                int minus_heightRL_positionBottom = heightRL - positionBottom;
                if (minus_heightRL_positionBottom > 0 && positionBottom != 0) {
                    holder.itemView.setMinimumHeight(holder.itemView.getHeight() + minus_heightRL_positionBottom);
                    ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
                    params.height = holder.itemView.getHeight() + minus_heightRL_positionBottom;
                    holder.itemView.setLayoutParams(params);
                }
            }, 50);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return mItems.get(position).getViewType();
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Sets the debt amount on every row of view type 6 and refreshes only those rows. Each such
     * row is cast to PaymentOrderHistoryModel, so type 6 must belong to that model class alone. An
     * empty list does nothing.
     */
    public void loadDebt(Double debt) {
        for (int i = 0; i < mItems.size(); i++) {
            if (mItems.get(i).getViewType() == 6) {
                PaymentOrderHistoryModel paymentOrderHistoryModel = (PaymentOrderHistoryModel) mItems.get(i);
                ((PaymentOrderHistoryModel) mItems.get(i)).setDebtAmount(debt);
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Appends a type 8 loading row with null data at the end. Calling this twice adds two such
     * rows, and removeProgressBar takes away only the last one.
     */
    public void addProgressBar() {
        mItems.add(new BaseOrderHistoryModel(8, null));
        notifyDataSetChanged();
    }

    public void removeProgressBar() {
        // Removes the last row only if it is a loading row; an empty list returns at once without
        // a refresh.
        int posLastItem = mItems.size() - 1;
        if (posLastItem < 0) return;
        if (mItems.get(posLastItem).getViewType() == 8) {
            mItems.remove(posLastItem);
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces all rows with the given elements and redraws everything.
     */
    public void switchData(List<BaseOrderHistoryModel> orderActionHistories) {
        mItems.clear();
        mItems.addAll(orderActionHistories);
        notifyDataSetChanged();
    }

    /**
     * Appends after the current last row. If a loading row is there, the new items land after it
     * unless removeProgressBar runs first.
     */
    public void addMoreData(List<BaseOrderHistoryModel> orderActionHistories) {
        mItems.addAll(orderActionHistories);
        notifyDataSetChanged();
    }

    public void clearData() {
        mItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Must be called before the cancel-button row is created, because onCreateViewHolder passes
     * this listener in at that moment.
     */
    public void setOnCancelOrderListener(CancelButtonOrderHistoryViewHolder.OnCancelOrderListener mOnCancelOrderListener) {
        this.mOnCancelOrderListener = mOnCancelOrderListener;
    }

    /**
     * Passed into each product row when it is created, so set it before the list is shown.
     */
    public void setOnItemClickListener(ProductOrderHistoryViewHolder.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
