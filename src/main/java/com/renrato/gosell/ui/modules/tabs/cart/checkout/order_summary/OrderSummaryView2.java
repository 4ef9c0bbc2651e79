/*
 * A checkout order summary panel with its own layout and an extra total row. It keeps the price
 * before redeemed points apart from the point amount and shows their difference as the total.
 * Amounts are stored with the set* methods and pushed into the rows by show(). bindDiscount
 * derives the subtotal from the stored pre-point total, discount, VAT and fee, and both bindVat
 * and show refresh the total. Tapping the background or the collapse icon notifies an optional
 * listener, slides the panel out and then hides it.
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
import com.renrato.gosell.utils.BCNumberFormat;

public class OrderSummaryView2 extends RelativeLayout {

    @BindView(R.id.ivCollapse)
    ImageView icBtnCollapse;
    @BindView(R.id.layout_order_summary_view_background)
    View backgroundView;
    @BindView(R.id.layout_order_summary_view_ll_order_summary_group)
    LinearLayout llSummaryGroup;

    @BindView(R.id.layout_order_summary_view_tv_title)
    TextView tvTitle;
    @BindView(R.id.layout_order_summary_view_rl_subtotal)
    RelativeLayout rlSubtotal;
    @BindView(R.id.tvSubTotal)
    TextView tvSubtotal;
    @BindView(R.id.rlTotalDiscount)
    RelativeLayout rlDiscount;
    @BindView(R.id.tvTotalDiscount)
    TextView tvDiscount;
    @BindView(R.id.rlVAT)
    RelativeLayout rlVat;
    @BindView(R.id.tvVAT)
    TextView tvVat;
    @BindView(R.id.rlShippingFee)
    RelativeLayout rlShippingFee;
    @BindView(R.id.tvShippingFee)
    TextView tvShippingFee;

    @BindView(R.id.rlRedeemedPointContainer)
    RelativeLayout rlRedeemedPointContainer;
    @BindView(R.id.tvPointTitle)
    TextView tvPointTitle;
    @BindView(R.id.tvUsedPointsToAmount)
    TextView tvUsedPointsToAmount;
    @BindView(R.id.tvTotal)
    TextView tvTotal;

    /**
     * Total before redeemed points, clamped at zero by its setter. The total row shows this minus
     * usedPointAmount.
     */
    private double totalPriceWithoutUsePoint;

    private String currency = "đ";

    private Double subtotal = null;
    private Double discount = null;
    private Double vat = null;
    private Double shippingFee = null;
    /**
     * Optional callback, run before collapse() on a tap of the background or the icon.
     */
    private OnOneClickListener onSelfCollapseListener = null;

    /**
     * A point count below zero hides the points row, and -1 starts it hidden. usedPointAmount is
     * subtracted from the total as it is, without clamping.
     */
    private double usedPoints = -1;
    private double usedPointAmount = 0D;

    public OrderSummaryView2(Context context) {
        super(context);
        init();
    }

    public OrderSummaryView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OrderSummaryView2(Context context, AttributeSet attrs, int defStyleAttr) {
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
     * Negative input is stored as zero, for example -3000 becomes 0.
     */
    public void setTotalPriceWithoutUsePoint(double totalPrice) {
        if (totalPrice < 0D) {
            totalPrice = 0D;
        }
        this.totalPriceWithoutUsePoint = totalPrice;
    }

    public void bindTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * Stores and displays the subtotal, or hides its row on null. bindDiscount overwrites it with
     * the derived value.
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
            // The discount is shown negated and formatted with the same extra 0 and 6 arguments as
            // the VAT row.
            tvDiscount.setText(BCNumberFormat.formatPriceWithCurrencySymbol(true, -this.discount, 0, 6));
        } else {
            rlDiscount.setVisibility(View.GONE);
        }

        double taxes = vat != null ? vat : 0D;
        double fees = shippingFee != null ? shippingFee : 0D;
        double totalDiscount = 0D;
        if (discount != null) {
            totalDiscount = discount;
        }

        // Points do not enter this subtotal. Missing values count as zero: 100000 + 10000 discount
        // - 8000 VAT - 15000 fee = 87000.
        bindSubtotal(totalPriceWithoutUsePoint + totalDiscount - taxes - fees);
    }

    public void bindVat(Double vat) {
        this.vat = vat;
        if (this.vat != null) {
            rlVat.setVisibility(View.VISIBLE);
            tvVat.setText(BCNumberFormat.formatPriceWithCurrencySymbol(true, this.vat, 0, 6));
        } else {
            rlVat.setVisibility(View.GONE);
        }

        // Refreshes the total row whenever VAT is bound. bindTotalPrice reads only the pre-point
        // total and the point amount.
        bindTotalPrice();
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
     * Updates only the points row; the subtotal and total are not recomputed. Call bindTotalPrice
     * or show() afterwards for the new point amount to reach the total.
     */
    public void bindUsedPoints(double points, double usedPointAmount) {
        this.usedPoints = points;
        this.usedPointAmount = usedPointAmount;
        if (usedPoints >= 0D) {
            rlRedeemedPointContainer.setVisibility(View.VISIBLE);
            // The point count is formatted with the flag true and inserted into the string
            // resource as its argument.
            tvPointTitle.setText(getContext().getString(R.string.shopping_cart_use_point_title, BCNumberFormat.formatRoundIntegerNumber(true, usedPoints)));
            tvUsedPointsToAmount.setText(BCNumberFormat.formatPriceWithCurrencySymbol(true, -usedPointAmount));
        } else {
            rlRedeemedPointContainer.setVisibility(View.GONE);
        }
    }

    /**
     * The total is the pre-point total minus the point amount, so 100000 - 5000 = 95000. There is
     * no clamp, so a point amount above the total yields a negative figure.
     */
    public void bindTotalPrice() {
        tvTotal.setText(BCNumberFormat.formatPriceWithCurrencySymbol(true, totalPriceWithoutUsePoint - usedPointAmount));
    }

    /**
     * Fields are null until ButterKnife.bind runs on the inflated layout, so the colour and
     * listeners are set after it.
     */
    private void init() {
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_order_summary_view2, this, false);
        ButterKnife.bind(this, view);

        addView(view);

        tvTitle.setTextColor(GoSellApplication.getInstance().getMobileThemeConfigs().getColorPrimaryInt());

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
     * The subtotal bound first is replaced by bindDiscount's derived value. The total is redrawn
     * twice, once inside bindVat and once here, and both times gives the same result.
     */
    public void show() {
        bindSubtotal(subtotal);
        bindDiscount(discount);
        bindVat(vat);
        bindShippingFee(shippingFee);
        bindTotalPrice();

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
     * The view is set to GONE only after the slide-down ends, so the panel stays visible while it
     * animates out.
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
                OrderSummaryView2.this.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        llSummaryGroup.startAnimation(slide);
    }

    public void setOnSelfCollapse(OnOneClickListener onSelfCollapseListener) {
        this.onSelfCollapseListener = onSelfCollapseListener;
    }
}
