/*
 * Each row's item type is its view type: onCreateViewHolder maps it to one of five holders, and
 * onBindViewHolder hands the row to that holder's bind. A holder reads the row's fields and, for
 * notes and delivery picks, writes back into the same row object. Helpers at the bottom turn
 * contact, bank and amount fields into newline-separated text. The listener from setListener gets
 * the edit callbacks and the callback for a new delivery pick; with none set, a delivery pick
 * still updates its row and edit clicks do nothing.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutListItemData;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.DeliveryInfoModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.DeliveryMethodOrder;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.DeliveryMethodOrderGroup;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.DiscountItem;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.OrderGroupInfoModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.UpdateDeliveryInfoOrderItem;
import com.renrato.gosell.ui.modules.tabs.home.widget.OnOneClickListener;
import com.renrato.gosell.utils.BCNumberFormat;
import com.renrato.gosell.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the checkout steps and of the completed and failed screens, by CheckoutListItemData
 * item type: 2 earned points, 3 failed header, 4 e-voucher, 5 paper voucher and 6 product order
 * headers, 7 e-voucher PIN notice, 8 order item, 9 note, 10 delivery method, 11 no delivery
 * method, 12 contact information, 13 payment method and amounts, 14 store bank account, 15 the
 * delivery step title. The adapter shows the caller's list itself: a typed note and a picked
 * delivery method are written back into its rows, and a new pick calls onEditShippingPlan so the
 * totals are summed again.
 */
public class CheckoutListingAdapter extends RecyclerView.Adapter<CheckoutListingAdapter.RowHolder> {
    private final Context mContext;
    /**
     * The list passed in is kept without copying, so updateData and the holders work on the
     * caller's own list.
     */
    private final List<CheckoutListItemData> mItems;
    /**
     * Null until setListener is called; every use checks for null first.
     */
    private CheckoutListingAdapterListener mListener;

    public CheckoutListingAdapter(Context context, RecyclerView recyclerView, FragmentManager fragmentManager,
                                  List<CheckoutListItemData> items) {
        mContext = context;
        mItems = items;
    }

    public void setListener(CheckoutListingAdapterListener listener) {
        mListener = listener;
    }

    /**
     * Shows the given rows; the caller's own list (the usual case) is simply redrawn.
     */
    public void updateData(List<CheckoutListItemData> items) {
        // The identity check matters: clearing the very list that was passed in would empty both,
        // and addAll would then add nothing, leaving no rows.
        if (items != mItems) {
            mItems.clear();
            mItems.addAll(items);
        }
        // Redraws every row, so each holder rebinds from the current, possibly edited, row
        // objects.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The raw item type is the view type, so the cases in onCreateViewHolder and in each bind
        // must use the same numbers.
        return mItems.get(position).getItemType();
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        switch (viewType) {
            case 8:
                return new OrderItemHolder(inflater.inflate(R.layout.item_checkout_order_item, parent, false));
            case 9:
                return new NoteHolder(inflater.inflate(R.layout.item_checkout_note, parent, false));
            case 10:
                return new DeliveryMethodHolder(inflater.inflate(R.layout.item_checkout_delivery_method, parent, false));
            case 12:
            case 13:
            case 14:
                return new InfoHolder(inflater.inflate(R.layout.item_checkout_info, parent, false));
            // Types with no case here (2 to 7, 11, 15 and any unknown number) get a title row.
            default:
                return new TitleHolder(inflater.inflate(R.layout.item_checkout_title, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        holder.bind(mItems.get(position));
    }

    /**
     * onEditShippingPlan follows a new delivery pick in a type 10 row; the other two follow the
     * edit buttons of types 12 and 13.
     */
    public interface CheckoutListingAdapterListener {
        void onEditShippingPlan();

        void onEditContactInformation();

        void onEditPaymentMethod();
    }

    abstract static class RowHolder extends RecyclerView.ViewHolder {
        RowHolder(View itemView) {
            super(itemView);
        }

        /**
         * Called on every rebind, recycled views included, so it must set or hide each view it
         * owns.
         */
        abstract void bind(CheckoutListItemData data);
    }

    /**
     * Null or empty text hides the view with GONE so its space collapses; the text is still set,
     * so the next bind only needs to call this again.
     */
    private static void setTextOrHide(TextView view, CharSequence text) {
        view.setVisibility(StringUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        view.setText(text);
    }

    /**
     * Headers and notices: a title and an optional second line. A row with neither takes no
     * space.
     */
    class TitleHolder extends RowHolder {
        final TextView tvTitle;
        final TextView tvSubtitle;

        TitleHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.item_checkout_title_tv_title);
            tvSubtitle = itemView.findViewById(R.id.item_checkout_title_tv_subtitle);
        }

        @Override
        void bind(CheckoutListItemData data) {
            // Both start null, so a type with no case below ends with both views hidden and takes
            // no space.
            String title = null;
            String subtitle = null;
            switch (data.getItemType()) {
                case 2:
                    // Zero or negative earned points give no title, so the row collapses.
                    if (data.getTotalEarnPoint() > 0) {
                        title = mContext.getString(R.string.shopping_cart_total_earn_point,
                                BCNumberFormat.formatRoundIntegerNumber(false, data.getTotalEarnPoint()));
                    }
                    break;
                case 3:
                    title = mContext.getString(R.string.checkout_order_failed);
                    break;
                case 4:
                    title = mContext.getString(R.string.checkout_e_vouchers);
                    break;
                case 5:
                    title = mContext.getString(R.string.checkout_paper_vouchers);
                    break;
                case 6:
                    // The seller's display name is on the first line and the branch name below it;
                    // each is hidden when absent.
                    title = data.getSeller() != null ? data.getSeller().getDisplayName() : null;
                    subtitle = data.getBranchName();
                    break;
                case 7:
                    // Type 7 uses only the subtitle, and only when a phone number is set.
                    if (!StringUtils.isEmpty(data.getPhoneNumberToSendPinSms())) {
                        subtitle = mContext.getString(R.string.checkout_e_voucher_pin_sms, data.getPhoneNumberToSendPinSms());
                    }
                    break;
                case 11:
                    title = mContext.getString(R.string.can_not_get_delivery_info);
                    break;
                case 15:
                    title = mContext.getString(R.string.shopping_cart_label_delivery_method);
                    break;
            }
            setTextOrHide(tvTitle, title);
            setTextOrHide(tvSubtitle, subtitle);
        }
    }

    /**
     * One ordered item with its applied discount; on the completed screen a deal item also shows
     * its voucher code and expiry.
     */
    class OrderItemHolder extends RowHolder {
        final ImageView ivImage;
        final TextView tvName;
        final TextView tvVariation;
        final TextView tvPrice;
        final TextView tvQuantity;
        final TextView tvDiscount;
        final TextView tvVoucher;

        OrderItemHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.item_checkout_order_item_iv_image);
            tvName = itemView.findViewById(R.id.item_checkout_order_item_tv_name);
            tvVariation = itemView.findViewById(R.id.item_checkout_order_item_tv_variation);
            tvPrice = itemView.findViewById(R.id.item_checkout_order_item_tv_price);
            tvQuantity = itemView.findViewById(R.id.item_checkout_order_item_tv_quantity);
            tvDiscount = itemView.findViewById(R.id.item_checkout_order_item_tv_discount);
            tvVoucher = itemView.findViewById(R.id.item_checkout_order_item_tv_voucher);
        }

        @Override
        void bind(CheckoutListItemData data) {
            UpdateDeliveryInfoOrderItem item = data.getOrderItem();
            // A row without an order item returns before touching any view.
            if (item == null) return;
            Glide.with(mContext).load(item.getImage() != null ? item.getImage().getFullUrl(200) : null)
                    .placeholder(R.drawable.place_holder_default_image).into(ivImage);
            tvName.setText(item.getName());
            String variation = item.getModelName();
            if (variation != null) {
                // That literal marker is removed from the model name before display.
                variation = variation.replace("|[100P3rc3nt]", "");
            }
            // Worked example: model name "Red" with unit "Box" gives "Red | Box"; an empty model
            // name gives just "Box".
            if (!StringUtils.isEmpty(data.getConversionUnitName())) {
                variation = StringUtils.isEmpty(variation) ? data.getConversionUnitName() : variation + " | " + data.getConversionUnitName();
            }
            setTextOrHide(tvVariation, variation);
            tvPrice.setText(BCNumberFormat.formatPriceWithCurrencySymbol(true, item.getPrice()));
            // Reads like " x 2" after the unit price.
            tvQuantity.setText(" x " + item.getQuantity());

            String discount = null;
            // Only one discount label is shown, in this order of precedence: flash sale, then
            // coupon code, then wholesale, then membership.
            if (data.getFlashSaleAmount() > 0) {
                discount = mContext.getString(R.string.flash_sale);
            } else if (data.getCouponItem() != null) {
                discount = data.getCouponItem().getCouponCode();
            } else if (data.getWholesaleItem() != null) {
                DiscountItem wholesale = data.getWholesaleItem();
                // A PERCENTAGE value of 10 becomes "10%"; any other type is formatted as a price
                // with the currency symbol.
                String value = "PERCENTAGE".equals(wholesale.getWholesaleType())
                        ? BCNumberFormat.formatRoundNumber(false, wholesale.getWholesaleValue()) + "%"
                        : BCNumberFormat.formatPriceWithCurrencySymbol(true, wholesale.getWholesaleValue());
                discount = mContext.getString(R.string.wholesale_product_price_off, value);
            } else if (data.isAppliedMembershipDiscount()) {
                discount = mContext.getString(R.string.general_membership_discount_label);
            }
            setTextOrHide(tvDiscount, discount);

            String voucher = null;
            // The voucher code goes on one line and, when set, the reformatted expiry on a second
            // line; without a voucher id neither is shown.
            if (!StringUtils.isEmpty(data.getVoucherId())) {
                voucher = mContext.getString(R.string.order_history_voucher_code, data.getVoucherId());
                if (!StringUtils.isEmpty(data.getExpirationTime())) {
                    voucher += "\n" + mContext.getString(R.string.order_history_voucher_expiry,
                            StringUtils.reformatDateString(data.getExpirationTime()));
                }
            }
            setTextOrHide(tvVoucher, voucher);
        }
    }

    /**
     * The order note: editable while the row shows its edit button, read-only otherwise. Typing
     * writes the note into the row.
     */
    class NoteHolder extends RowHolder {
        final EditText etNote;
        /**
         * The row being edited; it is kept null while bind sets the text, so the watcher skips
         * that change.
         */
        CheckoutListItemData mData;

        NoteHolder(View itemView) {
            super(itemView);
            etNote = itemView.findViewById(R.id.item_checkout_note_et_note);
            etNote.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Skips writes during bind and before the first bind.
                    if (mData != null) {
                        mData.setNote(s.toString());
                    }
                }
            });
        }

        @Override
        void bind(CheckoutListItemData data) {
            // Cleared first because setText fires afterTextChanged, which would otherwise write
            // the new row's note into the row the recycled holder showed before.
            mData = null;
            etNote.setText(data.getNote());
            // Editable only while the row shows its edit button.
            etNote.setEnabled(data.isShowButtonEdit());
            mData = data;
        }
    }

    /**
     * The delivery method of an order: the services to pick from while checking out, or the chosen
     * one on the completed screen. A coupon with free shipping is named below.
     */
    class DeliveryMethodHolder extends RowHolder {
        final RecyclerView rvOptions;
        final TextView tvSelected;
        final TextView tvOriginalFee;
        final TextView tvCoupon;

        DeliveryMethodHolder(View itemView) {
            super(itemView);
            rvOptions = itemView.findViewById(R.id.item_checkout_delivery_method_rv_options);
            tvSelected = itemView.findViewById(R.id.item_checkout_delivery_method_tv_selected);
            tvOriginalFee = itemView.findViewById(R.id.item_checkout_delivery_method_tv_original_fee);
            tvCoupon = itemView.findViewById(R.id.item_checkout_delivery_method_tv_coupon);
            // The strike-through is set once per holder; the original fee always shows as a
            // crossed-out amount.
            tvOriginalFee.setPaintFlags(tvOriginalFee.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            rvOptions.setLayoutManager(new LinearLayoutManager(mContext));
            // Nested scrolling is off so the inner list moves with the outer checkout list.
            rvOptions.setNestedScrollingEnabled(false);
        }

        @Override
        void bind(CheckoutListItemData data) {
            // Flattens the delivery orders of every group into one list; a null group list or a
            // null order list adds nothing.
            List<DeliveryMethodOrder> options = new ArrayList<>();
            if (data.getDeliveryMethodOrderGroups() != null) {
                for (DeliveryMethodOrderGroup group : data.getDeliveryMethodOrderGroups()) {
                    if (group.getDeliveryOrders() != null) {
                        options.addAll(group.getDeliveryOrders());
                    }
                }
            }

            // Options are offered only while checking out and only if there is at least one;
            // otherwise the chosen service is shown as text.
            if (!data.isOnOrderCompletedScreen() && !options.isEmpty()) {
                rvOptions.setVisibility(View.VISIBLE);
                tvSelected.setVisibility(View.GONE);
                // Show the row's current choice as the checked option.
                DeliveryMethodOrder selecting = data.getSelectingDeliveryMethodItem();
                for (DeliveryMethodOrder option : options) {
                    // Matched by delivery service id rather than by object, so options rebuilt
                    // from new data still show the choice; with no choice, every option is
                    // unchecked. The flag is set on the option objects themselves.
                    option.setSelected(selecting != null && option.getDeliveryServiceId() == selecting.getDeliveryServiceId());
                }
                // A new inner adapter on each bind, so the checked option always matches the row's
                // current choice.
                ShippingPlanServiceOptionsListAdapter adapter = new ShippingPlanServiceOptionsListAdapter(mContext, rvOptions, options);
                adapter.setListener(option -> {
                    // The pick is stored in the row before the listener runs, so the totals summed
                    // in onEditShippingPlan see the new choice.
                    data.setSelectingDeliveryMethodItem(option);
                    if (mListener != null) {
                        mListener.onEditShippingPlan();
                    }
                });
                rvOptions.setAdapter(adapter);
            } else {
                rvOptions.setVisibility(View.GONE);
                DeliveryMethodOrder chosen = data.getSelectingDeliveryMethodItem();
                OrderGroupInfoModel order = data.getOrder();
                // Falls back to the order's delivery order when the row has no choice of its own.
                if (chosen == null && order != null) {
                    chosen = order.getDeliveryOrder();
                }
                String text = null;
                if (chosen != null) {
                    // An empty service name is replaced by the localized provider name; with a
                    // fee, the text reads "name: fee".
                    String name = StringUtils.isEmpty(chosen.getServiceName())
                            ? StringUtils.getProviderNameLocalized(mContext, chosen.getProviderName())
                            : chosen.getServiceName();
                    text = name;
                    if (chosen.getFee() != null) {
                        text += ": " + BCNumberFormat.formatPriceWithCurrencySymbol(true, chosen.getFee());
                    }
                }
                setTextOrHide(tvSelected, text);
            }

            // The original fee shows only beside the text form, never beside the option list.
            setTextOrHide(tvOriginalFee, rvOptions.getVisibility() == View.VISIBLE ? null : data.getOriginalFee());
            String coupon = null;
            // Needs both a TRUE free-shipping flag (null counts as false) and a non-empty coupon
            // code.
            if (Boolean.TRUE.equals(data.getIsFreeShipping()) && !StringUtils.isEmpty(data.getDiscountCouponCode())) {
                coupon = mContext.getString(R.string.checkout_free_shipping_coupon, data.getDiscountCouponCode());
            }
            setTextOrHide(tvCoupon, coupon);
        }
    }

    /**
     * Contact information (12), payment method with the order amounts (13) and the store bank
     * account (14). The edit button of 12 and 13 leads back to that checkout step.
     */
    class InfoHolder extends RowHolder {
        final TextView tvTitle;
        final TextView tvContent;
        final TextView tvSummary;
        final TextView tvEdit;

        InfoHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.item_checkout_info_tv_title);
            tvContent = itemView.findViewById(R.id.item_checkout_info_tv_content);
            tvSummary = itemView.findViewById(R.id.item_checkout_info_tv_summary);
            tvEdit = itemView.findViewById(R.id.item_checkout_info_tv_edit);
        }

        @Override
        void bind(CheckoutListItemData data) {
            // Final so the click listener below uses the type of the row bound now.
            final int type = data.getItemType();
            String summary = null;
            if (type == 12) {
                tvTitle.setText(R.string.checkout_contact_information);
                tvContent.setText(renderContact(data.getContactInformation()));
            } else if (type == 13) {
                tvTitle.setText(R.string.title_payment_method);
                tvContent.setText(StringUtils.renderPaymentMethod(data.getPaymentMethodName(), mContext));
                summary = renderAmounts(data);
            } else {
                tvTitle.setText(R.string.checkout_bank_account);
                tvContent.setText(renderBankAccount(data.getStoreBankAccount()));
            }
            // Only type 13 builds a summary, so the other types hide it.
            setTextOrHide(tvSummary, summary);

            // Type 14 never gets an edit button, whatever the row says.
            boolean editable = data.isShowButtonEdit() && type != 14;
            tvEdit.setVisibility(editable ? View.VISIBLE : View.GONE);
            // Replaced on each bind so a recycled holder calls back for its current type.
            tvEdit.setOnClickListener(new OnOneClickListener() {
                @Override
                public void onOneClick(View v) {
                    // With no listener the click does nothing, and type 14 has no branch.
                    if (mListener == null) return;
                    if (type == 12) {
                        mListener.onEditContactInformation();
                    } else if (type == 13) {
                        mListener.onEditPaymentMethod();
                    }
                }
            });
        }
    }

    /**
     * Skips null or empty lines and puts a newline only between present ones, so missing fields
     * leave no blank lines.
     */
    private static void addLine(StringBuilder builder, String line) {
        if (StringUtils.isEmpty(line)) return;
        if (builder.length() > 0) builder.append('\n');
        builder.append(line);
    }

    private static String renderContact(DeliveryInfoModel info) {
        StringBuilder builder = new StringBuilder();
        // Null info gives empty text.
        if (info == null) return "";
        addLine(builder, info.getContactName());
        String phone = info.getPhoneNumber();
        // The phone code is bracketed only when both parts exist; code 84 with number 901 gives
        // "(84) 901".
        if (!StringUtils.isEmpty(phone) && !StringUtils.isEmpty(info.getPhoneCode())) {
            phone = "(" + info.getPhoneCode() + ") " + phone;
        }
        addLine(builder, phone);
        addLine(builder, info.getEmail());
        StringBuilder address = new StringBuilder();
        // Address, ward, district and city are joined with ", ", skipping empty parts; a street
        // and a city alone give "Street, City".
        for (String part : new String[]{info.getAddress(), info.getWardName(), info.getDistrictName(), info.getCityName()}) {
            if (StringUtils.isEmpty(part)) continue;
            if (address.length() > 0) address.append(", ");
            address.append(part);
        }
        addLine(builder, address.toString());
        return builder.toString();
    }

    private static String renderBankAccount(OrderGroupInfoModel.OrderBankInfo bank) {
        StringBuilder builder = new StringBuilder();
        // Null bank info gives empty text; each field that is present takes one line.
        if (bank == null) return "";
        addLine(builder, bank.getBankName());
        addLine(builder, bank.getAccountName());
        addLine(builder, bank.getAccountNumber());
        addLine(builder, bank.getBranchName());
        return builder.toString();
    }

    /**
     * The amounts the completed and failed screens fill in; lines left null are skipped, and the
     * shipping fee is left out when the row hides it.
     */
    private String renderAmounts(CheckoutListItemData data) {
        StringBuilder builder = new StringBuilder();
        if (data.getSubtotalAmount() != null) {
            addLine(builder, mContext.getString(R.string.checkout_amount_subtotal, data.getSubtotalAmount()));
        }
        if (data.getVatAmount() != null) {
            addLine(builder, mContext.getString(R.string.checkout_amount_vat, data.getVatAmount()));
        }
        if (data.getTotalDiscountCouponAmount() != null) {
            addLine(builder, mContext.getString(R.string.checkout_amount_discount, data.getTotalDiscountCouponAmount()));
        }
        if (data.getUsePointAmount() != null) {
            // The points title is filled with the number of points used and followed by their
            // amount.
            addLine(builder, mContext.getString(R.string.checkout_complete_use_point_title, data.getUsePoint())
                    + ": " + data.getUsePointAmount());
        }
        if (data.getShippingFee() != null && !data.isHideShippingFee()) {
            String fee = data.getShippingFee();
            // With an original fee, a fee of "15,000" and an original fee of "30,000" give "15,000
            // (30,000)".
            if (!StringUtils.isEmpty(data.getOriginalFee())) {
                fee += " (" + data.getOriginalFee() + ")";
            }
            addLine(builder, mContext.getString(R.string.checkout_amount_shipping_fee, fee));
        }
        if (data.getTotalPrice() != null) {
            addLine(builder, mContext.getString(R.string.checkout_amount_total, data.getTotalPrice()));
        }
        if (data.getPaypalAmount() != null) {
            addLine(builder, mContext.getString(R.string.checkout_amount_paypal, data.getPaypalAmount()));
        }
        // The payment status is added only on the completed screen, and only when paid is known.
        if (data.isOnOrderCompletedScreen() && data.getPaid() != null) {
            addLine(builder, StringUtils.renderPaymentStatus(data.getPaymentMethodName(), data.getPaid(), mContext));
        }
        // Empty when no amount is set, which makes setTextOrHide hide the summary.
        return builder.toString();
    }
}
