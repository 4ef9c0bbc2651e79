/*
 * A checkout order summary panel that slides up from the bottom. It inflates its own layout and
 * shows or hides rows for subtotal, discount, VAT, shipping fee, redeemed points and debt. Callers
 * store amounts with the set* methods and then call show(), which pushes them into the rows
 * through the bind* methods. bindDiscount and bindUsedPoints both work the subtotal back from the
 * stored total price, VAT and fee, so setTotalPrice, setVat, setShippingFee and bindTitle should
 * come first. Tapping the dimmed background or the collapse icon notifies an optional listener and
 * then slides the panel away.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.order_summary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.tabs.home.widget.OnOneClickListener;
import com.renrato.gosell.ui.widget.FontTextView;
import com.renrato.gosell.utils.BCNumberFormat;

public class OrderSummaryView extends RelativeLayout {

    @BindView(R.id.layout_order_summary_view_btn_collapse)
    ImageView icBtnCollapse;
    @BindView(R.id.layout_order_summary_view_background)
    View backgroundView;
    @BindView(R.id.layout_order_summary_view_ll_order_summary_group)
    LinearLayout llSummaryGroup;

    @BindView(R.id.layout_order_summary_view_tv_title)
    TextView tvTitle;
    @BindView(R.id.layout_order_summary_view_rl_subtotal)
    RelativeLayout rlSubtotal;
    @BindView(R.id.layout_order_summary_view_tv_subtotal)
    FontTextView tvSubtotal;
    @BindView(R.id.layout_order_summary_view_rl_total_discount)
    RelativeLayout rlDiscount;
    @BindView(R.id.layout_order_summary_view_tv_total_discount)
    FontTextView tvDiscount;
    @BindView(R.id.layout_order_summary_view_rl_vat)
    RelativeLayout rlVat;
    @BindView(R.id.layout_order_summary_view_tv_vat)
    FontTextView tvVat;
    @BindView(R.id.layout_order_summary_view_rl_shipping_fee)
    RelativeLayout rlShippingFee;
    @BindView(R.id.layout_order_summary_view_tv_shipping_fee)
    FontTextView tvShippingFee;

    @BindView(R.id.rlRedeemedPointContainer)
    RelativeLayout rlRedeemedPointContainer;
    @BindView(R.id.tvPointTitle)
    TextView tvPointTitle;
    @BindView(R.id.tvUsedPointsToAmount)
    TextView tvUsedPointsToAmount;

    @BindView(R.id.rlDebtContainer)
    RelativeLayout rlDebtContainer;
    @BindView(R.id.tvDebtAmount)
    TextView tvDebtAmount;
    /**
     * Order total, clamped at zero by setTotalPrice. It is the base from which bindDiscount and
     * bindUsedPoints work back the displayed subtotal.
     */
    private double totalPrice;

    private String currency = "đ";

    /**
     * Nullable amounts: when one of these is bound, null hides its row and any value shows it. In
     * the subtotal arithmetic, a missing VAT, fee or discount counts as zero.
     */
    private Double subtotal = null;
    private Double discount = null;
    private Double vat = null;
    private Double shippingFee = null;
    private OnOneClickListener onSelfCollapseListener = null;

    /**
     * A point count below zero hides the redeemed-points row, and -1 starts it hidden.
     * usePointAmount is the money value of the points; it is added back into the subtotal, and a
     * negative value counts as zero there.
     */
    private double usedPoints = -1;
    private double usePointAmount = 0D;

    public OrderSummaryView(Context context) {
        super(context);
        init();
    }

    public OrderSummaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OrderSummaryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setSubtotal(Double subtotal) {
        this.subtotal = subtotal;
    }

    public void setDiscount(Double discount) {
        this.discount = discount;
    }

    public void setVat(Double vat) {
        this.vat = vat;
    }

    public void setShippingFee(Double shippingFee) {
        this.shippingFee = shippingFee;
    }

    /**
     * Negative totals are stored as zero, so -5000 becomes 0 and the worked-back subtotal cannot
     * start from a negative base.
     */
    public void setTotalPrice(double totalPrice) {
        if (totalPrice < 0D) {
            totalPrice = 0D;
        }
        this.totalPrice = totalPrice;
    }

    public void bindTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * Stores and displays the subtotal, or hides its row on null. bindDiscount and bindUsedPoints
     * also call this with their derived value, so the last of these calls decides what is shown.
     */
    public void bindSubtotal(Double subtotal) {
        this.subtotal = subtotal;
        if (this.subtotal != null) {
            rlSubtotal.setVisibility(View.VISIBLE);
            tvSubtotal.setText(BCNumberFormat.formatPriceWithCurrencySymbol(true, subtotal));
        } else {
            rlSubtotal.setVisibility(View.GONE);
        }
    }

    public void bindDiscount(Double discount) {
        this.discount = discount;
        if (this.discount != null) {
            rlDiscount.setVisibility(View.VISIBLE);
            // The discount is displayed as a negative amount, so a stored 20000 is formatted from
            // -20000.
            tvDiscount.setText(BCNumberFormat.formatPriceWithCurrencySymbol(true, -this.discount));
        } else {
            rlDiscount.setVisibility(View.GONE);
        }

        // Reads the VAT and fee stored earlier, not the ones passed to later bind calls, so setVat
        // and setShippingFee must already hold the right values.
        double taxes = vat != null ? vat : 0D;
        double fees = shippingFee != null ? shippingFee : 0D;
        double totalDiscount = 0D;
        if (discount != null) {
            totalDiscount = discount;
        }

        double usePointAmount = this.usePointAmount < 0D ? 0D : this.usePointAmount;
        // The branch depends on the title text, so bindTitle must run first. For the reservation
        // title the subtotal is the total minus VAT and fee. Otherwise the discount and point
        // value are added back: a total of 100000, a discount of 10000, points worth 5000, VAT of
        // 8000 and a fee of 15000 give 100000 + 10000 + 5000 - 8000 - 15000 = 92000.
        if (getContext().getString(R.string.reservation_summary_title).equals(tvTitle.getText().toString())) {
            bindSubtotal(totalPrice - taxes - fees);
        } else {
            bindSubtotal(totalPrice + totalDiscount + usePointAmount - taxes - fees);
        }
    }

    public void bindVat(Double vat) {
        this.vat = vat;
        if (this.vat != null) {
            rlVat.setVisibility(View.VISIBLE);
            tvVat.setText(BCNumberFormat.formatPriceWithCurrencySymbol(true, this.vat));
        } else {
            rlVat.setVisibility(View.GONE);
        }
    }

    public void bindShippingFee(Double shippingFee) {
        this.shippingFee = shippingFee;
        if (this.shippingFee != null) {
            rlShippingFee.setVisibility(View.VISIBLE);
            tvShippingFee.setText(BCNumberFormat.formatPriceWithCurrencySymbol(true, this.shippingFee));
        } else {
            rlShippingFee.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the point count and its money value, then shows the points row if the count is zero
     * or more, listing the count in the title and the value as a negative amount. It then
     * recomputes the subtotal with the same rule as bindDiscount, using the discount already
     * stored.
     */
    public void bindUsedPoints(double points, double totalDiscount) {
        this.usedPoints = points;
        this.usePointAmount = totalDiscount;
        if (usedPoints >= 0D) {
            rlRedeemedPointContainer.setVisibility(View.VISIBLE);
            // The point count goes through the rounded-integer formatter with the flag false and
            // is inserted into the string resource as its format argument.
            tvPointTitle.setText(getContext().getString(R.string.shopping_cart_use_point_title, BCNumberFormat.formatRoundIntegerNumber(false, usedPoints)));
            tvUsedPointsToAmount.setText(BCNumberFormat.formatPriceWithCurrencySymbol(true, -totalDiscount));
        } else {
            rlRedeemedPointContainer.setVisibility(View.GONE);
        }
        double taxes = vat != null ? vat : 0D;
        double fees = shippingFee != null ? shippingFee : 0D;
        double totalDiscount2 = 0D;
        if (discount != null) {
            totalDiscount2 = discount;
        }
        double usePointAmount = this.usePointAmount < 0D ? 0D : this.usePointAmount;
        if (getContext().getString(R.string.reservation_summary_title).equals(tvTitle.getText().toString())) {
            bindSubtotal(totalPrice - taxes - fees);
        } else {
            bindSubtotal(totalPrice + totalDiscount2 + usePointAmount - taxes - fees);
        }
    }

    /**
     * The debt is only displayed and never stored, so show() does not redraw it and it takes no
     * part in the subtotal.
     */
    public void bindDebt(Double debtAmount) {
        if (debtAmount != null) {
            rlDebtContainer.setVisibility(View.VISIBLE);
            tvDebtAmount.setText(BCNumberFormat.formatPriceWithCurrencySymbol(true, debtAmount));
        } else {
            rlDebtContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates the layout without attaching it, binds the annotated fields to that view, then adds
     * it as a child. The fields are null until ButterKnife.bind runs, so the colour and listener
     * setup must follow it.
     */
    private void init() {
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_order_summary_view, this, false);
        ButterKnife.bind(this, view);

        addView(view);

        // The title colour comes from the primary colour in the application's theme configuration.
        tvTitle.setTextColor(GoSellApplication.getInstance().getMobileThemeConfigs().getColorPrimaryInt());

        // The background and the collapse icon take the same path: the external listener runs
        // first, then the collapse animation.
        backgroundView.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                if (onSelfCollapseListener != null) {
                    onSelfCollapseListener.onOneClick(v);
                }
                collapse();
            }
        });

        icBtnCollapse.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                if (onSelfCollapseListener != null) {
                    onSelfCollapseListener.onOneClick(v);
                }
                collapse();
            }
        });
    }

    /**
     * Redraws the stored rows, makes the view visible and starts the fade and slide-in.
     * bindDiscount replaces the subtotal just bound with the derived one. Points and debt are not
     * rebound here, so their rows keep whatever state they had before.
     */
    public void show() {
        bindSubtotal(subtotal);
        bindDiscount(discount);
        bindVat(vat);
        bindShippingFee(shippingFee);

        // The view must be visible before the animations start, or they would play on a hidden
        // view.
        setVisibility(VISIBLE);
        Animation fadeIn = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
        backgroundView.startAnimation(fadeIn);

        Animation slide = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_from_bottom);
        slide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        llSummaryGroup.startAnimation(slide);
    }

    /**
     * Fades out the background and slides the summary group down. The whole view becomes GONE only
     * when the slide ends, so it stays on screen for the length of the animation.
     */
    public void collapse() {
        Animation fadeOut = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);
        backgroundView.startAnimation(fadeOut);

        Animation slide = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_down_to_bottom);
        slide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                OrderSummaryView.this.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        llSummaryGroup.startAnimation(slide);
    }

    /**
     * The listener is called before collapse() starts, on both the background and the icon tap
     * paths.
     */
    public void setOnSelfCollapse(OnOneClickListener onSelfCollapseListener) {
        this.onSelfCollapseListener = onSelfCollapseListener;
    }
}
