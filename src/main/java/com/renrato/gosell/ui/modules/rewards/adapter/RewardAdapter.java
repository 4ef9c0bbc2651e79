/*
 * Shows RewardModel items in a RecyclerView, styling every row as active or past according to the
 * RewardType fixed at construction. setRewards replaces the backing list. onBindViewHolder fills
 * each row's title, quantity badge, icon, expiry text and "use now" button. It also attaches two
 * click handlers: the row opens RewardDetailActivity with the reward, and the button opens
 * CartListingActivity with the coupon code. Views reach the holder through ButterKnife binding.
 */
package com.renrato.gosell.ui.modules.rewards.adapter;

import android.content.Intent;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrato.gosell.R;
import com.renrato.gosell.shared.model.RewardModel;
import com.renrato.gosell.ui.general.enums.RewardType;
import com.renrato.gosell.ui.modules.rewards.RewardDetailActivity;
import com.renrato.gosell.ui.modules.tabs.cart.main_tab_cart.CartListingActivity;
import com.renrato.gosell.ui.modules.tabs.home.widget.OnOneClickListener;
import com.renrato.gosell.utils.DateHelper;

import java.util.ArrayList;
import java.util.List;

public class RewardAdapter extends RecyclerView.Adapter<RewardAdapter.RewardViewHolder> {
    private ArrayList<RewardModel> rewards = new ArrayList<>();
    /**
     * Chooses the icons, colours and button state for every row, and tells the detail screen
     * whether the reward is active.
     */
    private RewardType rewardType;

    public RewardAdapter(RewardType rewardType) {
        this.rewardType = rewardType;
    }

    public void setRewards(List<RewardModel> rewards) {
        // The items are copied into the adapter's own list, so later changes to the caller's list
        // do not show here; a null argument leaves the adapter empty.
        if (this.rewards.size() > 0) this.rewards.clear();
        if (rewards != null) this.rewards.addAll(rewards);
    }

    @NonNull
    @Override
    public RewardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reward, parent, false);
        return new RewardViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return rewards.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RewardViewHolder holder, int position) {
        // A null entry leaves the holder's views as they were.
        RewardModel model = rewards.get(position);
        if (model != null) {
            holder.tvTitle.setText(model.title);

            // Three quantity cases: limit-to-one hides the badge but keeps its space; unlimited
            // usage shows an empty count with an infinity icon; otherwise a number is shown. For
            // example, with couponLimitToOne false and couponLimitedUsage true, an active row
            // shows couponTotal and a past row shows couponRemain.
            if (model.couponLimitToOne) {
                holder.tvQuantity.setVisibility(View.INVISIBLE);
            } else if (!model.couponLimitedUsage) {
                holder.tvQuantity.setVisibility(View.VISIBLE);
                holder.tvQuantity.setText(holder.tvQuantity.getContext().getString(R.string.market_text_quantity_string, ""));
                holder.tvQuantity.setCompoundDrawablesWithIntrinsicBounds(null, null, holder.tvQuantity.getContext().getResources().getDrawable(R.mipmap.ic_infinity), null);
            } else {
                // Holders are recycled, so the infinity icon from an earlier unlimited row must be
                // removed here.
                holder.tvQuantity.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                holder.tvQuantity.setVisibility(View.VISIBLE);
                if (rewardType == RewardType.ACTIVE_REWARD) {
                    holder.tvQuantity.setText(holder.tvQuantity.getContext().getString(R.string.market_text_quantity_string, String.valueOf(model.couponTotal)));
                } else {
                    holder.tvQuantity.setText(holder.tvQuantity.getContext().getString(R.string.market_text_quantity_string, String.valueOf(model.couponRemain)));
                }
            }

            if (rewardType == RewardType.ACTIVE_REWARD) {
                // Putting the constant first means a null couponType falls through to the coupon
                // icon instead of throwing.
                if ("FREE_SHIPPING".equals(model.couponType)) {
                    holder.ivIcon.setImageResource(R.drawable.ic_reward_active_free_ship);
                } else {
                    holder.ivIcon.setImageResource(R.drawable.ic_reward_active_coupon);
                }
                holder.tvUseNow.setVisibility(View.VISIBLE);
                holder.tvUseNow.setEnabled(true);
                holder.tvUseNow.setTextColor(holder.tvUseNow.getContext().getResources().getColor(R.color.color_0099f8));
                holder.tvQuantity.setBackground(holder.tvQuantity.getContext().getResources().getDrawable(R.drawable.bg_fd5878_corner_4));
                // Both branches format expiryDate with the same format_date_at_time pattern inside
                // the reward_valid_till text.
                holder.tvExpiryDate.setText(holder.tvExpiryDate.getContext().getString(R.string.reward_valid_till,
                        DateHelper.formatBookingDate(model.expiryDate, holder.tvExpiryDate.getContext().getString(R.string.format_date_at_time))));
            } else {
                if ("FREE_SHIPPING".equals(model.couponType)) {
                    holder.ivIcon.setImageResource(R.drawable.ic_reward_past_free_ship);
                } else {
                    holder.ivIcon.setImageResource(R.drawable.ic_reward_past_coupon);
                }
                holder.tvQuantity.setBackground(holder.tvQuantity.getContext().getResources().getDrawable(R.drawable.bg_c4c4c4_corner_4));
                holder.tvUseNow.setEnabled(false);
                holder.tvUseNow.setText(holder.tvUseNow.getContext().getString(R.string.market_expired));
                holder.tvUseNow.setTextColor(holder.tvUseNow.getContext().getResources().getColor(R.color.color_c4c4c4));
                holder.tvUseNow.setVisibility(View.VISIBLE);
                holder.tvExpiryDate.setText(holder.tvExpiryDate.getContext().getString(R.string.reward_valid_till,
                        DateHelper.formatBookingDate(model.expiryDate, holder.tvExpiryDate.getContext().getString(R.string.format_date_at_time))));
            }

            // The index is read back from the tag at click time; because the tag is rewritten on
            // every bind, it matches the row the holder now shows.
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(new OnOneClickListener() {
                @Override
                public void onOneClick(View v) {
                    // The cast relies on bind having stored an Integer tag on this view.
                    int position = (int) v.getTag();
                    Intent intent = new Intent(v.getContext(), RewardDetailActivity.class);
                    intent.putExtra("IsActiveReward", rewardType == RewardType.ACTIVE_REWARD);
                    // The cast requires RewardModel to implement Parcelable; otherwise the click
                    // throws ClassCastException.
                    intent.putExtra("REWARD", (Parcelable) rewards.get(position));
                    v.getContext().startActivity(intent);
                }
            });

            holder.tvUseNow.setTag(position);
            holder.tvUseNow.setOnClickListener(new OnOneClickListener() {
                @Override
                public void onOneClick(View v) {
                    int position = (int) v.getTag();
                    Intent intent = new Intent(v.getContext(), CartListingActivity.class);
                    // Checks the type field, not couponType: "COUPON" sends From 0, and any other
                    // value, including null, sends 1.
                    if ("COUPON".equals(rewards.get(position).type)) {
                        intent.putExtra("From", 0);
                    } else {
                        intent.putExtra("From", 1);
                    }
                    intent.putExtra("RewardCode", rewards.get(position).couponCode);
                    v.getContext().startActivity(intent);
                }
            });
        }
    }

    public class RewardViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_reward_iv_reward_icon)
        ImageView ivIcon;
        @BindView(R.id.item_reward_tv_title)
        TextView tvTitle;
        @BindView(R.id.item_reward_tv_quantity)
        TextView tvQuantity;
        @BindView(R.id.item_reward_tv_expire_date)
        TextView tvExpiryDate;
        @BindView(R.id.item_reward_tv_use_now)
        TextView tvUseNow;

        public RewardViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the @BindView fields through the generated
            // RewardAdapter$RewardViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }
}
