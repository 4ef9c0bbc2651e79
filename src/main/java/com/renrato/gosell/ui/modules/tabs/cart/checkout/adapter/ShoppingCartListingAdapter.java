/*
 * Drives a RecyclerView that shows a shopping cart as one flat list of rows. Each row is typed as
 * top header, branch header, cart item or branch footer, so a branch's items sit between its
 * header and the next non-item row. The adapter owns the row list. Its methods change row data,
 * then refresh a visible holder in place through findViewHolderForAdapterPosition, or call
 * notifyItemChanged so the next bind shows the change. Check marks cascade between items, their
 * branch header and the header at position 0. Discount, error and point results are matched to
 * rows by branch, item and model id.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.firebase.UserType;
import com.renrato.gosell.shared.model.response.CalculateEarnPointResponseModel;
import com.renrato.gosell.shared.model.response.ResponseMembershipDiscount;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.general.cache.GoSellCacheHelper;
import com.renrato.gosell.ui.general.item_details.ItemDetailsActivity;
import com.renrato.gosell.ui.modules.messenger.chat.message.chatroom.ChatRoomActivity;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.error.CartItemErrorItemDeletedModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.error.CartItemErrorItemExpireDateModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.error.CartItemErrorItemFlashSaleBranchInactiveModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.error.CartItemErrorItemFlashSaleExceedPurchaseLimitStockModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.error.CartItemErrorItemFlashSaleExceedStockModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.error.CartItemErrorItemInsufficientStockModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.error.CartItemErrorItemNoDimensionModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.error.CartItemErrorItemNotFoundModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.error.CartItemErrorItemOutOfStockModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.error.CartItemErrorItemQuantityInvalidModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.error.CartItemErrorModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.error.CartItemErrorModelStoreNotFound;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckCouponResponseModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckWholesalePricingResponseModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.DiscountItem;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.EditShoppingCartItemModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.ShoppingCartItem;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.ShoppingCartListItemData;
import com.renrato.gosell.ui.modules.tabs.home.model.WholesaleCampaignItem;
import com.renrato.gosell.ui.modules.tabs.home.widget.OnOneClickListener;
import com.renrato.gosell.ui.widget.FontEditText;
import com.renrato.gosell.ui.widget.FontTextView;
import com.renrato.gosell.utils.AppUtils;
import com.renrato.gosell.utils.BCNumberFormat;
import com.renrato.gosell.utils.DialogFactory;
import com.renrato.gosell.utils.LogUtils;
import com.renrato.gosell.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Some methods treat position 0 as the top header without checking its type. Others find a branch
 * by walking back to the nearest branch header and forward to the first row that is not a cart
 * item. The list must keep that shape. Holders write back into the shared row objects, so row
 * state and holder state stay in step only through these methods.
 */
public class ShoppingCartListingAdapter extends RecyclerView.Adapter<ShoppingCartListingAdapter.ItemsHolder> {

    /**
     * Holds the same row objects the caller passed in, since addAll copies references. Check,
     * error and discount changes made here are visible to anyone else holding those rows.
     */
    private final ArrayList<ShoppingCartListItemData> mItems = new ArrayList<>();
    private Context mContext;
    private ShoppingCartListingAdapterListener mListener;
    /**
     * Passed as the "From" extra when a cart row opens the item details screen.
     */
    public static final String SHOPPING_CARD_LIST = "ShoppingCartListingAdapter";

    /**
     * Values returned by getItemViewType and used by onCreateViewHolder to choose a layout and
     * holder. Each row reports its own type through getItemType.
     */
    public static final int ITEM_TYPE_TOP_HEADER = 0;
    public static final int ITEM_TYPE_BRANCH_HEADER = 1;
    public static final int ITEM_TYPE_BRANCH_FOOTER = 2;
    public static final int ITEM_TYPE_CART_ITEM = 3;

    /**
     * Used to find the holder currently bound at a position, so a visible row can be refreshed in
     * place instead of re-bound.
     */
    private RecyclerView mRecyclerView;
    /**
     * Position of the row pre-selected for buy-now, or -1 when the constructor found none or
     * removeBuyNowPos cleared it.
     */
    private int buyNowPos = -1;
    /**
     * Set by showMembershipDiscountApplied and cleared by removeMembershipDiscountApplied. While
     * it is non-null, calculateTotalPriceAndItemCount skips all per-item coupon and wholesale
     * deductions. It subtracts this promoAmount from the whole total instead.
     */
    private ResponseMembershipDiscount membershipDiscount;

    public int getBuyNowPos() {
        return buyNowPos;
    }

    public void removeBuyNowPos() {
        this.buyNowPos = -1;
    }

    /**
     * When both buy-now ids are positive, every row is unchecked and the matching cart row becomes
     * buyNowPos. The loop never breaks, so with several matches the last one wins. DEAL rows match
     * on branch and item id alone. Other rows also need the same model id, unless
     * buyNowItemModelId is zero or below. Example: rows 3 and 5 both hold item 7 of branch 2 and
     * the model id passed is 0, so buyNowPos ends at 5. Without positive ids, rows keep their own
     * check state.
     */
    public ShoppingCartListingAdapter(Context context, RecyclerView rcList, List<ShoppingCartListItemData> items, long buyNowBranchId, long buyNowItemId, long buyNowItemModelId) {
        mContext = context;
        mRecyclerView = rcList;
        mItems.addAll(items);
        // Ids are compared by subtracting and testing for zero, which for long values is true
        // exactly when they are equal. The same pattern recurs throughout the adapter.
        if (buyNowItemId > 0 && buyNowBranchId > 0) {
            for (int i = 0; i < mItems.size(); i++) {
                mItems.get(i).setChecked(false);
                if (mItems.get(i).getItemType() == ITEM_TYPE_CART_ITEM) {
                    if ((mItems.get(i).getCartData().getBranchId() - buyNowBranchId == 0) && (mItems.get(i).getCartData().getItemId() - buyNowItemId == 0)) {
                        if ("DEAL".equals(mItems.get(i).getCartData().getItemType())) {
                            this.buyNowPos = i;
                        } else if (mItems.get(i).getCartData().getModelId() - buyNowItemModelId == 0 || buyNowItemModelId <= 0) {
                            this.buyNowPos = i;
                        }
                    }
                }
            }
            // Checking goes through the normal toggle so the branch header and top header are
            // recomputed. mListener is still null at this point, so no checkbox callback fires
            // from the constructor.
            if (buyNowPos >= 0) {
                toggleShopCartItemCheckBox(true, buyNowPos);
            }
        }
    }

    public void setListener(ShoppingCartListingAdapterListener listener) {
        this.mListener = listener;
    }

    @Override
    public ItemsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemsHolder viewHolder = null;

        switch (viewType) {
            case ITEM_TYPE_TOP_HEADER:
                View topHeaderView = LayoutInflater.from(mContext).inflate(R.layout.layout_shopping_cart_top_header_item, parent, false);
                viewHolder = new ItemTopHeaderHolder(mContext, topHeaderView, this);
                break;
            case ITEM_TYPE_BRANCH_HEADER:
                View branchHeaderView = LayoutInflater.from(mContext).inflate(R.layout.layout_shopping_cart_branch_header, parent, false);
                viewHolder = new BranchHeaderHolder(mContext, branchHeaderView, this);
                break;
            case ITEM_TYPE_BRANCH_FOOTER:
                View branchFooterView = LayoutInflater.from(mContext).inflate(R.layout.layout_shopping_cart_branch_footer, parent, false);
                viewHolder = new BranchFooterHolder(mContext, branchFooterView, this);
                break;
            case ITEM_TYPE_CART_ITEM:
            // Any view type other than the first three, including ITEM_TYPE_CART_ITEM, gets the
            // cart item layout and holder.
            default:
                View itemView = LayoutInflater.from(mContext).inflate(R.layout.layout_shopping_cart_item, parent, false);
                viewHolder = new ItemCartItemHolder(mContext, itemView, this);
                break;
        }

        return viewHolder;
    }

    /**
     * Binding is left entirely to the holder. The holder keeps a reference to the row object and
     * writes check and error changes back into it.
     */
    @Override
    public void onBindViewHolder(final ItemsHolder holder, final int position) {
        holder.fillData(mItems.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        return mItems.get(position).getItemType();
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Empties the list and re-binds everything.
     */
    public void removeData() {
        mItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Changes the count only when row 0 is the top header. A visible header is re-filled directly.
     * Otherwise nothing is notified, so the new count shows the next time row 0 is bound.
     */
    public void updateFirstItem(int itemCount) {
        if (mItems.size() > 0) {
            if (mItems.get(0).getItemType() == ITEM_TYPE_TOP_HEADER) {
                mItems.get(0).setItemCount(itemCount);
                RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(0);
                if (holder != null) {
                    ((ItemTopHeaderHolder) holder).fillData(mItems.get(0));
                }
            }
        }
    }

    /**
     * Gives each cart row the first error in the list whose branch and item id match it. The
     * error's model id must also be zero or below, or equal the row's. A matched error is removed
     * from the caller's list, so one error marks at most one row. Non-cart rows, or every row when
     * the list is null, get their error cleared. Cart rows without a match keep whatever error
     * they had. The list then scrolls to the first row given an error.
     */
    public void showErrors(List<CartItemErrorModel> cartItemErrors) {
        int posErrorResponse = -1;
        for (int i = 0; i < mItems.size(); i++) {
            if (cartItemErrors != null && mItems.get(i).getItemType() == ITEM_TYPE_CART_ITEM) {
                for (CartItemErrorModel error : cartItemErrors) {
                    if ((error.getBranchId() - mItems.get(i).getCartData().getBranchId() == 0)
                            && (error.getItemId() - mItems.get(i).getCartData().getItemId() == 0)
                            && (error.getModelId() <= 0 || (error.getModelId() - mItems.get(i).getCartData().getModelId() == 0))) {
                        // Records only the first matched position, used for the scroll at the end.
                        if (posErrorResponse == -1) {
                            posErrorResponse = i;
                        }
                        mItems.get(i).setError(error);

                        // A visible holder shows the error at once through fillError. A row off
                        // screen is re-bound, and its fillData applies the error stored just
                        // above.
                        RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(i);
                        if (holder != null && holder instanceof ItemsHolder) {
                            ((ItemsHolder) holder).fillError(error);
                        } else {
                            notifyItemChanged(i);
                        }
                        // Unchecks the errored row and recomputes its branch and top headers. With
                        // a listener set, each matched row triggers its own
                        // onShoppingCartCheckBoxClicked.
                        toggleShopCartItemCheckBox(false, i);
                        // Removing from the list being iterated is followed at once by break. The
                        // for-each iterator is never advanced after the change, so no
                        // ConcurrentModificationException is thrown.
                        cartItemErrors.remove(error);
                        break;
                    }
                }
            } else {
                mItems.get(i).setError(null);
            }
        }
        if (posErrorResponse != -1) {
            mRecyclerView.scrollToPosition(posErrorResponse);
        }
    }

    /**
     * For each checked cart row, attaches the first discount item of the coupon that matches its
     * branch, item and model id. A discount model id of zero or below matches any model. Unchecked
     * rows and rows with no match keep their previous coupon; removeCouponApplied is what clears
     * them. A null coupon changes nothing. When asked, the list scrolls to the first row that
     * received a discount.
     */
    public void showCouponApplied(CheckCouponResponseModel couponApplied, boolean scrollToFirstItemApplied) {
        int posFirstCouponApplied = -1;
        for (int i = 0; i < mItems.size(); i++) {
            if (couponApplied != null) {
                if (mItems.get(i).getItemType() == ITEM_TYPE_CART_ITEM) {
                    if (mItems.get(i).isChecked()) {
                        for (DiscountItem discountItem : couponApplied.getCouponItems()) {
                            if ((discountItem.getBranchId() - mItems.get(i).getCartData().getBranchId() == 0)
                                    && (discountItem.getItemId() - mItems.get(i).getCartData().getItemId() == 0)
                                    && (discountItem.getModelId() <= 0 || (discountItem.getModelId() - mItems.get(i).getCartData().getModelId() == 0))) {
                                if (posFirstCouponApplied == -1) {
                                    posFirstCouponApplied = i;
                                }
                                // The coupon's code and type are copied onto the discount item.
                                // The holder can then show the code and tell FREE_SHIPPING coupons
                                // apart without the response object.
                                discountItem.setCouponCode(couponApplied.getCouponCode());
                                discountItem.setCouponType(couponApplied.getCouponType());
                                mItems.get(i).setCoupon(discountItem);

                                RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(i);
                                if (holder != null && holder instanceof ItemCartItemHolder) {
                                    ((ItemCartItemHolder) holder).fillCoupon(discountItem);
                                } else {
                                    notifyItemChanged(i);
                                }
                                break;
                            }
                        }
                    }
                }
            }
        }
        if (scrollToFirstItemApplied && posFirstCouponApplied != -1) {
            mRecyclerView.scrollToPosition(posFirstCouponApplied);
        }
    }

    /**
     * Clears the wholesale campaign on every row first, so a null list just clears every row. Each
     * checked cart row then gets the first campaign item matching its branch and item id. The
     * variation id must also match, unless the row's model id is -1. Flash-sale rows never receive
     * a campaign. Rows are refreshed in place when visible, otherwise re-bound, and the list can
     * scroll to the first row that got one.
     */
    public void showWholeSaleDiscountApplied(List<WholesaleCampaignItem> wholesaleCampaignItems, boolean scrollToFirstItemApplied) {
        int posFirstCouponApplied = -1;
        for (int i = 0; i < mItems.size(); i++) {
            mItems.get(i).setWholesaleCampaignItem(null);
            if (wholesaleCampaignItems != null) {
                if (mItems.get(i).getItemType() == ITEM_TYPE_CART_ITEM) {
                    for (WholesaleCampaignItem wholesaleCampaignItem : wholesaleCampaignItems) {
                        // The checked test sits inside the campaign loop, so an unchecked row
                        // never matches any campaign item and stays cleared.
                        if (mItems.get(i).isChecked()) {
                            if ((mItems.get(i).getBranchId() == wholesaleCampaignItem.getBranchId())
                                    && (wholesaleCampaignItem.getItemId() == mItems.get(i).getCartData().getItemId())
                                    && (mItems.get(i).getCartData().getModelId() == -1 || (wholesaleCampaignItem.getVariationId() == mItems.get(i).getCartData().getModelId()))) {
                                // Breaking here ends the search for this row with its campaign
                                // still null, so flash-sale pricing is never combined with a
                                // wholesale campaign.
                                if (mItems.get(i).getCartData().isFlashSale()) {
                                    break;
                                }
                                if (posFirstCouponApplied == -1) {
                                    posFirstCouponApplied = i;
                                }
                                mItems.get(i).setWholesaleCampaignItem(wholesaleCampaignItem);
                                RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(i);
                                if (holder != null && holder instanceof ItemCartItemHolder) {
                                    ((ItemCartItemHolder) holder).fillWholeSale(wholesaleCampaignItem);
                                } else {
                                    notifyItemChanged(i);
                                }
                                break;
                            }
                        }
                    }
                }
            }
        }
        if (scrollToFirstItemApplied && posFirstCouponApplied != -1) {
            mRecyclerView.scrollToPosition(posFirstCouponApplied);
        }
    }

    /**
     * For every row carrying wholesale pricing, a visible holder writes back the original price
     * kept in its own field. An off-screen row is only re-bound. Then the pricing is dropped from
     * every row. The holder reads its own copy, so clearing the row data afterwards does not
     * affect the price it restores.
     */
    public void resetWholesalePricingApplied() {
        for (int i = 0; i < mItems.size(); i++) {
            if (mItems.get(i).getWholesalePricingItem() != null) {
                RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(i);
                if (holder != null && holder instanceof ItemCartItemHolder) {
                    ((ItemCartItemHolder) holder).resetWholesalePricing();
                } else {
                    notifyItemChanged(i);
                }
            }
            mItems.get(i).setWholesalePricingItem(null);
        }
    }

    /**
     * Clears wholesale pricing on every row, then applies to each checked, non-flash-sale cart row
     * every response matching its branch and item id. The model id must also match, unless the
     * response's model id is null. There is no break after a match, so the last matching response
     * decides the row's pricing. The row's cart price is overwritten with the wholesale price, and
     * later totals and checkout items use it. Example: a response priced 80 for an item listed at
     * 100 makes the row's price 80.
     */
    public void showWholesalePricingApplied(List<CheckWholesalePricingResponseModel> wholesalePricingResponses, boolean scrollToFirstItemApplied) {
        int posFirstItemApplied = -1;
        for (int i = 0; i < mItems.size(); i++) {
            mItems.get(i).setWholesalePricingItem(null);
            if (wholesalePricingResponses != null) {
                if (mItems.get(i).getItemType() == ITEM_TYPE_CART_ITEM) {
                    for (CheckWholesalePricingResponseModel wholesalePricingResponse : wholesalePricingResponses) {
                        if (mItems.get(i).isChecked()) {
                            if (((mItems.get(i).getBranchId() - wholesalePricingResponse.getBranchId()) == 0)
                                    && ((wholesalePricingResponse.getItemId() - mItems.get(i).getCartData().getItemId()) == 0)
                                    && (wholesalePricingResponse.getModelId() == null || ((wholesalePricingResponse.getModelId() - mItems.get(i).getCartData().getModelId() == 0)))) {
                                // Here break skips the remaining responses for a flash-sale row,
                                // leaving it without wholesale pricing and at its own price.
                                if (mItems.get(i).getCartData().isFlashSale()) {
                                    break;
                                }
                                if (posFirstItemApplied == -1) {
                                    posFirstItemApplied = i;
                                }
                                mItems.get(i).setWholesalePricingItem(wholesalePricingResponse);
                                mItems.get(i).getCartData().setPrice(wholesalePricingResponse.getPrice());

                                RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(i);
                                if (holder != null && holder instanceof ItemCartItemHolder) {
                                    ((ItemCartItemHolder) holder).fillWholesalePricing(wholesalePricingResponse);
                                } else {
                                    notifyItemChanged(i);
                                }
                            }
                        }
                    }
                }
            }
        }
        if (scrollToFirstItemApplied && posFirstItemApplied != -1) {
            mRecyclerView.scrollToPosition(posFirstItemApplied);
        }
    }

    /**
     * Stores the discount for the total calculation, then flags cart rows. A checked row gets the
     * flag unless it is a flash sale or already carries a wholesale campaign; an unchecked row
     * loses it. Every cart row is refreshed, in place when visible.
     */
    public void showMembershipDiscountApplied(ResponseMembershipDiscount responseMembershipDiscount) {
        membershipDiscount = responseMembershipDiscount;
        for (int i = 0; i < mItems.size(); i++) {
            if (mItems.get(i).getItemType() == ITEM_TYPE_CART_ITEM) {
                if (mItems.get(i).isChecked()) {
                    if (mItems.get(i).getCartData().isFlashSale()) {
                        mItems.get(i).setMembershipDiscountApplied(false);
                    } else {
                        if (mItems.get(i).getWholesaleCampaignItem() != null) {
                            mItems.get(i).setMembershipDiscountApplied(false);
                        } else {
                            mItems.get(i).setMembershipDiscountApplied(true);
                        }
                    }
                } else {
                    mItems.get(i).setMembershipDiscountApplied(false);
                }
                RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(i);
                // instanceof is false for a null holder, so rows off screen fall through to
                // notifyItemChanged.
                if (holder instanceof ItemCartItemHolder) {
                    ((ItemCartItemHolder) holder).fillMembershipDiscount(mItems.get(i).isMembershipDiscountApplied());
                } else {
                    notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * Drops the coupon from every cart row and re-binds the whole list. The two remove methods
     * below follow the same pattern for their own discount.
     */
    public void removeCouponApplied() {
        for (int i = 0; i < mItems.size(); i++) {
            if (mItems.get(i).getItemType() == ITEM_TYPE_CART_ITEM) {
                mItems.get(i).setCoupon(null);
            }
        }
        notifyDataSetChanged();
    }

    public void removeWholesaleApplied() {
        for (int i = 0; i < mItems.size(); i++) {
            if (mItems.get(i).getItemType() == ITEM_TYPE_CART_ITEM) {
                mItems.get(i).setWholesaleCampaignItem(null);
            }
        }
        notifyDataSetChanged();
    }

    public void removeWholesalePricingApplied() {
        for (int i = 0; i < mItems.size(); i++) {
            if (mItems.get(i).getItemType() == ITEM_TYPE_CART_ITEM) {
                mItems.get(i).setWholesalePricingItem(null);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Also clears the stored discount, so calculateTotalPriceAndItemCount goes back to per-item
     * coupon or wholesale deductions.
     */
    public void removeMembershipDiscountApplied() {
        membershipDiscount = null;
        for (int i = 0; i < mItems.size(); i++) {
            if (mItems.get(i).getItemType() == ITEM_TYPE_CART_ITEM) {
                mItems.get(i).setMembershipDiscountApplied(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Searches from the bottom for the first cart row whose branch and item id equal the given
     * row's. That row's own model id must also be zero or below, or equal the given one. Only that
     * row is removed, and the branch header above it has its check mark recomputed. Rows are
     * matched by ids, not identity, so a separate copy of the row can be passed. Any exception is
     * logged and swallowed, so a failure can leave the list partly updated.
     */
    public void deleteItem(ShoppingCartListItemData deleteCartItems) {
        try {
            for (int i = mItems.size() - 1; i >= 0; i--) {
                if (mItems.get(i).getItemType() == ITEM_TYPE_CART_ITEM) {
                    if (mItems.get(i).getCartData().getBranchId() - deleteCartItems.getCartData().getBranchId() == 0
                            && mItems.get(i).getCartData().getItemId() - deleteCartItems.getCartData().getItemId() == 0
                            && (mItems.get(i).getCartData().getModelId() <= 0 || mItems.get(i).getCartData().getModelId() - deleteCartItems.getCartData().getModelId() == 0)) {
                        // if the deleted item is the last one of its branch, drop the branch header or hand the shipping info to the previous item
                        if (isLastItemOfShop(i)) {
                            // deleted item is last of shop
                            boolean isFreeShipping = mItems.get(i).isFreeShipping();
                            // The free-shipping fields are read before removal so they can be
                            // handed to the row that becomes the branch's last item.
                            String freeShippingContent = mItems.get(i).getFreeShippingContent();
                            mItems.remove(i);
                            notifyItemRemoved(i);
                            // After the removal, i - 1 is the row just above the deleted one. If
                            // that is the branch header, the branch has no items left and the
                            // header goes too. Otherwise that item becomes the branch's last one.
                            // Example: with top, header, A, B, footer at 0 to 4, deleting B at 3
                            // leaves A at 2 as last of shop, carrying B's free-shipping info.
                            if (mItems.get(i - 1).getItemType() == ITEM_TYPE_BRANCH_HEADER) {
                                mItems.remove(i - 1);
                                notifyItemRemoved(i - 1);
                            } else {
                                mItems.get(i - 1).setLastItemOfShop(true);
                                mItems.get(i - 1).setFreeShipping(isFreeShipping);
                                mItems.get(i - 1).setFreeShippingContent(freeShippingContent);
                            }
                        } else {
                            // delete only 1 item
                            mItems.remove(i);
                            notifyItemRemoved(i);
                        }
                        // Starts just above the deleted position. The backward search stops before
                        // position 0, and if no branch header is found, the start position is kept
                        // as it is.
                        int previousHeaderPosition = i - 1;
                        if (mItems.size() > 1) {
                            for (int j = previousHeaderPosition; j > 0; j--) {
                                if (mItems.get(j).getItemType() == ITEM_TYPE_BRANCH_HEADER) {
                                    previousHeaderPosition = j;
                                    break;
                                }
                            }
                            if (previousHeaderPosition >= 0) {
                                boolean isAllItemChecked = true;
                                // Only rows up to the first non-cart row after the header are
                                // checked, so the header reflects its own branch alone. The
                                // header's state and view change only when the result differs from
                                // its current flag.
                                for (int j = previousHeaderPosition + 1; j < mItems.size(); j++) {
                                    if (mItems.get(j).getItemType() == ITEM_TYPE_CART_ITEM) {
                                        if (!mItems.get(j).isChecked()) {
                                            isAllItemChecked = false;
                                            break;
                                        }
                                    } else {
                                        break;
                                    }
                                }
                                if (isAllItemChecked != mItems.get(previousHeaderPosition).isChecked()) {
                                    mItems.get(previousHeaderPosition).setChecked(isAllItemChecked);
                                    RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(previousHeaderPosition);
                                    if (holder != null && holder instanceof BranchHeaderHolder) {
                                        ((BranchHeaderHolder) holder).updateCheckState(isAllItemChecked);
                                    } else {
                                        notifyItemChanged(previousHeaderPosition);
                                    }
                                }
                            }
                        }
                        // At most one row is removed per call.
                        break;
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.e(e.toString());
        }
    }

    /**
     * Finds the row the same way deleteItem does: from the bottom, by branch, item and model id.
     * It swaps in the given object, so the adapter now holds the caller's instance, re-binds it,
     * and recomputes the branch header's check mark from its items. Unlike deleteItem there is no
     * exception guard. Nothing happens if no row matches.
     */
    public void updateCartItem(ShoppingCartListItemData updatedCartItems) {
        for (int i = mItems.size() - 1; i >= 0; i--) {
            if (mItems.get(i).getItemType() == ITEM_TYPE_CART_ITEM
                    && mItems.get(i).getCartData().getBranchId() - updatedCartItems.getCartData().getBranchId() == 0
                    && mItems.get(i).getCartData().getItemId() - updatedCartItems.getCartData().getItemId() == 0
                    && (mItems.get(i).getCartData().getModelId() <= 0 || mItems.get(i).getCartData().getModelId() - updatedCartItems.getCartData().getModelId() == 0)) {
                mItems.set(i, updatedCartItems);
                notifyItemChanged(i);
                int previousHeaderPosition = i - 1;
                if (mItems.size() > 1) {
                    for (int j = previousHeaderPosition; j > 0; j--) {
                        if (mItems.get(j).getItemType() == ITEM_TYPE_BRANCH_HEADER) {
                            previousHeaderPosition = j;
                            break;
                        }
                    }
                    if (previousHeaderPosition >= 0) {
                        boolean isAllItemChecked = true;
                        for (int j = previousHeaderPosition + 1; j < mItems.size(); j++) {
                            if (mItems.get(j).getItemType() == ITEM_TYPE_CART_ITEM) {
                                if (!mItems.get(j).isChecked()) {
                                    isAllItemChecked = false;
                                    break;
                                }
                            } else {
                                break;
                            }
                        }
                        if (isAllItemChecked != mItems.get(previousHeaderPosition).isChecked()) {
                            mItems.get(previousHeaderPosition).setChecked(isAllItemChecked);
                            RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(previousHeaderPosition);
                            if (holder != null && holder instanceof BranchHeaderHolder) {
                                ((BranchHeaderHolder) holder).updateCheckState(isAllItemChecked);
                            } else {
                                notifyItemChanged(previousHeaderPosition);
                            }
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * Sets row 0's flag without checking its type, then toggles each branch header with view
     * updates turned off. The whole list is re-bound once, so only one checkbox callback fires.
     * Items with errors keep their state inside each branch toggle.
     */
    public void toogleAllShopCartItemCheckBox(boolean isChecked) {
        mItems.get(0).setChecked(isChecked);
        for (int i = 0; i < mItems.size(); i++) {
            if (mItems.get(i).getItemType() == ITEM_TYPE_BRANCH_HEADER) {
                toggleShopCartItemCheckBox(isChecked, i, false);
            }
        }

        notifyDataSetChanged();

        if (mListener != null) {
            mListener.onShoppingCartCheckBoxClicked();
        }
    }

    /**
     * Toggles with in-place view updates, then notifies the listener once. Used for single taps
     * and by showErrors and the constructor.
     */
    public void toggleShopCartItemCheckBox(boolean isChecked, int position) {
        toggleShopCartItemCheckBox(isChecked, position, true);

        if (mListener != null) {
            mListener.onShoppingCartCheckBoxClicked();
        }
    }

    /**
     * Does nothing for position 0 or an out-of-range position, which also covers
     * RecyclerView.NO_POSITION from an unbound holder. On a branch header, the state goes to every
     * error-free cart row up to the next non-cart row. The header ends unchecked when any item in
     * the branch has an error. On a cart item, the branch header is recomputed from its items.
     * Either way, row 0 is then checked only when every branch header and cart row is checked.
     */
    public void toggleShopCartItemCheckBox(boolean isChecked, int position, boolean isUpdateViewHolder) {
        if (position > 0 && position < mItems.size()) {
            ShoppingCartListItemData item = mItems.get(position);
            if (item.getItemType() == ITEM_TYPE_BRANCH_HEADER) {
                boolean isAllItemHaveError = false;
                for (int i = position + 1; i < mItems.size(); i++) {
                    if (mItems.get(i).getItemType() == ITEM_TYPE_CART_ITEM) {
                        if (mItems.get(i).getError() != null) {
                            // Set by any errored item in the branch. It later forces the header to
                            // unchecked even when checking.
                            isAllItemHaveError = true;
                        }
                        if (isChecked != mItems.get(i).isChecked()) {
                            // Errored rows are skipped, so a header toggle never checks an item
                            // that showErrors unchecked.
                            if (mItems.get(i).getError() == null) {
                                mItems.get(i).setChecked(isChecked);
                            } else {
                                continue;
                            }
                            // With isUpdateViewHolder false, only row data changes. The caller
                            // must then re-bind, as toogleAllShopCartItemCheckBox does with
                            // notifyDataSetChanged.
                            if (isUpdateViewHolder) {
                                RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(i);
                                if (holder != null) {
                                    ((ItemsHolder) holder).updateCheckState(isChecked);
                                } else {
                                    // A visible holder updates its icon through updateCheckState.
                                    // An off-screen row is re-bound so its fillData shows the new
                                    // state.
                                    mItems.get(i).setChecked(isChecked);
                                    notifyItemChanged(i);
                                }
                            }
                        }
                    } else {
                        break;
                    }
                }
                if (isAllItemHaveError) {
                    isChecked = false;
                }
                item.setChecked(isChecked);
                // The header view is refreshed only when visible. An off-screen header shows the
                // stored state at its next bind.
                RecyclerView.ViewHolder branchHeaderHolder = mRecyclerView.findViewHolderForAdapterPosition(position);
                if (branchHeaderHolder != null && branchHeaderHolder instanceof BranchHeaderHolder) {
                    ((BranchHeaderHolder) branchHeaderHolder).updateCheckState(isChecked);
                }
            } else {
                // Click on item in shop
                if (mItems.get(position).getError() == null) {
                    item.setChecked(isChecked);
                }
                mItems.get(position).setChecked(isChecked);

                //check all item
                int previousHeaderPosition = position - 1;
                // Walks back from the row above the tapped item to the nearest branch header,
                // stopping before position 0. The forward scan below then starts after that header
                // and stops at the first non-cart row, to see whether every item of the branch is
                // checked.
                for (int i = previousHeaderPosition; i > 0; i--) {
                    if (mItems.get(i).getItemType() == ITEM_TYPE_BRANCH_HEADER) {
                        previousHeaderPosition = i;
                        break;
                    }
                }
                boolean isAllItemChecked = true;
                for (int i = previousHeaderPosition + 1; i < mItems.size(); i++) {
                    if (mItems.get(i).getItemType() == ITEM_TYPE_CART_ITEM) {
                        if (!mItems.get(i).isChecked()) {
                            isAllItemChecked = false;
                            break;
                        }
                    } else {
                        break;
                    }
                }
                // The header's flag changes only when it differs from the computed value, which
                // avoids re-binding an unchanged header.
                if (isAllItemChecked != mItems.get(previousHeaderPosition).isChecked()) {
                    mItems.get(previousHeaderPosition).setChecked(isAllItemChecked);
                    if (isUpdateViewHolder) {
                        RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(previousHeaderPosition);
                        if (holder != null && holder instanceof BranchHeaderHolder) {
                            ((BranchHeaderHolder) holder).updateCheckState(isAllItemChecked);
                        } else {
                            notifyItemChanged(previousHeaderPosition);
                        }
                    }
                }
            }

            // Row 0 is recomputed after every toggle. Unchecking anything clears it; checking sets
            // it only when no branch header or cart row is left unchecked. Example: with three
            // items, two checked, checking the third makes row 0 checked. When row 0 is not on
            // screen it is re-bound.
            RecyclerView.ViewHolder headerHolder = mRecyclerView.findViewHolderForAdapterPosition(0);
            if (isChecked) {
                boolean isHaveItemUncheck = false;
                for (int i = 0; i < mItems.size(); i++) {
                    if (mItems.get(i).getItemType() == ITEM_TYPE_BRANCH_HEADER || mItems.get(i).getItemType() == ITEM_TYPE_CART_ITEM) {
                        if (!mItems.get(i).isChecked()) {
                            mItems.get(0).setChecked(false);
                            if (headerHolder instanceof ItemTopHeaderHolder) {
                                ((ItemTopHeaderHolder) headerHolder).updateCheckState(false);
                            }
                            isHaveItemUncheck = true;
                            break;
                        }
                    }
                }
                if (!isHaveItemUncheck) {
                    mItems.get(0).setChecked(true);
                    if (headerHolder instanceof ItemTopHeaderHolder) {
                        ((ItemTopHeaderHolder) headerHolder).updateCheckState(true);
                    }
                }
            } else {
                mItems.get(0).setChecked(false);
                if (headerHolder instanceof ItemTopHeaderHolder) {
                    ((ItemTopHeaderHolder) headerHolder).updateCheckState(false);
                }
            }
            if (headerHolder == null) {
                notifyItemChanged(0);
            }
        }
    }

    /**
     * Does nothing without a listener. Counts every cart row and the checked ones, and sums price
     * times quantity over checked rows. Without a membership discount, each item's coupon promo
     * (when isForCoupon) or else its wholesale campaign discount is subtracted, never below zero
     * per item. With one, per-item deductions are skipped and its promoAmount comes off the sum,
     * never below zero. Example: 50 × 2 with a 20 coupon plus 30 × 1 gives 80 + 30 = 110.
     */
    public void calculateTotalPriceAndItemCount(boolean isForCoupon) {
        if (mListener != null) {
            List<Long> itemIds = new ArrayList<>();
            double totalAmount = 0;
            int checkedItemCount = 0;
            int totalItemCount = 0;
            for (int i = 0; i < mItems.size(); i++) {
                if (mItems.get(i).getItemType() == ITEM_TYPE_CART_ITEM) {
                    totalItemCount++;
                    // Checked rows are counted and priced whether or not they carry an error,
                    // unlike getSelectedItemCount.
                    if (mItems.get(i).isChecked()) {
                        checkedItemCount++;
                        // The id is collected before the cart data null check, so a checked row
                        // without cart data adds its id but no price.
                        itemIds.add(mItems.get(i).getItemId());
                        if (mItems.get(i).getCartData() != null) {
                            double itemPrice = mItems.get(i).getCartData().getPrice() * mItems.get(i).getCartData().getQuantity();
                            if (membershipDiscount == null) {
                                if (isForCoupon) {
                                    if (mItems.get(i).getCouponItem() != null) {
                                        if (itemPrice > mItems.get(i).getCouponItem().getPromoAmount()) {
                                            itemPrice -= mItems.get(i).getCouponItem().getPromoAmount();
                                        } else {
                                            itemPrice = 0;
                                        }
                                    }
                                } else {
                                    if (mItems.get(i).getWholesaleCampaignItem() != null) {
                                        if (itemPrice > mItems.get(i).getWholesaleCampaignItem().getDiscountAmount()) {
                                            itemPrice -= mItems.get(i).getWholesaleCampaignItem().getDiscountAmount();
                                        } else {
                                            itemPrice = 0;
                                        }
                                    }
                                }
                            }
                            totalAmount += itemPrice;
                        }
                    }
                }
            }

            // Example: a checked sum of 130 with a promoAmount of 40 reports 90. With a
            // promoAmount of 150 it reports 0.
            if (membershipDiscount != null) {
                if (totalAmount < membershipDiscount.promoAmount) {
                    totalAmount = 0;
                } else {
                    totalAmount -= membershipDiscount.promoAmount;
                }
            }

            if (mListener != null) {
                mListener.onUpdateTotalPrice(totalAmount, checkedItemCount, totalItemCount, itemIds);
            }
        }
    }

    /**
     * Sums price times quantity over checked cart rows with no discount taken off. After
     * showWholesalePricingApplied, the stored price is already the wholesale price, so that is
     * what gets summed.
     */
    public double calculateRawTotalPrice() {
        double totalAmount = 0;
        for (int i = 0; i < mItems.size(); i++) {
            if (mItems.get(i).getItemType() == ITEM_TYPE_CART_ITEM) {
                if (mItems.get(i).isChecked()) {
                    if (mItems.get(i).getCartData() != null) {
                        double itemPrice = mItems.get(i).getCartData().getPrice() * mItems.get(i).getCartData().getQuantity();
                        totalAmount += itemPrice;
                    }
                }
            }
        }
        return totalAmount;
    }


    /**
     * Counts checked cart rows that carry no error, so rows disabled by showErrors are left out.
     */
    public int getSelectedItemCount() {
        List<Long> itemIds = new ArrayList<>();
        int checkedItemCount = 0;
        for (int i = 0; i < mItems.size(); i++) {
            if (mItems.get(i).getItemType() == ITEM_TYPE_CART_ITEM) {
                if (mItems.get(i).isChecked()) {
                    if (mItems.get(i).getError() == null) {
                        checkedItemCount++;
                    }
                }
            }
        }
        return checkedItemCount;
    }

    /**
     * Implemented by the screen hosting the list. The adapter reports user actions and totals
     * through it, and never removes or edits rows itself in response to these calls.
     */
    public interface ShoppingCartListingAdapterListener {
        /**
         * Called after the user confirms the delete dialog on a cart row. The row is still in the
         * list at that point.
         */
        void onShoppingCartListDeleteCartItem(ShoppingCartListItemData item);

        /**
         * Called with the new quantity after plus or minus on a checked row, or once typing
         * settles. The row passed has already had its quantity changed locally.
         */
        void onShoppingCartListEditCartItem(EditShoppingCartItemModel item, ShoppingCartListItemData originalCartItem);

        /**
         * Called after a checkbox change has been applied to the rows, including the unchecks made
         * by showErrors.
         */
        void onShoppingCartCheckBoxClicked();

        /**
         * Receives the result of calculateTotalPriceAndItemCount: the discounted total, checked
         * and total cart row counts, and the checked rows' item ids.
         */
        void onUpdateTotalPrice(double totalAmount, int totalCartCheckedItem, int totalCartItem, List<Long> itemIds);
    }

    /**
     * Common base for all row holders, so the adapter can call fillData, fillError and
     * updateCheckState without knowing the row type. The public fields keep the last values passed
     * to the fill methods, so later partial refreshes work from the holder alone.
     */
    public static abstract class ItemsHolder extends RecyclerView.ViewHolder {

        public Context mContext;
        public ShoppingCartListItemData mData;
        public ShoppingCartListingAdapter mAdapter;
        /**
         * Last error given to fillError. The minus button passes it back to fillError to re-check
         * the error after a quantity change.
         */
        public CartItemErrorModel mError;
        public CheckWholesalePricingResponseModel mWholesalePricing;
        public DiscountItem mCouponItem;
        public WholesaleCampaignItem mWholesaleCampaignItem;

        public ItemsHolder(Context context, View itemView, ShoppingCartListingAdapter adapter) {
            super(itemView);
            this.mContext = context;
            this.mAdapter = adapter;
        }

        public abstract void fillData(ShoppingCartListItemData data);

        public abstract void fillError(CartItemErrorModel error);

        public abstract void updateCheckState(boolean isCheck);

    }

    /**
     * Shows the cart item count and the select-all mark held in row 0. Tapping the mark asks the
     * adapter to toggle everything to the opposite of the row's current state.
     */
    public static class ItemTopHeaderHolder extends ItemsHolder {

        public FontTextView tvTotalItems;
        public ImageView ivCheckAllItems;

        public long total;

        public ItemTopHeaderHolder(Context context, View topItemView, ShoppingCartListingAdapter adapter) {
            super(context, topItemView, adapter);
            tvTotalItems = topItemView.findViewById(R.id.layout_shopping_cart_top_header_item_tv_total_items);
            ivCheckAllItems = topItemView.findViewById(R.id.layout_shopping_cart_top_header_item_btn_select_all);
            ivCheckAllItems.setOnClickListener(new OnOneClickListener() {
                @Override
                public void onOneClick(View v) {
                    mAdapter.toogleAllShopCartItemCheckBox(!mData.isChecked());
                }
            });
        }

        @Override
        public void fillData(ShoppingCartListItemData data) {
            mData = data;
            if (data != null) {
                updateTotalItems(data.getItemCount());
                syncCheckState();
            }
        }

        @Override
        public void fillError(CartItemErrorModel error) {
            mError = error;
        }

        public void updateTotalItems(long total) {
            this.total = total;
            // Counts above 1 use the plural strings; 0 and 1 use the singular ones. Example: 3
            // picks the plural pair, 1 the singular pair.
            String totalStr = total > 1 ? mContext.getString(R.string.shopping_cart_total_items_full, this.total) : mContext.getString(R.string.shopping_cart_total_item_full, this.total);
            String dstStr = total > 1 ? mContext.getString(R.string.shopping_cart_total_items, this.total) : mContext.getString(R.string.shopping_cart_total_item, this.total);

            tvTotalItems.setText(totalStr);
            // The short count string is highlighted inside the full text set just above, so the
            // full text must be set first.
            StringUtils.makeHighlightTextEx(tvTotalItems, dstStr, 1, null, null);
        }

        @Override
        public void updateCheckState(boolean isCheck) {
            if (mData != null) {
                mData.setChecked(isCheck);
                syncCheckState();
            }
        }

        /**
         * The icon mirrors the row's flag. With no row bound, it shows unchecked.
         */
        private void syncCheckState() {
            if (mData != null && mData.isChecked()) {
                ivCheckAllItems.setImageResource(R.mipmap.ic_general_checked);
            } else {
                ivCheckAllItems.setImageResource(R.mipmap.ic_general_unchecked);
            }
        }

    }

    /**
     * Shows a branch name and the branch's select mark. Tapping the mark toggles every error-free
     * item in the branch through the adapter, which also recomputes row 0.
     */
    public static class BranchHeaderHolder extends ItemsHolder {

        public View topSpacing;
        public LinearLayout rootLayout;
        public FontTextView branchName;
        public AppCompatImageView checkButton;

        public BranchHeaderHolder(Context context, View headerView, ShoppingCartListingAdapter adapter) {
            super(context, headerView, adapter);
            topSpacing = headerView.findViewById(R.id.layout_shopping_cart_branch_header_top_spacing);
            rootLayout = headerView.findViewById(R.id.layout_shopping_cart_branch_header_root_layout);
            branchName = headerView.findViewById(R.id.layout_shopping_cart_branch_header_tv_branch_name);
            checkButton = headerView.findViewById(R.id.layout_shopping_cart_branch_header_btn_select_all);

            checkButton.setOnClickListener(new OnOneClickListener() {
                @Override
                public void onOneClick(View v) {
                    // Sends the opposite of the row's current flag. The adapter ignores the tap
                    // when the holder has no valid position.
                    mAdapter.toggleShopCartItemCheckBox(!mData.isChecked(), getBindingAdapterPosition());
                    playCheckBoxChangeAnimation();
                }
            });
        }

        @Override
        public void fillData(ShoppingCartListItemData data) {
            mData = data;
            if (data != null) {
                branchName.setText((data.getBranchName()));
                syncCheckState();
            }
            // Compares the adapter position with the constant value 1. A header at position 1,
            // right under the top header, hides its top spacing, and every later header shows it.
            if (getAdapterPosition() > ITEM_TYPE_BRANCH_HEADER) {
                topSpacing.setVisibility(View.VISIBLE);
            } else {
                topSpacing.setVisibility(View.GONE);
            }
        }

        @Override
        public void fillError(CartItemErrorModel error) {
            mError = error;
        }

        /**
         * An error on the header row overrides the check icon with the disabled one.
         */
        private void syncCheckState() {
            if (mData != null && mData.isChecked()) {
                checkButton.setImageResource(R.mipmap.ic_general_checked);
            } else {
                checkButton.setImageResource(R.mipmap.ic_general_unchecked);
            }
            if (mData != null && mData.getError() != null) {
                checkButton.setImageResource(R.mipmap.ic_general_disabled);
            }

        }

        /**
         * Pops the mark from 20% to full size on both axes together over 500 ms, with an overshoot
         * at the end.
         */
        public void playCheckBoxChangeAnimation() {
            ObjectAnimator animationX = ObjectAnimator.ofFloat(checkButton, "scaleX", 0.2f, 1f);
            ObjectAnimator animationY = ObjectAnimator.ofFloat(checkButton, "scaleY", 0.2f, 1f);
            animationX.setDuration(500);
            animationY.setDuration(500);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setInterpolator(new OvershootInterpolator());
            animatorSet.play(animationX).with(animationY);
            animatorSet.start();
        }

        @Override
        public void updateCheckState(boolean isCheck) {
            if (mData != null) {
                mData.setChecked(isCheck);
                syncCheckState();
            }
        }

        /**
         * Opens a chat between the current user, read from the social cache, and the row's shop as
         * a STORE user. The avatar URL is requested at 70 dp converted to pixels. Nothing happens
         * without shop data.
         */
        public void startChat() {
            if (mData != null && mData.getShopData() != null) {
                Bundle extras = new Bundle();
                extras.putString("me_user_id", String.valueOf(GoSellCacheHelper.getSocialCache().getLong("key_uer_id")));
                extras.putString("me_user_type", "USER");
                extras.putString("friend_user_id", String.valueOf(mData.getShopData().getId()));
                extras.putString("friend_user_type", UserType.STORE.name());
                extras.putString("friend_name", mData.getShopData().getDisplayName());
                if (mData.getShopData().getAvatarURL() != null) {
                    int avatarSize = (int) AppUtils.dpToPixel(70f, mContext);
                    extras.putString("friend_avatar", mData.getShopData().getAvatarURL().getFullUrl(avatarSize));
                }
                // mContext must be a BaseActivity here, otherwise the cast throws.
                BaseActivity.startActivity(((BaseActivity) mContext), ChatRoomActivity.class, extras);
            }
        }

    }

    /**
     * Shows the points a branch earns. The row collapses when updateItemPoints attached no point
     * data.
     */
    public static class BranchFooterHolder extends ItemsHolder {

        public LinearLayout rootLayout;
        public FontTextView tvPoint;

        public BranchFooterHolder(Context context, View headerView, ShoppingCartListingAdapter adapter) {
            super(context, headerView, adapter);
            rootLayout = headerView.findViewById(R.id.layout_shopping_cart_branch_footer_root);
            tvPoint = headerView.findViewById(R.id.layout_shopping_cart_branch_footer_tv_point);
        }

        @Override
        public void fillData(ShoppingCartListItemData data) {
            mData = data;
            if (mData != null && mData.getBranchPointItem() != null) {
                rootLayout.setVisibility(View.VISIBLE);
                rootLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                // A positive missingAmount shows how much more to buy to get ratePoint points,
                // with both values highlighted. Otherwise the points to be received are shown.
                if (mData.getBranchPointItem().missingAmount > 0) {
                    String price = BCNumberFormat.formatPriceWithCurrencySymbol(true, mData.getBranchPointItem().missingAmount);
                    String point = BCNumberFormat.formatRoundIntegerNumber(false, mData.getBranchPointItem().ratePoint);
                    String value = mContext.getString(R.string.shopping_cart_product_buy_more_to_get_point, price, point);
                    SpannableStringBuilder ssb = new SpannableStringBuilder(value);
                    ssb = StringUtils.makeHighlightText(ssb, value, price, 1, "#FFFA9A18", null);
                    ssb = StringUtils.makeHighlightText(ssb, value, point, 1, "#FFFA9A18", null);
                    tvPoint.setText(ssb);
                } else {
                    String point = BCNumberFormat.formatRoundIntegerNumber(false, mData.getBranchPointItem().point);
                    String value = mContext.getString(R.string.shopping_cart_point_to_receive, point);
                    SpannableStringBuilder ssb = new SpannableStringBuilder(value);
                    ssb = StringUtils.makeHighlightText(ssb, value, point, 1, "#FFFA9A18", null);
                    tvPoint.setText(ssb);
                }
            } else {
                // Height is set to 0 as well as GONE, so the footer takes no space in the list.
                rootLayout.setVisibility(View.GONE);
                rootLayout.getLayoutParams().height = 0;
            }
        }

        @Override
        public void fillError(CartItemErrorModel error) {

        }

        @Override
        public void updateCheckState(boolean isCheck) {

        }

    }

    /**
     * Row for one cart item. Quantity changes through plus, minus and a debounced text field; the
     * row also has check and delete actions, discount badges and an error display.
     */
    public static class ItemCartItemHolder extends ItemsHolder {

        /**
         * Upper bound on quantity for the plus button, the non-flash-sale plus check and typed
         * input.
         */
        public static final int MAX_QUANTITY = 100_000;

        public LinearLayout rootLayout;
        public ImageView checkButton;
        public AppCompatImageView deleteButton;
        public ImageView ivImage;
        public FontTextView tvItemName;
        public FontTextView tvItemPrice;
        public FontTextView tvItemError;
        public FontEditText edtQuantity;
        public FontTextView tvDiscountValue;
        public FontTextView tvWholesalePricingValue;
        public FontTextView tvModelVariation;
        public ImageView btnPlus;
        public ImageView btnMinus;
        public TextView tvConversionUnit;

        /**
         * -1 means no flash-sale limit applies. minQuantity starts at 1, and fillData overwrites
         * it only when the row provides a value. A recycled holder therefore keeps the previous
         * row's value when the new row has none.
         */
        public long flashSalePurchaseLimitStock = -1, flashSaleRemainingStock = -1, minQuantity = 1;

        public ItemCartItemHolder(Context context, View itemView, ShoppingCartListingAdapter adapter) {
            super(context, itemView, adapter);
            rootLayout = itemView.findViewById(R.id.layout_shopping_cart_item_root_layout);
            checkButton = itemView.findViewById(R.id.layout_shopping_cart_item_btn_select);
            deleteButton = itemView.findViewById(R.id.layout_shopping_cart_item_btn_delete_item);
            ivImage = itemView.findViewById(R.id.layout_shopping_cart_item_avatar);
            tvItemName = itemView.findViewById(R.id.layout_shopping_cart_item_tv_item_name);
            tvItemPrice = itemView.findViewById(R.id.layout_shopping_cart_item_tv_item_price);
            tvItemError = itemView.findViewById(R.id.layout_shopping_cart_item_tv_item_error);
            edtQuantity = itemView.findViewById(R.id.layout_shopping_cart_item_edt_quantity);
            tvDiscountValue = itemView.findViewById(R.id.layout_shopping_cart_item_tv_item_discount_value);
            tvWholesalePricingValue = itemView.findViewById(R.id.layout_shopping_cart_item_tv_item_wholesale_pricing_value);
            tvModelVariation = itemView.findViewById(R.id.layout_shopping_cart_item_model_variation);
            btnPlus = itemView.findViewById(R.id.layout_shopping_cart_item_btn_plus);
            btnMinus = itemView.findViewById(R.id.layout_shopping_cart_item_btn_minus);
            tvConversionUnit = itemView.findViewById(R.id.tvConversionUnit);
            deleteButton.setOnClickListener(new OnOneClickListener() {
                @Override
                public void onOneClick(View v) {
                    askingForDelete();
                }
            });
            checkButton.setOnClickListener(new OnOneClickListener() {
                @Override
                public void onOneClick(View v) {
                    // The row flag is flipped and the icon synced first. The adapter then receives
                    // the new state for this position and recomputes the branch and top headers.
                    mData.toggleCheck();
                    syncCheckState();
                    mAdapter.toggleShopCartItemCheckBox(mData.isChecked(), getBindingAdapterPosition());
                    playCheckBoxChangeAnimation();
                }
            });
            btnPlus.setOnClickListener(view -> {
                // Adds one, up to MAX_QUANTITY. Flash-sale limits are enforced only by disabling
                // the button in syncQuantityState. Only a checked row is reported to the listener.
                long quantity = mData.getCartData().getQuantity() + 1;
                if (quantity <= MAX_QUANTITY) {
                    mData.getCartData().setQuantity(quantity);
                    syncQuantityState();
                    if (mAdapter.mListener != null && mData.isChecked()) {
                        mAdapter.mListener.onShoppingCartListEditCartItem(new EditShoppingCartItemModel(mData.getCartData().getBranchId(), mData.getCartData().getItemId(), mData.getCartData().getModelId(), mData.getCartData().getQuantity()), mData);
                    }
                }
            });
            btnMinus.setOnClickListener(view -> {
                long quantity = mData.getCartData().getQuantity() - 1;
                // Subtracts one, down to minQuantity. A checked row is reported to the listener;
                // an unchecked one re-runs fillError so a stock error can clear. Example:
                // remaining stock 3 and quantity 4; minus makes 3, which does not exceed 3, so the
                // out-of-stock error is dropped and the row enabled.
                if (quantity >= minQuantity) {
                    mData.getCartData().setQuantity(quantity);
                    syncQuantityState();
                    if (mAdapter.mListener != null && mData.isChecked()) {
                        mAdapter.mListener.onShoppingCartListEditCartItem(new EditShoppingCartItemModel(mData.getCartData().getBranchId(), mData.getCartData().getItemId(), mData.getCartData().getModelId(), mData.getCartData().getQuantity()), mData);
                    } else {
                        // this inside the lambda is the holder, so fillError runs on this row.
                        if (!mData.isChecked()) {
                            // re-evaluate the error for the decreased quantity
                            this.fillError(mError);
                        }
                    }
                }
            });
            // Typed text is emitted only after 2 s without further changes, on the main thread.
            // Empty text resets the quantity to minQuantity without telling the listener. Any
            // other text is parsed and reported, whether or not the row is checked.
            createTypingObserverForEdtQuantity(edtQuantity)
                    .debounce(2000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableObserver<String>() {
                        @Override
                        public void onNext(String quantityStr) {
                            if (quantityStr == null || "".equals(quantityStr)) {
                                mData.getCartData().setQuantity(minQuantity);
                                syncQuantityState();
                            } else {
                                mData.getCartData().setQuantity(Long.valueOf(quantityStr));
                                syncQuantityState();
                                if (mAdapter.mListener != null) {
                                    mAdapter.mListener.onShoppingCartListEditCartItem(new EditShoppingCartItemModel(mData.getCartData().getBranchId(), mData.getCartData().getItemId(), mData.getCartData().getModelId(), mData.getCartData().getQuantity()), mData);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {

                        }
                    });

            ((View) itemView).setOnClickListener(new OnOneClickListener() {
                @Override
                public void onOneClick(View v) {
                    // Tapping anywhere else on the row opens the item's details screen. Nothing
                    // happens before the first bind.
                    if (mData != null) {
                        Intent intent = new Intent(mContext, ItemDetailsActivity.class);
                        intent.putExtra("Detail_ItemId", mData.getCartData().getItemId());
                        intent.putExtra("Detail_VariationModeId", mData.getCartData().getModelId());
                        // Passes the item id, model id and source tag, and opens the screen for a
                        // result with request code 1035. mContext must be a BaseActivity.
                        intent.putExtra("From", ShoppingCartListingAdapter.SHOPPING_CARD_LIST);
                        ((BaseActivity) mContext).openOtherActivityForResult(intent, 1035);
                    }
                }
            });
        }

        /**
         * Bridges the TextWatcher to an Observable. The BehaviorSubject keeps the latest value and
         * hands it to a new subscriber.
         */
        private Observable<String> createTypingObserverForEdtQuantity(FontEditText edtListingPrice) {
            BehaviorSubject<String> typingEditTextStream = BehaviorSubject.create();
            edtListingPrice.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Code that sets the text itself first sets a tag. The watcher clears the tag
                    // and emits nothing, so programmatic updates never feed back into the quantity
                    // stream. The tag is consumed by the first text change only.
                    if (edtListingPrice.getTag() == null) {
                        if (!StringUtils.isEmpty(s.toString())) {
                            // A value above MAX_QUANTITY is replaced by MAX_QUANTITY without a
                            // tag. The replacement passes through the watcher again and is emitted
                            // instead. Example: typing 250000 leaves 100000 in the field and in
                            // the stream.
                            if (Long.parseLong(s.toString()) > MAX_QUANTITY) {
                                edtListingPrice.setText(String.valueOf(MAX_QUANTITY));
                                return;
                            }
                        }
                        typingEditTextStream.onNext(s.toString());
                    } else {
                        edtListingPrice.setTag(null);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            return typingEditTextStream;
        }

        /**
         * Copies the row into the views in a fixed order: limits, quantity, name, price, image,
         * model, discount badges, wholesale pricing, conversion unit, error, quantity buttons and
         * finally the check icon. The check sync comes last because it hides the discount badge on
         * unchecked rows, overriding what the badge methods just set.
         */
        @Override
        public void fillData(final ShoppingCartListItemData data) {
            mData = data;
            if (mData != null && mData.getCartData() != null) {
                if (mData.getCartData().getMinQuantity() != null) {
                    minQuantity = mData.getCartData().getMinQuantity();
                }
                // A minimum of zero or below is raised to 1.
                if (minQuantity <= 0)
                    minQuantity = 1;

                // Flash-sale limits are copied only for flash-sale rows. Other rows get -1, which
                // leaves isDisablePlusButton on the MAX_QUANTITY rule.
                if (mData.getCartData().isFlashSale())
                    flashSalePurchaseLimitStock = mData.getCartData().getPurchaseLimitStock();
                else
                    flashSalePurchaseLimitStock = -1;
                if (mData.getCartData().isFlashSale())
                    flashSaleRemainingStock = mData.getCartData().getRemainingStock();
                else
                    flashSaleRemainingStock = -1;

                // The tag makes the quantity watcher ignore this setText.
                edtQuantity.setTag("TEXT_CHANGE_BY_DEV");
                edtQuantity.setText(String.valueOf(mData.getCartData().getQuantity()));
                tvItemName.setText(mData.getCartData().getName());
                tvItemPrice.setText(mData.getCartData().getPriceString());
                if (mData.getCartData().getImage() != null) {
                    // Glide is given the application instance, so the load is not tied to this
                    // screen's lifecycle. The image URL is requested at size 512.
                    Glide.with(GoSellApplication.getInstance())
                            .load(mData.getCartData().getImage().getFullUrl(512))
                            .placeholder(R.drawable.place_holder_default_image)
                            .into(ivImage);
                }
                if (mData.getCartData().getModelName() != null) {
                    String modelName;
                    // When the model name contains the marker, its last 12 characters (the
                    // marker's length) are dropped and the rest trimmed. Example: a 20-character
                    // name keeps its first 8 characters.
                    if (mData.getCartData().getModelName().contains("[100P3rc3nt]")) {
                        String tempStr = mData.getCartData().getModelName();
                        if (mData.getCartData().getModelName().length() - 12 >= 0) {
                            tempStr = mData.getCartData().getModelName().substring(0, mData.getCartData().getModelName().length() - 12).trim();
                        }
                        modelName = tempStr;
                    } else {
                        modelName = mData.getCartData().getModelName();
                    }
                    // Variation parts are separated with spaced bars, so "Red|XL" becomes "Red |
                    // XL".
                    modelName = modelName.replace("|", " | ");
                    tvModelVariation.setText(modelName);
                    tvModelVariation.setVisibility(View.VISIBLE);
                } else {
                    tvModelVariation.setVisibility(View.GONE);
                }

                // Only one badge source applies: flash sale first, then a wholesale campaign,
                // otherwise membership and coupon. Flash-sale and campaign rows also drop their
                // wholesale pricing from the row data, so fillWholesalePricing below hides it.
                if (mData.getCartData().isFlashSale()) {
                    mData.setWholesalePricingItem(null);
                    fillFlashSale();
                } else {
                    if (mData.getWholesaleCampaignItem() != null) {
                        mData.setWholesalePricingItem(null);
                        fillWholeSale(mData.getWholesaleCampaignItem());
                    } else {
                        fillWholeSale(null);
                        fillMembershipDiscount(mData.isMembershipDiscountApplied());
                        fillCoupon(mData.getCouponItem());
                    }
                }
                fillWholesalePricing(mData.getWholesalePricingItem());

                //conversion unit
                if (!StringUtils.isEmpty(mData.getCartData().getConversionUnitName())) {
                    // The row's own unit name is preferred over the name inside its conversion
                    // unit object. With neither, the label is hidden.
                    tvConversionUnit.setVisibility(View.VISIBLE);
                    tvConversionUnit.setText(mData.getCartData().getConversionUnitName());
                } else if (mData.getCartData().getConversionUnit() != null && !StringUtils.isEmpty(mData.getCartData().getConversionUnit().conversionUnitName)) {
                    tvConversionUnit.setVisibility(View.VISIBLE);
                    tvConversionUnit.setText(mData.getCartData().getConversionUnit().conversionUnitName);
                } else {
                    tvConversionUnit.setVisibility(View.GONE);
                }


                // fillError may uncheck the row or, for a resolved stock error, clear it. The
                // quantity and check syncs that follow then show the result.
                fillError(mData.getError());
                syncQuantityState();
                syncCheckState();
            }
        }

        /**
         * Shows the coupon code in the discount badge. For any coupon type except FREE_SHIPPING,
         * it also refreshes the price text. With no coupon, the badge is hidden only when no
         * membership discount is applied.
         */
        public void fillCoupon(DiscountItem discountItem) {
            mCouponItem = discountItem;
            if (mCouponItem != null) {
                tvDiscountValue.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_discount_value, 0, 0, 0);
                tvDiscountValue.setVisibility(View.VISIBLE);
                if (mData != null && mData.getCartData().getQuantity() > 0 && mData.getCartData() != null) {
                    if (!"FREE_SHIPPING".equals(mCouponItem.getCouponType())) {
                        tvDiscountValue.setText(mCouponItem.getCouponCode());
                        tvItemPrice.setText(mData.getCartData().getPriceString());
                    } else {
                        tvDiscountValue.setText((mCouponItem.getCouponCode()));
                    }
                }
            } else {
                if (!mData.isMembershipDiscountApplied()) {
                    tvDiscountValue.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Flash-sale rows show the flash-sale badge with the row's current price.
         */
        public void fillFlashSale() {
            tvDiscountValue.setVisibility(View.VISIBLE);
            tvDiscountValue.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_discount_value, 0, 0, 0);
            tvDiscountValue.setText(mContext.getString(R.string.flash_sale));
            tvItemPrice.setText(mData.getCartData().getPriceString());
        }

        /**
         * Shows the campaign in the badge. A PERCENTAGE value appears as a rounded number with
         * "%", any other type as a currency amount. Example: type PERCENTAGE with value 15 reads
         * 15%. With no campaign, hideDiscountInfo decides whether the badge goes.
         */
        public void fillWholeSale(WholesaleCampaignItem wholesaleCampaignItem) {
            mWholesaleCampaignItem = wholesaleCampaignItem;
            if (mWholesaleCampaignItem != null) {
                tvDiscountValue.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_wholesale_shoppingcart, 0, 0, 0);
                tvDiscountValue.setVisibility(View.VISIBLE);
                if (mData != null && mData.getCartData().getQuantity() > 0 && mData.getCartData() != null) {
                    String discountFormat;
                    if ("PERCENTAGE".equals(wholesaleCampaignItem.getType())) {
                        discountFormat = BCNumberFormat.formatRoundNumber(false, Double.valueOf(wholesaleCampaignItem.getWholesaleValue())) + "%";
                    } else {
                        discountFormat = BCNumberFormat.formatPriceWithCurrencySymbol(false, Double.valueOf(wholesaleCampaignItem.getWholesaleValue()));
                    }
                    String couponString = mContext.getString(R.string.wholesale_product_price_off, discountFormat);
                    tvDiscountValue.setText((couponString));
                }
            } else {
                hideDiscountInfo();
            }
        }

        /**
         * Restores the original price only when this holder applied wholesale pricing that carried
         * an original price. The stored pricing itself is not cleared here.
         */
        public void resetWholesalePricing() {
            if (mWholesalePricing != null) {
                if (mWholesalePricing.getOrgPrice() != null) {
                    mData.getCartData().setPrice(mWholesalePricing.getOrgPrice());
                    tvItemPrice.setText(mData.getCartData().getPriceString());
                    tvWholesalePricingValue.setVisibility(View.INVISIBLE);
                }
            }
        }

        /**
         * Shows the saving as a percentage of the original price with two decimals, and sets the
         * row's price to the wholesale price. Example: price 80 and original 100 give (1 − 0.8) ×
         * 100 = 20, shown as 20.00%. String.format without a Locale uses the device's default
         * locale for the decimal separator.
         */
        public void fillWholesalePricing(CheckWholesalePricingResponseModel wholesalePricingResponse) {
            mWholesalePricing = wholesalePricingResponse;
            if (mWholesalePricing != null) {
                tvWholesalePricingValue.setVisibility(View.VISIBLE);
                double discountRate = (1 - (wholesalePricingResponse.getPrice() / wholesalePricingResponse.getOrgPrice())) * 100f;
                String discountRateString = String.format("%.2f", discountRate) + "%";
                tvWholesalePricingValue.setText(mContext.getString(R.string.title_wholesale_price, discountRateString));
                mData.getCartData().setPrice(wholesalePricingResponse.getPrice());
                tvItemPrice.setText(mData.getCartData().getPriceString());
            } else {
                tvWholesalePricingValue.setVisibility(View.INVISIBLE);
            }
        }

        /**
         * Shows the membership label in the badge and refreshes the price. When the discount is
         * not applied, hideDiscountInfo decides whether the badge goes.
         */
        public void fillMembershipDiscount(boolean isMembershipDiscountApplied) {
            if (isMembershipDiscountApplied) {
                tvDiscountValue.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_discount_value, 0, 0, 0);
                tvDiscountValue.setVisibility(View.VISIBLE);
                if (mData != null && mData.getCartData().getQuantity() > 0 && mData.getCartData() != null) {
                    String couponString = mContext.getString(R.string.general_membership_discount_label);
                    tvDiscountValue.setText((couponString));
                    tvItemPrice.setText(mData.getCartData().getPriceString());
                }
            } else {
                hideDiscountInfo();
            }
        }

        /**
         * Hides the badge only when no membership discount, wholesale campaign or flash sale
         * applies to the row. A coupon is not checked here.
         */
        public void hideDiscountInfo() {
            if (!mData.isMembershipDiscountApplied() && mData.getWholesaleCampaignItem() == null && !mData.getCartData().isFlashSale()) {
                tvDiscountValue.setVisibility(View.GONE);
            }
        }

        /**
         * Stores the error in the row, greys the row, disables the check button and shows a
         * message chosen by the error's class. Quantity-related errors re-enable the quantity
         * field so the user can correct it; an inactive flash-sale branch disables it. The row is
         * then unchecked. A null error restores the normal look instead.
         */
        @Override
        public void fillError(CartItemErrorModel error) {
            mError = error;
            if (mData != null && mError != null) {
                mData.setError(mError);

                // Sets the fixed error background. enableCartItem puts the normal one back.
                rootLayout.setBackgroundColor(0xffe3e4e9);
                tvItemError.setVisibility(View.GONE);
                checkButton.setEnabled(false);

                if (mData.getError() instanceof CartItemErrorItemExpireDateModel) {
                    tvItemError.setVisibility(View.VISIBLE);
                    tvItemError.setText(mContext.getString(R.string.shopping_cart_checkout_item_error_expired));
                } else if (mData.getError() instanceof CartItemErrorItemDeletedModel) {
                    tvItemError.setVisibility(View.VISIBLE);
                    tvItemError.setText(mContext.getString(R.string.shopping_cart_checkout_item_error_deleted));
                } else if (mData.getError() instanceof CartItemErrorItemOutOfStockModel) {
                    CartItemErrorItemOutOfStockModel error1 = (CartItemErrorItemOutOfStockModel) mData.getError();
                    tvItemError.setVisibility(View.VISIBLE);
                    long remainQuantity = error1.getRemainingQuantity();
                    // Zero or negative remaining stock means out of stock. Otherwise, a quantity
                    // within the remaining stock clears the error and returns early without
                    // unchecking. A larger quantity shows the remaining count. Example: remaining
                    // 5 and quantity 7 show the remaining-5 message.
                    if (remainQuantity <= 0) {
                        tvItemError.setText(mContext.getString(R.string.shopping_cart_checkout_item_error_out_of_stock));
                    } else {
                        if (mData.getCartData().getQuantity() <= remainQuantity) {
                            enableCartItem();
                            tvItemError.setVisibility(View.GONE);
                            tvItemError.setText(null);
                            mData.setError(null);
                            return;
                        } else {
                            tvItemError.setText(mContext.getString(R.string.shopping_cart_checkout_item_error_out_of_stock_remain, String.valueOf(remainQuantity)));
                        }
                    }
                    edtQuantity.setEnabled(true);
                } else if (mData.getError() instanceof CartItemErrorItemInsufficientStockModel) {
                    tvItemError.setVisibility(View.VISIBLE);
                    tvItemError.setText(mContext.getString(R.string.insufficient_stock));
                    edtQuantity.setEnabled(true);
                } else if (mData.getError() instanceof CartItemErrorItemNotFoundModel) {
                    tvItemError.setVisibility(View.VISIBLE);
                    tvItemError.setText(mContext.getString(R.string.shopping_cart_checkout_item_error_item_not_found));
                } else if (mData.getError() instanceof CartItemErrorItemNoDimensionModel) {
                    tvItemError.setVisibility(View.VISIBLE);
                    tvItemError.setText(mContext.getString(R.string.shopping_cart_checkout_item_error_item_no_dimension));
                } else if (mData.getError() instanceof CartItemErrorItemQuantityInvalidModel) {
                    edtQuantity.setEnabled(true);
                    tvItemError.setVisibility(View.VISIBLE);
                    CartItemErrorItemQuantityInvalidModel error1 = (CartItemErrorItemQuantityInvalidModel) mData.getError();
                    // Picks the message by which bound is broken. Both bounds come from the error
                    // object.
                    if (error1.getQuantity() < error1.getMinQuantity()) {
                        tvItemError.setText(mContext.getString(R.string.shopping_cart_checkout_item_error_item_min_quantity_invalid, error1.getMinQuantity()));
                    } else if (error1.getQuantity() > error1.getMaxQuantity()) {
                        tvItemError.setText(mContext.getString(R.string.shopping_cart_checkout_item_error_item_max_quantity_invalid, error1.getMaxQuantity()));
                    }
                } else if (mData.getError() instanceof CartItemErrorItemFlashSaleExceedStockModel) {
                    CartItemErrorItemFlashSaleExceedStockModel error1 = (CartItemErrorItemFlashSaleExceedStockModel) mData.getError();
                    edtQuantity.setEnabled(true);
                    tvItemError.setVisibility(View.VISIBLE);
                    tvItemError.setText(mContext.getString(R.string.flash_sale_shop_cart_available_stock, String.valueOf(error1.remainingStock)));
                } else if (mData.getError() instanceof CartItemErrorItemFlashSaleExceedPurchaseLimitStockModel) {
                    CartItemErrorItemFlashSaleExceedPurchaseLimitStockModel error1 = (CartItemErrorItemFlashSaleExceedPurchaseLimitStockModel) mData.getError();
                    edtQuantity.setEnabled(true);
                    tvItemError.setVisibility(View.VISIBLE);
                    tvItemError.setText(mContext.getString(R.string.flash_sale_shop_cart_error_maximum_purchase_limit, String.valueOf(error1.purchaseLimitStock)));
                } else if (mData.getError() instanceof CartItemErrorItemFlashSaleBranchInactiveModel) {
                    edtQuantity.setEnabled(false);
                    tvItemError.setVisibility(View.VISIBLE);
                    tvItemError.setText(mContext.getString(R.string.flash_sale_shop_cart_error_branch_inactive));
                } else if (mData.getError() instanceof CartItemErrorModelStoreNotFound) {
                    // no need to handle error store not found
                } else {
                    // Errors of any other class show their own message text.
                    tvItemError.setVisibility(View.VISIBLE);
                    tvItemError.setText(error.getMessage());
                }

                // Unchecks only this row's data and icon. showErrors in the adapter separately
                // recomputes the branch and top headers.
                updateCheckState(false);
            } else {
                enableCartItem();
            }
        }

        /**
         * Puts the row back to its normal, selectable state.
         */
        private void enableCartItem() {
            rootLayout.setBackgroundColor(0xffffffff);
            tvItemError.setVisibility(View.GONE);
            tvItemError.setText("");
            edtQuantity.setEnabled(true);
            checkButton.setEnabled(true);
        }

        /**
         * The minus button is disabled once the quantity reaches minQuantity or falls below it.
         */
        private boolean isDisableMinusButton(ShoppingCartItem shoppingCartItem) {
            return shoppingCartItem != null && shoppingCartItem.getQuantity() <= minQuantity;
        }

        /**
         * For flash sale, the purchase limit caps the quantity when set, otherwise the remaining
         * stock does. Other rows are capped at MAX_QUANTITY. Example: a flash-sale row with limit
         * 5 and quantity 5 disables plus; with no limit and 12 left in stock, plus is disabled at
         * 12.
         */
        private boolean isDisablePlusButton(ShoppingCartItem shoppingCartItem) {
            if (shoppingCartItem != null) {
                if (shoppingCartItem.isFlashSale()) {
                    if (flashSalePurchaseLimitStock == -1) {
                        if (shoppingCartItem.getQuantity() >= flashSaleRemainingStock) {
                            return true;
                        }
                    } else if (shoppingCartItem.getQuantity() >= flashSalePurchaseLimitStock) {
                        return true;
                    }
                } else {
                    if (shoppingCartItem.getQuantity() >= MAX_QUANTITY) {
                        return true;
                    }
                }
            }

            return false;
        }

        /**
         * Writes the quantity into the field with the tag set, so the watcher does not re-emit it.
         * Each button is then greyed and disabled at its limit.
         */
        private void syncQuantityState() {
            mData.getCartData().setQuantity(mData.getCartData().getQuantity());
            edtQuantity.setTag("TEXT_CHANGE_BY_DEV");
            edtQuantity.setText(String.valueOf(mData.getCartData().getQuantity()));
            if (isDisableMinusButton(mData.getCartData())) {
                btnMinus.setAlpha(0.5f);
                btnMinus.setEnabled(false);
            } else {
                btnMinus.setAlpha(1);
                btnMinus.setEnabled(true);
            }
            if (isDisablePlusButton(mData.getCartData())) {
                btnPlus.setAlpha(0.5f);
                btnPlus.setEnabled(false);
            } else {
                btnPlus.setAlpha(1);
                btnPlus.setEnabled(true);
            }
        }

        /**
         * An unchecked row also hides its discount badge. An error overrides the icon with the
         * disabled one.
         */
        public void syncCheckState() {
            if (mData != null && mData.isChecked()) {
                checkButton.setImageResource(R.mipmap.ic_general_checked);
            } else {
                checkButton.setImageResource(R.mipmap.ic_general_unchecked);
                tvDiscountValue.setVisibility(View.GONE);
            }
            if (mData != null && mData.getError() != null) {
                checkButton.setImageResource(R.mipmap.ic_general_disabled);
            }
        }

        /**
         * Same pop animation as the branch header's: 20% to full size on both axes over 500 ms
         * with overshoot.
         */
        public void playCheckBoxChangeAnimation() {
            ObjectAnimator animationX = ObjectAnimator.ofFloat(checkButton, "scaleX", 0.2f, 1f);
            ObjectAnimator animationY = ObjectAnimator.ofFloat(checkButton, "scaleY", 0.2f, 1f);
            animationX.setDuration(500);
            animationY.setDuration(500);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setInterpolator(new OvershootInterpolator());
            animatorSet.play(animationX).with(animationY);
            animatorSet.start();
        }

        @Override
        public void updateCheckState(boolean isCheck) {
            if (mData != null) {
                mData.setChecked(isCheck);
                syncCheckState();
            }
        }

        /**
         * Non-cancelable confirmation naming the item. Confirming dismisses the dialog and hands
         * the row to the listener. The adapter itself does not remove the row.
         */
        private void askingForDelete() {
            DialogFactory.newInstance(mContext)
                    .setTitle(mContext.getString(R.string.dialog_title_confirm))
                    .setMessage(mContext.getString(R.string.dialog_delete_cart_item_message, mData.getCartData().getName()))
                    .setNegativeButton(mContext.getString(R.string.dialog_button_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    })
                    .setPositiveButton(mContext.getString(R.string.market_text_delete), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            if (mAdapter.mListener != null) {
                                mAdapter.mListener.onShoppingCartListDeleteCartItem(mData);
                            }
                        }
                    })
                    .setCancelable(false).show();
        }

    }

    /**
     * True when the next row is not a cart item, or when the row is the list's final row and sits
     * past position 1. Example: with top, header, A, footer, A at 2 is last because the footer
     * follows it.
     */
    private boolean isLastItemOfShop(int deletedItemPosition) {
        return (deletedItemPosition > 1 && deletedItemPosition + 1 >= mItems.size())
                || (deletedItemPosition + 1 < mItems.size() && mItems.get(deletedItemPosition + 1).getItemType() != ITEM_TYPE_CART_ITEM);
    }

    /**
     * The checked checkout items, minus flash-sale ones, in list order.
     */
    public ArrayList<EditShoppingCartItemModel> getCheckoutWholesaleCampaignItems() {
        ArrayList<EditShoppingCartItemModel> items = new ArrayList<>();
        ArrayList<EditShoppingCartItemModel> checkoutItems = getCheckoutItems();
        for (EditShoppingCartItemModel item : checkoutItems) {
            if (!item.isFlashSale()) {
                items.add(item);
            }
        }
        return items;
    }

    /**
     * Builds an edit model for each checked cart row that has cart data, in list order. The model
     * id is set only when positive. The price is the row's current price, which may already be the
     * wholesale price. Checked rows are included even when they carry an error.
     */
    public ArrayList<EditShoppingCartItemModel> getCheckoutItems() {
        ArrayList<EditShoppingCartItemModel> itemIds = new ArrayList<>();
        for (int i = 0; i < mItems.size(); i++) {
            if (mItems.get(i).getItemType() == ITEM_TYPE_CART_ITEM) {
                if (mItems.get(i).isChecked()) {
                    if (mItems.get(i).getCartData() != null) {
                        EditShoppingCartItemModel cartItem = new EditShoppingCartItemModel();
                        cartItem.setChecked(true);
                        cartItem.setItemId(mItems.get(i).getCartData().getItemId());
                        cartItem.setShopCartItemId(mItems.get(i).getCartData().getId());
                        // Two separate ids are carried: the shop cart item id comes from the cart
                        // data's id, the id from the row's item id. getCheckCouponItemIds reads
                        // the first.
                        cartItem.setId(mItems.get(i).getItemId());
                        cartItem.setQuantity(mItems.get(i).getCartData().getQuantity());
                        if (mItems.get(i).getCartData().getModelId() > 0) {
                            cartItem.setModelId(mItems.get(i).getCartData().getModelId());
                        }
                        cartItem.setItemPrice(mItems.get(i).getCartData().getPrice());
                        cartItem.setIsDepositProduct(mItems.get(i).getCartData().isDeposit());
                        cartItem.setBranchId(mItems.get(i).getBranchId());
                        cartItem.setFlashSale(mItems.get(i).isFLashSale());
                        cartItem.setAppliedWholesaleCampaign(mItems.get(i).getWholesaleCampaignItem() != null);
                        itemIds.add(cartItem);
                    }
                }
            }
        }
        return itemIds;
    }

    /**
     * Clears every row's point data, then gives each branch footer the first point item with its
     * branch id. A null or empty list just clears them. The whole list is re-bound.
     */
    public void updateItemPoints(List<CalculateEarnPointResponseModel.PointItemModel> pointItems) {
        for (ShoppingCartListItemData item : mItems) {
            item.setBranchPointItem(null);
            if (pointItems != null && pointItems.size() > 0) {
                if (item.getItemType() == ITEM_TYPE_BRANCH_FOOTER) {
                    for (CalculateEarnPointResponseModel.PointItemModel branchPointItem : pointItems) {
                        if (branchPointItem.branchId == item.getBranchId()) {
                            item.setBranchPointItem(branchPointItem);
                            break;
                        }
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Shop cart item ids of the checked checkout items, in list order.
     */
    public ArrayList<Long> getCheckCouponItemIds() {
        ArrayList<Long> checkoutItems = new ArrayList<>();
        ArrayList<EditShoppingCartItemModel> originalItems = getCheckoutItems();
        for (EditShoppingCartItemModel item : originalItems) {
            checkoutItems.add(item.getShopCartItemId());
        }
        return checkoutItems;
    }

    /**
     * Distinct branch ids of the checked checkout items, in the order first seen.
     */
    public ArrayList<Long> getCheckoutBranchIds() {
        ArrayList<Long> branchIds = new ArrayList<>();
        ArrayList<EditShoppingCartItemModel> originalItems = getCheckoutItems();
        for (EditShoppingCartItemModel item : originalItems) {
            boolean isNewBranch = true;
            for (Long branchId : branchIds) {
                // longValue is compared because == on two Long objects compares references, not
                // values.
                if (branchId.longValue() == item.getBranchId().longValue()) {
                    isNewBranch = false;
                    break;
                }
            }
            if (isNewBranch) {
                branchIds.add(item.getBranchId());
            }
        }
        return branchIds;
    }

}
